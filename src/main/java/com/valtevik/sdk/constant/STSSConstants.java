package com.valtevik.sdk.constant;

import android.Manifest;

import com.valtevik.sdk.SDKParams;

/**
 * sdkParams is null until STSSAggSdk.onAppAttachBaseContext runs, then set even when the config
 * asset is missing.
 */
public class STSSConstants {

    /**
     * The developer config, loaded by STSSAggSdk.onAppAttachBaseContext.
     */
    public static SDKParams sdkParams;

    /**
     * Activities of the SDK that a game must declare in its manifest.
     */
    public static final String[] qnAgg_ACTIVITYS = {"com.valtevik.sdk.defaultSdk.STSSAggGameActivity"};

    /**
     * Permissions that the SDK's own code needs.
     */
    public static final String[] qnAgg_PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE
    };
}
