package com.syrerex.veltetia.fishingpoint;

final class SearchPointVoidAction implements rx.functions.Action1 {
  private final SearchPointFragment fragment;

  private SearchPointVoidAction(SearchPointFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(SearchPointFragment fragment) {
    return new SearchPointVoidAction(fragment);
  }

  @Override
  public void call(Object p1) {
    fragment.clearSearchText(
        (Void) p1);
  }
}
