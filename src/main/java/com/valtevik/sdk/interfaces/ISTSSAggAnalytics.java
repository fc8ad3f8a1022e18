/*
 * Events that an analytics plugin records; STSSAggAnalytics forwards them only after it has built
 * a plugin.
 */
package com.valtevik.sdk.interfaces;

/**
 * Analytics plugin (type 5).
 */
public interface ISTSSAggAnalytics {

    void register(String userID);

    void login(String userID);

    void buy(String productName, int buyNum, float price);

    boolean isSupportMethod(String methodName);
}
