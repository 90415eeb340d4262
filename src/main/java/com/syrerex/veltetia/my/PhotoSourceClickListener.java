/*
 * Keeps no state of its own, so one instance can be set on several views, with the fragment
 * telling the sources apart by the view passed in.
 */
package com.syrerex.veltetia.my;

import android.view.View;

/**
 * Passes the clicked view to onPhotoSourceSelected, which tells the photo source apart by that
 * view.
 */
final class PhotoSourceClickListener implements View.OnClickListener {

    private final EditProfileFragment fragment;

    private PhotoSourceClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(EditProfileFragment fragment) {
        return new PhotoSourceClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onPhotoSourceSelected(v);
    }
}
