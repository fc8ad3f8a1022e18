/*
 * Sends a one-way online-status report by posting the shared common parameters to the URL
 * registered under "qnAgg_url_online". The reply arrives through RequestTask's callback, which
 * does not act on it.
 */
package com.valtevik.sdk.request;

import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.utils.http.HttpParamsUtils;
import com.valtevik.sdk.utils.http.ReqResult;
import com.valtevik.sdk.utils.http.RequestParams;
import com.valtevik.sdk.utils.http.RequestTask;

import java.util.HashMap;

public class STSSCheckOnline {
    public static void checkOnline() {
        HashMap<String, String> allValsMap = HttpParamsUtils.getCommonParams();

        RequestParams requestParams = new RequestParams(allValsMap, STSSAggSdk.getInstance().getURL("qnAgg_url_online"));

        // The callback body is empty, so whatever the server returns changes nothing here.
        ReqResult reqResult = new ReqResult() {
            @Override
            public void requestResult(String requestResult) {
            }
        };

        new RequestTask(reqResult).execute(requestParams);
    }

}
