package com.syrerex.veltetia.weather.addlocation;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.request.bean.common.AddressModel;

import java.util.List;

public class AddressAdapter extends b_2<AddressModel, c_2> {

    public AddressAdapter(List<AddressModel> data) {
        super(R.layout.fragment_add_address_item, data);
    }

    @Override
    protected void a(c_2 helper, AddressModel item) {
        helper.a(R.id.tv_address,item.getName());
    }

}
