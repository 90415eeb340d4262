package com.syrerex.veltetia.fishingpoint;

import com.syrerex.veltetia.request.bean.FishPoint;

final class FishingPointPointAction implements rx.functions.Action1 {
  private final java.util.Map<String, FishPoint> fragment;

  private FishingPointPointAction(java.util.Map<String, FishPoint> fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(java.util.Map<String, FishPoint> fragment) {
    return new FishingPointPointAction(fragment);
  }

  @Override
  public void call(Object p1) {
    fragment.put(((FishPoint) p1).getTitle(),
        (FishPoint) p1);
  }
}
