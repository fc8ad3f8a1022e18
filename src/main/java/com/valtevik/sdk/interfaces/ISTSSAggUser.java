package com.valtevik.sdk.interfaces;

import com.valtevik.sdk.bean.STSSUserExtraData;

/**
 * User plugin (type 1): login, logout, exit and role data.
 */
public interface ISTSSAggUser {

    /**
     * When made by PluginFactory, an implementation needs an accessible constructor taking one
     * Activity, passed to it.
     */
    void login();

    void loginCustom(String type);

    void switchLogin();

    void logout();

    void exit();

    void postGiftCode(String giftid);

    boolean submitExtraData(STSSUserExtraData aggUserExtraData);

    boolean isSupportMethod(String methodName);
}
