/*
 * Reads the bundled district JSON asset, strips whitespace from it, and parses it with Gson into a
 * list of AddressModel. It returns null when the text is empty after stripping, or when the JSON
 * is malformed.
 */
package com.syrerex.veltetia.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.veltetia.common.util.EmptyUtil;
import com.veltetia.common.util.SystemUtil;
import com.syrerex.veltetia.request.bean.common.AddressModel;

import java.util.List;

public class DistrictLoader {

    public static List<AddressModel> loadDistricts() {
        String json = SystemUtil.readAssetText("district-full.json");
        // Removes every CR, LF and space, including spaces inside string values, so "North Area"
        // parses as "NorthArea". Tabs are kept.
        json = json.replace("\r", "")
                .replace("\n", "")
                .replace(" ", "");
        if (EmptyUtil.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        List<AddressModel> items = null;
        // On JsonSyntaxException the stack trace is printed and items stays null, so callers must
        // handle a null result.
        try {
            items = gson.fromJson(json, new TypeToken<List<AddressModel>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return items;
    }
}
