/*
 * Holds the fragment through a final, strong reference and forwards every adapter item click to
 * onWeatherItemClick, so checks on position or adapter contents belong in that method.
 */
package com.syrerex.veltetia.weather;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Forwards a child click to WeatherFragment.onWeatherItemClick with the adapter, view and position
 * unchanged.
 */
final class WeatherItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final WeatherFragment fragment;

    private WeatherItemClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * create returns the library interface, so callers never depend on this package-private class.
     */
    public static BaseQuickAdapter.OnItemClickListener create(WeatherFragment fragment) {
        return new WeatherItemClickListener(fragment);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.onWeatherItemClick(adapter, view, position);
    }
}
