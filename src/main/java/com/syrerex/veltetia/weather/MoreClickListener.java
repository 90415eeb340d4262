/*
 * Clicks on child views inside adapter items reach the fragment through onMoreClick. The listener
 * keeps a final, strong reference to the fragment and checks nothing, so checks on position or
 * view belong there.
 */
package com.syrerex.veltetia.weather;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Forwards an item click to WeatherFragment.onMoreClick with the adapter, view and position
 * unchanged.
 */
final class MoreClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final WeatherFragment fragment;

    private MoreClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemChildClickListener create(WeatherFragment fragment) {
        return new MoreClickListener(fragment);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.onMoreClick(adapter, view, position);
    }
}
