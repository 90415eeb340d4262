/*
 * Wraps a list of AddressModel entries under the field districts, which stays null until
 * setDistricts is called.
 */
package com.syrerex.veltetia.request.bean.common;

import java.util.List;

public class Districts {
    private List<AddressModel> districts ;

    public List<AddressModel> getDistricts() {
        return districts;
    }

    public void setDistricts(List<AddressModel> districts) {
        this.districts = districts;
    }
}
