/*
 * Routes one wheel picker's item selection to onFishingYearsSelected on the fragment given to
 * create; the selected data stays a plain Object, so any conversion or type check is left to that
 * method.
 */
package com.syrerex.veltetia.my;

import com.aigestudio.wheelpicker.WheelPicker;

/**
 * Passes the wheel's picker, selected data and position to onFishingYearsSelected on the fragment.
 */
final class FishingYearsSelectedListener implements WheelPicker.OnItemSelectedListener {

    private final EditProfileFragment fragment;

    private FishingYearsSelectedListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static WheelPicker.OnItemSelectedListener create(EditProfileFragment fragment) {
        return new FishingYearsSelectedListener(fragment);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        fragment.onFishingYearsSelected(picker, data, position);
    }
}
