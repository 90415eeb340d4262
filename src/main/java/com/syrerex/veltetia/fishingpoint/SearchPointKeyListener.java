/*
 * Sends key events from a search view to SearchPointFragment.onSearchKey.
 */
package com.syrerex.veltetia.fishingpoint;

import android.view.KeyEvent;
import android.view.View;

final class SearchPointKeyListener implements View.OnKeyListener {
  private final SearchPointFragment fragment;

  private SearchPointKeyListener(SearchPointFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnKeyListener create(SearchPointFragment fragment) {
    return new SearchPointKeyListener(fragment);
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    // The fragment's answer is returned as is: true marks the event as consumed, so the view does
    // no default handling.
    return fragment.onSearchKey(view, keyCode, event);
  }
}
