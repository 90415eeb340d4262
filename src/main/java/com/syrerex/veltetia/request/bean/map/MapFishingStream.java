/*
 * Describes one fishing stream placed on the map, with an id, a coordinate and a picture string.
 * The coordinate arrives as text and is parsed by the setters. markerOptionsFishingStream turns
 * the stored coordinate into AMap marker options, so both setters must run first or the marker
 * sits at 0,0.
 */
package com.syrerex.veltetia.request.bean.map;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

public class MapFishingStream {
    private int id;
    private double lat;
    private double lng;
    private String pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Parses the text into a double. Non-numeric text throws NumberFormatException and null throws
     * NullPointerException, for example "31.2" becomes 31.2.
     */
    public void setLat(String lat) {
        this.lat = Double.parseDouble(lat);
    }

    public double getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = Double.parseDouble(lng);
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }


    /**
     * Builds marker options at the current lat/lng, using the default marker icon tinted with hue
     * value 240.
     */
    public MarkerOptions markerOptionsFishingStream() {
        LatLng latlng = new LatLng(lat, lng);
        MarkerOptions options = new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.defaultMarker(240));
        return options;
    }
}
