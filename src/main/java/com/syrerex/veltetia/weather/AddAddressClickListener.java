/*
 * Holds the fragment through a final, strong reference for as long as the view keeps this
 * listener; the private constructor leaves create as the only way to build one.
 */
package com.syrerex.veltetia.weather;

import android.view.View;

/**
 * Forwards a click to WeatherFragment.onAddAddressClick with the clicked view.
 */
final class AddAddressClickListener implements View.OnClickListener {
    private final WeatherFragment fragment;

    private AddAddressClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WeatherFragment fragment) {
        return new AddAddressClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onAddAddressClick(view);
    }
}
