/*
 * Runs the aggregated payment flow. It shows a blocking "getting order number" dialog, creates the
 * order in the background through STSSCreateOrder, then copies the server's order data into the
 * caller's STSSPayParams. Payment then starts either in STSSAggGameActivity with the web-channel
 * URL or directly through STSSAggPay. The params passed to execute are kept in mSTSSPayParams so
 * that the UI-thread step can fill and reuse them.
 */
package com.valtevik.sdk.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.bean.STSSOrder;
import com.valtevik.sdk.bean.STSSPayParams;
import com.valtevik.sdk.defaultSdk.STSSAggGameActivity;
import com.valtevik.sdk.plugin.STSSAggPay;
import com.valtevik.sdk.request.STSSCreateOrder;
import com.valtevik.sdk.utils.STSSAggLog;

import org.json.JSONException;
import org.json.JSONObject;

public class STSSAggOrderTask extends AsyncTask<STSSPayParams, Void, STSSOrder> {

    private String url;
    private String orderExt;
    private STSSPayParams mSTSSPayParams;
    /**
     * Non-null only while the dialog is on screen. Show and hide check it so that dialogs do not
     * stack and one dialog is not dismissed twice.
     */
    private ProgressDialog loadingDialog = null;// 加载框

    public STSSAggOrderTask(String url, String orderExt) {
        this.url = url;
        this.orderExt = orderExt;
    }

    private void getOrder(STSSPayParams payParams, final STSSOrder order) {

        // A failed order creation arrives as null and ends the flow here, with no payment started.
        if (order == null) {
            return;
        }

        STSSAggLog.wLog("STSSAggSdk", "订单号:" + order.getOrder());
        STSSAggLog.wLog("STSSAggSdk", "扩展数据:" + order.getExtension());

        String extension = order.getExtension();

        // The server's values overwrite what the caller set, so payment uses the order's id, price
        // and count rather than the requested ones.
        payParams.setOrderID(order.getOrder());
        payParams.setPrice(order.getProduct_price());
        payParams.setBuyNum(order.getProduct_count());
        payParams.setPayWay("" + order.getPayWay());
        payParams.setExtension(extension);
        payParams.setCallBack(order.getCallBack());

        try {
            // The extension is parsed as JSON only to pick out an optional notifyUrl. Text that is
            // not JSON is printed, and payment continues without a notify URL.
            JSONObject extensionJson = new JSONObject(extension);
            if (extensionJson.has("notifyUrl")) {
                String notifyUrl = extensionJson.getString("notifyUrl");
                payParams.setPayNotifyUrl(notifyUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A non-empty web-channel URL sends payment to STSSAggGameActivity. The filled params
        // travel as an intent extra, which requires STSSPayParams to be Parcelable or
        // Serializable.
        if (!TextUtils.isEmpty(order.getUrl_web_channel())) {
            Activity context = STSSAggSdk.getInstance().getContext();
            Intent intent = new Intent(context, STSSAggGameActivity.class);
            intent.putExtra("url", order.getUrl_web_channel());
            intent.putExtra("payParams", payParams);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            STSSAggPay.getInstance().pay(payParams);
        }
    }

    private void hideProgressDialog(Activity context) {
        if (loadingDialog == null) {
            return;
        }
        // dismiss can throw if the dialog's window is already gone. The exception is printed and
        // the field is cleared either way, so a later show creates a fresh dialog.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadingDialog = null;
    }

    private void showProgressDialog(Activity context, String msg) {
        if (loadingDialog != null) {
            return;
        }
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so the user cannot back out while the order request is
        // pending.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(msg);

        loadingDialog.show();
    }

    @Override
    protected STSSOrder doInBackground(STSSPayParams... params) {
        // Only the first argument is read. execute must be given at least one STSSPayParams, or
        // params[0] throws.
        mSTSSPayParams = params[0];
        return STSSCreateOrder.getOrder(url, mSTSSPayParams, orderExt);
    }

    @Override
    protected void onPostExecute(final STSSOrder order) {
        // The dialog closes before payment starts, on success and failure alike. getOrder is then
        // posted to the main thread rather than run inline.
        hideProgressDialog(STSSAggSdk.getInstance().getContext());
        STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                getOrder(mSTSSPayParams, order);
            }
        });
    }

    @Override
    protected void onPreExecute() {
        // Showing is posted through runOnMainThread, so the dialog may appear after doInBackground
        // has already begun.
        STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(STSSAggSdk.getInstance().getContext(), "正在获取订单号...");
            }
        });
    }
}
