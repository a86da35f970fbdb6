/*
 * Completion callback passed to ICommerceProvider's showAd and preload.
 */
package com.special.connector.commerce;

public interface CommerceCallback {
    void onFinish();
}
