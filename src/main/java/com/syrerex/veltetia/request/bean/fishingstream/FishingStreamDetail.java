/*
 * Wraps a single FishingStream under the field detail, which stays null until setDetail is called.
 */
package com.syrerex.veltetia.request.bean.fishingstream;

public class FishingStreamDetail {
    private FishingStream detail;

    public FishingStream getDetail() {
        return detail;
    }

    public void setDetail(FishingStream detail) {
        this.detail = detail;
    }
}
