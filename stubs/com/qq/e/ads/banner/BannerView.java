// Stand-in for the ad SDK's banner ad view: the ad service never has an ad, so the view stays empty
// and each loadAD() reports onNoAD to the listener on the main thread.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    /** Error code of "no ad available". */
    public static final int NO_AD = 5004;

    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    /**
     * setRefresh and setShowClose do nothing here, while the SDK uses them for the auto-refresh
     * interval and the close button.
     */
    public void setRefresh(int seconds) {
    }

    public void setShowClose(boolean showClose) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNoAD(NO_AD);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
