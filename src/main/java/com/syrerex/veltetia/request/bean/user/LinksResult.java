/*
 * Wraps the list of link items a user screen shows, and supplies a built-in default list for use
 * when none is loaded.
 */
package com.syrerex.veltetia.request.bean.user;

import com.syrerex.veltetia.request.bean.LinkItem;

import java.util.ArrayList;
import java.util.List;

public class LinksResult {
    private List<LinkItem> links;

    public List<LinkItem> getLinks() {
        return links;
    }

    public void setLinks(List<LinkItem> links) {
        this.links = links;
    }

    /**
     * Builds a new list on every call, so callers may modify the result without affecting later
     * calls. It holds four items, in the order they are added: collection, invite, feedback,
     * settings.
     */
    public static List<LinkItem> getDefaultLinks() {
        List<LinkItem> links = new ArrayList<>();

        LinkItem item1 = new LinkItem("collection", "我的收藏", 1, "&#xe903;",
                "https://web.example/collections?actionsheet=0");
        // This target string must stay identical to the one LinkRouter.isInviteLink compares
        // against, because that check is an exact, case-sensitive match.
        LinkItem item2 = new LinkItem("invite", "邀请好友用知渔", 0, "&#xe907;",
                "zhiyutianqi://friends/invite");
        LinkItem item3 = new LinkItem("feedback", "向我们反馈问题", 1, "&#xe904;",
                "https://web.example/feedback?actionsheet=0");
        LinkItem item4 = new LinkItem("settings", "偏好设置", 0, "&#xe916;",
                "zhiyutianqi://my/setting");

        links.add(item1);
        links.add(item2);
        links.add(item3);
        links.add(item4);

        return links;
    }
}
