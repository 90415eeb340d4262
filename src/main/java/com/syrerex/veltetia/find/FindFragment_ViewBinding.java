/*
 * Fills FindFragment's bound view fields by id from the inflated view and clears them again on
 * unbind. The ad BannerView is not bound here; FindFragment creates it in code.
 */
package com.syrerex.veltetia.find;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.veltetia.common.view.MultipleStatusView;
import com.syrerex.veltetia.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout must contain all six.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mRvButtons = Utils.findRequiredViewAsType(source, R.id.button_list, "field 'mRvButtons'", RecyclerView.class);
    target.mRvRecommends = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'mRvRecommends'", RecyclerView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // target doubles as the bound flag: the first unbind sets it to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are nulled so the fragment holds no references once its view is gone.
    target.mBanner = null;
    target.mRvButtons = null;
    target.mRvRecommends = null;
    target.mMultipleStatusView = null;
    target.mNestedScrollView = null;
    target.bannerContainer = null;
  }
}
