package com.syrerex.veltetia.my;

import com.aigestudio.wheelpicker.WheelPicker;

/**
 * Passes the wheel's picker, selected data and position to onGenderSelected on the fragment.
 */
final class ProfileWheelPickerListener implements WheelPicker.a {

    private final EditProfileFragment fragment;

    private ProfileWheelPickerListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static WheelPicker.a create(EditProfileFragment fragment) {
        return new ProfileWheelPickerListener(fragment);
    }

    @Override
    public void a(WheelPicker picker, Object data, int position) {
        fragment.onGenderSelected(picker, data, position);
    }
}
