/*
 * Loads images into ImageViews with Glide and rewrites relative paths into full CDN URLs first:
 * showImage and displayImage use toFullUrl, while showAvatar uses toThumbnailUrl, which adds a
 * 500x500 resize query, and then clips the image to a circle. Every request centre-crops,
 * cross-fades, caches the source data on disk and is bound to the application context rather than
 * to the view's screen.
 */
package com.syrerex.veltetia.utils;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veltetia.common.App;
import com.veltetia.common.util.EmptyUtil;
import com.syrerex.veltetia.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ImageLoader {

    public static void showImage(String url, ImageView imageView) {
        Log.d("-", "showImage: " + url);
        displayImage(url, imageView, R.drawable.image_placeholder, null);
    }

    /**
     * A non-null url without an "http" prefix gets the CDN prefix; null passes through unchanged.
     * Only positive resource ids count as a placeholder id, and both placeholder kinds may be set.
     */
    public static void displayImage(String url, ImageView imageView, int placeHolderId, Drawable placeHolder) {
        // The "http" check mirrors the one in toFullUrl, so an empty relative path still reaches
        // toFullUrl and is loaded as "".
        if (url != null && !url.startsWith("http")) {
            url = toFullUrl(url);
        }
        // Glide.with on the application context ties the request to the app's lifetime rather than
        // to an activity's, so it is not paused or cleared along with a screen.
        DrawableTypeRequest<String> request = Glide.with(App.getInstance()).load(url);
        request.centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE);
        // A placeholder id of 0 or less means none, so a caller passes 0 when it relies only on
        // the Drawable.
        if (placeHolderId > 0) {
            request.placeholder(placeHolderId);
        }
        if (placeHolder != null) {
            request.placeholder(placeHolder);
        }
        request.into(imageView);
    }

    /**
     * Avatars always load the 500x500 thumbnail form of the URL, with R.drawable.ic_user as the
     * fallback image.
     */
    public static void showAvatar(String url, ImageView imageView) {
        // A relative path becomes the CDN URL with the resize query; a full http URL passes
        // through unchanged, so its image is not resized.
        url = toThumbnailUrl(url);
        Glide.with(App.getInstance()).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ic_user)
                .bitmapTransform(new CropCircleTransformation(App.getInstance()))
                .into(imageView);
    }

    /**
     * Empty input gives "". Any URL starting with "http", including https, is returned as is.
     */
    public static String toFullUrl(String url) {
        if (EmptyUtil.isEmpty(url)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // For example, "a.png" becomes the CDN prefix followed directly by "a.png".
        if (!url.startsWith("http")) {
            sb.append("http://cdn.example/").append(url);
            url = sb.toString();
        }
        return url;
    }


    /**
     * Resize parameters are appended only to relative paths. Full http(s) URLs come back unchanged
     * and unresized. For example "a.png" at 500x500 becomes the CDN prefix, then
     * "a.png?imageView2/1/w/500/h/500/format/jpg/q/70/interlace/1".
     */
    public static String toResizedUrl(String url, int width, int height) {
        if (EmptyUtil.isEmpty(url)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!url.startsWith("http")) {
            sb.append("http://cdn.example/").append(url);
            sb.append("?imageView2/1")
                    .append("/w/")
                    .append(width)
                    .append("/h/")
                    .append(height)
                    .append("/format/jpg")
                    .append("/q/70")
                    .append("/interlace/1");
            url = sb.toString();
        }
        return url;
    }

    public static String toThumbnailUrl(String imageUrl) {
        // The size is fixed at 500x500, so every avatar requests the same size whatever the size
        // of its view.
        return toResizedUrl(imageUrl, 500, 500);
    }
}
