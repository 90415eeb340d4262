/*
 * Sets up the application process: unless this is LeakCanary's heap-analysis process, onCreate
 * initializes the X5 web core, LeakCanary, BlockCanary and Umeng analytics, then records itself as
 * the instance that getInstance returns.
 */
package com.veltetia.common;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.squareup.leakcanary.LeakCanary;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

/**
 * 入口类
 */
public class App extends MultiDexApplication {

    private static App instance;

    public static App getInstance() {
        if (instance == null)
            instance = new App();

        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // In LeakCanary's analysis process the method returns before any SDK setup, so instance is
        // never set there.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        initSdks();
        // The instance is recorded only after every SDK in initSdks has been initialized.
        instance = this;
    }

    private void initSdks() {
        initX5();
        LeakCanary.install(this);
        com.github.moduth.blockcanary.BlockCanary.install(this, new AppBlockCanaryContext()).start();

        //友盟统计
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Per-activity duration tracking is off; BaseFragment reports page start and end itself
        // from onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.enableEncrypt(true);
    }

    // 腾讯x5 浏览器框架初始化
    private void initX5() {
        // The callback only logs whether the X5 view init succeeded; core-init completion is
        // ignored.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean result) {
                Log.e("app", " onViewInitFinished is " + result);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
}
