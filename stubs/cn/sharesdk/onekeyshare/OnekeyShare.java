// Stand-in for the sign-in and share SDK's one-key share sheet: shares nothing remote. It keeps what
// it was given, and show() keeps it as the last share shown (lastShown) for whoever checks.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
    private static OnekeyShare lastShown;

    private String platform;
    private String title;
    private String text;
    private String url;

    public static OnekeyShare lastShown() {
        return lastShown;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** Single sign-on while authorizing: the stand-in authorizes nothing. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The title's link, the image, the site and its link are not kept: nothing shows them. */
    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        // Nothing is displayed, while ShareSDK's show opens the share sheet for the user.
        lastShown = this;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
