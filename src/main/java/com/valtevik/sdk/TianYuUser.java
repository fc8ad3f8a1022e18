/*
 * Builds the user adapter on the TianYuSDK singleton and calls init on it with the adapter's
 * activity.
 */
package com.valtevik.sdk;

import android.app.Activity;

import com.valtevik.sdk.adapter.STSSAggUserAdapter;

public class TianYuUser extends STSSAggUserAdapter {
	public TianYuUser(Activity activity) {
		super(activity);

		mChannelSdk = TianYuSDK.getInstance();
		mChannelSdk.init(mActivity);
	}
}
