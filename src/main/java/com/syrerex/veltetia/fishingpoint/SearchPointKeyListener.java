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
  public boolean onKey(View p1, int p2, KeyEvent p3) {
    return fragment.onSearchKey(p1, p2, p3);
  }
}
