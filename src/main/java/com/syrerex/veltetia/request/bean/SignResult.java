/*
 * Holds a sign token and an integer timestamp and combines them with a latitude, a longitude and
 * an optional title into an MD5 hash through Md5Util. Both fields are read when the hash is built,
 * so they must be set before either getSignMd5 overload is called.
 */
package com.syrerex.veltetia.request.bean;

import com.syrerex.veltetia.utils.Md5Util;

public class SignResult {
    private String sign_token;//签名token用于计算签名
    /**
     * Stays 0 if never set, and %s writes it as plain decimal digits. A null sign_token is written
     * by %s as the text null rather than throwing.
     */
    private int timestamp;

    /**
     * These patterns fix the key order, and %f always renders six decimal places, so any change
     * here changes every hash produced.
     */
    private final static String format = "lat=%f&lng=%f&timestamp=%s&title=%s&sign_token=%s";
    private final static String format_no_title = "lat=%f&lng=%f&timestamp=%s&sign_token=%s";

    public String getSign_token() {
        return sign_token;
    }

    public void setSign_token(String sign_token) {
        this.sign_token = sign_token;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * For example, lat 30.5, lng 120.25, timestamp 123, title "a" and token "t" hash
     * "lat=30.500000&lng=120.250000&timestamp=123&title=a&sign_token=t".
     */
    public String getSignMd5(double lat, double lng, String title) {
        String signSource = String.format(format, lat, lng, timestamp, title, sign_token);
        return Md5Util.md5(signSource);
    }

    /**
     * Works like the titled overload but leaves out the title pair. With the earlier numbers it
     * hashes "lat=30.500000&lng=120.250000&timestamp=123&sign_token=t".
     */
    public String getSignMd5(double lat, double lng) {
        String signSource = String.format(format_no_title, lat, lng, timestamp, sign_token);
        return Md5Util.md5(signSource);
    }

}
