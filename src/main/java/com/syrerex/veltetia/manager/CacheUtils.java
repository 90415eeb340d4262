/*
 * Reports and clears the app's cache. getCacheSize adds the byte sizes of the internal cache
 * directory and, when external storage is mounted, the external cache directory, both found with
 * the recursive getFolderSize. formatSize then turns that total into text with two decimals and a
 * unit. clearCache removes both directories through deleteDirectory, which deletes children depth
 * first before their parent.
 */
package com.syrerex.veltetia.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    public static String getCacheSize(Context context){
        // Returned unchanged if anything in the try block throws, so callers always get a string.
        String cacheSize = "0K";
        try {
            long mInternalCache = getFolderSize(context.getCacheDir());
            long mExternalCache = 0L;
            // The external cache is counted only while media is mounted; otherwise it adds 0.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                mExternalCache = getFolderSize(context.getExternalCacheDir());
            }
            cacheSize = formatSize(mInternalCache + mExternalCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    public static void clearCache(Context context){
        deleteDirectory(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * Children are deleted before their parent, and the first child that fails stops the walk with
     * false. For a plain file the loop is skipped and the file itself is deleted.
     */
    private static boolean deleteDirectory(File directory) {
        if (directory != null && directory.isDirectory()) {
            String[] children = directory.list();
            for (int i=0; i<children.length; i++) {
                boolean success = deleteDirectory(new File(directory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return directory != null && directory.delete();
    }

    /**
     * Adds the lengths of regular files, descending into subdirectories. For example, a folder
     * holding a 1000-byte file and a subfolder with a 2048-byte file gives 3048. An exception is
     * logged and the sum gathered so far is returned.
     */
    public static long getFolderSize(File file) throws Exception{
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                if (fileList[i].isDirectory())
                {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 at each step and stops at the first unit where the next step would be below
     * 1. Anything under 1024 bytes returns "0K". For example, 1536 bytes gives kiloByte 1.5,
     * megaByte is below 1, so the result is "1.50KB".
     */
    public static String formatSize(double size) {
        double kiloByte = size/1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte/1024;
        if (megaByte < 1) {
            // Building from Double.toString keeps the short decimal form before rounding half up
            // to 2 places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toString() + "KB";
        }
        double gigaByte = megaByte/1024;
        if (gigaByte < 1) {
            BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toString() + "MB";
        }
        double teraBytes = gigaByte/1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toString() + "GB";
        }
        // Unlike the branches above, this builds from the double itself, so its exact binary value
        // is what gets rounded.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toString() + "TB";
    }

}
