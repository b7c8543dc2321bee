/*
 * Reads and writes the saved Rong token in the app's shared preferences; the result is an empty
 * string when none has been saved.
 */
package com.melrivan.ruin.breastcancer.utils;

import com.melrivan.ruin.breastcancer.MyApp;

public class SPUtils {

    public static String getRongToken() {
        return MyApp.getApp().getSp().getString("rongToken", "");
    }

    public static void setRongToken(String token) {
        MyApp.getApp().getSp().edit().putString("rongToken", token).apply();
    }
}
