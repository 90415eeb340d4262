/*
 * Hands each banner image to the app's ImageLoader, passing path as its toString() text with the
 * target ImageView.
 */
package com.syrerex.veltetia.find;

import android.content.Context;
import android.widget.ImageView;

import com.syrerex.veltetia.utils.ImageLoader;

public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.showImage(path.toString(), imageView);
    }
}
