package com.valtevik.sdk;

import com.valtevik.sdk.verify.STSSUToken;

/**
 * What the game hears back from the SDK; set it with STSSAggGame.setSDKListener.
 */
public interface STSSAggSdkListener {

    void onResult(int code, String msg);

    void onInitResult(InitResult result);

    /**
     * Also called for failed verifies, so check isSuc.
     */
    void onAuthResult(STSSUToken token);

    void onLogout();

    void onExitResult();
}
