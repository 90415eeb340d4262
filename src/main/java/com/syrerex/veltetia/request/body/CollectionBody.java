/*
 * Plain holder of four strings, each with a getter and a setter; nothing is checked, so any field
 * may be null or empty and readers must allow for that.
 */
package com.syrerex.veltetia.request.body;

/**
 * A page to collect or share: title, text content, image URL and link. Also read from the web
 * page's share data.
 */
public class CollectionBody {
    private String title;
    private String content;
    /**
     * image is kept exactly as set; ImageLoader adds the CDN prefix only when a relative path is
     * shown.
     */
    private String image;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
