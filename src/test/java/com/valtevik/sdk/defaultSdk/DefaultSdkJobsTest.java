/*
 * Runs the default SDK's jobs end to end against the stub backend. Login goes through login.html
 * and server verification, then the online report and the notice dialog follow. Logout and exit
 * are confirmed in dialogs. Pay goes through payCenter.html, an order request and a switch to
 * checkOrder.html. Role reports and the failure path of each job are covered too. The pages are
 * driven by calling their JavaScript bridge objects directly and by reading the WebView shadow.
 */
package com.valtevik.sdk.defaultSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valtevik.sdk.STSSAggGame;
import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.bean.STSSPayParams;
import com.valtevik.sdk.bean.STSSUserExtraData;
import com.valtevik.sdk.utils.SDKTools;
import com.valtevik.sdk.utils.http.ReqResult;
import com.valtevik.sdk.utils.http.RequestParams;
import com.valtevik.sdk.utils.http.RequestTask;
import com.valtevik.stub.StubBackend;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DefaultSdkJobsTest extends DefaultSdkTestCase {

    /**
     * waitFor condition: the newest dialog is the notice dialog.
     */
    private Callable<Boolean> noticeShown() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof STSSNoticeDialog;
            }
        };
    }

    /**
     * Presses the neutral button, which these confirm dialogs use to accept, then idles so the
     * result callback runs.
     */
    private void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
    }

    @Test
    public void loginVerifiesWithTheServerThenReportsOnlineAndShowsTheNotice() throws Exception {
        initGame();
        STSSAggGameActivity page = login("player1");

        StubBackend.Request verify = backend.requests("unite/login").get(0);
        assertEquals("player1", verify.params.get("channel_uid"));
        // sign must be 32 lowercase hex characters.
        assertTrue(verify.params.get("sign").matches("[0-9a-f]{32}"));
        assertTrue(authToken.isSuc());
        // The token handed to the game is the one the SDK stores.
        assertEquals(STSSAggSdk.getInstance().getUToken().getToken(), authToken.getToken());
        assertFalse(authToken.getToken().isEmpty());
        // The login page closes itself after success, and the onResult:5 that a closed page
        // produces never fires.
        assertTrue(page.isFinishing());
        assertFalse(events.contains("onResult:5"));

        // The online report and the notice follow login by themselves, so each is awaited; the
        // online report carries the new token.
        waitFor(requestsTo("unite/online", 1));
        assertEquals(authToken.getToken(), backend.requests("unite/online").get(0).params.get("token"));
        waitFor(noticeShown());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginPageClosedOrLoginBeforeInit() throws Exception {
        // Before init, login only shows a toast.
        STSSAggGame.login();
        idle();
        assertEquals("SDK尚未初始化", ShadowToast.getTextOfLatestToast());

        initGame();
        // Init starts nothing for result, so the next page found is the login page.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        STSSAggGame.login();
        idle();
        // Closing the page through its bridge reports onResult:5 and sends no verify request.
        bridge(openedPage("login.html").mWebView).close();
        idle();
        assertTrue(events.contains("onResult:5"));
        assertTrue(backend.requests("unite/login").isEmpty());
    }

    @Test
    public void pageLinksThatNoAppOpensAreIgnored() throws Exception {
        initGame();
        STSSAggGame.login();
        idle();
        STSSAggGameActivity page = openedPage("login.html");
        // checkActivities(true) makes starting an activity that nothing resolves throw, as on a
        // device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The WebView client takes over the tel: link, and opening it through the bridge must
        // neither throw nor close the page.
        assertTrue(shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "tel:10086"));
        bridge(page.mWebView).openUrl("tel:10086");
        idle();
        assertFalse(page.isFinishing());
    }

    @Test
    public void logoutAfterConfirmDropsTheToken() throws Exception {
        initGame();
        login("player1");
        STSSAggGame.logout();
        idle();
        // Logout waits for the confirm dialog; confirming gives onLogout and drops the stored
        // token.
        confirm();
        assertTrue(events.contains("onLogout"));
        assertNull(STSSAggSdk.getInstance().getUToken());
    }

    @Test
    public void exitAfterConfirm() throws Exception {
        initGame();
        STSSAggGame.exit();
        idle();
        assertFalse(events.contains("onExitResult"));
        confirm();
        assertTrue(events.contains("onExitResult"));
    }

    private STSSAggGameActivity openPayPage() throws Exception {
        initGame();
        login("player1");
        STSSPayParams params = payParams();
        // The role name holds a quote, to check that it survives into the page's JavaScript call.
        params.setRoleName("勇者'1");
        STSSAggGame.orderAndPay(params);
        idle();
        return openedPage("payCenter.html");
    }

    @Test
    public void payOrdersFromThePayPageThenChecksTheOrder() throws Exception {
        STSSAggGameActivity page = openPayPage();
        // The shadow WebView runs no page, so onPageFinished is called by hand; the SDK answers by
        // evaluating payWay(...) with the order as JSON.
        shadowOf(page.mWebView).getWebViewClient().onPageFinished(page.mWebView, "file:///android_asset/fdsdk/html/payCenter.html");
        String payWay = String.valueOf(shadowOf(page.mWebView).getLastEvaluatedJavascript());
        assertTrue(payWay, payWay.startsWith("payWay(") && payWay.endsWith(");"));
        // The argument is a JSON string literal: substring(7, length - 2) strips "payWay(" and
        // ");", and nextValue unquotes the string, which is then parsed as an object.
        JSONObject shown = new JSONObject((String) new JSONTokener(payWay.substring(7, payWay.length() - 2)).nextValue());
        // 12.0 is price 6.00 times buyNum 2.
        assertEquals("￥12.0", shown.getString("price"));
        assertEquals("勇者'1", shown.getString("account"));

        // An empty JSON object from the page is enough to place the order.
        bridge(page.mWebView).pay("{}");
        waitFor(requestsTo("unite/submit_order", 1));
        StubBackend.Request order = backend.requests("unite/submit_order").get(0);
        assertEquals("cp-1", order.params.get("out_trade_no"));
        // addTime 1700000000123 ms is sent in seconds as 1700000000, with the fraction dropped.
        assertEquals("1700000000", order.params.get("add_time"));
        assertEquals(authToken.getToken(), order.params.get("token"));
        final WebView webView = page.mWebView;
        // Once the order answer arrives, the WebView loads the check page.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "file:///android_asset/fdsdk/html/checkOrder.html".equals(shadowOf(webView).getLastLoadedUrl());
            }
        });
    }

    @Test
    public void payWithAnEmptyFieldIsRefused() throws Exception {
        initGame();
        login("player1");
        STSSPayParams params = payParams();
        params.setProductName("");
        STSSAggGame.orderAndPay(params);
        idle();
        // An empty productName is refused locally: a toast names the field, no page opens and no
        // order is sent.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("productName不能为空"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(backend.requests("unite/submit_order").isEmpty());
    }

    @Test
    public void roleDataGoesToTheServerWithItsType() throws Exception {
        initGame();
        login("player1");
        STSSAggGame.roleCreate(roleData());
        STSSAggGame.roleEnterGame(roleData());
        STSSAggGame.roleUpdateInfor(roleData());
        waitFor(requestsTo("unite/role_up", 3));
        // data_type values are joined without checking order; length 3 plus each digit present
        // means 1, 2 and 3 each came exactly once.
        String types = "";
        for (StubBackend.Request request : backend.requests("unite/role_up")) {
            types += request.params.get("data_type");
        }
        assertTrue(types, types.length() == 3 && types.contains("1") && types.contains("2") && types.contains("3"));

        STSSUserExtraData bad = roleData();
        // Gender 2 is refused before any request, which is why the total reaches only 4 after one
        // more valid report.
        bad.setGender("2");
        STSSAggGame.roleUpdateInfor(bad);
        // With tokens revoked, the server rejects the next report, and its message ends up in a
        // toast.
        backend.revokeTokens();
        STSSAggGame.roleUpdateInfor(roleData());
        waitFor(requestsTo("unite/role_up", 4));
        waitFor(toastStartingWith("上传角色信息失败---->token无效"));
        assertEquals(4, backend.requests("unite/role_up").size());
    }

    @Test
    public void noticeBridgeClosesTogglesTheCloseButtonAndOpensLinks() throws Exception {
        initGame();
        login("player1");
        waitFor(noticeShown());
        Dialog notice = ShadowDialog.getLatestDialog();
        WebView webView = notice.findViewById(SDKTools.getIdByName(activity, "id", "webview"));
        View close = notice.findViewById(SDKTools.getIdByName(activity, "id", "iv_close"));
        assertEquals(backend.url("notice.html"), shadowOf(webView).getLastLoadedUrl());
        // The notice WebView must not allow mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // The dialog itself is registered as js2notice, so its methods are called here as the page
        // would call them.
        STSSNoticeDialog js2notice = (STSSNoticeDialog) shadowOf(webView).getJavascriptInterface("js2notice");

        // visibilityClose("1") hides the close button, and "0" shows it again.
        js2notice.visibilityClose("1");
        idle();
        assertEquals(View.GONE, close.getVisibility());
        js2notice.visibilityClose("0");
        idle();
        assertEquals(View.VISIBLE, close.getVisibility());

        // A link with another scheme is started as an activity intent carrying the link as its
        // data.
        js2notice.openUrl("weixin://dl/chat");
        idle();
        assertEquals("weixin://dl/chat", shadowOf(activity).getNextStartedActivity().getDataString());

        js2notice.close();
        idle();
        assertFalse(notice.isShowing());
    }

    @Test
    public void closedNoticeShowsNothing() throws Exception {
        // With the notice turned off on the server, show_notice is still requested but no dialog
        // appears; the sleep and idle give a late dialog the chance to show.
        backend.setNoticeOpen(false);
        initGame();
        login("player1");
        waitFor(requestsTo("unite/show_notice", 1));
        Thread.sleep(100);
        idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof STSSNoticeDialog);
    }

    @Test
    public void refusedOrFailedLoginGivesAnEmptyToken() throws Exception {
        initGame();
        // An empty user name is refused: the token value is null, isSuc is false and a failure
        // toast shows.
        login("");
        assertNull(authToken.getToken());
        assertFalse(authToken.isSuc());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败: "));

        events.clear();
        // With the server stopped, login gives a token with no value, and the SDK stores none.
        backend.stop();
        login("player1");
        assertNull(authToken.getToken());
        assertNull(STSSAggSdk.getInstance().getUToken());

        events.clear();
        // An empty login result still calls onAuthResult, with a null token.
        STSSAggSdk.getInstance().onLoginResult(new HashMap<String, String>());
        assertTrue(events.contains("onAuthResult"));
        assertNull(authToken.getToken());
    }

    @Test
    public void requestWithNoFieldsStillGetsItsAnswer() throws Exception {
        useConfig();
        // RequestParams with null fields still reaches the server and hands its JSON body to
        // requestResult.
        new RequestTask(new ReqResult() {
            public void requestResult(String result) {
                events.add("answer:" + result);
            }
        }).execute(new RequestParams(null, backend.url("unite/online")));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Exactly one answer, and it starts with "{".
                return events.size() == 1 && events.get(0).startsWith("answer:{");
            }
        });
    }

    @Test
    public void refusedOrderShowsItsMessageAndNoCheckPage() throws Exception {
        STSSAggGameActivity page = openPayPage();
        // Revoking tokens before pay makes submit_order fail: the server's message appears in a
        // toast and the check page is not loaded.
        backend.revokeTokens();
        bridge(page.mWebView).pay("{}");
        waitFor(requestsTo("unite/submit_order", 1));
        waitFor(toastStartingWith("获取订单号失败---->token无效"));
        assertFalse(String.valueOf(shadowOf(page.mWebView).getLastLoadedUrl()).endsWith("checkOrder.html"));
    }
}
