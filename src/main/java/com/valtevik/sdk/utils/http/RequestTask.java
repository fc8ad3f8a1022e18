/*
 * Runs one form POST off the main thread and hands the response text to a ReqResult callback on
 * the main thread. doInBackground sends the first RequestParams through STSSAggHttpUtils.httpPost
 * and logs the URL, params and result. onPostExecute passes that result, possibly null, to the
 * callback.
 */
package com.valtevik.sdk.utils.http;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.valtevik.sdk.utils.STSSAggLog;

public class RequestTask extends AsyncTask<RequestParams, Void, String> {
    private Activity taskActivity;
    private final ReqResult reqResult;

    public RequestTask(Activity activity, ReqResult result) {
        this.taskActivity = activity;
        this.reqResult = result;
    }

    public RequestTask(ReqResult result) {
        this.reqResult = result;
        this.taskActivity = null;
    }

    @Override
    protected String doInBackground(RequestParams... params) {
        // Only the first argument is used; any further RequestParams passed to execute are
        // ignored.
        RequestParams reqParams = params[0];
        // An empty or null address returns null without any network call, and the callback still
        // receives that null.
        if (TextUtils.isEmpty(reqParams.reqAddress)) {
            return null;
        }

        String result = STSSAggHttpUtils.httpPost(reqParams.reqAddress, reqParams.params);
        STSSAggLog.log("RequestTask", "doInBackground\nurl：" + reqParams.reqAddress + "\nparams" + reqParams.params + "\nresult:" + result);

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        reqResult.requestResult(result);
    }

    @Override
    protected void onPreExecute() {
        if (taskActivity == null) {
            return;
        }
    }
}
