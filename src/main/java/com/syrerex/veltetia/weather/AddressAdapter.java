package com.syrerex.veltetia.weather;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.request.bean.common.AddressModel;

import java.util.List;

/**
 * Rows of the drawer's address list.
 */
public class AddressAdapter extends b_2<AddressModel, c_2> {

    public AddressAdapter(List<AddressModel> data) {
        super(R.layout.fragment_weather_drawer_item, data);
    }

    // Skips addresses that are already in the list
    @Override
    public void a(AddressModel address) {
        for (AddressModel item : e_3) {
            if (item.equals(address)) {
                return;
            }
        }
        super.a(address);
    }

    @Override
    protected void a(c_2 helper, AddressModel item) {
        helper.a(R.id.tv_address, item.getName());
        helper.b(R.id.icon_location, item.isLocation());
    }
}
