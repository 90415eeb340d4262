/*
 * The field is named newX because new is a Java keyword, and SerializedName maps the JSON key onto
 * it for Gson.
 */
package com.syrerex.veltetia.request.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the version check; "new" is present only when a newer version exists.
 */
public class VersionResult {
    @SerializedName("new")
    private NewBean newX;

    public NewBean getNewX() {
        return newX;
    }

    public static class NewBean {
        private String desc;
        private String url;

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }
}
