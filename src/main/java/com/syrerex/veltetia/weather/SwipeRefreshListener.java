/*
 * Turns a swipe-to-refresh gesture into a call to WeatherFragment.refreshAddress, holding only the
 * fragment it calls.
 */
package com.syrerex.veltetia.weather;

import android.support.v4.widget.SwipeRefreshLayout;

final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final WeatherFragment fragment;

    private SwipeRefreshListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(WeatherFragment fragment) {
        return new SwipeRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.refreshAddress();
    }
}
