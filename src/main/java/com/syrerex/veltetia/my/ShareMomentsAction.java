/*
 * Forwards each click event from the moments tap area to ShareDialog.onMomentsClick, casting the
 * event to Void to match the handler's parameter.
 */
package com.syrerex.veltetia.my;

import rx.functions.Action1;

final class ShareMomentsAction implements Action1 {
    private final ShareDialog dialog;

    private ShareMomentsAction(final ShareDialog dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(final ShareDialog dialog) {
        return new ShareMomentsAction(dialog);
    }

    @Override
    public void call(final Object event) {
        dialog.onMomentsClick((Void)event);
    }
}
