/*
 * Wraps a list of FishPoint objects under the field points, which stays null until setPoints is
 * called.
 */
package com.syrerex.veltetia.request.bean;

import java.util.List;

public class FishPointResult {
    private List<FishPoint> points;

    public List<FishPoint> getPoints() {
        return points;
    }

    public void setPoints(List<FishPoint> points) {
        this.points = points;
    }
}
