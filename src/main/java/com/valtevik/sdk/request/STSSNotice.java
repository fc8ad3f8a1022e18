/*
 * Asks the server whether a notice should be shown and, if so, opens STSSNoticeDialog on the
 * returned URL. The common parameters go to the "qnAgg_url_showNotice" address through
 * RequestTask, and the callback parses the reply and posts the dialog to the main thread. A blank
 * reply, a non-1 code, a parse error or a closed flag ends without showing anything.
 */
package com.valtevik.sdk.request;

import android.app.Activity;
import android.text.TextUtils;

import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.defaultSdk.STSSNoticeDialog;
import com.valtevik.sdk.utils.http.HttpParamsUtils;
import com.valtevik.sdk.utils.http.ReqResult;
import com.valtevik.sdk.utils.http.RequestParams;
import com.valtevik.sdk.utils.http.RequestTask;

import java.util.HashMap;

import org.json.JSONObject;

public class STSSNotice {

    public static void getNotice(){

        HashMap<String, String> allValsMap = HttpParamsUtils.getCommonParams();
        RequestParams requestParams = new RequestParams(allValsMap, STSSAggSdk.getInstance().getURL("qnAgg_url_showNotice"));

        ReqResult reqResult = new ReqResult() {
            @Override
            public void requestResult(String requestResult) {

                if (requestResult == null || requestResult.trim().isEmpty()) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(requestResult);
                    // getInt throws when "code" is missing, and the catch below swallows that like
                    // any other parse error.
                    int code = jsonObject.getInt("code");
                    if (code != 1) {
                        return;
                    }

                    String jsonResult = jsonObject.getString("msg");

                    JSONObject jsonObjectResult = jsonObject.getJSONObject("data");
                    String is_open = jsonObjectResult.getString("is_open");
                    final String notice_url = jsonObjectResult.getString("notice_url");

                    // Only the exact string "Y" opens the notice, so "y" or "1" do not, and an
                    // empty URL also suppresses it.
                    if(is_open.equals("Y") && !TextUtils.isEmpty(notice_url)){
                        STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is built on whatever Activity the SDK holds at the
                                // moment the runnable runs.
                                Activity activity = STSSAggSdk.getInstance().getContext();
                                new STSSNoticeDialog(activity, notice_url).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        new RequestTask(reqResult).execute(requestParams);

    }
}
