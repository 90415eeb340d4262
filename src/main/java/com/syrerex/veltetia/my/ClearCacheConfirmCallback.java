/*
 * Adapts a MaterialDialog button callback to the settings fragment: a click passes both the dialog
 * and the pressed DialogAction to onClearCacheConfirmed, leaving the choice of button to that
 * method.
 */
package com.syrerex.veltetia.my;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class ClearCacheConfirmCallback implements MaterialDialog.SingleButtonCallback {
    private final SettingFragment fragment;

    private ClearCacheConfirmCallback(final SettingFragment fragment) {
        this.fragment = fragment;
    }

    public static MaterialDialog.SingleButtonCallback create(final SettingFragment fragment) {
        return new ClearCacheConfirmCallback(fragment);
    }

    @Override
    public void onClick(final MaterialDialog dialog, final DialogAction action) {
        fragment.onClearCacheConfirmed(dialog, action);
    }
}
