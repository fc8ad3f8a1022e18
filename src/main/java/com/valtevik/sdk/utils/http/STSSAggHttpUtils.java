/*
 * Sends form-encoded POST requests with HttpURLConnection and returns the response body as text.
 * The Map overload turns each entry into a name-value pair and delegates to the List overload. The
 * List overload encodes the pairs as UTF-8 form data, writes them as the request body and reads
 * the reply.
 */
package com.valtevik.sdk.utils.http;

import android.util.Log;

import com.valtevik.sdk.constant.STSSConstants;
import com.valtevik.sdk.utils.URLEncodedUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class STSSAggHttpUtils {

    public static String httpPost(String requestURL, List<NameValuePair> params) {
        String httpResultStr = null;

        String paramsStr = "";

        // A null list leaves the body empty, so the POST still goes out with no fields.
        if (params != null){
            paramsStr = URLEncodedUtils.format(params, "UTF-8");
        }
        HttpURLConnection conn = null;
        InputStreamReader in = null;
        try {
            URL url = new URL(requestURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            conn.setRequestProperty("Charset", "UTF-8");

            // The extra "unite-test" header is sent only when the global SDK parameters have test
            // set to 1.
            if (STSSConstants.sdkParams.getTest() == 1){
                conn.setRequestProperty("unite-test", "test");
            }

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(paramsStr);
            dos.flush();
            dos.close();

            Log.d("HttpCode", "" + conn.getResponseCode());
            // Only a 200 reply is read; any other status, or any exception while connecting,
            // writing or reading, leaves the result null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = new InputStreamReader(conn.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(in);
                StringBuffer strBuffer = new StringBuffer();
                String line = null;
                // readLine strips line breaks, so a multi-line reply comes back joined into one
                // line with no separators.
                while ((line = bufferedReader.readLine()) != null) {
                    strBuffer.append(line);
                }
                httpResultStr = strBuffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is disconnected and the reader closed on every path, including
            // failures.
            if (conn != null) {
                conn.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return httpResultStr;
    }

    public static String httpPost(String requestURL, Map<String, String> params) {
        List<NameValuePair> paramsNvp = new ArrayList<NameValuePair>();
        // Pairs follow the map's key iteration order, which for a HashMap is unspecified; a null
        // map sends an empty body.
        if (params != null) {
            for (String paramKey : params.keySet()) {
                String value = params.get(paramKey);
                BasicNameValuePair parameter = new BasicNameValuePair(paramKey, value);
                paramsNvp.add(parameter);
            }
        }
        return httpPost(requestURL, paramsNvp);
    }

}
