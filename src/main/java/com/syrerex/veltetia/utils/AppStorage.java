/*
 * Builds fixed file paths under an app folder on external storage. It creates the image folder
 * lazily when the crop path is first requested.
 */
package com.syrerex.veltetia.utils;

import android.os.Environment;

import java.io.File;

public class AppStorage {
    /**
     * Computed once, when the class loads, from the external storage path at that moment.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory().getPath() + "/veltetia";
    private static final String imageDir = rootDir + "/image";
    private static final String cropPath = imageDir + "/crop.png";

    /**
     * Ensures the image directory exists before returning the fixed crop file path. It returns the
     * same path on every call.
     */
    public static String getCropImagePath() {
        ensureImageDir();
        return cropPath;
    }

    private static void ensureImageDir() {
        File dir = new File(imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
