package com.valtevik.sdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.valtevik.sdk.STSSAggSdk;

public class STSSAggToast {

    /**
     * A short toast on the main thread, on the game's Activity or, before init, the Application.
     */
    public static void showToast(final String msg) {
        // Callable from any thread; off the main thread the toast is posted and shows later.
        STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Context context = STSSAggSdk.getInstance().getContext();
                if (context == null) {
                    context = STSSAggSdk.getInstance().getApplication();
                }
                // Before init and before appCreate, both contexts are null.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
