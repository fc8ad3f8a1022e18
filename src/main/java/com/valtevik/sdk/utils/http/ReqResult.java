package com.valtevik.sdk.utils.http;

/**
 * Gets the body of a RequestTask's answer, or null when the request failed.
 */
public interface ReqResult {

    /**
     * Check for null before parsing: null means the request failed.
     */
    void requestResult(String requestResult);
}
