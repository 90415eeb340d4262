/*
 * The adapter holds this listener, and the listener holds a strong reference to the fragment for
 * as long as that lasts; instances come only from create, because the constructor is private.
 */
package com.syrerex.veltetia.weather;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Returns the fragment's onAddressItemLongClick result as it is, so the fragment decides whether
 * the long click counts as consumed.
 */
final class AddressItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    private final WeatherFragment fragment;

    private AddressItemLongClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call builds a new instance; nothing is cached or shared.
     */
    public static BaseQuickAdapter.OnItemLongClickListener create(WeatherFragment fragment) {
        return new AddressItemLongClickListener(fragment);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return fragment.onAddressItemLongClick(adapter, view, position);
    }
}
