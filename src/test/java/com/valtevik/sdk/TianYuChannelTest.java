/*
 * Runs the SDK against the TianYu channel assets, where init loads the channel plugins and TYRSDK
 * records what reaches it. The tests cover login verified by the backend, failed and offline
 * login, logout, and exit through the SDK's dialog or the channel's own. They also cover ordering
 * then paying through the channel or a web pay page, role reports, and the forwarding of every
 * lifecycle call. TYRSDK switches such as failNextLogin, setPaid and setChannelExit choose each
 * channel answer.
 */
package com.valtevik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;
import com.valtevik.sdk.bean.STSSPayParams;
import com.valtevik.sdk.constant.STSSConstants;
import com.valtevik.sdk.defaultSdk.STSSAggGameActivity;
import com.valtevik.stub.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(AssetSetRunner.TianYu.class)
public class TianYuChannelTest extends SdkTestCase {

    /**
     * Waits for the auth callback, which comes only after the server verification answers.
     */
    private void login() throws Exception {
        STSSAggGame.login();
        waitFor(event("onAuthResult"));
    }

    @Test
    public void initLoadsTheTianYuPluginsAndTheChannelInit() throws Exception {
        initGame();
        // Channel 59 comes from the TianYu asset config, where the default build has 1.
        assertEquals("59", STSSConstants.sdkParams.getCurrChannel());
        // Init reports code 1 to onResult as well as calling onInitResult.
        assertTrue(events.contains("onResult:1"));
        assertTrue(events.contains("onInitResult"));
        // After init the channel has seen exactly onCreate and then onStart.
        assertEquals(Arrays.asList("onCreate", "onStart"), TYRSDK.getInstance().lifecycleCalls);
    }

    @Test
    public void channelLoginIsVerifiedByTheServer() throws Exception {
        initGame();
        login();
        StubBackend.Request verify = backend.requests("unite/login").get(0);
        // The verify request carries the channel user id and an extension holding release_token;
        // its answer yields a successful token for the same uid.
        assertEquals("ty1", verify.params.get("channel_uid"));
        assertTrue(verify.params.get("extension").contains("release_token"));
        assertTrue(authToken.isSuc());
        assertEquals("ty1", authToken.getChannel_uid());
        assertFalse(authToken.getToken().isEmpty());
    }

    @Test
    public void channelLoginFailureOrNoNetwork() throws Exception {
        initGame();
        // A channel failure ends as onResult:5, and no active network ends at once as onResult:0
        // with no code 4; neither path sends a verify request.
        TYRSDK.getInstance().failNextLogin("账号被封");
        STSSAggGame.login();
        waitFor(event("onResult:5"));

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the ConnectivityManager shadow reports being offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        STSSAggGame.login();
        idle();
        assertTrue(events.contains("onResult:0"));
        assertFalse(events.contains("onResult:4"));
        assertTrue(backend.requests("unite/login").isEmpty());
    }

    @Test
    public void channelLogoutReachesTheGame() throws Exception {
        initGame();
        login();
        STSSAggGame.logout();
        waitFor(event("onLogout"));
        // Logout also clears the token the SDK stores.
        assertNull(STSSAggSdk.getInstance().getUToken());
    }

    @Test
    public void exitThroughTheGameDialogOrTheChannel() throws Exception {
        initGame();
        STSSAggGame.exit();
        idle();
        // exit alone only shows the dialog; its positive button gives onExitResult and finishes
        // the Activity.
        assertFalse(events.contains("onExitResult"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(events.contains("onExitResult"));
        assertTrue(activity.isFinishing());

        events.clear();
        // With setChannelExit on, the channel's own exit runs: onExitResult arrives, but no new
        // SDK dialog, so the latest dialog is still the first one.
        AlertDialog gameDialog = ShadowAlertDialog.getLatestAlertDialog();
        TYRSDK.getInstance().setChannelExit(true);
        STSSAggGame.exit();
        idle();
        assertTrue(events.contains("onExitResult"));
        assertEquals(gameDialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void payOrdersThenPaysThroughTheChannel() throws Exception {
        initGame();
        login();
        STSSAggGame.orderAndPay(payParams());
        // Until setPaid(true), the channel's pay ends with the cancel toast after the order is
        // placed.
        waitFor(toastStartingWith("支付取消"));
        StubBackend.Request order = backend.requests("unite/submit_order").get(0);
        // sign must be 32 lowercase hex characters.
        assertTrue(order.params.get("sign").matches("[0-9a-f]{32}"));
        TYRPayGameParams pay = TYRSDK.getInstance().payRequests.get(0);
        // The channel receives the server's order number, which starts with ORD, as both order id
        // and attach; its amount is 6.0, the unit price from payParams, not multiplied by buyNum
        // 2.
        assertTrue(pay.getCporder_sn().startsWith("ORD"));
        assertEquals(pay.getCporder_sn(), pay.getAttach());
        assertEquals(6.0, pay.getAmount(), 0.001);

        TYRSDK.getInstance().setPaid(true);
        STSSAggGame.orderAndPay(payParams());
        waitFor(toastStartingWith("支付成功"));
        // Each orderAndPay places its own order, so two pays mean two submit_order requests.
        assertEquals(2, backend.requests("unite/submit_order").size());
    }

    @Test
    public void orderWithAWebChannelOpensThePayPage() throws Exception {
        // With a web channel url in the server's answer, the order opens STSSAggGameActivity on
        // that page instead of calling the channel's pay.
        backend.setWebChannelUrl(backend.url("webpay.html"));
        initGame();
        login();
        STSSAggGame.orderAndPay(payParams());
        waitFor(requestsTo("unite/submit_order", 1));
        // The page starts only after the order answer comes back, so the test polls for it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(STSSAggGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(backend.url("webpay.html"), intent.getStringExtra("url"));
        STSSPayParams params = (STSSPayParams) intent.getSerializableExtra("payParams");
        assertTrue(params.getOrderID().startsWith("ORD"));
        assertTrue(TYRSDK.getInstance().payRequests.isEmpty());
    }

    @Test
    public void roleDataGoesToTheServerAndTheChannel() throws Exception {
        initGame();
        login();
        STSSAggGame.roleCreate(roleData());
        STSSAggGame.roleEnterGame(roleData());
        STSSAggGame.roleUpdateInfor(roleData());
        waitFor(requestsTo("unite/role_up", 3));
        // idle runs any channel reports still posted to the main looper after the server requests
        // arrive.
        idle();
        assertEquals(3, TYRSDK.getInstance().reportedRoles.size());
        // Create, enter and update map to CREATE_ROLE, JOIN_SERVER and UPGRADE, in call order.
        assertEquals(UserUploadType.CREATE_ROLE, TYRSDK.getInstance().reportedRoles.get(0).getType());
        assertEquals(UserUploadType.JOIN_SERVER, TYRSDK.getInstance().reportedRoles.get(1).getType());
        assertEquals(UserUploadType.UPGRADE, TYRSDK.getInstance().reportedRoles.get(2).getType());
    }

    @Test
    public void lifecycleReachesTheChannel() throws Exception {
        initGame();
        // Cleared so that the onCreate and onStart from init don't count.
        TYRSDK.getInstance().lifecycleCalls.clear();
        STSSAggGame.onStart();
        STSSAggGame.onResume();
        STSSAggGame.onPause();
        STSSAggGame.onStop();
        STSSAggGame.onRestart();
        STSSAggGame.onDestroy();
        STSSAggGame.onNewIntent(new Intent());
        STSSAggGame.onActivityResult(1, 0, null);
        STSSAggGame.onRequestPermissionsResult(1, new String[0], new int[0]);
        STSSAggGame.onConfigurationChanged(new Configuration());
        // Each facade call reaches the channel once, in the order the calls were made.
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy",
                "onNewIntent", "onActivityResult", "onRequestPermissionsResult", "onConfigurationChanged"),
                TYRSDK.getInstance().lifecycleCalls);
    }
}
