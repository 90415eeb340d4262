package com.syrerex.veltetia.fishingpoint;

import com.amap.api.maps.model.Marker;

final class FishingPointMarkerAction implements rx.functions.Action1 {
  private static final FishingPointMarkerAction INSTANCE = new FishingPointMarkerAction();

  private FishingPointMarkerAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object p1) {
    FishingPointFragment.removeMarker(
        (Marker) p1);
  }
}
