/*
 * Forwards each clicked URL from the adapter's link-click callback straight to
 * WeatherFragment.openWebUrl.
 */
package com.syrerex.veltetia.weather;

final class LinkClickListener implements WeatherAdapter.OnLinkClickListener {
    private final WeatherFragment fragment;

    private LinkClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    public static WeatherAdapter.OnLinkClickListener create(WeatherFragment fragment) {
        return new LinkClickListener(fragment);
    }

    @Override
    public void onLinkClick(String url) {
        fragment.openWebUrl(url);
    }
}
