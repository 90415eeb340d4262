/*
 * Supplies the drawer's address rows, each showing the address name and a location icon only when
 * isLocation() is true. Only the single-argument addData is overridden, so the indexed
 * addData(int, item) inserts without the equals() check.
 */
package com.syrerex.veltetia.weather;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.request.bean.common.AddressModel;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {

    public AddressAdapter(List<AddressModel> data) {
        super(R.layout.fragment_weather_drawer_item, data);
    }

    // Skips addresses that are already in the list
    @Override
    public void addData(AddressModel address) {
        // A linear scan that relies on AddressModel.equals, so each add costs one comparison per
        // address already held.
        for (AddressModel item : mData) {
            if (item.equals(address)) {
                return;
            }
        }
        super.addData(address);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressModel item) {
        helper.setText(R.id.tv_address, item.getName());
        helper.setVisible(R.id.icon_location, item.isLocation());
    }
}
