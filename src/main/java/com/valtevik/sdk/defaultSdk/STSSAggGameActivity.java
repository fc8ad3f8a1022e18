/*
 * Full-screen Activity that hosts a bundled HTML login or payment page in a WebView and lets that
 * page call back into Java through the js2java bridge. onCreate builds the WebView and loads the
 * url extra. After each finished load, onPageFinished pushes the price, description and role name,
 * or the serialized pay params, into the page. Bridge calls from the page log in, request an
 * order, show errors, open links or close the screen, and UI work is posted to the main thread.
 * dismissView is the common exit: it frees the WebView, reports code 5 when the login page closes
 * without login data, and finishes.
 */
package com.valtevik.sdk.defaultSdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.bean.STSSPayParams;
import com.valtevik.sdk.utils.STSSAggJsonUtils;
import com.valtevik.sdk.utils.STSSAggLog;
import com.valtevik.sdk.utils.http.HttpParamsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class STSSAggGameActivity extends Activity {

    static final String TAG = "STSSAggGameActivity";
    LinearLayout mContentView;//主要的view
    WebView mWebView;//内嵌的web页面
    String loadUrl;//加载的URL地址

    /**
     * Set only when the starting intent carries a payParams extra; the login and pay intents built
     * by STSSAggDefaultSDK don't add one.
     */
    private STSSPayParams mPayParams;//支付参数

    /**
     * Starts at 0 and becomes 1 once a page finishes loading from an intent that has a price
     * extra.
     */
    private int viewType = 0;//0 客户登录 1 客户支付

    /**
     * Set by the login bridge call; a non-null value makes dismissView skip the user-closed
     * report.
     */
    private JSONObject jsonData;//登录页面返回的数据


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "NewApi"})
    private View setContainerView() {

        mWebView = new WebView(this);
        //给WebView设置一个用于JS互动的接口
        mWebView.addJavascriptInterface(this, "js2java");
        mWebView.requestFocusFromTouch();
        // The WebView and its container are both fully transparent.
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // Every link click goes through mViewClient, which decides what this WebView may load.
        mWebView.setWebViewClient(this.mViewClient);

        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        WebSettings settings = this.mWebView.getSettings();

        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        settings.setDatabaseEnabled(true);
        // Database storage goes into the app's private database directory.
        settings.setDatabasePath(this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setAllowFileAccess(true);

        mContentView = new LinearLayout(this);
        mContentView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mContentView.addView(mWebView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return mContentView;

    }

    private void dismissView() {
        destroyWebView();
        // Code 5 is reported only for the login screen when no login data arrived, so a normal
        // login or the payment screen closes without it.
        if (viewType == 0 && jsonData == null) {
            STSSAggSdk.getInstance().onResult(5, "用户关闭登陆界面");
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //1、最大化窗口
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //2、去掉标题窗口
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //3、不指定屏幕方向，由系统决定
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        //初始化webView及其内部的view
        this.setContentView(this.setContainerView());
        // Reset on each creation, since these fields decide whether dismissView reports a closed
        // login.
        viewType = 0;
        jsonData = null;
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        if (intent.hasExtra("payParams")) {
            this.mPayParams = (STSSPayParams) intent.getSerializableExtra("payParams");
        }
        STSSAggLog.wLog(TAG, "url=" + url);
        //加载URL的页面
        this.mWebView.loadUrl(url);

    }

    /**
     * 设置窗口支付参数
     *
     * @param subject 商品描述
     * @param account 角色名称（充值的用户名）
     * @param price   商品价格（总价格）
     */
    private void setPayParams(String subject, String account, String price) {
        // The three values are packed into a JSON object, turned into a quoted JS string literal
        // and passed to the page's payWay function, so payWay receives text such as
        // {"price":"￥13.0",...} rather than an object.
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("price", price);
            jsonData.put("subject", subject);
            jsonData.put("account", account);
            STSSAggLog.dLog(TAG, "数据：" + jsonData.toString());
            this.mWebView.evaluateJavascript("payWay(" + JSONObject.quote(jsonData.toString()) + ");", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //关闭页面
    @JavascriptInterface
    public void close() {
        // Bridge methods run off the main thread, so the dismissal is posted to it.
        STSSAggSdk.getInstance().runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        dismissView();
                    }
                }
        );
    }

    @JavascriptInterface
    public void pay(String payData) {
        // The order is built from the params stored by STSSAggDefaultSDK.pay; only result code 1
        // moves the page to checkOrder.html, where back is blocked.
        STSSAggDefaultSDK.getInstance().requestOrder(new RequestCallBack() {
            @Override
            public void onResult(int code, JSONObject info) {
                super.onResult(code, info);
                if (code == 1) {
                    mWebView.loadUrl("file:///android_asset/fdsdk/html/checkOrder.html");
                }
            }
        });
    }

    @JavascriptInterface
    public void errorToast(String msg) {
        Toast.makeText(this, "错误提示:" + msg, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void login(String data) {
        try {
            // Expects JSON with username and password strings; bad JSON or a missing field is
            // caught and printed, and nothing is reported.
            jsonData = new JSONObject(data);
            final String username = jsonData.getString("username");
            final String password = jsonData.getString("password");

            //最后返回给回调的token用户信息
            STSSAggSdk.getInstance().runOnMainThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Reports code 4, then passes onLoginResult a map whose uid and
                            // username are both the entered username, plus the password, then
                            // closes.
                            STSSAggSdk.getInstance().onResult(4, "STSSAggSdk login success");
                            HashMap<String, String> tokenMap = new HashMap<String, String>() {{
                                put("uid", username);
                                put("username", username);//昵称
                                put("password", password);
                            }};
                            STSSAggSdk.getInstance().onLoginResult(tokenMap);
                            dismissView();
                        }
                    }
            );


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openUrl(final String url) {
        STSSAggSdk.getInstance().runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Any URL from the page goes to the system as a view intent in a new task;
                        // if no app handles it, the exception is printed and nothing else happens.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

    }

    /**
     * 监听页面加载和链接跳转
     */
    private final WebViewClient mViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Always returns true, so the WebView never loads a link by itself. tel and non-SDK
            // links go to the system, SDK pages are loaded explicitly, and a null view or empty
            // URL is dropped.
            if (view != null && !TextUtils.isEmpty(url)) {

                if (url.startsWith("tel:")) {
                    //需要处理打电话的操作
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Only bundled pages stay in this WebView, which carries the js2java bridge.
                if (isSdkPage(url)) {
                    view.loadUrl(url);
                } else {
                    //SDK页面以外的链接交给系统处理，不在带有JS接口的WebView中加载
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }

            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Remembered so onBackPressed can tell when checkOrder.html is showing.
            loadUrl = url;
            Intent intent = getIntent();
            // Runs after every finished load, so payWay is called again on each page opened from a
            // payment intent, including checkOrder.html. The total gets a ￥ prefix, so "13.0"
            // becomes "￥13.0".
            if (intent.hasExtra("price")) {
                String subject = intent.getStringExtra("subject");
                String account = intent.getStringExtra("account");
                String price = intent.getStringExtra("price");
                setPayParams(subject, account, "￥" + price);
                viewType = 1;
            }

            //设置支付的商品信息
            if (mPayParams != null) {
                Map<String, String> orderMap = mPayParams.toMap();
                //增加公共commonds参数
                Map<String, String> commondsMap = HttpParamsUtils.getCommonParams();
                // The common params are serialized into one commonds entry; then the whole map is
                // serialized and passed as a quoted string to initOrderInfor.
                orderMap.put("commonds", STSSAggJsonUtils.map2string(commondsMap));
                String orderStr = STSSAggJsonUtils.map2string(orderMap);
                mWebView.evaluateJavascript("initOrderInfor(" + JSONObject.quote(orderStr) + ")", null);

            }
        }


    };


    @Override
    public void onBackPressed() {

        //订单确认页面不允许返回
        if (loadUrl != null && loadUrl.endsWith("checkOrder.html")) {
            return;
        }

        dismissView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    //判断是否为SDK内置的页面
    private static boolean isSdkPage(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return "file".equalsIgnoreCase(uri.getScheme())
                && TextUtils.isEmpty(uri.getAuthority())
                && path != null
                && path.startsWith("/android_asset/fdsdk/")
                && !path.contains("..");
    }

    //释放资源接口
    public void destroyWebView() {
        // Detaches the WebView from its container before destroying it; dismissView calls this
        // before finish.
        if (this.mWebView != null && this.mContentView != null) {
            this.mContentView.removeAllViews();
            this.mWebView.destroy();
        }
    }


}
