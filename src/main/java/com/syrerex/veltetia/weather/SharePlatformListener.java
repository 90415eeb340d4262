/*
 * The platform string is passed on as given, null included, so WeatherFragment.share must handle
 * any value that ShareDialog sends.
 */
package com.syrerex.veltetia.weather;

import com.syrerex.veltetia.my.ShareDialog;

/**
 * Passes the platform chosen in ShareDialog straight to WeatherFragment.share.
 */
final class SharePlatformListener implements ShareDialog.ShareDialogListener {
    private final WeatherFragment fragment;

    private SharePlatformListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The private constructor makes create the only way to obtain one.
     */
    public static ShareDialog.ShareDialogListener create(WeatherFragment fragment) {
        return new SharePlatformListener(fragment);
    }

    @Override
    public void onPlatformSelected(String platform) {
        fragment.share(platform);
    }
}
