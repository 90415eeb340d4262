package com.syrerex.veltetia.weather;

import android.view.View;

import com.chad.library.a.a.b_2;

/**
 * Forwards a click in the weather post list to WeatherAdapter.onPostClick with the same arguments.
 */
final class PostClickListener implements b_2.b {
    private final WeatherAdapter adapter;

    private PostClickListener(WeatherAdapter adapter) {
        this.adapter = adapter;
    }

    public static b_2.b create(WeatherAdapter adapter) {
        return new PostClickListener(adapter);
    }

    @Override
    public void a(b_2 postAdapter, View view, int position) {
        adapter.onPostClick(postAdapter, view, position);
    }
}
