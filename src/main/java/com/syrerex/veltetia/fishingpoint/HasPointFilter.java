/*
 * Stateless function kept as one shared instance; it casts each item to Tip and returns whatever
 * SearchPointFragment.hasPoint gives for it.
 */
package com.syrerex.veltetia.fishingpoint;

import com.amap.api.services.help.Tip;

final class HasPointFilter implements rx.functions.Func1 {
  private static final HasPointFilter INSTANCE = new HasPointFilter();

  private HasPointFilter() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object tip) {
    return SearchPointFragment.hasPoint(
        (Tip) tip);
  }
}
