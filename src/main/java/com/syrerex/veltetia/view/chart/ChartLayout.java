/*
 * A RelativeLayout subclass that only passes its two XML-inflation constructors through to the
 * parent.
 */
package com.syrerex.veltetia.view.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ChartLayout extends RelativeLayout {


    public ChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
