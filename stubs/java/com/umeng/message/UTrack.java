/*
 * Stand-in for Umeng's UTrack (com.umeng.message), written from the app's callers; not the
 * library's code. Only its callback interface is used: PushAgent answers alias calls through it.
 */
package com.umeng.message;

public class UTrack {

    private UTrack() {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
