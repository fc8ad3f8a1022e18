/*
 * Receives a permission request's results, sorted into granted, denied and permanently denied.
 */
package com.valtevik.sdk.utils.permission;

import java.util.List;

public interface PermissionCallback {

    void onComplete(List<String> granted, List<String> denied, List<String> deniedForever);
}
