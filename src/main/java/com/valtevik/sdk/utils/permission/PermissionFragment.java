/*
 * Asks for permissions through the Fragment API. The owner sets both callbacks and waits for
 * onAttach to fire the attach callback before calling requestPermission. The system's answer is
 * sorted into three lists, the fragment schedules its own removal, and the permission callback
 * then receives the lists.
 */
package com.valtevik.sdk.utils.permission;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A view-less Fragment that asks for permissions on its Activity's behalf and sorts the answer.
 */
public class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 777;

    private FragmentAttachCallback attachCallback;
    private PermissionCallback permissionCallback;

    public void setOnAttachCallback(FragmentAttachCallback callback) {
        attachCallback = callback;
    }

    public void setOnPermissionCallback(PermissionCallback callback) {
        permissionCallback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (attachCallback != null) {
            attachCallback.onAttach();
        }
    }

    public void requestPermission(String[] permissions) {
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (shouldShowRequestPermissionRationale(permissions[i])) {
                denied.add(permissions[i]);
            } else {
                deniedForever.add(permissions[i]);
            }
        }
        // Removal is scheduled before the callback runs; allowing state loss keeps the commit from
        // throwing when the Activity has already saved its state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (permissionCallback != null) {
            permissionCallback.onComplete(granted, denied, deniedForever);
        }
    }
}
