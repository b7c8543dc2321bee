/*
 * Stand-in for Umeng's PushAgent (com.umeng.message), written from the app's callers; not the
 * library's code. The app ties the signed-in user to a push alias; there is no push service here,
 * so the alias calls answer their callback with success at once, on the calling thread.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (callBack != null) {
            callBack.onMessage(true, "alias added: " + type + "/" + alias);
        }
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (callBack != null) {
            callBack.onMessage(true, "alias deleted: " + type + "/" + alias);
        }
    }
}
