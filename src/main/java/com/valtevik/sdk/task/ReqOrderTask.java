/*
 * Creates an order through STSSCreateOrder.getOrder on a background thread and reports success to
 * a RequestCallBack on the UI thread. The constructor stores the URL, pay parameters and callback,
 * and the arguments passed to execute are not read.
 */
package com.valtevik.sdk.task;

import android.os.AsyncTask;

import com.valtevik.sdk.bean.STSSOrder;
import com.valtevik.sdk.bean.STSSPayParams;
import com.valtevik.sdk.defaultSdk.RequestCallBack;
import com.valtevik.sdk.request.STSSCreateOrder;

public class ReqOrderTask extends AsyncTask<String, RequestCallBack, STSSOrder> {


    String mUrl;
    STSSPayParams mSTSSPayParams;
    RequestCallBack mCallBack;

    public ReqOrderTask(String url, STSSPayParams payParams, RequestCallBack callBack) {
        this.mUrl = url;
        this.mSTSSPayParams = payParams;
        this.mCallBack = callBack;
    }


    @Override
    protected STSSOrder doInBackground(String... params) {
        return STSSCreateOrder.getOrder(mUrl, mSTSSPayParams, null);
    }


    @Override
    protected void onPostExecute(STSSOrder order) {
        // Only a non-null order triggers onResult(1, null), so a failed order produces no callback
        // at all.
        if (order != null) {
            mCallBack.onResult(1, null);
        }
    }

    @Override
    protected void onProgressUpdate(RequestCallBack... values) {
        super.onProgressUpdate(values);
    }
}
