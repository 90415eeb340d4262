package com.syrerex.veltetia.find;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;
import com.syrerex.veltetia.utils.ImageLoader2;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path is converted with toString(), so a null path throws NullPointerException.
        ImageLoader2.showImage(path.toString(), imageView);
    }
}
