/*
 * Helpers for building signed JSON requests. They cover reading one field from a JSON string,
 * turning a string map into a JSON object, and making an MD5 signature over key=value pairs plus
 * the app key. sortMap returns a key-ordered copy; since reqDataMD5 follows the map's iteration
 * order, passing it a sorted map gives a signature in ascending key order.
 */
package com.valtevik.sdk.utils;

import com.valtevik.sdk.constant.STSSConstants;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class STSSAggJsonUtils {

    /**
     * Returns "" when the key is absent; malformed JSON is thrown as a RuntimeException wrapping
     * the JSONException.
     */
    public static String getSign(String key, String jsonStr) {
        String sign = "";
        try {
            JSONObject object = new JSONObject(jsonStr);
            if (object.has(key)) {
                sign = object.getString(key);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return sign;
    }

    public static String map2string(Map<String, String> data) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            // Entries with null values are left out of the output.
            if (null == val) {
                continue;
            }
            try {
                // Text containing both brackets is parsed as an array, else text containing both
                // braces as an object, else it is kept as a string. An entry that fails to parse
                // is logged and left out, so "[1,2]" becomes an array while "a[b]" is dropped.
                if (val.contains("[") && val.contains("]")) {
                    JSONArray array = new JSONArray(val);
                    json.put(key, array);
                } else if (val.contains("{") && val.contains("}")) {
                    JSONObject strObj = new JSONObject(val);
                    json.put(key, strObj);
                } else {
                    json.put(key, val);
                }
            } catch (Exception e) {
                STSSAggLog.eLog(e.getMessage());
            }
        }
        return json.toString();
    }

    /**
     * Builds "k1=v1&k2=v2&key=" followed by the app key, then returns its MD5 in lowercase. For
     * example, {a=1, b=2} signs "a=1&b=2&key=" plus the app key; a null value is appended as
     * "null".
     */
    public static String reqDataMD5(Map<String, String> sParaTemp) {
        Set<String> set = sParaTemp.keySet();
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : set) {
            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(sParaTemp.get(key));
            stringBuilder.append("&");
        }
        stringBuilder.append("key=");
        stringBuilder.append(STSSConstants.sdkParams.getAppKey());
        STSSAggLog.dLog(STSSAggJsonUtils.class.toString(), "签名原串："+stringBuilder.toString());
        return EncryptUtils.md5(stringBuilder.toString()).toLowerCase();
    }

    /**
     * 将map的key进行排序，并返回
     */
    public static Map<String, String> sortMap(Map<String, String> paraMap) {
        // Null or empty input returns null, not an empty map.
        if (paraMap == null || paraMap.isEmpty()) {
            return null;
        }
        // Same as natural String order, comparing UTF-16 code units, so "Z" sorts before "a".
        Map<String, String> treeMap = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        treeMap.putAll(paraMap);

        return treeMap;
    }
}
