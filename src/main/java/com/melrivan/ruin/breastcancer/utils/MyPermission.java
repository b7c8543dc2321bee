/*
 * Groups Android permission names into fixed arrays, so a caller can request storage, camera or
 * microphone access as a single set.
 */
package com.melrivan.ruin.breastcancer.utils;

import android.Manifest;

/**
 * Permission groups asked for with AndPermission.permission(String[]...).
 */
public class MyPermission {

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] CAMERA = {
            Manifest.permission.CAMERA
    };

    public static final String[] MICROPHONE = {
            Manifest.permission.RECORD_AUDIO
    };
}
