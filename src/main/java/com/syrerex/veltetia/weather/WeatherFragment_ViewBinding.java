/*
 * Binds WeatherFragment's annotated view fields to views found by id under the given root and
 * clears them again. findRequiredViewAsType throws when a view is missing or of another type, so
 * binding stops at the first bad id. ButterKnife.bind builds this object and returns it as the
 * fragment's unbinder.
 */
package com.syrerex.veltetia.weather;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetia.common.view.MultipleStatusView;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.view.IconFountTextView;

public class WeatherFragment_ViewBinding implements Unbinder {
  private WeatherFragment target;

  /**
   * target is kept so unbind can clear the same fragment's fields later.
   */
  public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
    this.target = target;

    target.mRvWeather = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvWeather'", RecyclerView.class);
    target.mRvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'mRvAddress'", RecyclerView.class);
    target.mTvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'mTvMenu'", IconFountTextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvShare'", IconFountTextView.class);
    target.mTvAddAddress = Utils.findRequiredViewAsType(source, R.id.tv_add_address, "field 'mTvAddAddress'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mStatusView'", MultipleStatusView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WeatherFragment target = this.target;
    // Calling unbind a second time throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind fail the check above.
    this.target = null;

    // Nulling each field lets the old views be collected once the fragment's view is gone.
    target.mRvWeather = null;
    target.mRvAddress = null;
    target.mTvMenu = null;
    target.mTvShare = null;
    target.mTvAddAddress = null;
    target.mTvTitle = null;
    target.mDrawerLayout = null;
    target.mStatusView = null;
    target.mRefreshLayout = null;
  }
}
