/*
 * Source body for an Observable: each subscription calls the fragment's clearCache with that
 * Subscriber, so the work reruns per subscriber and all emission and completion is left to
 * clearCache.
 */
package com.syrerex.veltetia.my;

import rx.Observable;
import rx.Subscriber;

final class ClearCacheOnSubscribe implements Observable.OnSubscribe {
    private final SettingFragment fragment;

    private ClearCacheOnSubscribe(final SettingFragment fragment) {
        this.fragment = fragment;
    }

    public static Observable.OnSubscribe create(final SettingFragment fragment) {
        return new ClearCacheOnSubscribe(fragment);
    }

    @Override
    public void call(final Object subscriber) {
        fragment.clearCache((Subscriber) subscriber);
    }
}
