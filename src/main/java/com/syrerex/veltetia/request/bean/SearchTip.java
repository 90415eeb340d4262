/*
 * Built from a map Tip through convert and compared by position only, so history entries with the
 * same coordinates but different names or districts count as one.
 */
package com.syrerex.veltetia.request.bean;

import com.amap.api.services.help.Tip;

import java.io.Serializable;

/**
 * A place chosen on the search page. It is kept in the search history, so it is serializable and
 * two tips of the same place are equal.
 */
public class SearchTip implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String district;
    private double latitude;
    private double longitude;

    /**
     * Copies name, district and the point's coordinates; a Tip whose getPoint is null throws
     * NullPointerException here, so such tips must be filtered out before converting.
     */
    public static SearchTip convert(Tip tip) {
        SearchTip searchTip = new SearchTip();
        searchTip.name = tip.getName();
        searchTip.district = tip.getDistrict();
        searchTip.latitude = tip.getPoint().getLatitude();
        searchTip.longitude = tip.getPoint().getLongitude();
        return searchTip;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SearchTip)) {
            return false;
        }
        SearchTip other = (SearchTip) o;
        // Double.compare treats 0.0 and -0.0 as different and NaN as equal to itself, matching
        // Double.hashCode below, so equal tips always hash alike.
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
    }
}
