/*
 * Base for fragments that use TakePhoto and also act as its permission gate. invoke checks the
 * permission a requested method needs and keeps the request when the answer is WAIT; when Android
 * reports the user's answer, onRequestPermissionsResult turns it into a type and hands it, with
 * the kept request, back to PermissionManager.
 */
package com.syrerex.veltetia.main;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.veltetia.common.base.BaseFragment;

/**
 * A page that takes a photo from the camera or the album through getTakePhoto(). A call that still
 * needs permissions is held until the user answers, and the photo comes to takeSuccess.
 */
public abstract class TakePhotoFragment extends BaseFragment implements TakePhoto.TakeResultListener, InvokeListener {

    private InvokeParam invokeParam;

    public abstract TakePhoto getTakePhoto();

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(this, invokeParam.getMethod());
        // Only a WAIT result is stored, and the field is never cleared, so it always holds the
        // latest waiting request.
        if (type == PermissionManager.TPermissionType.WAIT) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // invokeParam is null if no invoke call ever returned WAIT, so this relies on invoke
        // having run first.
        PermissionManager.handlePermissionsResult(type, invokeParam, this);
    }
}
