/*
 * Adapter item clicks reach the fragment through this class. It keeps a strong reference to the
 * fragment and adds no logic, so any handling or position check belongs in onAddressItemClick.
 */
package com.syrerex.veltetia.weather;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Forwards a child click to WeatherFragment.onAddressItemClick with the adapter, view and position
 * unchanged.
 */
final class AddressItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final WeatherFragment fragment;

    private AddressItemClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * create returns the library interface type, so callers never depend on this class.
     */
    public static BaseQuickAdapter.OnItemClickListener create(WeatherFragment fragment) {
        return new AddressItemClickListener(fragment);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.onAddressItemClick(adapter, view, position);
    }
}
