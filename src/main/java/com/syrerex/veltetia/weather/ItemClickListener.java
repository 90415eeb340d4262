package com.syrerex.veltetia.weather;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Forwards an item click to WeatherFragment.onMoreClick with the adapter, view and position
 * unchanged.
 */
final class ItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final WeatherFragment fragment;

    private ItemClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemChildClickListener create(WeatherFragment fragment) {
        return new ItemClickListener(fragment);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.onMoreClick(adapter, view, position);
    }
}
