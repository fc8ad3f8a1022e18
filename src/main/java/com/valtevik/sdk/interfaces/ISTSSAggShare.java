/*
 * Shares content described by STSSShareParams; isSupportMethod says whether a method is
 * implemented.
 */
package com.valtevik.sdk.interfaces;

import com.valtevik.sdk.bean.STSSShareParams;

/**
 * Share plugin (type 4).
 */
public interface ISTSSAggShare {

    void share(STSSShareParams params);

    boolean isSupportMethod(String methodName);
}
