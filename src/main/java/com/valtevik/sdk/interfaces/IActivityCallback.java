/*
 * Mirrors the Activity callbacks that the example game forwards, each with the Activity's own
 * parameters, except onCreate, which takes no Bundle.
 */
package com.valtevik.sdk.interfaces;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game Activity's events that ActivityCallBack hands on to a channel.
 */
public interface IActivityCallback {

    void onCreate();

    void onStart();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void onConfigurationChanged(Configuration newConfig);

    void onBackPressed();
}
