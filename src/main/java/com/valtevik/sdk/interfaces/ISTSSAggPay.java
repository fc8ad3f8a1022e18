/*
 * Starts a payment and returns an order extension; isSupportMethod tells which methods the plugin
 * implements.
 */
package com.valtevik.sdk.interfaces;

import com.valtevik.sdk.bean.STSSPayParams;

/**
 * Pay plugin (type 2).
 */
public interface ISTSSAggPay {

    void pay(STSSPayParams payParams);

    String getOrderExtension();

    boolean isSupportMethod(String methodName);
}
