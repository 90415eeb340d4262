/*
 * Routes each RxBinding TextViewTextChangeEvent to onSearchTextChanged on the search fragment
 * given to create; other item types throw ClassCastException.
 */
package com.syrerex.veltetia.fishingpoint;

final class SearchTextChangeAction implements rx.functions.Action1 {
  private final SearchPointFragment fragment;

  private SearchTextChangeAction(SearchPointFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(SearchPointFragment fragment) {
    return new SearchTextChangeAction(fragment);
  }

  @Override
  public void call(Object event) {
    fragment.onSearchTextChanged(
        (com.jakewharton.rxbinding.widget.TextViewTextChangeEvent) event);
  }
}
