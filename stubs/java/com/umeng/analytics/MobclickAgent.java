/*
 * Stand-in for Umeng's MobclickAgent (com.umeng.analytics), written from the app's callers; not the
 * library's code. The app reports page views and sign-ins to an analytics service; there is no
 * such service here, so every call does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}
