/*
 * Passes each emitted list, as a raw List, to the bound fragment's updateTips, so the whole list
 * arrives in one call rather than item by item.
 */
package com.syrerex.veltetia.fishingpoint;

import java.util.List;

final class UpdateTipsAction implements rx.functions.Action1 {
  private final SearchPointFragment fragment;

  private UpdateTipsAction(SearchPointFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(SearchPointFragment fragment) {
    return new UpdateTipsAction(fragment);
  }

  @Override
  public void call(Object tips) {
    fragment.updateTips(
        (List) tips);
  }
}
