package com.syrerex.veltetia.weather;

import android.view.View;

/**
 * Forwards a click on the given view to WeatherFragment.onShareClick.
 */
final class HeaderClickListener implements View.OnClickListener {
    private final WeatherFragment fragment;

    private HeaderClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WeatherFragment fragment) {
        return new HeaderClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onShareClick(view);
    }
}
