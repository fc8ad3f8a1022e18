/*
 * Result callback taking a code and JSON; onResult does nothing unless overridden.
 */
package com.valtevik.sdk.defaultSdk;

import org.json.JSONObject;

public abstract class RequestCallBack {

    public void onResult(int code, JSONObject info) {
    }
}
