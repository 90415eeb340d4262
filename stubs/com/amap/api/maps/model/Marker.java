// Stand-in for the AMap SDK's Marker: a marker on the stand-in map, with a unique id; it can be
// removed and can show its info window through the map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private static int nextId = 1;

    private final String id = "Marker" + nextId++;
    private final AMap map;
    private final MarkerOptions options;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void remove() {
        map.removeMarker(this);
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
