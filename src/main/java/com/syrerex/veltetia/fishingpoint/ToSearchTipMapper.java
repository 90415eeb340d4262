/*
 * Stateless shared function that turns each Tip into whatever the static
 * SearchPointFragment.toSearchTip returns, with no per-fragment state.
 */
package com.syrerex.veltetia.fishingpoint;

import com.amap.api.services.help.Tip;

final class ToSearchTipMapper implements rx.functions.Func1 {
  private static final ToSearchTipMapper INSTANCE = new ToSearchTipMapper();

  private ToSearchTipMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object tip) {
    return SearchPointFragment.toSearchTip(
        (Tip) tip);
  }
}
