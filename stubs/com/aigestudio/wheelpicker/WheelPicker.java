// Stand-in for the wheel picker library's wheel: a small working view that holds its items, shows
// the current one and reports a selection. A tap on the upper half turns the wheel back one item,
// a tap on the lower half on one item; each turn is reported to the OnItemSelectedListener.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that shows only the current item and steps on taps, where the library's wheel is a
 * View that draws several items and is dragged and flung by the user.
 */
public class WheelPicker extends TextView {

    private List data = new ArrayList();
    private int currentItemPosition;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** New items; the wheel goes back to the first. */
    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        setSelectedItemPosition(0);
    }

    public List getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    /** Turns the wheel to a position (kept inside the items) without reporting it. */
    public void setSelectedItemPosition(int position) {
        currentItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        setText(data.isEmpty() ? "" : String.valueOf(data.get(currentItemPosition)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !data.isEmpty()) {
            int position = currentItemPosition + (event.getY() < getHeight() / 2f ? -1 : 1);
            if (position >= 0 && position < data.size()) {
                setSelectedItemPosition(position);
                if (listener != null) {
                    listener.onItemSelected(this, data.get(position), position);
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
