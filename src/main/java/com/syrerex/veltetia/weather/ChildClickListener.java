package com.syrerex.veltetia.weather;

import android.view.View;

import com.chad.library.a.a.b_2;

/**
 * Forwards a child click to WeatherFragment.onWeatherItemClick with the adapter, view and position
 * unchanged.
 */
final class ChildClickListener implements b_2.b {
    private final WeatherFragment fragment;

    private ChildClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2.b create(WeatherFragment fragment) {
        return new ChildClickListener(fragment);
    }

    @Override
    public void a(b_2 adapter, View view, int position) {
        fragment.onWeatherItemClick(adapter, view, position);
    }
}
