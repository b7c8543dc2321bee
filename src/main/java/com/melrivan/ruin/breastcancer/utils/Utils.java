/*
 * Helpers used across screens: login state kept in the app's shared preferences, ready-made
 * dialogs, sharing with a server report, and small geometry and hashing routines. showShare reads
 * the saved user id and posts through OkHttpUtils without a callback, so the report's outcome
 * never reaches the caller. getMD5 also produces SignedHelper's request signature.
 */
package com.melrivan.ruin.breastcancer.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.melrivan.ruin.breastcancer.MyApp;
import com.melrivan.ruin.breastcancer.ui.activity.login.LoginActivity;
import com.melrivan.ruin.breastcancer.url.Url;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * Receives only the positive-button click of showCall's dialog; the dialog places no call
     * itself.
     */
    public interface OnCallListener {
        void onCall(DialogInterface dialog, int which);
    }

    /**
     * @return true when the string has content
     */
    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * @return the logged-in user's id, "" when nobody is logged in
     */
    public static String getUserId() {
        // Uses the same "userId" key as saveUserId; showShare treats the empty default as logged
        // out.
        return MyApp.getApp().getSp().getString("userId", "");
    }

    public static void saveUserId(String userId) {
        // apply() writes to disk asynchronously, but the in-memory preferences hold the new id at
        // once, so a following getUserId returns it.
        MyApp.getApp().getSp().edit().putString("userId", userId).apply();
    }

    public static void showLoginDialog(Context context) {
        showLoginDialog(context, null);
    }

    /**
     * Asks the user to log in and opens the login screen.
     */
    public static void showLoginDialog(final Context context, String from) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("您还没有登录，请先登录")
                .setNegativeButton("取消", null)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button has no listener and only dismisses; only this button
                        // opens LoginActivity.
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                })
                .show();
    }

    public static ProgressDialog getProgress(Context context) {
        ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("加载中……");
        // A touch outside does not dismiss the dialog, but the back key still can, because
        // cancelable keeps its default.
        pDialog.setCanceledOnTouchOutside(false);
        return pDialog;
    }

    /**
     * Puts value at the keys 0..size-1.
     */
    public static void setBoolean(Map<Integer, Boolean> map, int size, boolean value) {
        // Example: size 3 sets keys 0, 1 and 2; other keys already in the map stay, and a size of
        // 0 or less changes nothing.
        for (int i = 0; i < size; i++) {
            map.put(i, value);
        }
    }

    /**
     * Shares the page through the system's share sheet and, for a logged-in user, reports the
     * share (type as in Flag.SHARE_*, contentId of the shared item).
     */
    public static void showShare(Context context, String title, String titleUrl, String text, String imageUrl,
                                 String url, String comment, String siteUrl, int shareType, int contentId) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Title, text and url are joined one per line into the shared text.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + url);
        context.startActivity(Intent.createChooser(intent, "分享到"));
        // The report goes out as soon as the chooser opens, whether or not the user finishes the
        // share; logged-out users send nothing.
        String userId = getUserId();
        if (isNotEmpty(userId)) {
            Map<String, String> map = new HashMap<>();
            map.put("UserId", userId);
            map.put("SourceId", "" + contentId);
            map.put("Molds", "" + shareType);
            OkHttpUtils.build().postOkHttp(Url.NEW_SHARE, map);
        }
    }

    public static void showCall(Context context, final OnCallListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("拨打客服电话")
                .setMessage("4000000000")
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCall(dialog, which);
                    }
                })
                .show();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system defines no such dimen, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isRect(float x, float y, float left, float top, float right, float bottom) {
        // Edges count as inside: a point with x equal to right is in the rect.
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public static String getMD5(String s) {
        try {
            // Each of the 16 digest bytes becomes two lowercase hex digits, 32 characters in all.
            // The mask b & 0xff stops a negative byte from printing as a sign-extended "ffffff.."
            // value.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Java platforms always provide MD5 and UTF-8, so callers are not made to handle the
            // checked exceptions.
            throw new RuntimeException(e);
        }
    }
}
