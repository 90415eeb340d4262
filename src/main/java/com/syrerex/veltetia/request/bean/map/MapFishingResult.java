/*
 * Holds the list of fishing-stream entries returned for the map, read and replaced as a whole.
 */
package com.syrerex.veltetia.request.bean.map;

import java.util.List;

public class MapFishingResult {
    private List<MapFishingStream> fishing_streams;

    public List<MapFishingStream> getFishing_streams() {
        return fishing_streams;
    }

    public void setFishing_streams(List<MapFishingStream> fishing_streams) {
        this.fishing_streams = fishing_streams;
    }
}
