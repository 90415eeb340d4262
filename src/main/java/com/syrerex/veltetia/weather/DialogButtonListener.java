package com.syrerex.veltetia.weather;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Carries the position fixed at creation into WeatherFragment.onDeleteConfirmed, along with the
 * dialog and action that fired. A later change in the list does not update that position.
 */
final class DialogButtonListener implements MaterialDialog.SingleButtonCallback {
    private final WeatherFragment fragment;
    private final int position;

    private DialogButtonListener(WeatherFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static MaterialDialog.SingleButtonCallback create(WeatherFragment fragment, int position) {
        return new DialogButtonListener(fragment, position);
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        fragment.onDeleteConfirmed(position, dialog, action);
    }
}
