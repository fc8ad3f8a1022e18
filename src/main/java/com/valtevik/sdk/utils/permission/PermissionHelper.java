/*
 * Works out which permissions declared in the app's manifest are still ungranted, and asks for
 * them through a headless fragment. getManifestPermissions keeps only the requested permissions
 * that hasPermission reports as missing, then drops SYSTEM_ALERT_WINDOW and any that
 * PermissionConstants.isSystemPermission flags. requestPermission passes a list to one shared
 * PermissionFragment, which makes the request once attached and reports through the caller's
 * callback.
 */
package com.valtevik.sdk.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionHelper {

    private static final String TAG = "PermissionHelper";
    /**
     * Shared by every requestPermission call, and each call replaces its attach and result
     * callbacks, so only the latest caller's callback is kept.
     */
    private static PermissionFragment permissionFragment;

    public static String[] getManifestPermissions(final Activity activity) {
        PackageInfo packageInfo = null;
        List<String> list = new ArrayList<String>(1);
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled; if the lookup
            // fails, packageInfo stays null and an empty array is returned.
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "A problem occurred when retrieving permissions", e);
        }
        if (packageInfo != null) {
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                for (int i = 0; i < permissions.length; i++) {
                    Log.d(TAG, "Manifest contained permission: " + permissions[i]);
                    if(!hasPermission(activity, permissions[i])) {
                        list.add(permissions[i]);
                    }
                }
            }
        }
        //屏蔽特殊权限处理
        if (list.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            list.remove(Manifest.permission.SYSTEM_ALERT_WINDOW);
        }

        //屏蔽系统权限
        if (list.size() > 0) {
            // An Iterator lets entries be removed during the walk without a
            // ConcurrentModificationException.
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                String permission = iterator.next();
                if(PermissionConstants.isSystemPermission(permission)) {
                    iterator.remove();
                }
                Log.w(TAG, "permission ("+permission+") 是系统权限，移除结果了："+!list.contains(permission));
            }
        }

        Log.e(TAG, list.toString());
        return list.toArray(new String[0]);
    }


    /**
     * Before API 23, permissions are granted at install, so true is returned; from API 23 on, a
     * null context counts as not granted.
     */
    public static boolean hasPermission(Context context, String perm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Get the permission
            boolean hasPermission = true;
            if (context == null || context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
            return hasPermission;
        } else { //lower API 23
            return true;
        }
    }
    /**
     * 请求授权
     */
    public static void requestPermission(final Activity activity, final String[] permissions, PermissionCallback callback){
        if(permissions == null || permissions.length == 0) {
            callback.onComplete(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
            return;
        }
        // Created lazily and then reused, so later calls add the same instance again.
        if(permissionFragment == null) {
            permissionFragment = new PermissionFragment();
        }
        // The request waits for onAttach because the fragment must be attached to the activity
        // before it can ask for permissions.
        permissionFragment.setOnAttachCallback(new FragmentAttachCallback() {
            @Override
            public void onAttach() {
                permissionFragment.requestPermission(permissions);
            }
        });
        permissionFragment.setOnPermissionCallback(callback);
        // commitAllowingStateLoss lets the add proceed even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(permissionFragment, "permissionFragment@777").commitAllowingStateLoss();
    }





}
