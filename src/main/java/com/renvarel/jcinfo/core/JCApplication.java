/*
 * Application subclass that stores itself in a static field when created, so code without a
 * Context, such as NewsHelper's read-flag methods, can reach the application context; it also
 * holds the main activity reference and starts the GFan statistics agent.
 */
package com.renvarel.jcinfo.core;

import android.app.Application;

import com.gfan.sdk.statitistics.GFAgent;
import com.renvarel.jcinfo.MainActivity;

/**
 * 全局对象
 *
 */
public class JCApplication extends Application {

    private static JCApplication instance;

    private MainActivity _mMainActivity;

    public static JCApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //GFan统计
        GFAgent.setReportUncaughtExceptions(true);
        GFAgent.init(this);
    }

    public MainActivity get_mMainActivity() {
        return _mMainActivity;
    }

    public void set_mMainActivity(MainActivity _mMainActivity) {
        this._mMainActivity = _mMainActivity;
    }

}
