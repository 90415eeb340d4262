// Stand-in for the ad SDK's splash ad: the ad service never has an ad, so creating one reports
// onNoAD to the listener on the main thread and shows nothing.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {

    /** Error code of "no ad available". */
    public static final int NO_AD = 5004;

    /**
     * No ad is fetched or shown in container or skipContainer, and fetchDelay is ignored; only
     * onNoAD follows, while the SDK loads and shows a splash ad there.
     */
    public SplashAD(Activity activity, ViewGroup container, View skipContainer, String appId, String posId,
                    final SplashADListener listener, int fetchDelay) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(NO_AD);
            }
        });
    }
}
