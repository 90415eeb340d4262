// Stand-in for the AMap SDK's InputtipsQuery: the keyword (and city) of an input-tips request.
package com.amap.api.services.help;

public class InputtipsQuery {
    private final String keyword;

    /** The stand-in searches all its places, whatever the city. */
    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
