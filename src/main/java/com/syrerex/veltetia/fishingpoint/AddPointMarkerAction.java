/*
 * Subscriber step for the fishing-point map: each emitted MarkerOptions goes to the fragment's
 * addPointMarker, and items of another type throw ClassCastException at the cast.
 */
package com.syrerex.veltetia.fishingpoint;

import com.amap.api.maps.model.MarkerOptions;

final class AddPointMarkerAction implements rx.functions.Action1 {
  private final FishingPointFragment fragment;

  private AddPointMarkerAction(FishingPointFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(FishingPointFragment fragment) {
    return new AddPointMarkerAction(fragment);
  }

  @Override
  public void call(Object options) {
    fragment.addPointMarker(
        (MarkerOptions) options);
  }
}
