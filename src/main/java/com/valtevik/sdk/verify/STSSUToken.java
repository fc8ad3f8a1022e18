/*
 * Carries the user ids, token and extension data from a verification step, with suc recording
 * whether it succeeded and isSwitch marking an account switch. The no-argument constructor builds
 * a failed result and the four-argument one a successful result; setters can change either
 * afterwards.
 */
package com.valtevik.sdk.verify;

public class STSSUToken {
    private String game_uid;
    private String channel_uid;
    private String token;
    private String extension;//参数扩展参数
    /**
     * False from the no-argument constructor and true from the four-argument one; setSuc can
     * override either.
     */
    private boolean suc;
    /**
     * Neither constructor sets this, so it stays false until setIsSwitch is called.
     */
    private boolean isSwitch;// 切换账户

    public STSSUToken() {
        suc = false;
    }

    public STSSUToken(String game_uid, String channel_uid, String token, String extension) {
        super();
        this.game_uid = game_uid;
        this.channel_uid = channel_uid;
        this.token = token;
        this.extension = extension;
        suc = true;
    }

    public String getChannel_uid() {
        return channel_uid;
    }

    public String getExtension() {
        return extension;
    }

    public String getGame_uid() {
        return game_uid;
    }

    public String getToken() {
        return token;
    }

    public boolean isSuc() {
        return suc;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setChannel_uid(String channel_uid) {
        this.channel_uid = channel_uid;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGame_uid(String game_uid) {
        this.game_uid = game_uid;
    }

    public void setIsSwitch(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
