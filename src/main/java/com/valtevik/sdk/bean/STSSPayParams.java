/*
 * Collects a game's payment request as strings, validates them in checkPayParams and turns them
 * into a request map with toMap. checkPayParams clears and rebuilds the inherited errorMsg. If any
 * check fails, it shows all messages in one toast on the main thread and returns false. Otherwise
 * it converts addTime to 10-digit seconds and returns true. toMap does no checking, so it should
 * follow a successful check if add_time must be in seconds. orderID, payWay and union have getters
 * and setters but are neither checked nor put in the map.
 */
package com.valtevik.sdk.bean;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valtevik.sdk.STSSAggSdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The superclass is not Serializable, so errorMsg is not written out; after deserialization it is
 * reset to "" by that class's no-argument construction.
 */
public class STSSPayParams extends STSSAggBase implements Serializable {
    private String cpOrderId;//订单ID
    private String callBack;//CP自定义透传
    private String extension;//CP扩展信息
    private String payNotifyUrl;//支付服通知地址
    private String payWay;
    private String price;//购买商品单价（单位为元，保留两位小数）
    private String buyNum;//购买商品个数
    private String ratio;//平台币兑RMB比例
    private String coinNum;//用户平台币余额

    private String orderID;//订单ID
    private String currencyName;//平台币名称
    private String addTime;//游戏服下单时间

    private String serverId;
    private String serverName;
    private String roleId;//角色ID
    private String roleName;//角色名称
    private String roleLevel;//角色等级
    private String vip;//角色VIP等级
    private String productId;//商品ID
    private String productName;//商品名称
    private String productDesc;//商品描述
    private String union;//联盟名称

    /**
     * Every check runs, each adding one line, so a single call reports all problems at once.
     * Clearing errorMsg first keeps messages from an earlier call out of this result.
     */
    public boolean checkPayParams(){
        errorMsg="";
        if(isEmpty(cpOrderId)) errorMsg+="cpOrderId不能为空！\n";
        if(isEmpty(productId)) errorMsg+="productId不能为空！\n";
        if(isEmpty(productName)) errorMsg+="productName不能为空\n";
        if(isEmpty(productDesc)) errorMsg+="productDesc不能为空\n";

        // The whole price must be digits, then a dot, then exactly two digits, for example "6.00".
        if(!isValidate(price,"^\\d+\\.\\d\\d$")) errorMsg+="price字段单位为元，必须保留两位小数，当前内容"+price+"\n";
        // isNumber needs one or more digits only, so "-1", "1.0", "" and null all fail.
        if(!isNumber(buyNum)) errorMsg+="buyNum必须为纯数字的字符串，当前内容"+buyNum+"\n";
        if(!isNumber(coinNum)) errorMsg+="coinNum字段必须为纯数字的字符串，当前内容"+coinNum+"\n";
        if(!isNumber(serverId)) errorMsg+="serverId字段必须为纯数字的字符串，当前内容"+serverId+"\n";
        if(isEmpty(roleId)) errorMsg+="roleId字段不能为空\n";
        if(isEmpty(roleName)) errorMsg+="roleName字段不能为空\n";
        if(!isNumber(roleLevel)) errorMsg+="roleLevel字段必须纯数字的字符串，当前内容"+roleLevel+"\n";
        if(!isNumber(ratio)) errorMsg+="ratio字段必须为纯数字的字符串，当前内容"+ratio+"\n";
        if(isEmpty(serverName)) errorMsg+="serverName字段不能为空\n";
        if(!isNumber(vip)) errorMsg+="vip字段必须为纯数字的字符串，当前内容"+vip+"\n";
        // payNotifyUrl is optional: null or "" skips the check. Otherwise it only has to begin
        // with "http", so an https address also passes.
        if(!isEmpty(payNotifyUrl)){
            if(!payNotifyUrl.startsWith("http")) errorMsg+="payNotifyUrl字段不正确\n";
        }
        if(isEmpty(currencyName)) errorMsg+="currencyName不能为空\n";
        // isTimeStamp needs exactly 10 or 13 digits, that is seconds or milliseconds; anything
        // else, including null, fails.
        if(!isTimeStamp(addTime)) errorMsg+="addTime必须为时间戳的字符串\n";

        // callBack is required and must not begin with "http". isEmpty is tested first so
        // startsWith never runs on null.
        if(isEmpty(callBack) || callBack.startsWith("http")) errorMsg+="callBack字段设置非法\n";

        // The check may run on a non-UI thread, so the toast is posted to the main looper with the
        // messages of this run.
        if(!errorMsg.isEmpty()){
            // The anonymous Runnable can only capture a final local. The copy also keeps the toast
            // text fixed if a later call resets errorMsg before the post runs.
            final String msg=errorMsg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Uses the context held by the STSSAggSdk singleton and adds a request to
                    // follow the integration document.
                    Toast.makeText(STSSAggSdk.getInstance().getContext(),msg+"请按文档接入！",Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }

        // Reached only after addTime passed isTimeStamp, so formatTime gets 10 or 13 digits. A
        // second successful call leaves an already 10-digit value unchanged.
        addTime=formatTime(addTime);
        return true;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getCallBack() {
        return callBack;
    }

    public String getExtension() {
        return extension;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getPrice() {
        return price;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getRatio() {
        return ratio;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getUnion() {
        return union;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setUnion(String union) {
        this.union = union;
    }

    /**
     * Maps fields to request keys, for example cpOrderId to out_trade_no, price and buyNum to
     * product_price and product_count, and coinNum to role_balance. Unset fields are put as null.
     */
    public Map<String,String> toMap(){
        Map<String,String> map=new HashMap<>();
        map.put("out_trade_no",cpOrderId);
        map.put("product_id",productId);
        map.put("product_name",productName);
        map.put("product_desc",productDesc);
        map.put("product_price",price);
        map.put("product_count",buyNum);
        map.put("exchange_rate",ratio);
        map.put("currency_name",currencyName);
        map.put("server_id",serverId);
        map.put("server_name",serverName);
        map.put("role_id",roleId);
        map.put("role_name",roleName);
        map.put("role_level",roleLevel);
        map.put("role_vip",vip);
        map.put("role_balance",coinNum);
        // add_time is seconds only after a successful checkPayParams; before that it is the
        // caller's raw value, possibly in milliseconds.
        map.put("add_time",addTime);

        map.put("call_back",callBack);
        map.put("extension",extension);

        // notify_url is always present; when the optional payNotifyUrl was never set, its value is
        // null.
        map.put("notify_url",payNotifyUrl);
        return map;
    }

}
