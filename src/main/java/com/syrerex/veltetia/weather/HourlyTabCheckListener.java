/*
 * Switches a tabbed row between two views when its RadioGroup selection changes: the hourly button
 * shows the first view and hides the layout, and any other button does the reverse.
 */
package com.syrerex.veltetia.weather;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.syrerex.veltetia.R;

final class HourlyTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final View view;
    private final LinearLayout layout;

    private HourlyTabCheckListener(View view, LinearLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    public static RadioGroup.OnCheckedChangeListener create(View view, LinearLayout layout) {
        return new HourlyTabCheckListener(view, layout);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_hourly) {
            view.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden view's space, so the row's height stays
            // the same across tab switches.
            layout.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
            layout.setVisibility(View.VISIBLE);
        }
    }
}
