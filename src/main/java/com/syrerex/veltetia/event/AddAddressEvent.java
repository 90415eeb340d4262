/*
 * Holds one AddressModel reference; the constructor or setter stores it and the getter returns
 * that same reference.
 */
package com.syrerex.veltetia.event;

import com.syrerex.veltetia.request.bean.common.AddressModel;

public class AddAddressEvent {

    private AddressModel mAddressModel;

    public AddAddressEvent(AddressModel addressModel) {
        mAddressModel = addressModel;
    }

    public AddressModel getAddressModel() {
        return mAddressModel;
    }

    public void setAddressModel(AddressModel addressModel) {
        mAddressModel = addressModel;
    }
}
