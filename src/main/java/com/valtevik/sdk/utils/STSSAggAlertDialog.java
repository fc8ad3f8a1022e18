package com.valtevik.sdk.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.valtevik.sdk.STSSAggSdk;

public class STSSAggAlertDialog {

    /**
     * Tells the developer of an integration error in a dialog on the game's Activity.
     */
    public static void apiError(final String title, final String msg) {
        // The dialog is built on the main thread. Called from another thread, apiError returns
        // before the dialog shows.
        STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Before init there is no game Activity yet: the Application shows it.
                Context context = STSSAggSdk.getInstance().getContext();
                if (context == null) {
                    context = STSSAggSdk.getInstance().getApplication();
                }
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }
}
