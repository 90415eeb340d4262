package com.syrerex.veltetia.fishingpoint;

final class FishingPointBooleanAction implements rx.functions.Action1 {
  private final FishingPointFragment fragment;

  private FishingPointBooleanAction(FishingPointFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(FishingPointFragment fragment) {
    return new FishingPointBooleanAction(fragment);
  }

  @Override
  public void call(Object p1) {
    fragment.onPermissionResult(
        (Boolean) p1);
  }
}
