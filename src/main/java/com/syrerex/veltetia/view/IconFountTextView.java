/*
 * A text view whose typeface is the one FontLoader loads. The typeface is set once in the
 * three-argument constructor, which the other two chain to, so views built in code and views built
 * from layouts get it alike.
 */
package com.syrerex.veltetia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syrerex.veltetia.utils.FontLoader;

/**
 * A TextView drawn with the app's icon font (assets/fonts/veltetia.ttf), so a glyph code shows as
 * its icon.
 */
public class IconFountTextView extends TextView {

    public IconFountTextView(Context context) {
        this(context, null);
    }

    public IconFountTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontLoader.loadTypeface(context));
    }

    /**
     * Shows one glyph given by its hex code, either bare ("e91b") or as an HTML entity ("&#xe903;").
     */
    public void setIconText(String code) {
        // "&#xe903;" becomes "e903", then 0xE903, a single char; a null code throws
        // NullPointerException and non-hex text throws NumberFormatException.
        String hex = code.replace("&#x", "").replace(";", "");
        setText(String.valueOf((char) Integer.parseInt(hex, 16)));
    }
}
