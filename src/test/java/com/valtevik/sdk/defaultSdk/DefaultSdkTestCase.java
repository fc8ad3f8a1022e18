/*
 * Drives the default SDK's HTML pages as a user would. openedPage takes the activity the SDK
 * started for a result, checks that it points at a page under the bundled fdsdk/html assets,
 * builds it with Robolectric and confirms its WebView loaded that page. bridge gets the object
 * registered as the page's js2java JavaScript interface. login chains the two: it sends a user
 * name and a fixed password through the bridge's login and then waits for the onAuthResult event.
 */
package com.valtevik.sdk.defaultSdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.valtevik.sdk.STSSAggGame;
import com.valtevik.sdk.SdkTestCase;

import org.robolectric.Robolectric;

/**
 * Plays the user's part on the default SDK's pages.
 */
public abstract class DefaultSdkTestCase extends SdkTestCase {

    /** The page that the SDK opened for its result, as Android would start it. */
    protected STSSAggGameActivity openedPage(String page) {
        // Robolectric hands out each intent started for a result only once, so a second call gets
        // the next one; if nothing was started, this returns null and reading intent throws.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("file:///android_asset/fdsdk/html/" + page, intent.getStringExtra("url"));
        STSSAggGameActivity opened = Robolectric.buildActivity(STSSAggGameActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("url"), shadowOf(opened.mWebView).getLastLoadedUrl());
        return opened;
    }

    protected static STSSAggGameActivity bridge(WebView webView) {
        // The cast expects the object registered as js2java to be the page activity itself.
        return (STSSAggGameActivity) shadowOf(webView).getJavascriptInterface("js2java");
    }

    protected STSSAggGameActivity login(String user) throws Exception {
        STSSAggGame.login();
        idle();
        STSSAggGameActivity page = openedPage("login.html");
        // The user name goes into the JSON string without escaping, so it must not contain quotes
        // or backslashes.
        bridge(page.mWebView).login("{\"username\":\"" + user + "\",\"password\":\"secret\"}");
        waitFor(event("onAuthResult"));
        return page;
    }
}
