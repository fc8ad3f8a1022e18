/*
 * Builds and creates a FIREDG/PHONE_INFO directory under one of three roots: the app's internal
 * files dir, its external files dir, or the external storage root. Each getter concatenates the
 * path, calls createDirs, and returns the absolute path, or null when storage is not mounted or
 * the directories cannot be created.
 */
package com.valtevik.sdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathUtils {
    private static final String FIREDG_FILE_NAME = "FIREDG";
    private static final String PHONE_INFO_NAME = "PHONE_INFO";

    /**
     * An existing path counts as success without checking what kind of entry it is; otherwise
     * mkdirs also creates any missing parents.
     */
    private boolean createDirs(String fullPath) {
        File dir = new File(fullPath);
        if (dir.exists()) {
            return true;
        }
        return dir.mkdirs(); //带有s的可以生成多级目录，而不带s的则只能生成一级目录
    }

    public String getPhoneInfoPathInInternalSpace(Context context) {
        String dir =
                context.getFilesDir().getAbsolutePath() +
                        File.separator +
                        FIREDG_FILE_NAME +
                        File.separator +
                        PHONE_INFO_NAME;
        if (!createDirs(dir)) {
            return null;
        }
        return dir;
    }

    public String getPhoneInfoPathInSDCardAppSpace(Context context) {
        // Only the fully mounted state proceeds; read-only or removed media return null.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        String dir =
                context.getExternalFilesDir("").getAbsolutePath() +
                        File.separator +
                        FIREDG_FILE_NAME +
                        File.separator +
                        PHONE_INFO_NAME;
        if (!createDirs(dir)) {
            return null;
        }
        return dir;
    }

    public String getPhoneInfoPathInSDCardRootDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        String dir =
                Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator +
                        FIREDG_FILE_NAME +
                        File.separator +
                        PHONE_INFO_NAME;
        if (!createDirs(dir)) {
            return null;
        }
        return dir;
    }
}
