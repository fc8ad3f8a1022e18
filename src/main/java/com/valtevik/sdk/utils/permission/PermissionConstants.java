package com.valtevik.sdk.utils.permission;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

public class PermissionConstants {

    /**
     * The dangerous permissions, the only ones a user grants at run time.
     */
    private static final List<String> RUNTIME_PERMISSIONS = Arrays.asList(
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG, Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    /**
     * A permission that the system grants at install time (or never), so it is not asked for.
     */
    public static boolean isSystemPermission(String permission) {
        // Anything not in the list counts as a system permission, unknown names included. For
        // example, INTERNET gives true and CAMERA gives false. Only the list decides; the Android
        // version is not consulted.
        return !RUNTIME_PERMISSIONS.contains(permission);
    }
}
