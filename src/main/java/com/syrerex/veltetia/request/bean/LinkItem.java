/*
 * Built only through its five-argument constructor and never changed afterwards, since no setter
 * exists; the getters give back title, icon and link exactly as passed in, with no check for null
 * or empty strings.
 */
package com.syrerex.veltetia.request.bean;

/**
 * A row of the personal page's link list. type is 1 for a web page and 0 for an app route; icon
 * is the icon font's character entity, as "&#xe903;".
 */
public class LinkItem {
    private String name;
    private String title;
    private int type;
    private String icon;
    private String link;

    public LinkItem(String name, String title, int type, String icon, String link) {
        this.name = name;
        this.title = title;
        this.type = type;
        this.icon = icon;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
