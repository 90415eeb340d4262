/*
 * Connects an edit-profile fragment to its inflated layout. The constructor looks up nine views in
 * the source view and stores them in the fragment's fields. It routes clicks on six of them (the
 * avatar, four picker fields and the save button) to the fragment's single onClick. unbind
 * reverses this: it clears the fragment's fields and detaches the listeners. The constructor must
 * run after the layout is inflated, and unbind may be called at most once afterwards.
 */
package com.syrerex.veltetia.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.Button;
import com.syrerex.veltetia.R;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private EditProfileFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view; the same holds for the other
   * view fields below.
   */
  private View viewIvUserIcon;

  private View viewTvSex;

  private View viewTvDistrict;

  private View viewTvBirthday;

  private View viewTvFishingYears;

  private View viewBtnSave;

  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not an ImageView; the text names the field in those errors. The found view also
    // stays in the local variable for the listener setup that follows.
    target.mIvUserIcon = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'mIvUserIcon' and method 'onClick'"), R.id.iv_user_icon, "field 'mIvUserIcon'", ImageView.class);
    viewIvUserIcon = view;
    // The debouncing listener ignores a click that comes before it re-enables, so a quick double
    // tap calls onClick only once; the fragment tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The name, phone and description fields get no listener, so a typed lookup is all they need.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", EditText.class);
    target.mTvSex = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_sex, "field 'mTvSex' and method 'onClick'"), R.id.tv_sex, "field 'mTvSex'", EditText.class);
    viewTvSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvDistrict = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_district, "field 'mTvDistrict' and method 'onClick'"), R.id.tv_district, "field 'mTvDistrict'", EditText.class);
    viewTvDistrict = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBirthday = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onClick'"), R.id.tv_birthday, "field 'mTvBirthday'", EditText.class);
    viewTvBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvFishingYears = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_fishing_years, "field 'mTvFishingYears' and method 'onClick'"), R.id.tv_fishing_years, "field 'mTvFishingYears'", EditText.class);
    viewTvFishingYears = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", EditText.class);
    // Button here is the imported Material widget class, not android.widget.Button, so the view in
    // the layout must be of that type or the cast throws.
    target.mBtnSave = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'"), R.id.btn_save, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileFragment target = this.target;
    // A second call fails fast instead of touching the views of a fragment that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUserIcon = null;
    target.mTvUserName = null;
    target.mTvSex = null;
    target.mTvDistrict = null;
    target.mTvBirthday = null;
    target.mTvFishingYears = null;
    target.mTvPhone = null;
    target.mTvDesc = null;
    target.mBtnSave = null;

    // Each listener holds the fragment, so removing them lets the views drop their reference to
    // it.
    viewIvUserIcon.setOnClickListener(null);
    viewIvUserIcon = null;
    viewTvSex.setOnClickListener(null);
    viewTvSex = null;
    viewTvDistrict.setOnClickListener(null);
    viewTvDistrict = null;
    viewTvBirthday.setOnClickListener(null);
    viewTvBirthday = null;
    viewTvFishingYears.setOnClickListener(null);
    viewTvFishingYears = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
