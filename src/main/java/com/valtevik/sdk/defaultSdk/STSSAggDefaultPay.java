/*
 * Payment provider that hands every pay request to the STSSAggDefaultSDK singleton, supplies no
 * order extension (null), and claims support for any method name.
 */
package com.valtevik.sdk.defaultSdk;

import com.valtevik.sdk.bean.STSSPayParams;
import com.valtevik.sdk.interfaces.ISTSSAggPay;

/**
 * 默认支付的实现
 */
public class STSSAggDefaultPay implements ISTSSAggPay {

    @Override
    public void pay(final STSSPayParams payParams) {
        STSSAggDefaultSDK.getInstance().pay(payParams);
    }

    @Override
    public String getOrderExtension() {
        return null;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

}
