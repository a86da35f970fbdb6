/*
 * Async result callback: onSuccess with the data, or onFailure with a code and a message.
 */
package com.special.connector.weather;

public interface WeatherCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String message);
}
