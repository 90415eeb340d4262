/*
 * Bridges the date picker dialog to the profile editor: the dialog's selection callback becomes a
 * direct call on the one fragment passed to create, with the string unchanged.
 */
package com.syrerex.veltetia.my;

import com.syrerex.veltetia.dialog.DatePickerDialog;

/**
 * Passes the date string, already formatted by the dialog, to onBirthdaySelected on the fragment.
 */
final class BirthdaySelectedListener implements DatePickerDialog.OnDateSelectedListener {

    private final EditProfileFragment fragment;

    private BirthdaySelectedListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static DatePickerDialog.OnDateSelectedListener create(EditProfileFragment fragment) {
        return new BirthdaySelectedListener(fragment);
    }

    @Override
    public void onDateSelected(String formatDate) {
        fragment.onBirthdaySelected(formatDate);
    }
}
