package com.syrerex.veltetia.fishingpoint;

import java.util.Map;

final class FishingPointEntryMapper implements rx.functions.Func1 {
  private final FishingPointFragment fragment;

  private FishingPointEntryMapper(FishingPointFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Func1 create(FishingPointFragment fragment) {
    return new FishingPointEntryMapper(fragment);
  }

  @Override
  public Object call(Object p1) {
    return fragment.toPointOptions(
        (Map.Entry) p1);
  }
}
