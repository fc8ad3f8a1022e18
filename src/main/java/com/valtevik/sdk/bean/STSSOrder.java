/*
 * Mutable holder for one order. The constructor sets all seven fields, and each field has a plain
 * getter and setter. Nothing here checks or converts any value, so whatever the caller passes,
 * including null, is what the getters return.
 */
package com.valtevik.sdk.bean;

public class STSSOrder {
    private String order;
    private String callBack;
    /**
     * The "" default is always replaced by the constructor argument, so passing null leaves
     * extension null.
     */
    private String extension="";
    private int payWay;
    /**
     * Price and count are kept as the caller's strings; no format such as two decimals or digits
     * only is enforced here.
     */
    private String product_price;
    private String product_count;
    private String url_web_channel;

    /**
     * The parameter order differs from the field order, with callBack second and extension third,
     * so positional calls must follow this signature.
     */
    public STSSOrder(String order, String callBack, String extension, int payWay, String product_price, String product_count, String url_web_channel) {
        this.order = order;
        this.extension = extension;
        this.payWay = payWay;
        this.callBack = callBack;
        this.product_price = product_price;
        this.product_count = product_count;
        this.url_web_channel = url_web_channel;
    }

    public String getCallBack() {
        return callBack;
    }

    public String getExtension() {
        return extension;
    }

    public String getOrder() {
        return order;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getProduct_count() {
        return product_count;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getUrl_web_channel() {
        return url_web_channel;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public void setUrl_web_channel(String url_web_channel) {
        this.url_web_channel = url_web_channel;
    }
}
