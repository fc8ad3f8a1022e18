/*
 * Routes application-level startup and configuration events into the STSSAggSdk singleton after
 * the TYRApplication superclass has handled each one.
 */
package com.valtevik.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.tygrm.sdk.TYRApplication;

public class STSSAggApplication extends TYRApplication {

    public STSSAggApplication() {
        super(0);
    }

    @Override
    public void attachBaseContext(Context base) {
        // The superclass call comes first so the base context is attached before the SDK receives
        // it.
        super.attachBaseContext(base);
        STSSAggSdk.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        STSSAggSdk.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        STSSAggSdk.getInstance().appCreate(this);
    }

}
