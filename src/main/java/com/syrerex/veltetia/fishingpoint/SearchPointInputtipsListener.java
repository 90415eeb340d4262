/*
 * Passes input-tip results to SearchPointFragment together with the keyword captured at creation,
 * so the fragment receives the query text each answer was made for.
 */
package com.syrerex.veltetia.fishingpoint;

import com.amap.api.services.help.Inputtips;

import java.util.List;

final class SearchPointInputtipsListener implements Inputtips.InputtipsListener {
  private final SearchPointFragment fragment;
  private final String keyword;

  private SearchPointInputtipsListener(SearchPointFragment fragment, String keyword) {
    this.fragment = fragment;
    this.keyword = keyword;
  }

  public static Inputtips.InputtipsListener create(SearchPointFragment fragment, String keyword) {
    return new SearchPointInputtipsListener(fragment, keyword);
  }

  @Override
  public void onGetInputtips(List tips, int code) {
    // The raw List and the result code go through unchanged; checking the code is left to the
    // fragment.
    fragment.onTipsResult(keyword, tips, code);
  }
}
