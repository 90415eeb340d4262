/*
 * Loads the bundled app font once and caches it in a static field for every later call.
 */
package com.syrerex.veltetia.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontLoader {
    private static Typeface typeface;

    public static Typeface loadTypeface(Context context) {
        // The cached typeface is reused no matter which context is passed.
        if (typeface != null) {
            return typeface;
        }
        try {
            // The asset lookup goes through the application context rather than the caller's
            // context.
            context = context.getApplicationContext();
            AssetManager assets = context.getAssets();
            typeface = Typeface.createFromAsset(assets, "fonts/veltetia.ttf");
            return typeface;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
