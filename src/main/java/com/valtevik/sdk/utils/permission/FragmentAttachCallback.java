/*
 * Lets PermissionFragment's owner act once the fragment is attached.
 */
package com.valtevik.sdk.utils.permission;

public interface FragmentAttachCallback {

    void onAttach();
}
