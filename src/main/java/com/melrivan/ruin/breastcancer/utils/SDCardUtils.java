package com.melrivan.ruin.breastcancer.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Files and free space on external storage.
 */
public class SDCardUtils {

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /** Free space on external storage, in MB. */
    public static long getSDFreeSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long freeBlocks = statFs.getAvailableBlocks();
        return freeBlocks * blockSize / 1024 / 1024;
    }
}
