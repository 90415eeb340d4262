/*
 * Forwards AMap info-window taps to the FishingPointFragment it was created with, so the map gets
 * a plain listener object while the handling stays in the fragment.
 */
package com.syrerex.veltetia.fishingpoint;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

final class FishingPointInfoWindowClickListener implements AMap.OnInfoWindowClickListener {
  private final FishingPointFragment fragment;

  private FishingPointInfoWindowClickListener(FishingPointFragment fragment) {
    this.fragment = fragment;
  }

  public static AMap.OnInfoWindowClickListener create(FishingPointFragment fragment) {
    return new FishingPointInfoWindowClickListener(fragment);
  }

  @Override
  public void onInfoWindowClick(Marker marker) {
    fragment.onInfoWindowClick(marker);
  }
}
