package com.valtevik.sdk.utils.oaid.impl;

import android.content.Context;

import com.valtevik.sdk.utils.oaid.IOAID;

public class OAIDFactory {

    /**
     * The provider for this device; DefaultImpl is the only one this SDK holds.
     */
    public static IOAID create(Context context) {
        return new DefaultImpl();
    }
}
