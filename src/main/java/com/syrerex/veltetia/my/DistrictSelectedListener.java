/*
 * Turns the address picker's selection callback into a call on the profile fragment given to
 * create; the list arrives raw, so its element type is unchecked here, and the index array is
 * passed by reference, not copied.
 */
package com.syrerex.veltetia.my;

import com.syrerex.veltetia.dialog.AddressPickerDialog;

import java.util.List;

/**
 * Passes the address picker's selection (addresses, index array and name) to onDistrictSelected on
 * the fragment.
 */
final class DistrictSelectedListener implements AddressPickerDialog.OnAddressSelectedListener {

    private final EditProfileFragment fragment;

    private DistrictSelectedListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static AddressPickerDialog.OnAddressSelectedListener create(EditProfileFragment fragment) {
        return new DistrictSelectedListener(fragment);
    }

    @Override
    public void onAddressSelected(List addresses, int[] indexs, String addressName) {
        fragment.onDistrictSelected(addresses, indexs, addressName);
    }
}
