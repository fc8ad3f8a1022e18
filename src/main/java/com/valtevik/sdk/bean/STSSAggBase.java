/*
 * Validation helpers shared by the parameter beans. Subclasses run isEmpty, isNumber, isValidate
 * and isTimeStamp over their string fields and collect messages in the public errorMsg. They call
 * formatTime only after isTimeStamp has accepted the value.
 */
package com.valtevik.sdk.bean;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class STSSAggBase {
    public String errorMsg="";
    public boolean isEmpty(String str){
        return TextUtils.isEmpty(str);
    }

    public boolean isNumber(String str){
        if(TextUtils.isEmpty(str)) return false;
        return str.matches("\\d+");
    }

    public boolean isValidate(String str,String regex) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(regex)) return false;
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }

    public String formatTime(String timestamp){
        // A 10-digit value is kept as is; a 13-digit value is millisecond time, so "1234567890123"
        // becomes "1234567890". Null or non-digit input throws.
        if(timestamp.length()==10) return timestamp;
        return String.valueOf(Long.parseLong(timestamp)/1000);
    }

    public boolean isTimeStamp(String time){
        if(TextUtils.isEmpty(time)) return false;
        return time.matches("^\\d{10}$|^\\d{13}$");
    }
}
