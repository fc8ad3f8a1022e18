/*
 * Stand-in for the TianYu channel SDK's Application base class, which is not served by any
 * registry. It only keeps the Application hooks that STSSAggApplication overrides.
 */
package com.tygrm.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class TYRApplication extends Application {

    public TYRApplication(int mode) {
        super();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
