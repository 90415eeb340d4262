/*
 * Lets the user pick a province and then one of its child entries (getSons) from two linked wheels
 * in a bottom sheet. Wheel callbacks store the chosen positions in selectedProvince and
 * selectedCity, and picking a province refills the second wheel. On confirm those positions index
 * into addresses to build the ids, the joined name and a two-item model list for the listener,
 * then the sheet closes.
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
import com.syrerex.veltetia.request.bean.common.AddressModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 地址选择对话框
 */

public class AddressPickerDialog extends BaseDialog
{
    private WheelPicker provincePicker, cityPicker;
    private Button cancelButton, confirmButton;
    private OnAddressSelectedListener listener;
    private List<AddressModel> addresses;

    /**
     * Positions into addresses and into the chosen province's getSons list. Both start at 0, which
     * matches the first province and its first child that setAddresses shows.
     */
    private int selectedProvince, selectedCity;

    public AddressPickerDialog(Activity activity, List<AddressModel> model)
    {
        super(activity);

        provincePicker = (WheelPicker) contentView.findViewById(R.id.wheel_picker1);
        cityPicker = (WheelPicker) contentView.findViewById(R.id.wheel_picker2);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        confirmButton = (Button) contentView.findViewById(R.id.btn_conform);
        this.addresses = model;

        // An empty or null list leaves both wheels without data.
        setAddresses(addresses);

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
        provincePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                onProvinceSelected(addresses, picker, data, position);
            }
        });
        cityPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                onCitySelected(picker, data, position);
            }
        });
    }

    void onConfirm(Void v)
    {
        // With no data the sheet only closes and the listener is not called.
        if(EmptyUtil.isEmpty(addresses)) {
            dismiss();
            return;
        }

        // ids[0] is the province's district id and ids[1] the selected child's.
        int[] ids = new int[2];
        ids[0] = addresses.get(selectedProvince).getDistrict_id();
        ids[1] = addresses.get(selectedProvince).getSons().get(selectedCity).getDistrict_id();

        // Names are joined with no separator, so a province named "A" with child "B" gives "AB".
        String address = addresses.get(selectedProvince).getName() + addresses.get(selectedProvince).getSons().get(selectedCity).getName();

        // The list holds the child first and the province second, the reverse of the ids order.
        List<AddressModel> addressModels = new ArrayList<>();
        addressModels.add(addresses.get(selectedProvince).getSons().get(selectedCity));
        addressModels.add(addresses.get(selectedProvince));

        if(listener!=null)
            listener.onAddressSelected(addressModels, ids, address);
        dismiss();
    }

    void onCancel(Void v)
    {
        dismiss();
    }

    void onProvinceSelected(List<AddressModel> addresses, WheelPicker picker, Object data, int position)
    {
        selectedProvince = position;
        // Reset to 0 because the second wheel gets a new list, and an old position could point
        // past its end.
        selectedCity = 0;
        cityPicker.setData( addresses.get(position).getSons() );
    }

    void onCitySelected(WheelPicker picker, Object data, int position)
    {
        selectedCity = position;
    }

    @Override
    protected View createView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.adapter_two_wheel_picker, null);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows every province but only the first province's children. Only the wheels are refilled;
     * the addresses field read by onConfirm and the stored positions stay as they were.
     */
    public void setAddresses(List<AddressModel> addresses) {
        if(!EmptyUtil.isEmpty(addresses)) {
            provincePicker.setData(addresses);
            cityPicker.setData(addresses.get(0).getSons());
        }
    }

    public interface OnAddressSelectedListener
    {
        void onAddressSelected(List<AddressModel> model, int[] ids, String location);
    }
}
