// Stand-in for the camera-and-album library's permission checks: the camera needs CAMERA, the
// album (the system picker) none. A missing one is asked of the user through the fragment, and the
// held call runs once it is granted.
package com.jph.takephoto.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;

import java.lang.reflect.Method;

public class PermissionManager {
    public enum TPermissionType { GRANTED, DENIED, WAIT }

    /** The request code of the permission request (under 256, as support fragments need). */
    public static final int REQUEST_CODE = 0x7a;

    public static TPermissionType checkPermission(Fragment fragment, Method method) {
        // The library also asks for storage permission; this stub checks only CAMERA, and only for
        // methods whose name contains "Capture".
        if (!method.getName().contains("Capture") || ContextCompat.checkSelfPermission(fragment.getActivity(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        fragment.requestPermissions(new String[] {Manifest.permission.CAMERA}, REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    /** GRANTED or DENIED for an answer to our request, WAIT for any other request. */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.WAIT;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return grantResults.length > 0 ? TPermissionType.GRANTED : TPermissionType.DENIED;
    }

    /** Runs the held call when granted; tells the listener when denied. */
    public static void handlePermissionsResult(TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (invokeParam == null || type == TPermissionType.WAIT) {
            return;
        }
        if (type == TPermissionType.DENIED) {
            listener.takeFail(null, "没有相机权限");
            return;
        }
        try {
            invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
        } catch (Exception e) {
            listener.takeFail(null, String.valueOf(e.getMessage()));
        }
    }
}
