/*
 * Sends channel login data to the auth endpoint and hands an STSSUToken to
 * STSSAggSdk.onAuthResult. The token is filled on success and empty on empty input, a setup
 * exception, a non-1 code or a missing data object. The request goes through RequestTask, whose
 * callback parses the reply on the main thread. parseAuthResult also fires the analytics register
 * and login hooks and shows a failure toast.
 */
package com.valtevik.sdk.request;

import android.widget.Toast;

import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.plugin.STSSAggAnalytics;
import com.valtevik.sdk.utils.SDKTools;
import com.valtevik.sdk.utils.STSSAggJsonUtils;
import com.valtevik.sdk.utils.STSSAggLog;
import com.valtevik.sdk.utils.http.HttpParamsUtils;
import com.valtevik.sdk.utils.http.ReqResult;
import com.valtevik.sdk.utils.http.RequestParams;
import com.valtevik.sdk.utils.http.RequestTask;
import com.valtevik.sdk.verify.STSSUToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class STSSLoginVerify {

    public static void auth(final Map<String, String> data) {
        try {

            // Empty input short-circuits with an empty token, so the caller still receives an auth
            // result.
            if (data == null || data.isEmpty()) {
                STSSAggSdk.getInstance().onAuthResult(new STSSUToken());
                return;
            }

            // The whole channel map is serialized into one extension string, and its "uid" entry
            // is also sent on its own as channel_uid, which is null if absent.
            String extension = STSSAggJsonUtils.map2string(data);
            String device = SDKTools.getDeviceInfo();

            // 准备签名参数
            Map<String, String> signParams = new HashMap<>();
            signParams.put("device", device);
            signParams.put("os", "1");
            signParams.put("extension", extension);
            signParams.put("channel_uid", data.get("uid"));

            // 生成签名
            String sign = HttpParamsUtils.getRequestSign(signParams);

            // 准备请求参数
            Map<String, String> requestParams = HttpParamsUtils.getCommonParams();
            requestParams.put("sign", sign);
            // The signed fields are added after the common params, so on a shared key the signed
            // value replaces the common one.
            requestParams.putAll(signParams);

            // 构建请求
            RequestParams requestConfig = new RequestParams(requestParams,
                    STSSAggSdk.getInstance().getURL("qnAgg_url_auth"));

            // 执行请求
            new RequestTask(STSSAggSdk.getInstance().getContext(), new ReqResult() {
                @Override
                public void requestResult(String result) {
                    // Parsing and the onAuthResult call are moved to the main thread, so anything
                    // onAuthResult reaches runs there.
                    STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            STSSUToken token = parseAuthResult(result);
                            STSSAggSdk.getInstance().onAuthResult(token);
                        }
                    });
                }
            }).execute(requestConfig);

        } catch (Exception e) {
            // A failure while building the request still reports an empty token rather than
            // leaving the caller without a result.
            e.printStackTrace();
            STSSUToken token = new STSSUToken();
            STSSAggSdk.getInstance().onAuthResult(token);
        }
    }

    /**
     * 解析认证结果
     */
    private static STSSUToken parseAuthResult(String result) {
        // A null or whitespace-only reply yields an empty token without being parsed.
        if (result == null || result.trim().isEmpty()) {
            return new STSSUToken();
        }

        try {
            JSONObject root = new JSONObject(result);
            // With a default of -1, a missing or non-numeric code counts as failure instead of
            // throwing.
            int code = root.optInt("code", -1);

            if (code != 1) {
                handleAuthFailure(root.optString("msg", "未知错误"));
                return new STSSUToken();
            }

            // When the code is 1 but there is no data object, control falls through to the final
            // empty-token return.
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                // 处理统计
                handleAnalytics(data);

                // 创建Token
                return new STSSUToken(
                        data.optString("game_uid", ""),
                        data.optString("channel_uid", ""),
                        data.optString("token", ""),
                        data.optString("extension", "")
                );
            }

        } catch (JSONException e) {
            STSSAggLog.eLog("STSSAggSdk", "JSON 解析失败: " + e.getMessage());
        }

        return new STSSUToken();
    }

    /**
     * 处理认证失败
     */
    private static void handleAuthFailure(final String msg) {
        STSSAggLog.eLog("STSSAggSdk", "认证失败，错误信息: " + msg);
        STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(STSSAggSdk.getInstance().getContext(),
                        "登录失败: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 处理分析数据
     */
    private static void handleAnalytics(JSONObject data) {
        // The server's "id", or "" if absent, is the user ID for both hooks. register fires only
        // when isRegister is exactly the string "1". login fires whenever the analytics plugin
        // supports "login", including right after a registration.
        String userID = data.optString("id", "");

        if ("1".equals(data.optString("isRegister"))) {
            STSSAggAnalytics.getInstance().register(userID);
        }

        if (STSSAggAnalytics.getInstance().isSupport("login")) {
            STSSAggAnalytics.getInstance().login(userID);
        }
    }

}
