/*
 * An Activity that stands in for a game using the SDK. onCreate registers it as the SDK listener,
 * initialises the SDK and then forwards onCreate. Every later lifecycle, intent, result,
 * permission, configuration and back-press callback goes to the STSSAggGame method of the same
 * name, after the framework's own handling. The listener callbacks only print what they receive,
 * except onExitResult, which also closes the Activity.
 */
package com.valtevik.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.valtevik.sdk.InitResult;
import com.valtevik.sdk.STSSAggGame;
import com.valtevik.sdk.STSSAggSdkListener;
import com.valtevik.sdk.verify.STSSUToken;

/**
 * The game's part: listen, init, and forward the Activity's lifecycle to the SDK.
 */
public class ExampleGameActivity extends Activity implements STSSAggSdkListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered first, so any result delivered while init runs already has
        // this Activity as its receiver.
        STSSAggGame.setSDKListener(this);
        // init comes before onCreate is forwarded, so the SDK holds the Activity before it sees
        // the first lifecycle event.
        STSSAggGame.init(this);
        STSSAggGame.onCreate();
    }

    @Override
    public void onResult(int code, String msg) {
        System.out.println("[game] onResult " + code + " " + msg);
    }

    @Override
    public void onInitResult(InitResult result) {
        System.out.println("[game] onInitResult isSDKExit=" + result.isSDKExit());
    }

    @Override
    public void onAuthResult(STSSUToken token) {
        // Token fields are printed even when isSuc is false, so a failed verification still shows
        // its uid and token values.
        System.out.println("[game] onAuthResult suc=" + token.isSuc() + " game_uid=" + token.getGame_uid()
                + " token=" + token.getToken());
    }

    @Override
    public void onLogout() {
        System.out.println("[game] onLogout");
    }

    @Override
    public void onExitResult() {
        System.out.println("[game] onExitResult");
        // finish ends the game once the SDK reports exit; the Activity's own onDestroy then
        // forwards that event to the SDK as well.
        finish();
    }

    @Override
    protected void onStart() {
        // Each override calls super first and the SDK second, so the SDK always sees an event
        // after the framework has handled it.
        super.onStart();
        STSSAggGame.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        STSSAggGame.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        STSSAggGame.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        STSSAggGame.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        STSSAggGame.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        STSSAggGame.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        STSSAggGame.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        STSSAggGame.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        STSSAggGame.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        STSSAggGame.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The default super.onBackPressed may already have finished the Activity by the time the
        // SDK is told of the press.
        super.onBackPressed();
        STSSAggGame.onBackPressed();
    }
}
