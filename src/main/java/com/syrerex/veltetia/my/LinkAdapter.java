/*
 * Shows link items, one user_link_item row each, writing the item's title into link_title and its
 * icon text into the link_icon view.
 */
package com.syrerex.veltetia.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.request.bean.LinkItem;
import com.syrerex.veltetia.view.IconFountTextView;

import java.util.List;

public class LinkAdapter extends BaseQuickAdapter<LinkItem, BaseViewHolder> {

    public LinkAdapter(List<LinkItem> data) {
        super(R.layout.user_link_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LinkItem item) {
        helper.setText(R.id.link_title, item.getTitle());
        // The row's link_icon view must be an IconFountTextView, or this assignment fails with a
        // cast error.
        IconFountTextView iconFountTextView = helper.getView(R.id.link_icon);
        iconFountTextView.setIconText(item.getIcon());
    }
}
