/*
 * Single click listener shared by the settings rows. Every click goes to the fragment's
 * onItemClick, which picks the action by the view's id.
 */
package com.syrerex.veltetia.my;

import android.view.View;

final class SettingClickListener implements View.OnClickListener {

    private final SettingFragment fragment;

    private SettingClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SettingFragment fragment) {
        return new SettingClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onItemClick(v);
    }
}
