package com.syrerex.veltetia.fishingpoint;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltetia.common.util.ItemClickSupport;

final class SearchPointItemClickListener implements ItemClickSupport.OnItemClickListener {
  private final SearchPointFragment fragment;

  private SearchPointItemClickListener(SearchPointFragment fragment) {
    this.fragment = fragment;
  }

  public static ItemClickSupport.OnItemClickListener create(SearchPointFragment fragment) {
    return new SearchPointItemClickListener(fragment);
  }

  @Override
  public void onItemClick(RecyclerView p1, int p2, View p3) {
    fragment.onTipClick(p1, p2, p3);
  }
}
