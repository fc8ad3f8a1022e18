package com.valtevik.sdk;

import android.app.Activity;

import com.valtevik.sdk.adapter.STSSAggPayAdapter;

public class TianYuPay extends STSSAggPayAdapter {
	/**
	 * Pays through the same channel SDK that TianYuUser has initialised.
	 */
	public TianYuPay(Activity activity) {
		super(activity);

		// Assigned after super(), so the adapter's constructor still sees the earlier value.
		mChannelSdk = TianYuSDK.getInstance();
	}
}
