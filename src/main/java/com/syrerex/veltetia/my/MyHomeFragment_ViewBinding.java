/*
 * Fills the home fragment's four header fields from the inflated layout and clears them on unbind.
 * No click listeners are set here; the fragment wires its clicks itself.
 */
package com.syrerex.veltetia.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrerex.veltetia.R;

public class MyHomeFragment_ViewBinding implements Unbinder {
  private MyHomeFragment target;

  public MyHomeFragment_ViewBinding(MyHomeFragment target, View source) {
    this.target = target;

    // mLoginView only needs to exist, so it is not cast; the other three must have the shown
    // types, or the lookup throws.
    target.mLoginView = Utils.findRequiredView(source, R.id.login_layout, "field 'mLoginView'");
    target.mIvUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'mIvUserIcon'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
  }

  @Override
  public void unbind() {
    MyHomeFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginView = null;
    target.mIvUserIcon = null;
    target.mTvUserName = null;
    target.mTvEdit = null;
  }
}
