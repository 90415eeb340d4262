package com.syrerex.veltetia.fishingpoint;

final class SearchPointInputAction implements rx.functions.Action1 {
  private final SearchPointFragment fragment;

  private SearchPointInputAction(SearchPointFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(SearchPointFragment fragment) {
    return new SearchPointInputAction(fragment);
  }

  @Override
  public void call(Object p1) {
    fragment.onSearchTextChanged(
        (com.jakewharton.rxbinding.widget.TextViewTextChangeEvent) p1);
  }
}
