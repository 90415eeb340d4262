/*
 * Stateless shared action that passes each emitted Marker to the static
 * FishingPointFragment.removeMarker, so no fragment instance is bound.
 */
package com.syrerex.veltetia.fishingpoint;

import com.amap.api.maps.model.Marker;

final class RemoveMarkerAction implements rx.functions.Action1 {
  private static final RemoveMarkerAction INSTANCE = new RemoveMarkerAction();

  private RemoveMarkerAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object marker) {
    FishingPointFragment.removeMarker(
        (Marker) marker);
  }
}
