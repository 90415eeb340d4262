package com.syrerex.veltetia.fishingpoint;

import com.amap.api.maps.model.MarkerOptions;

final class FishingPointMarkerOptionsAction implements rx.functions.Action1 {
  private final FishingPointFragment fragment;

  private FishingPointMarkerOptionsAction(FishingPointFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(FishingPointFragment fragment) {
    return new FishingPointMarkerOptionsAction(fragment);
  }

  @Override
  public void call(Object p1) {
    fragment.addPointMarker(
        (MarkerOptions) p1);
  }
}
