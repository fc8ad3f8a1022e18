/*
 * Dialog that shows a notice page from a URL in a WebView, with a close button. A js2notice bridge
 * lets the page close the dialog, open links, or show and hide the close button. Style, layout and
 * view ids are looked up by name through SDKTools. Bridge calls are posted to the Activity's UI
 * thread, because WebView bridge methods run on a background thread.
 */
package com.valtevik.sdk.defaultSdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.utils.IntentUtils;
import com.valtevik.sdk.utils.SDKTools;
import com.valtevik.sdk.utils.STSSAggLog;

public class STSSNoticeDialog extends Dialog {

    private static final String TAG = "STSSNoticeActivity";

    private WebView mWebView;
    private Activity mActivity;
    private ImageView mIvClose;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public STSSNoticeDialog(Activity activity, String url) {
        super(activity, SDKTools.getStyleId(activity, "NoticeDialogStyle"));
        mActivity = activity;
        setContentView(SDKTools.getIdByName(mActivity, "layout", "dialog_agg_notice"));
        mIvClose = findViewById(SDKTools.getIdByName(mActivity, "id", "iv_close"));
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //点击关闭按钮
                dismiss();
            }
        });
        mWebView = findViewById(SDKTools.getIdByName(mActivity, "id", "webview"));
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.addJavascriptInterface(this, "js2notice");
        //清除缓存，防止刷新后加载的是之前加载过的数据
        mWebView.clearCache(true);
        WebSettings websetting = mWebView.getSettings();
        websetting.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE keeps later requests off the cache too, not just the first load.
        websetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        websetting.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21; there, HTTPS pages may not load HTTP
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            websetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        STSSAggLog.wLog(TAG, "url=" + url);
        mWebView.loadUrl(url);
    }

    @JavascriptInterface
    public void close() { //关闭公告页面
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @JavascriptInterface
    public void openUrl(final String url) { //打开公告里的链接
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Link handling is passed to IntentUtils with the SDK's context rather than the
                // dialog's Activity.
                IntentUtils.handleUrl(STSSAggSdk.getInstance().getContext(), url);
            }
        });
    }

    @JavascriptInterface
    public void visibilityClose(final String isShow) { //根据某个参数判断是否显示关闭按钮
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact string "0" shows the button; any other value hides it.
                mIvClose.setVisibility(isShow.equals("0") ? View.VISIBLE : View.GONE);
            }
        });
    }

}
