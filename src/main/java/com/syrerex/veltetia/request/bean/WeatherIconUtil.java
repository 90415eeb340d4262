/*
 * Maps weather code strings to drawable resource ids. A static table is filled once at class load
 * with codes "0" through "38" plus "99". getIcon reads that table and falls back to the "99" entry
 * for any code outside it.
 */
package com.syrerex.veltetia.request.bean;

import com.veltetia.common.util.EmptyUtil;
import com.syrerex.veltetia.R;

import java.util.HashMap;
import java.util.Map;

public class WeatherIconUtil {
    /**
     * Only the static block below writes to this map, and afterwards it is only read, so its 40
     * entries stay fixed for the life of the class. Keys are strings, so a lookup must use the
     * exact text, with no padding or leading zeros.
     */
    private static Map<String,Integer> WEATHER_ICON;

    static {
        // Each key is the decimal code as text, and its value is the drawable whose name ends in
        // the same number. Codes "39" to "98" have no entry, so getIcon resolves them to the "99"
        // icon.
        WEATHER_ICON = new HashMap<>();
        WEATHER_ICON.put("0", R.drawable.weather_icon_0);
        WEATHER_ICON.put("1", R.drawable.weather_icon_1);
        WEATHER_ICON.put("2", R.drawable.weather_icon_2);
        WEATHER_ICON.put("3", R.drawable.weather_icon_3);
        WEATHER_ICON.put("4", R.drawable.weather_icon_4);
        WEATHER_ICON.put("5", R.drawable.weather_icon_5);
        WEATHER_ICON.put("6", R.drawable.weather_icon_6);
        WEATHER_ICON.put("7", R.drawable.weather_icon_7);
        WEATHER_ICON.put("8", R.drawable.weather_icon_8);
        WEATHER_ICON.put("9", R.drawable.weather_icon_9);
        WEATHER_ICON.put("10", R.drawable.weather_icon_10);
        WEATHER_ICON.put("11", R.drawable.weather_icon_11);
        WEATHER_ICON.put("12", R.drawable.weather_icon_12);
        WEATHER_ICON.put("13", R.drawable.weather_icon_13);
        WEATHER_ICON.put("14", R.drawable.weather_icon_14);
        WEATHER_ICON.put("15", R.drawable.weather_icon_15);
        WEATHER_ICON.put("16", R.drawable.weather_icon_16);
        WEATHER_ICON.put("17", R.drawable.weather_icon_17);
        WEATHER_ICON.put("18", R.drawable.weather_icon_18);
        WEATHER_ICON.put("19", R.drawable.weather_icon_19);
        WEATHER_ICON.put("20", R.drawable.weather_icon_20);
        WEATHER_ICON.put("21", R.drawable.weather_icon_21);
        WEATHER_ICON.put("22", R.drawable.weather_icon_22);
        WEATHER_ICON.put("23", R.drawable.weather_icon_23);
        WEATHER_ICON.put("24", R.drawable.weather_icon_24);
        WEATHER_ICON.put("25", R.drawable.weather_icon_25);
        WEATHER_ICON.put("26", R.drawable.weather_icon_26);
        WEATHER_ICON.put("27", R.drawable.weather_icon_27);
        WEATHER_ICON.put("28", R.drawable.weather_icon_28);
        WEATHER_ICON.put("29", R.drawable.weather_icon_29);
        WEATHER_ICON.put("30", R.drawable.weather_icon_30);
        WEATHER_ICON.put("31", R.drawable.weather_icon_31);
        WEATHER_ICON.put("32", R.drawable.weather_icon_32);
        WEATHER_ICON.put("33", R.drawable.weather_icon_33);
        WEATHER_ICON.put("34", R.drawable.weather_icon_34);
        WEATHER_ICON.put("35", R.drawable.weather_icon_35);
        WEATHER_ICON.put("36", R.drawable.weather_icon_36);
        WEATHER_ICON.put("37", R.drawable.weather_icon_37);
        WEATHER_ICON.put("38", R.drawable.weather_icon_38);
        WEATHER_ICON.put("99", R.drawable.weather_icon_99);
    }

    /**
     * Returns the drawable id stored for the given code, or that of "99" (unknown) for a code that
     * is not in the table or null; 0 comes back only when EmptyUtil reports the map empty.
     */
    public static int getIcon(String code) {
        // For example, "12" is present and yields weather_icon_12, while "012" or "12 " fail
        // containsKey and get the "99" drawable. Checking containsKey first keeps a missing key's
        // null from being unboxed into the int return value.
        return EmptyUtil.isEmpty(WEATHER_ICON) ? 0 : WEATHER_ICON.containsKey(code) ? WEATHER_ICON.get(code) : WEATHER_ICON.get("99");
    }
}
