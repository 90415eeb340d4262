package com.syrerex.veltetia.fishingpoint;

import com.amap.api.services.help.Tip;

final class SearchPointTipMapper implements rx.functions.Func1 {
  private static final SearchPointTipMapper INSTANCE = new SearchPointTipMapper();

  private SearchPointTipMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object p1) {
    return SearchPointFragment.hasPoint(
        (Tip) p1);
  }
}
