/*
 * Forwards each click signal on the fishing-point map to onMapTypeClick; items are cast to Void,
 * so only null passes without ClassCastException.
 */
package com.syrerex.veltetia.fishingpoint;

final class MapTypeClickAction implements rx.functions.Action1 {
  private final FishingPointFragment fragment;

  private MapTypeClickAction(FishingPointFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(FishingPointFragment fragment) {
    return new MapTypeClickAction(fragment);
  }

  @Override
  public void call(Object click) {
    fragment.onMapTypeClick(
        (Void) click);
  }
}
