/*
 * Stand-in for the TianYu channel SDK's toast helper: a plain Android Toast.
 */
package com.tygrm.sdk;

import android.content.Context;
import android.widget.Toast;

public class TYRT {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
