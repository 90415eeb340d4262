/*
 * Forwards item clicks from a nested post adapter to WeatherAdapter.onPostClick, passing the
 * adapter, view and position unchanged so the outer adapter can look up the post's link.
 */
package com.syrerex.veltetia.weather;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class PostClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final WeatherAdapter adapter;

    private PostClickListener(WeatherAdapter adapter) {
        this.adapter = adapter;
    }

    public static BaseQuickAdapter.OnItemClickListener create(WeatherAdapter adapter) {
        return new PostClickListener(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter postAdapter, View view, int position) {
        adapter.onPostClick(postAdapter, view, position);
    }
}
