/*
 * Hands each click signal from the search page to clearSearchText; the Void cast means only null
 * items pass, others throw ClassCastException.
 */
package com.syrerex.veltetia.fishingpoint;

final class ClearClickAction implements rx.functions.Action1 {
  private final SearchPointFragment fragment;

  private ClearClickAction(SearchPointFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(SearchPointFragment fragment) {
    return new ClearClickAction(fragment);
  }

  @Override
  public void call(Object click) {
    fragment.clearSearchText(
        (Void) click);
  }
}
