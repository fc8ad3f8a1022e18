/*
 * Checks that share, download, analytics and identity calls reach the plugin configured for the
 * asset set that AssetSetRunner.PluginTest selects. Each test compares the entries RecordingPlugin
 * writes to its static calls list against an exact expected sequence. Every test clears that list
 * before initGame, because the list is static and outlives a single test.
 */
package com.valtevik.sdk.defaultSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.valtevik.sdk.AssetSetRunner;
import com.valtevik.sdk.RecordingPlugin;
import com.valtevik.sdk.STSSAggGame;
import com.valtevik.sdk.bean.STSSShareParams;
import com.valtevik.sdk.plugin.STSSAggDownload;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(AssetSetRunner.PluginTest.class)
public class HandedInPluginsTest extends DefaultSdkTestCase {

    @Test
    public void shareAndDownloadReachTheConfiguredPlugin() throws Exception {
        RecordingPlugin.calls.clear();
        initGame();
        final STSSShareParams params = new STSSShareParams();
        params.setTitle("邀请好友");
        // share runs on its own thread, and join waits for that call to return, so share has been
        // called before download is called below.
        Thread gameThread = new Thread(new Runnable() {
            public void run() {
                STSSAggGame.share(params);
            }
        });
        gameThread.start();
        gameThread.join();
        idle();
        STSSAggDownload.getInstance().download("http://127.0.0.1/game.apk", true, false);
        assertEquals(Arrays.asList("share:邀请好友", "download:http://127.0.0.1/game.apk,true,false"), RecordingPlugin.calls);
    }

    @Test
    public void analyticsHearsRegisterLoginAndBuy() throws Exception {
        RecordingPlugin.calls.clear();
        initGame();
        login("newplayer");
        // The expected register and login entries carry the game uid from the token that login
        // produced, so it is read only after login returns.
        String gameUid = authToken.getGame_uid();
        STSSAggGame.orderAndPay(payParams());
        idle();
        assertEquals(Arrays.asList("register:" + gameUid, "login:" + gameUid, "buy:钻石,2,6.0"), RecordingPlugin.calls);
    }

    @Test
    public void identityComesFromTheConfiguredPlugin() throws Exception {
        RecordingPlugin.calls.clear();
        initGame();
        STSSAggGame.identify();
        assertFalse(STSSAggGame.isIdentify());
        assertFalse(STSSAggGame.isAdult());
        // The list was cleared before initGame, so this also requires that initialising records no
        // call of its own.
        assertEquals(Arrays.asList("identify"), RecordingPlugin.calls);
    }
}
