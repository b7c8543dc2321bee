/*
 * getTotalCacheSize adds up the file lengths under the internal cache dir and, when external
 * storage is mounted, the external cache dir, then formats the byte count. clearAllCache deletes
 * the contents of the same two trees. Both walk the folders recursively; a null dir or a folder
 * that can't be listed counts as empty and is skipped.
 */
package com.melrivan.ruin.breastcancer.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache: the internal cache dir and, when external storage is
 * mounted, the external one.
 */
public class DataCleanManager {

    /** The cache size as text, e.g. "0K", "12.50KB", "3.20MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        // Only file lengths count; directory entries themselves add nothing.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir may return null, which getFolderSize counts as 0.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes what dir holds; the cache dir itself stays. */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles gives null when the folder can't be read.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A child folder is emptied first, because File.delete fails on a folder that
                // still holds anything.
                deleteDir(child);
            }
            // The result of delete is ignored; a file that can't be deleted stays and is counted
            // in the next size.
            child.delete();
        }
    }

    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        if (file == null) {
            return size;
        }
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return size;
        }
        for (File child : fileList) {
            if (child.isDirectory()) {
                size += getFolderSize(child);
            } else {
                size += child.length();
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // Steps of 1024. For example, 3,355,443 bytes gives 3276.8 KB, then 3.2 MB, shown as
        // "3.20MB"; 1000 bytes gives 0.98 KB, shown as "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // A fixed locale keeps "." as the decimal separator.
            return String.format(Locale.CHINA, "%.2fKB", kiloByte);
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return String.format(Locale.CHINA, "%.2fMB", megaByte);
        }
        return String.format(Locale.CHINA, "%.2fGB", gigaByte);
    }
}
