/*
 * Forwards each click event from the QQ tap area to ShareDialog.onQqClick, casting the event to
 * Void to match the handler's parameter.
 */
package com.syrerex.veltetia.my;

import rx.functions.Action1;

final class ShareQqAction implements Action1 {
    private final ShareDialog dialog;

    private ShareQqAction(final ShareDialog dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(final ShareDialog dialog) {
        return new ShareQqAction(dialog);
    }

    @Override
    public void call(final Object event) {
        dialog.onQqClick((Void)event);
    }
}
