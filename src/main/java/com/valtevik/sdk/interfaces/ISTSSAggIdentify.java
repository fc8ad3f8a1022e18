/*
 * Starts identity checking and answers whether the user is verified and adult.
 */
package com.valtevik.sdk.interfaces;

/**
 * Real-name identity plugin (type 7).
 */
public interface ISTSSAggIdentify {

    void identify();

    boolean isIdentify();

    boolean isAdult();

    boolean isSupportMethod(String methodName);
}
