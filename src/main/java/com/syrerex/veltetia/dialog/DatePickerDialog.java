/*
 * Shows a wheel date picker in a bottom sheet. Confirm reads the picker's current date, formats it
 * with the pattern yyyy-MM-dd through TimeUtil and hands the string to the listener if one is set.
 * Both buttons then close the sheet.
 */
package com.syrerex.veltetia.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.jakewharton.rxbinding.view.RxView;
import com.rey.material.widget.Button;
import com.veltetia.common.util.TimeUtil;
import com.syrerex.veltetia.R;

import rx.functions.Action1;

/**
 * 日期选择
 */

public class DatePickerDialog extends BaseDialog
{
    /**
     * This initializer runs after the BaseDialog constructor returns, so contentView is already
     * the inflated adapter_date_wheel_picker layout.
     */
    private WheelDatePicker datePicker = (WheelDatePicker) contentView.findViewById(R.id.wheel_picker);
    private Button confirmButton, cancelButton;
    private OnDateSelectedListener listener;

    public DatePickerDialog(Activity activity)
    {
        super(activity);
        // Shows seven rows on a curved wheel with the selected row in black.
        datePicker.setVisibleItemCount(7);
        datePicker.setCurved(true);
        datePicker.setSelectedItemTextColor(Color.BLACK);
        datePicker.setAtmospheric(true);

        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        confirmButton = (Button) contentView.findViewById(R.id.btn_conform);

        RxView.clicks(confirmButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onConfirm(aVoid);
            }
        });
        RxView.clicks(cancelButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onCancel(aVoid);
            }
        });
    }

    void onConfirm(Void v)
    {
        if(listener!=null)
            listener.onDateSelected( TimeUtil.formatDate(datePicker.getCurrentDate().getTime(), "yyyy-MM-dd") );
        dismiss();
    }

    void onCancel(Void v)
    {
        dismiss();
    }

    @Override
    protected View createView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.adapter_date_wheel_picker, null);
    }

    /**
     * Without a listener, confirm only closes the sheet.
     */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectedListener
    {
        void onDateSelected(String date);
    }
}
