/*
 * Shows a single-wheel picker with cancel and confirm buttons over the dialog's contentView.
 * Confirm reads the wheel's current position and, when a listener has been set, passes it the
 * picker, the item at that position in the wheel's data and the position, then dismisses; cancel
 * only dismisses.
 */
package com.syrerex.veltetia.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.jakewharton.rxbinding.view.RxView;
import com.rey.material.widget.Button;
import com.veltetia.common.util.EmptyUtil;
import com.syrerex.veltetia.R;

import java.util.List;

public class WheelPickerDialog extends BaseDialog {

    private WheelPicker wheelPicker;
    private Button cancelButton;
    private Button confirmButton;
    private WheelPicker.OnItemSelectedListener listener;

    public WheelPickerDialog(Activity activity, List items) {
        super(activity);
        wheelPicker = contentView.findViewById(R.id.wheel_picker);
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        confirmButton = contentView.findViewById(R.id.btn_conform);
        // Items go in before the click handlers are subscribed; an empty list leaves the wheel's
        // own data in place.
        setItems(items);
        RxView.clicks(confirmButton).subscribe(this::onConfirm);
        RxView.clicks(cancelButton).subscribe(this::onCancel);
    }

    void onConfirm(Void aVoid) {
        int currentItemPosition = wheelPicker.getCurrentItemPosition();
        if (listener != null) {
            listener.onItemSelected(wheelPicker, wheelPicker.getData().get(currentItemPosition), currentItemPosition);
        }
        dismiss();
    }

    void onCancel(Void aVoid) {
        dismiss();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.adapter_one_wheel_picker, null);
        return view;
    }

    public void setOnItemSelectedListener(WheelPicker.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List items) {
        // Null or empty lists are skipped, so the wheel keeps whatever data it already had.
        if (!EmptyUtil.isEmpty(items)) {
            wheelPicker.setData(items);
        }
    }
}
