/*
 * Rx action subscribed to the login view's click stream. Each emitted click is forwarded to the
 * fragment's onLoginClick as a Void.
 */
package com.syrerex.veltetia.my;

final class LoginClickAction implements rx.functions.Action1 {

    private final MyHomeFragment fragment;

    private LoginClickAction(MyHomeFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(MyHomeFragment fragment) {
        return new LoginClickAction(fragment);
    }

    @Override
    public void call(Object param) {
        fragment.onLoginClick((Void) param);
    }
}
