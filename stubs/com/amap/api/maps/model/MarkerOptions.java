// Stand-in for the AMap SDK's MarkerOptions: what a marker is built from (icon, place, title, snippet).
package com.amap.api.maps.model;

public class MarkerOptions {
    /**
     * Icon, draggable and flat are only stored; no marker is drawn or dragged here, unlike on the
     * SDK's map.
     */
    BitmapDescriptor icon;
    LatLng position;
    String title;
    String snippet;
    boolean draggable;
    boolean flat;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
