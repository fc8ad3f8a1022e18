package com.valtevik.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.net.URLEncoder;

public class IntentUtils {

    /**
     * 微信跳转链接转换
     * <p>
     * 群名片：work.weixin.qq.com/ca/ 链接转为 weixin://biz/ww/profile/
     * 客服：work.weixin.qq.com/kfid/ 链接转为 weixin://biz/ww/kefu/
     */
    private static String getWechatScheme(String url) {
        if (url.contains("work.weixin.qq.com/ca/")) {
            // 群名片
            String param = URLEncoder.encode(url + "?caschema=1");
            return "weixin://biz/ww/profile/" + param;

        } else if (url.contains("work.weixin.qq.com/kfid/")) {
            // 客服
            return String.format("weixin://biz/ww/kefu/%s?schema=1&refkey=", url);
        }

        return null;
    }

    /**
     * 直接打开，隐式打开
     */
    public static void handleUrl(Context context, String url) {
        if (url.startsWith("weixin:")) {
            // 直接打开微信链接
            openWechat(context, url);

        } else if (url.contains("work.weixin.qq.com")) {
            // 转成 weixin://
            String wxUrl = getWechatScheme(url);

            // Links on that host matching neither pattern give null and are dropped without any
            // feedback.
            if (!TextUtils.isEmpty(wxUrl)) {
                openWechat(context, wxUrl);
            }
        } else {
            startApp(context, url);
        }
    }

    /**
     * 打开微信链接
     *
     * @param context Context
     * @param url     weixin开头链接
     */
    private static void openWechat(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the activity start from a non-activity context such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 直接打开
     */
    public static void startApp(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "应用未安装", Toast.LENGTH_SHORT).show();
            return;
        }

        context.startActivity(intent);
    }
}
