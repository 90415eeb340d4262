/*
 * Forwards each click event from the weixin tap area to ShareDialog.onWeixinClick, casting the
 * event to Void to match the handler's parameter.
 */
package com.syrerex.veltetia.my;

import rx.functions.Action1;

final class ShareWeixinAction implements Action1 {
    private final ShareDialog dialog;

    private ShareWeixinAction(final ShareDialog dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(final ShareDialog dialog) {
        return new ShareWeixinAction(dialog);
    }

    @Override
    public void call(final Object event) {
        dialog.onWeixinClick((Void)event);
    }
}
