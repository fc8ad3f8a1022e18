/*
 * Static helpers for reading the app's own files and the device: asset text, resource ids by name,
 * network state, device identifiers, version code, and a channel number taken from the apk's
 * META-INF entries. The id, version and channel readers catch failures and return "", 0 or "0", so
 * callers always get a value.
 */
package com.valtevik.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SDKTools {

    /**
     * The asset's text in UTF-8, or null when the app has no such asset.
     */
    public static String getAssetConfigs(Context context, String assetsPropertiesFile) {
        // Declared outside the try so the finally block can close the stream on every path.
        InputStream in = null;
        try {
            in = context.getAssets().open(assetsPropertiesFile);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The asset is copied in 4096-byte chunks until read returns -1, so an asset of any
            // size is read whole.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The text is decoded only after all bytes are gathered, so a multi-byte character
            // split across two chunks still decodes correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, including a missing asset or a null context, gives null; PluginFactory
            // and STSSAggSdk treat null as having no config.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static int getIdByName(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists; getStyleId(ctx,
        // "X") looks for the style X in the app's own package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return getIdByName(context, "style", name);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId may throw, for example without the phone-state permission; the catch
            // then returns "".
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? "" : androidId;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
    }

    public static int getGameVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // 0 means the package info couldn't be read.
            return 0;
        }
    }

    /**
     * This and getLogicChannel read the same kind of entry; they differ only in the prefix the
     * caller passes.
     */
    public static String getAdChannel(Context context, String prefix) {
        return getMetaInfChannel(context, prefix);
    }

    public static String getLogicChannel(Context context, String prefix) {
        return getMetaInfChannel(context, prefix);
    }

    /**
     * Packaging marks a build with an empty entry META-INF/&lt;prefix&gt;&lt;number&gt; in the apk;
     * gives that number, or "0" when there is none or the apk can't be read.
     */
    private static String getMetaInfChannel(Context context, String prefix) {
        // For example, prefix "ch" with an entry META-INF/ch123 gives "123", while META-INF/ch12a
        // does not match and is skipped.
        String start = "META-INF/" + prefix;
        ZipFile zipFile = null;
        try {
            // Opens the installed apk itself, through the path in sourceDir.
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The first match in the zip's entry order wins. An entry equal to the bare prefix
                // has an empty remainder, which fails \d+ and is skipped.
                if (name.startsWith(start) && name.substring(start.length()).matches("\\d+")) {
                    return name.substring(start.length());
                }
            }
        } catch (Exception e) {
            STSSAggLog.log("SDKTools", "no channel " + prefix + ": " + e.getMessage());
        } finally {
            // Runs even when the loop returns early, so the zip file is always closed once opened.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Also returned when the apk opens but no entry matches.
        return "0";
    }
}
