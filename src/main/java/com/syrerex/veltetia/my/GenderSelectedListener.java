/*
 * Ties a WheelPicker to the fragment given to create, so each selection on that wheel ends in
 * onGenderSelected with no conversion of the selected Object.
 */
package com.syrerex.veltetia.my;

import com.aigestudio.wheelpicker.WheelPicker;

/**
 * Passes the wheel's picker, selected data and position to onGenderSelected on the fragment.
 */
final class GenderSelectedListener implements WheelPicker.OnItemSelectedListener {

    private final EditProfileFragment fragment;

    private GenderSelectedListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static WheelPicker.OnItemSelectedListener create(EditProfileFragment fragment) {
        return new GenderSelectedListener(fragment);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        fragment.onGenderSelected(picker, data, position);
    }
}
