/*
 * Does nothing beyond the forward; the fragment reference is final and strong, and the private
 * constructor leaves create as the only way to build one.
 */
package com.syrerex.veltetia.weather;

import android.view.View;

/**
 * Forwards a click to WeatherFragment.openDrawer with the clicked view.
 */
final class DrawerClickListener implements View.OnClickListener {
    private final WeatherFragment fragment;

    private DrawerClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WeatherFragment fragment) {
        return new DrawerClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.openDrawer(view);
    }
}
