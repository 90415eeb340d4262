package com.syrerex.veltetia.weather;

import android.view.View;

import com.chad.library.a.a.b_2;

/**
 * Forwards a child click to WeatherFragment.onAddressItemClick with the adapter, view and position
 * unchanged.
 */
final class ItemChildClickListener implements b_2.b {
    private final WeatherFragment fragment;

    private ItemChildClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2.b create(WeatherFragment fragment) {
        return new ItemChildClickListener(fragment);
    }

    @Override
    public void a(b_2 adapter, View view, int position) {
        fragment.onAddressItemClick(adapter, view, position);
    }
}
