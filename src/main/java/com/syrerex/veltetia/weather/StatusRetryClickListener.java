/*
 * Differs from RetryClickListener only in the fragment method it calls, onStatusRetryClick; the
 * fragment is held through a final, strong reference for as long as the view keeps the listener.
 */
package com.syrerex.veltetia.weather;

import android.view.View;

/**
 * Forwards a click to WeatherFragment.onStatusRetryClick with the clicked view.
 */
final class StatusRetryClickListener implements View.OnClickListener {
    private final WeatherFragment fragment;

    private StatusRetryClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WeatherFragment fragment) {
        return new StatusRetryClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onStatusRetryClick(view);
    }
}
