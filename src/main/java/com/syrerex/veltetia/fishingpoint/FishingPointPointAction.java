package com.syrerex.veltetia.fishingpoint;

import com.syrerex.veltetia.request.bean.FishPoint;

final class FishingPointPointAction implements rx.functions.Action1 {
  private final FishingPointFragment$4 fragment;

  private FishingPointPointAction(FishingPointFragment$4 fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(FishingPointFragment$4 fragment) {
    return new FishingPointPointAction(fragment);
  }

  @Override
  public void call(Object p1) {
    fragment.createPointOptions(
        (FishPoint) p1);
  }
}
