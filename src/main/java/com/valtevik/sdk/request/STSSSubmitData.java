/*
 * Uploads role data for the logged-in user. The role fields plus game_uid are signed, posted with
 * the common parameters to "qnAgg_url_submit" through RequestTask, and the reply is checked on the
 * main thread. A failing code is logged and shown as a toast, while success is only logged. A
 * missing token or missing data skips the upload silently.
 */
package com.valtevik.sdk.request;

import android.text.TextUtils;
import android.widget.Toast;

import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.bean.STSSUserExtraData;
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

public class STSSSubmitData {

    /**
     * 上传角色相关数据
     *
     * @param userExtraData 角色相关数据
     */
    public static void submitData(STSSUserExtraData userExtraData) {

        try {

            // 检查用户Token
            STSSUToken token = STSSAggSdk.getInstance().getUToken();
            // Only a null token object is checked here. A token whose string is null still goes
            // ahead.
            if (token == null || userExtraData == null) {
                return;
            }

            // 准备签名参数
            Map<String, String> signParams = new HashMap<>();
            // game_uid is part of the signature but is not put into the posted map below.
            signParams.put("game_uid", token.getGame_uid());
            signParams.putAll(userExtraData.toMap());

            // 生成签名
            String sign = HttpParamsUtils.getRequestSign(signParams);

            // 准备请求参数
            Map<String, String> requestParams = HttpParamsUtils.getCommonParams();
            requestParams.put("sign", sign);
            // The role fields are put after the common params, so they replace any common value
            // that has the same key.
            requestParams.putAll(userExtraData.toMap());

            // 构建请求
            RequestParams requestConfig = new RequestParams(requestParams,
                    STSSAggSdk.getInstance().getURL("qnAgg_url_submit"));

            // 执行请求回调
            ReqResult reqResult = new ReqResult() {
                @Override
                public void requestResult(String requestResult) {
                    // Parsing moves to the main thread, and showErrorMessage posts once more, so
                    // the toast appears on a later main-thread turn.
                    STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            parseSubmitResult(requestResult);
                        }
                    });
                }
            };

            // 执行请求
            new RequestTask(reqResult).execute(requestConfig);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析上传结果
     */
    private static void parseSubmitResult(final String result) {

        // TextUtils.isEmpty catches null and "". Whitespace-only text reaches the parser, throws
        // JSONException and is caught below.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            // getInt throws when "code" is absent, and getString throws when a failing reply lacks
            // "msg". Both cases end in the catch with no toast.
            int code = jsonObject.getInt("code");

            if (code != 1) {
                final String msg = jsonObject.getString("msg");
                STSSAggLog.eLog("submitExtraData", "STSSAggSdk SubmitExtraData is fail! code is " + code + ", msg is " + msg);
                showErrorMessage(msg);
            } else {
                STSSAggLog.dLog("submitExtraData", "STSSAggSdk SubmitExtraData is success!");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示错误消息
     */
    private static void showErrorMessage(final String error) {
        STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(STSSAggSdk.getInstance().getContext(),
                        "上传角色信息失败---->" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
