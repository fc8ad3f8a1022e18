/*
 * Reads the OAID from the provider that OAIDFactory returns, and hands back whatever the callback
 * stored.
 */
package com.valtevik.sdk.utils.oaid;

import android.content.Context;

import com.valtevik.sdk.utils.STSSAggLog;
import com.valtevik.sdk.utils.oaid.impl.OAIDFactory;

public class DeviceIdentifier {

    /**
     * The OAID from the device's provider, or "" when there is none.
     */
    public static String getOAID(Context context) {
        // A one-element array lets the anonymous callback write the result. It is read right after
        // doGet returns, so a provider that answers later, or reports an error, leaves "".
        final String[] oaid = {""};
        OAIDFactory.create(context).doGet(new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                oaid[0] = result == null ? "" : result;
            }

            @Override
            public void onOAIDGetError(Exception error) {
                STSSAggLog.log("DeviceIdentifier", "no OAID: " + error.getMessage());
            }
        });
        return oaid[0];
    }
}
