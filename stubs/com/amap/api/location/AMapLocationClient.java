// Stand-in for the AMap SDK's AMapLocationClient (the location device).
// startLocation reports one fix to the listener, on the main thread, from the system property
// "veltetia.location" = "lat,lng,address" (e.g. -Dveltetia.location=30.27,120.16,浙江省杭州市西湖区).
// Without that property (or with one that does not parse) it reports a failed fix: error code 1
// and its error info, as a device without a fix would.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String LOCATION_PROPERTY = "veltetia.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(readFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored, and each startLocation gives exactly one fix; the SDK follows the
     * option and keeps locating at its interval unless once-location is set.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.post(report);
    }

    /** Stops the device: a fix not yet reported is dropped. */
    public void onDestroy() {
        handler.removeCallbacks(report);
        listener = null;
    }

    private static AMapLocation readFix() {
        AMapLocation location = new AMapLocation("stand-in");
        String setting = System.getProperty(LOCATION_PROPERTY);
        String[] parts = setting == null ? new String[0] : setting.split(",", 3);
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setAddress(parts.length > 2 ? parts[2].trim() : "");
            location.setTime(System.currentTimeMillis());
        } catch (RuntimeException e) {
            location.setErrorCode(1);
            location.setErrorInfo("no location fix: system property " + LOCATION_PROPERTY + " is not set to \"lat,lng,address\"");
        }
        return location;
    }
}
