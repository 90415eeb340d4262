/*
 * Shows each AddressModel's name in a one-text row. The list is swapped by AddAddressFragment
 * through setNewData, which also handles clicks.
 */
package com.syrerex.veltetia.weather.addlocation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.request.bean.common.AddressModel;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {

    public AddressAdapter(List<AddressModel> data) {
        super(R.layout.fragment_add_address_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressModel item) {
        helper.setText(R.id.tv_address,item.getName());
    }

}
