/*
 * Rx action that receives the list of links collected by a LinksSubscriber and hands it to that
 * subscriber's addLinks. The parameter is unchecked and must be a List of LinkItem.
 */
package com.syrerex.veltetia.my;

import com.syrerex.veltetia.request.bean.LinkItem;

import java.util.List;

final class LinksLoadAction implements rx.functions.Action1 {

    private final MyHomeFragment.LinksSubscriber callback;

    private LinksLoadAction(MyHomeFragment.LinksSubscriber callback) {
        this.callback = callback;
    }

    public static rx.functions.Action1 create(MyHomeFragment.LinksSubscriber callback) {
        return new LinksLoadAction(callback);
    }

    @Override
    public void call(Object param) {
        callback.addLinks((List<LinkItem>) param);
    }
}
