package com.syrerex.veltetia.fishingpoint;

import java.util.List;

final class SearchPointListAction implements rx.functions.Action1 {
  private final SearchPointFragment fragment;

  private SearchPointListAction(SearchPointFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(SearchPointFragment fragment) {
    return new SearchPointListAction(fragment);
  }

  @Override
  public void call(Object p1) {
    fragment.updateTips(
        (List) p1);
  }
}
