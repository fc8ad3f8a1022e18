/*
 * Base pay adapter that keeps the activity and forwards pay to mChannelSdk, which a subclass must
 * assign before pay is called; it returns an empty order extension and reports every method name
 * as supported.
 */
package com.valtevik.sdk.adapter;

import android.app.Activity;

import com.valtevik.sdk.STSSAggChannelSdk;
import com.valtevik.sdk.bean.STSSPayParams;
import com.valtevik.sdk.interfaces.ISTSSAggPay;

public abstract class STSSAggPayAdapter implements ISTSSAggPay {

	protected Activity mActivity;
	protected STSSAggChannelSdk mChannelSdk;

	public STSSAggPayAdapter(Activity activity) {
		mActivity = activity;
	}

	@Override
	public String getOrderExtension() {
		return "";
	}

	@Override
	public void pay(STSSPayParams payParams) {
		mChannelSdk.pay(payParams);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}
}
