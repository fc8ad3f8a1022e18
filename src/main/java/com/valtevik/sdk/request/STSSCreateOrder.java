/*
 * Builds a signed order request from the logged-in user's token and the purchase parameters, posts
 * it and turns the JSON reply into an STSSOrder. getOrder makes the HTTP call inline and is
 * invoked from the order tasks' doInBackground. parseOrderResult reports a server rejection with a
 * toast posted to the main thread. Its failure paths return null instead of throwing.
 */
package com.valtevik.sdk.request;

import android.widget.Toast;

import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.bean.STSSOrder;
import com.valtevik.sdk.bean.STSSPayParams;
import com.valtevik.sdk.utils.STSSAggLog;
import com.valtevik.sdk.utils.http.HttpParamsUtils;
import com.valtevik.sdk.utils.http.STSSAggHttpUtils;
import com.valtevik.sdk.verify.STSSUToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class STSSCreateOrder {

    public static STSSOrder getOrder(String url, STSSPayParams payParams, String orderExt) {

        try {

            STSSUToken uToken = STSSAggSdk.getInstance().getUToken();

            // No token means nobody has logged in, so null is returned before anything is signed
            // or sent.
            if (uToken == null || uToken.getToken() == null) {
                STSSAggLog.eLog("STSSAggSdk", "The user now not login. the token is null");
                return null;
            }

            // An empty pay map is treated the same as a missing one.
            if (payParams == null || payParams.toMap() == null || payParams.toMap().isEmpty()) {
                return null;
            }

            // The signature covers game_uid, the fixed os value "1" and every pay field, but
            // game_uid and os are not put into the posted map here.
            Map<String, String> signParams = new HashMap<String, String>();
            signParams.put("game_uid", uToken.getGame_uid());
            signParams.put("os", "1");
            signParams.putAll(payParams.toMap());
            String sign = HttpParamsUtils.getRequestSign(signParams);

            Map<String, String> allValsMap = HttpParamsUtils.getCommonParams();
            allValsMap.putAll(payParams.toMap());
            allValsMap.put("sign", sign);

            STSSAggLog.dLog("STSSAggSdk", "Pay request params is " + allValsMap.toString());
            String orderResult = STSSAggHttpUtils.httpPost(url, allValsMap);
            STSSAggLog.wLog("STSSAggSdk", "The order result is " + orderResult);

            return parseOrderResult(orderResult);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Expects a reply shaped like {"code":1,"data":{...}}. A missing code, data object or required
     * string field throws JSONException, which is caught below and gives null. Only
     * url_web_channel is optional, and it defaults to "".
     */
    private static STSSOrder parseOrderResult(String result){

        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code != 1) {
                String msg = jsonObject.getString("msg");
                STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(STSSAggSdk.getInstance().getContext(), "获取订单号失败---->" + msg, Toast.LENGTH_SHORT).show();
                    }
                });
                return null;
            }

            JSONObject data = jsonObject.getJSONObject("data");

            String url_web_channel = "";
            if(data.has("url_web_channel")){
                url_web_channel = data.getString("url_web_channel");
            }

            // The pay-way argument is fixed at 1 and does not depend on the reply.
            return new STSSOrder(data.getString("order_code"), data.getString("call_back"), data.getString("extension"), 1, data.getString("product_price"), data.getString("product_count"),url_web_channel);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
