/*
 * Answers two questions about an Activity through the package manager: whether its class is the
 * one the launcher starts, and whether its manifest launch mode is singleTask.
 */
package com.valtevik.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

public class STSSActivityUtils {

    /**
     * Whether this Activity is the app's launcher Activity.
     */
    public static boolean isMainActivity(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // Without a launch intent or a component the answer is false. The comparison uses the
        // exact class name, so a subclass of the launcher Activity does not match.
        return launch != null && launch.getComponent() != null
                && activity.getClass().getName().equals(launch.getComponent().getClassName());
    }

    public static boolean launchModeIsSingleTask(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            return info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (Exception e) {
            // A failed lookup counts as not singleTask.
            return false;
        }
    }
}
