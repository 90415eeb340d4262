/*
 * Routes RecyclerView item clicks registered through ItemClickSupport to
 * SearchPointFragment.onTipClick, passing parent, adapter position and clicked view unchanged.
 */
package com.syrerex.veltetia.fishingpoint;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltetia.common.util.ItemClickSupport;

final class SearchPointItemClickListener implements ItemClickSupport.OnItemClickListener {
  private final SearchPointFragment fragment;

  private SearchPointItemClickListener(SearchPointFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns the interface type, so callers never depend on this class; each call makes a new
   * instance.
   */
  public static ItemClickSupport.OnItemClickListener create(SearchPointFragment fragment) {
    return new SearchPointItemClickListener(fragment);
  }

  @Override
  public void onItemClick(RecyclerView parent, int position, View v) {
    fragment.onTipClick(parent, position, v);
  }
}
