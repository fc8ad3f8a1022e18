package com.valtevik.sdk.utils.oaid.impl;

import com.valtevik.sdk.utils.oaid.IGetter;
import com.valtevik.sdk.utils.oaid.IOAID;
import com.valtevik.sdk.utils.oaid.OAIDException;

/**
 * Fallback OAID provider that reports no support. supported returns false, and doGet reports an
 * "Unsupported" error through the getter's error callback instead of throwing. A null getter
 * receives nothing.
 */
class DefaultImpl implements IOAID {
    @Override
    public boolean supported() {
        return false;
    }
    @Override
    public void doGet(IGetter getter) {
        if (getter == null) {
            return;
        }
        getter.onOAIDGetError(new OAIDException("Unsupported"));
    }
}
