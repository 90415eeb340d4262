package com.syrerex.veltetia.my;

import com.aigestudio.wheelpicker.WheelPicker;

/**
 * Passes the wheel's picker, selected data and position to onFishingYearsSelected on the fragment.
 */
final class ProfileWheelDateListener implements WheelPicker.a {

    private final EditProfileFragment fragment;

    private ProfileWheelDateListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static WheelPicker.a create(EditProfileFragment fragment) {
        return new ProfileWheelDateListener(fragment);
    }

    @Override
    public void a(WheelPicker picker, Object data, int position) {
        fragment.onFishingYearsSelected(picker, data, position);
    }
}
