// Stand-in for the wheel picker library's date picker: three working wheels (year, month, day),
// its children in that order, starting at today; the day wheel follows the month's length.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This stub builds its three wheels as plain WheelPicker lists of Integers, with years from 1900
 * to the current year; the library's picker uses its own year, month and day wheel classes
 * instead.
 */
public class WheelDatePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {
    private static final int FIRST_YEAR = 1900;

    private final WheelPicker yearPicker;
    private final WheelPicker monthPicker;
    private final WheelPicker dayPicker;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addWheel(context);
        monthPicker = addWheel(context);
        dayPicker = addWheel(context);
        Calendar today = Calendar.getInstance();
        yearPicker.setData(numbers(FIRST_YEAR, today.get(Calendar.YEAR)));
        yearPicker.setSelectedItemPosition(today.get(Calendar.YEAR) - FIRST_YEAR);
        monthPicker.setData(numbers(1, 12));
        monthPicker.setSelectedItemPosition(today.get(Calendar.MONTH));
        updateDays();
        dayPicker.setSelectedItemPosition(today.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private WheelPicker addWheel(Context context) {
        WheelPicker wheel = new WheelPicker(context);
        wheel.setOnItemSelectedListener(this);
        addView(wheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return wheel;
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private void updateDays() {
        int day = dayPicker.getCurrentItemPosition();
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(FIRST_YEAR + yearPicker.getCurrentItemPosition(), monthPicker.getCurrentItemPosition(), 1);
        dayPicker.setData(numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
        dayPicker.setSelectedItemPosition(day);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker != dayPicker) {
            updateDays();
        }
    }

    public Date getCurrentDate() {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(FIRST_YEAR + yearPicker.getCurrentItemPosition(), monthPicker.getCurrentItemPosition(),
                dayPicker.getCurrentItemPosition() + 1);
        return date.getTime();
    }

    /** The look of the wheels (items shown, curve, fading): the stand-in shows the current item only. */
    public void setVisibleItemCount(int count) {
    }

    public void setCurved(boolean curved) {
    }

    public void setAtmospheric(boolean atmospheric) {
    }

    public void setSelectedItemTextColor(int color) {
        yearPicker.setTextColor(color);
        monthPicker.setTextColor(color);
        dayPicker.setTextColor(color);
    }
}
