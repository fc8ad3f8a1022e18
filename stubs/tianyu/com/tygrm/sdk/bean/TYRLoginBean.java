/*
 * Stand-in for the TianYu channel SDK's login result.
 */
package com.tygrm.sdk.bean;

public class TYRLoginBean {
    private final String sID;
    private final String token;
    private final String msg;

    public TYRLoginBean(String sID, String token, String msg) {
        this.sID = sID;
        this.token = token;
        this.msg = msg;
    }

    public String getsID() {
        return sID;
    }

    public String getToken() {
        return token;
    }

    public String getMsg() {
        return msg;
    }
}
