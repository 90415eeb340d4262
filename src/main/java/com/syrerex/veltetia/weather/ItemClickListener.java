package com.syrerex.veltetia.weather;

import android.view.View;

import com.chad.library.a.a.b_2;

/**
 * Forwards an item click to WeatherFragment.onMoreClick with the adapter, view and position
 * unchanged.
 */
final class ItemClickListener implements b_2.a {
    private final WeatherFragment fragment;

    private ItemClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2.a create(WeatherFragment fragment) {
        return new ItemClickListener(fragment);
    }

    @Override
    public void a(b_2 adapter, View view, int position) {
        fragment.onMoreClick(adapter, view, position);
    }
}
