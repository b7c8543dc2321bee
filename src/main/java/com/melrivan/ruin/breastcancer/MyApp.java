/*
 * Sets up the app-wide settings file, local database and push agent once in onCreate and hands
 * them out through a static instance. Code that runs before onCreate gets null from getApp.
 */
package com.melrivan.ruin.breastcancer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lidroid.xutils.DbUtils;
import com.umeng.message.PushAgent;

/**
 * The application: holds the settings (SharedPreferences), the local database and the push agent.
 */
public class MyApp extends Application {
    private static MyApp app;
    private SharedPreferences sp;
    private DbUtils dbUtils;
    private PushAgent mPushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored first so that any later call to getApp reaches this object.
        app = this;
        // The "config" settings file is private to this app.
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // All local data is kept in the database file named here.
        dbUtils = DbUtils.create(this, "breastcancer.db");
        mPushAgent = PushAgent.getInstance(this);
    }

    public static MyApp getApp() {
        return app;
    }

    public SharedPreferences getSp() {
        return sp;
    }

    public DbUtils getDbUtils() {
        return dbUtils;
    }

    public PushAgent getmPushAgent() {
        return mPushAgent;
    }
}
