/*
 * Item-click listener for the home fragment's link list. It passes the recycler view, the clicked
 * adapter position and the row view unchanged to onLinkItemClick, which looks the item up by that
 * position.
 */
package com.syrerex.veltetia.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltetia.common.util.ItemClickSupport;

final class MyHomeItemClickListener implements ItemClickSupport.OnItemClickListener {

    private final MyHomeFragment fragment;

    private MyHomeItemClickListener(MyHomeFragment fragment) {
        this.fragment = fragment;
    }

    public static ItemClickSupport.OnItemClickListener create(MyHomeFragment fragment) {
        return new MyHomeItemClickListener(fragment);
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View v) {
        fragment.onLinkItemClick(parent, position, v);
    }
}
