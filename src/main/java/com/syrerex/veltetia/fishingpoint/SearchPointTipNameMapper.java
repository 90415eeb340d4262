package com.syrerex.veltetia.fishingpoint;

import com.amap.api.services.help.Tip;

final class SearchPointTipNameMapper implements rx.functions.Func1 {
  private static final SearchPointTipNameMapper INSTANCE = new SearchPointTipNameMapper();

  private SearchPointTipNameMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object p1) {
    return SearchPointFragment.toSearchTip(
        (Tip) p1);
  }
}
