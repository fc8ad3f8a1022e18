package com.valtevik.sdk.utils.http;

/**
 * One form field of a request.
 */
public interface NameValuePair {

    String getName();

    /**
     * May be null; BasicNameValuePair then prints the name alone.
     */
    String getValue();
}
