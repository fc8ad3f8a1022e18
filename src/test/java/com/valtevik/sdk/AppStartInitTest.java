/*
 * Checks start-up in the default build under Robolectric. The test application must be the SDK's
 * application class and must have loaded the developer config. Init must reach the game's listener
 * and set up the default user plugin. Init with a null Activity must throw.
 */
package com.valtevik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valtevik.sdk.constant.STSSConstants;
import com.valtevik.sdk.plugin.STSSAggUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartInitTest extends SdkTestCase {

    @Test
    public void applicationLoadsTheDeveloperConfig() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof STSSAggApplication);
        assertEquals(RuntimeEnvironment.getApplication(), STSSAggSdk.getInstance().getApplication());
        // The expected channel "1" and game id 1001 are this build's config values; the TianYu
        // assets give channel 59 instead.
        assertEquals("1", STSSConstants.sdkParams.getCurrChannel());
        assertEquals(1001, STSSConstants.sdkParams.getGame_id());
    }

    @Test
    public void initReachesTheGameAndLoadsTheDefaultUser() throws Exception {
        // initGame idles the main looper, so callbacks that init posted there have already run
        // when events is read.
        initGame();
        assertTrue(events.contains("onInitResult"));
        assertTrue(STSSAggSdk.getInstance().isInitFinish);
        assertTrue(STSSAggUser.getInstance().isSupport("login"));
    }

    @Test(expected = NullPointerException.class)
    public void initWithoutActivityThrows() {
        STSSAggGame.init((Activity) null);
    }
}
