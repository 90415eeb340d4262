/*
 * Assigns the settings fragment's six view fields from the inflated layout and clears them on
 * unbind. Four of the fields are plain views looked up only to check they exist. The cache size
 * and version labels must be TextViews, or the lookup throws. A missing id also throws, with an
 * error that names the field.
 */
package com.syrerex.veltetia.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrerex.veltetia.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.mCleanCacheView = Utils.findRequiredView(source, R.id.clean_cache, "field 'mCleanCacheView'");
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mCurrentVersionView = Utils.findRequiredView(source, R.id.current_version, "field 'mCurrentVersionView'");
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mAboutView = Utils.findRequiredView(source, R.id.about, "field 'mAboutView'");
    target.mBtnLogout = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout'");
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // Nulling target first makes a repeated unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCleanCacheView = null;
    target.mTvCacheSize = null;
    target.mCurrentVersionView = null;
    target.mTvVersion = null;
    target.mAboutView = null;
    target.mBtnLogout = null;
  }
}
