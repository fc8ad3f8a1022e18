/*
 * A download plugin fetches an apk, optionally forced and silent.
 */
package com.valtevik.sdk.interfaces;

/**
 * Download plugin (type 6).
 */
public interface ISTSSAggDownload {

    void download(String apkUrl, boolean isForceUpdate, boolean isSilentDownload);
}
