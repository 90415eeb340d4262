/*
 * Forwards each click emission to FishingPointFragment.onLocateClick, casting the value to Void.
 * Instances come from the static of factory.
 */
package com.syrerex.veltetia.fishingpoint;

import rx.functions.Action1;

final class LocateClickAction implements Action1 {
  private final FishingPointFragment fragment;

  private LocateClickAction(FishingPointFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(FishingPointFragment fragment) {
    return new LocateClickAction(fragment);
  }

  @Override
  public void call(Object click) {
    fragment.onLocateClick((Void) click);
  }
}
