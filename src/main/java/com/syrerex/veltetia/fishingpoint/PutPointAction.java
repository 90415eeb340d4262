/*
 * Fills a caller-owned map, held by reference, with each emitted FishPoint keyed by its title, so
 * a later point with a duplicate title replaces the earlier one.
 */
package com.syrerex.veltetia.fishingpoint;

import com.syrerex.veltetia.request.bean.FishPoint;

final class PutPointAction implements rx.functions.Action1 {
  private final java.util.Map<String, FishPoint> pointsByTitle;

  private PutPointAction(java.util.Map<String, FishPoint> pointsByTitle) {
    this.pointsByTitle = pointsByTitle;
  }

  public static rx.functions.Action1 create(java.util.Map<String, FishPoint> pointsByTitle) {
    return new PutPointAction(pointsByTitle);
  }

  @Override
  public void call(Object point) {
    pointsByTitle.put(((FishPoint) point).getTitle(),
        (FishPoint) point);
  }
}
