/*
 * Adapts a stream of click events to the dialog: each item is cast to Void, so anything but null
 * throws ClassCastException before onTencentClick runs.
 */
package com.syrerex.veltetia.dialog;

import rx.functions.Action1;

/**
 * Forwards each emitted item to MapNavDialog.onTencentClick, cast to Void.
 */
final class TencentClickAction implements Action1 {
    private final MapNavDialog target;
    private TencentClickAction(MapNavDialog mapNavDialog) {
        this.target = mapNavDialog;
    }
    public static Action1 create(MapNavDialog mapNavDialog) {
        return new TencentClickAction(mapNavDialog);
    }
    @Override
    public void call(Object aVoid) {
        target.onTencentClick((Void) aVoid);
    }
}
