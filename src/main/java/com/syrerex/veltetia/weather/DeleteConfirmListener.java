/*
 * Bridges a MaterialDialog button to WeatherFragment.onDeleteConfirmed. There is one instance per
 * dialog, because each one captures its own list position, and both fields are final, so neither
 * value changes after create.
 */
package com.syrerex.veltetia.weather;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Carries the position fixed at creation into WeatherFragment.onDeleteConfirmed, along with the
 * dialog and action that fired. A later change in the list does not update that position.
 */
final class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    private final WeatherFragment fragment;
    private final int position;

    private DeleteConfirmListener(WeatherFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static MaterialDialog.SingleButtonCallback create(WeatherFragment fragment, int position) {
        return new DeleteConfirmListener(fragment, position);
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        // The action is passed on without a check, so onDeleteConfirmed must tell which button
        // fired if one callback serves more than one button.
        fragment.onDeleteConfirmed(position, dialog, action);
    }
}
