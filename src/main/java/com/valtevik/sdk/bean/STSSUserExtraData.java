/*
 * Carries a game role's state for reports such as server selection, role creation, entering the
 * game, level-up and exit, chosen by the TYPE_ constants. checkRoleInfo validates the fields into
 * the inherited errorMsg. On failure it toasts all messages on the main thread and returns false;
 * on success it converts createTime and updateTime to 10-digit seconds and returns true. toMap
 * then builds the request map and should follow a successful check so both times are in seconds.
 * The occupation and party fields default to "0", so callers who never set them still pass their
 * non-empty checks.
 */
package com.valtevik.sdk.bean;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valtevik.sdk.STSSAggSdk;

import java.util.HashMap;
import java.util.Map;

public class STSSUserExtraData extends STSSAggBase{
    /**
     * These are the allowed dataType values; there is no "4", and the pattern in checkRoleInfo
     * admits exactly these five.
     */
    public static final String TYPE_SELECT_SERVER="0";
    public static final String TYPE_ROLE_CREATE="1";//（角色创建时调用）
    public static final String TYPE_ROLE_ENTER_GAME="2";//（进入游戏调用）
    public static final String TYPE_ROLE_UPDATE="3";//（等级提升要调用）
    public static final String TYPE_ROLE_EXIT_GAME="5";//（退出游戏调用）

    private String dataType;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * Accepted as 10-digit seconds or 13-digit milliseconds; a successful checkRoleInfo rewrites
     * it to seconds.
     */
    private String createTime;
    private String updateTime;
    private String vipLv;
    private String balance; //余额
    private String gender;//性别 0或1

    private String occupationId="0";//职业Id
    private String occupationName="0";//职业名
    /**
     * Defaults to "0" like the fields around it, but checkRoleInfo never checks it, so a null set
     * here passes.
     */
    private String power="0";//战力
    private String partyId="0";//公会ID
    private String partyName="0";//公会名称
    private String partyMasterId="0";//公会会长ID
    private String partyMasterName="0";//公会会长名称

    private String extension;

    /**
     * Every check runs and adds its own line, and errorMsg is cleared first, so the result
     * reflects only this call.
     */
    public boolean checkRoleInfo(){
        errorMsg="";

        // matches() must cover the whole string, so the pattern accepts one character only: "1"
        // passes, while "12", "4" and null fail.
        if(!isValidate(dataType,"[01235]")) errorMsg+="dataType只能是0、1、2、3、5\n";
        if(!isNumber(serverID)) errorMsg+="serverID必须为纯数字的字符串\n";
        if(isEmpty(serverName)) errorMsg+="serverName不能为空\n";
        if(isEmpty(roleID)) errorMsg+="roleID不能为空\n";
        if(isEmpty(roleName)) errorMsg+="roleName不能为空\n";
        if(!isNumber(roleLevel)) errorMsg+="roleLevel必须为纯数字的字符串\n";
        if(!isNumber(vipLv)) errorMsg+="vipLv必须为纯数字的字符串\n";
        if(!isNumber(balance)) errorMsg+="balance必须为纯数字的字符串\n";
        if(!isTimeStamp(createTime)) errorMsg+="createTime必须为时间戳的字符串\n";
        if(!isTimeStamp(updateTime)) errorMsg+="updateTime必须为时间戳的字符串\n";
        // Same single-character rule: only "0" or "1" pass.
        if(!isValidate(gender,"[01]")) errorMsg+="gender只能是“0”或“1”\n";

        // These pass with their "0" defaults and fail only if a setter stored null or "".
        if(isEmpty(occupationId)) errorMsg+="occupationId不能为空\n";
        if(isEmpty(occupationName)) errorMsg+="occupationName不能为空\n";
        if(isEmpty(partyId)) errorMsg+="partyId不能为空\n";
        if(isEmpty(partyName)) errorMsg+="partyName不能为空\n";
        if(isEmpty(partyMasterId)) errorMsg+="partyMasterId不能为空\n";
        if(isEmpty(partyMasterName)) errorMsg+="partyMasterName不能为空\n";

        // The toast is posted to the main looper because this may run off the UI thread. It shows
        // the messages of this run.
        if(!isEmpty(errorMsg)){
            // Captured as a final local for the Runnable; it also fixes the toast text against a
            // later reset of errorMsg.
            final String msg=errorMsg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(STSSAggSdk.getInstance().getContext(),msg+"请按文档接入！",Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }

        // Both times passed isTimeStamp, so each has 10 or 13 digits; "1234567890123" becomes
        // "1234567890", and a 10-digit value is kept.
        createTime=formatTime(createTime);
        updateTime=formatTime(updateTime);
        return true;
    }

    public String getBalance() {
        return balance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDataType() {
        return dataType;
    }

    public String getExtension() {
        return extension;
    }

    public String getGender() {
        return gender;
    }

    public String getOccupationId() {
        return occupationId;
    }

    public String getOccupationName() {
        return occupationName;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyMasterId() {
        return partyMasterId;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPower() {
        return power;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVipLv() {
        return vipLv;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setOccupationId(String occupationId) {
        this.occupationId = occupationId;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyMasterId(String partyMasterId) {
        this.partyMasterId = partyMasterId;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVipLv(String vipLv) {
        this.vipLv = vipLv;
    }

    /**
     * Uses the same server_id, role_vip and role_balance keys as the payment map. createTime is
     * sent as role_create_time, and updateTime goes last as add_time.
     */
    public Map<String,String> toMap(){
        Map<String,String> map=new HashMap<>();
        map.put("data_type",dataType);
        map.put("server_id",serverID);
        map.put("server_name",serverName);
        map.put("role_id",roleID);
        map.put("role_name",roleName);
        map.put("role_level",roleLevel);
        map.put("role_create_time",createTime);
        map.put("role_vip",vipLv);
        map.put("role_gender",gender);
        map.put("role_balance",balance);
        map.put("role_occupation_id",occupationId);
        map.put("role_occupation_name",occupationName);
        map.put("role_power",power);
        map.put("party_id",partyId);
        map.put("party_name",partyName);
        map.put("party_master_id",partyMasterId);
        map.put("party_master_name",partyMasterName);
        // extension has no check and no default, so it is put as null when unset.
        map.put("extension",extension);
        map.put("add_time",updateTime);
        return map;
    }

    @Override
    public String toString() {
        // Includes the inherited errorMsg, so after a failed checkRoleInfo the text also lists the
        // failures.
        return "STSSUserExtraData{" +
                "dataType='" + dataType + '\'' +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", vipLv='" + vipLv + '\'' +
                ", balance='" + balance + '\'' +
                ", gender='" + gender + '\'' +
                ", occupationId='" + occupationId + '\'' +
                ", occupationName='" + occupationName + '\'' +
                ", power='" + power + '\'' +
                ", partyId='" + partyId + '\'' +
                ", partyName='" + partyName + '\'' +
                ", partyMasterId='" + partyMasterId + '\'' +
                ", partyMasterName='" + partyMasterName + '\'' +
                ", extension='" + extension + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
