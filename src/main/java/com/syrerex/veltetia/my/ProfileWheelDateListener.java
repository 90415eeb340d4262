package com.syrerex.veltetia.my;

import com.aigestudio.wheelpicker.WheelPicker;

/**
 * Passes the wheel's picker, selected data and position to onFishingYearsSelected on the fragment.
 */
final class ProfileWheelDateListener implements WheelPicker.OnItemSelectedListener {

    private final EditProfileFragment fragment;

    private ProfileWheelDateListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static WheelPicker.OnItemSelectedListener create(EditProfileFragment fragment) {
        return new ProfileWheelDateListener(fragment);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        fragment.onFishingYearsSelected(picker, data, position);
    }
}
