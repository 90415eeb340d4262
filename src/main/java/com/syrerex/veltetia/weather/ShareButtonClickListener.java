/*
 * Keeps no state but the fragment, so one instance can serve several views; each click passes its
 * own view to onShareClick.
 */
package com.syrerex.veltetia.weather;

import android.view.View;

/**
 * Forwards a click on the given view to WeatherFragment.onShareClick.
 */
final class ShareButtonClickListener implements View.OnClickListener {
    private final WeatherFragment fragment;

    private ShareButtonClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WeatherFragment fragment) {
        return new ShareButtonClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onShareClick(view);
    }
}
