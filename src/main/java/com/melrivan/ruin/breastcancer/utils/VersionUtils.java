package com.melrivan.ruin.breastcancer.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    /** The app's versionName, or "" when the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
