/*
 * Each create call builds one listener that holds the fragment strongly; every click is forwarded,
 * so any guard against repeated retries has to live in onRetryClick.
 */
package com.syrerex.veltetia.weather;

import android.view.View;

/**
 * Forwards a click to WeatherFragment.onRetryClick with the clicked view.
 */
final class RetryClickListener implements View.OnClickListener {
    private final WeatherFragment fragment;

    private RetryClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WeatherFragment fragment) {
        return new RetryClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onRetryClick(view);
    }
}
