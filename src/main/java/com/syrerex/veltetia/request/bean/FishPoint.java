/*
 * Read-only after deserialization, since there are no setters; PutPointAction uses the title as
 * the map key when points are gathered.
 */
package com.syrerex.veltetia.request.bean;

/**
 * One fishing point of the points list: its title, place and page link.
 */
public class FishPoint {
    private String title;
    private double lat;
    private double lng;
    private String url;

    public String getTitle() {
        return title;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getUrl() {
        return url;
    }
}
