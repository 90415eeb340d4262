/*
 * Maps each map entry of the point stream to what the fragment's toPointOptions builds from it;
 * the raw Map.Entry cast leaves key and value types unchecked.
 */
package com.syrerex.veltetia.fishingpoint;

import java.util.Map;

final class PointOptionsMapper implements rx.functions.Func1 {
  private final FishingPointFragment fragment;

  private PointOptionsMapper(FishingPointFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Func1 create(FishingPointFragment fragment) {
    return new PointOptionsMapper(fragment);
  }

  @Override
  public Object call(Object entry) {
    return fragment.toPointOptions(
        (Map.Entry) entry);
  }
}
