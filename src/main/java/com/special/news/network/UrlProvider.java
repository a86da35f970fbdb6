/*
 * Fluent URL builder: query takes a path and returns a provider for chaining.
 */
package com.special.news.network;

public interface UrlProvider {
    UrlProvider query(String path);

    String buildUrl();
}
