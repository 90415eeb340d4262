/*
 * Forwards each click event from the Weibo tap area to ShareDialog.onWeiboClick, casting the event
 * to Void to match the handler's parameter.
 */
package com.syrerex.veltetia.my;

import rx.functions.Action1;

final class ShareWeiboAction implements Action1 {
    private final ShareDialog dialog;

    private ShareWeiboAction(final ShareDialog dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(final ShareDialog dialog) {
        return new ShareWeiboAction(dialog);
    }

    @Override
    public void call(final Object event) {
        dialog.onWeiboClick((Void)event);
    }
}
