package com.syrerex.veltetia.weather;

import android.view.View;

import com.chad.library.a.a.b_2;

/**
 * Returns the fragment's onAddressItemLongClick result as it is, so the fragment decides whether
 * the long click counts as consumed.
 */
final class ItemLongClickListener implements b_2.c {
    private final WeatherFragment fragment;

    private ItemLongClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2.c create(WeatherFragment fragment) {
        return new ItemLongClickListener(fragment);
    }

    @Override
    public boolean a(b_2 adapter, View view, int position) {
        return fragment.onAddressItemLongClick(adapter, view, position);
    }
}
