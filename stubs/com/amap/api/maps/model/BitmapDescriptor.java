// Stand-in for the AMap SDK's BitmapDescriptor: a marker icon, kept as a drawable id or a hue.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final int resourceId;
    final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
