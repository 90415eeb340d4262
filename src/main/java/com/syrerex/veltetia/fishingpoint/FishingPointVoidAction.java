package com.syrerex.veltetia.fishingpoint;

final class FishingPointVoidAction implements rx.functions.Action1 {
  private final FishingPointFragment fragment;

  private FishingPointVoidAction(FishingPointFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(FishingPointFragment fragment) {
    return new FishingPointVoidAction(fragment);
  }

  @Override
  public void call(Object p1) {
    fragment.onMapTypeClick(
        (Void) p1);
  }
}
