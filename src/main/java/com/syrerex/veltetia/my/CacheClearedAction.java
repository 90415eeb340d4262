/*
 * Passes each emitted value, uncast and as a plain Object, to the settings fragment's
 * onCacheCleared, so any item type is accepted here.
 */
package com.syrerex.veltetia.my;

import rx.functions.Action1;

final class CacheClearedAction implements Action1 {
    private final SettingFragment fragment;

    private CacheClearedAction(final SettingFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final SettingFragment fragment) {
        return new CacheClearedAction(fragment);
    }

    @Override
    public void call(final Object value) {
        fragment.onCacheCleared(value);
    }
}
