/*
 * Forwards each click emission to FishingPointFragment.onSearchClick, casting the value to Void.
 * Instances come from the static of factory.
 */
package com.syrerex.veltetia.fishingpoint;

import rx.functions.Action1;

final class SearchClickAction implements Action1 {
  private final FishingPointFragment fragment;

  private SearchClickAction(FishingPointFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(FishingPointFragment fragment) {
    return new SearchClickAction(fragment);
  }

  @Override
  public void call(Object click) {
    fragment.onSearchClick((Void) click);
  }
}
