package com.syrerex.veltetia.my;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.request.bean.LinkItem;
import com.syrerex.veltetia.view.IconFountTextView;

import java.util.List;

/**
 * Each row inflates user_link_item. The item's title goes to link_title and its icon text to
 * link_icon, which must be an IconFountTextView.
 */
public class LinkAdapter extends b_2<LinkItem, c_2> {

    public LinkAdapter(List<LinkItem> data) {
        super(R.layout.user_link_item, data);
    }

    @Override
    protected void a(c_2 helper, LinkItem item) {
        helper.a(R.id.link_title, item.getTitle());
        IconFountTextView iconFountTextView = helper.d(R.id.link_icon);
        iconFountTextView.setIconText(item.getIcon());
    }
}
