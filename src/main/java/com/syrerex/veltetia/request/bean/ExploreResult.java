/*
 * Fields have no setters or defaults, so they are set reflectively and any list the answer lacks
 * reads as null. Only the nested beans carry logic, and they build their results from the stored
 * strings.
 */
package com.syrerex.veltetia.request.bean;

import java.util.List;

/**
 * Data of api/explore: the banner ads, the row of buttons and the recommended list.
 */
public class ExploreResult {
    private List<AdsBean> ads;
    private List<ButtonsBean> buttons;
    private List<RecommendsBean> recommends;

    public List<AdsBean> getAds() {
        return ads;
    }

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public List<RecommendsBean> getRecommends() {
        return recommends;
    }

    public static class AdsBean {
        private String image;
        private String link;

        public String getLink() {
            return link;
        }

        /** The banner hands each ad to its image loader, which loads the ad's toString(). */
        @Override
        public String toString() {
            return image;
        }
    }

    public static class ButtonsBean {
        private String icon;
        private String link;
        private boolean need_location;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public boolean isNeed_location() {
            return need_location;
        }

        /**
         * Appends the coordinates as query parameters, using & when link already has a query:
         * "fish/map" with 30.5 and 114.3 gives "fish/map?lat=30.5&lng=114.3", and "fish/map?id=2"
         * gives "fish/map?id=2&lat=30.5&lng=114.3". A null link throws NullPointerException, and
         * values are not URL-encoded, so the doubles print in Java's default form.
         */
        public String getLinkByLatLng(double lat, double lng) {
            return link + (link.contains("?") ? "&" : "?") + "lat=" + lat + "&lng=" + lng;
        }
    }

    public static class RecommendsBean {
        private String image;
        private String link;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }
}
