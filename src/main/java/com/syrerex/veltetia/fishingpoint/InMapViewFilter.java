/*
 * Binds a fragment and one Projection captured at creation, then asks isInMapView about each
 * MarkerOptions; the stored projection is final, so checking against a changed projection needs a
 * new instance.
 */
package com.syrerex.veltetia.fishingpoint;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.MarkerOptions;

final class InMapViewFilter implements rx.functions.Func1 {
  private final FishingPointFragment fragment;
  private final Projection projection;

  private InMapViewFilter(FishingPointFragment fragment, Projection projection) {
    this.fragment = fragment;
    this.projection = projection;
  }

  public static rx.functions.Func1 create(FishingPointFragment fragment, Projection projection) {
    return new InMapViewFilter(fragment, projection);
  }

  @Override
  public Object call(Object options) {
    return fragment.isInMapView(
        projection, (MarkerOptions) options);
  }
}
