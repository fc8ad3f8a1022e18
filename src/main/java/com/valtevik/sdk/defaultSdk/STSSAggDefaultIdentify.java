/*
 * Identity-check provider that reports every user as verified and adult, does nothing when asked
 * to verify, and claims support for any method name.
 */
package com.valtevik.sdk.defaultSdk;

import android.content.Context;

import com.valtevik.sdk.interfaces.ISTSSAggIdentify;

/**
 * 默认实名验证实现
 */
public class STSSAggDefaultIdentify implements ISTSSAggIdentify {
    private Context context;

    public STSSAggDefaultIdentify(Context context) {
        this.context = context;
    }

    @Override
    public boolean isIdentify() {
        return true;
    }

    @Override
    public boolean isAdult() {
        return true;
    }

    @Override
    public void identify() {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
