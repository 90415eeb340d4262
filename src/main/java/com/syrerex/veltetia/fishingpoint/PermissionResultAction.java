/*
 * Delivers each emitted permission answer, cast to Boolean, to the fragment's onPermissionResult;
 * one instance is bound to one fragment through create.
 */
package com.syrerex.veltetia.fishingpoint;

final class PermissionResultAction implements rx.functions.Action1 {
  private final FishingPointFragment fragment;

  private PermissionResultAction(FishingPointFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(FishingPointFragment fragment) {
    return new PermissionResultAction(fragment);
  }

  @Override
  public void call(Object granted) {
    fragment.onPermissionResult(
        (Boolean) granted);
  }
}
