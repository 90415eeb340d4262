/*
 * Wraps one FishingStream under the field fishing_stream, which stays null until setFishing_stream
 * is called.
 */
package com.syrerex.veltetia.request.bean.fishingstream;

public class PublishResult {
    private FishingStream fishing_stream;

    public FishingStream getFishing_stream() {
        return fishing_stream;
    }

    public void setFishing_stream(FishingStream fishing_stream) {
        this.fishing_stream = fishing_stream;
    }
}
