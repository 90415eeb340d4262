/*
 * Keeps one PublishSubject for each permission that is waiting for an answer, and completes it
 * when the system's answer comes back. Callers store a subject with setSubjectForPermission and
 * then call requestPermissions. onRequestPermissionsResult reads the rationale flags, and the
 * inner overload emits one Permission per name and removes its entry. isGranted and isRevoked
 * query the host activity directly, so they only work while the fragment is attached, on API 23 or
 * later.
 */
package com.tbruyelle.rxpermissions;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import rx.subjects.PublishSubject;

/**
 * Headless dummy fragment
 */

public class RxPermissionsFragment extends Fragment {

    /**
     * Pending requests by permission name. An entry is removed once its result is delivered, so
     * each subject gets at most one value.
     */
    private Map<String, PublishSubject<Permission>> mSubjects = new HashMap<>();
    private boolean mLogging;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the pending subjects survive a configuration change while the system dialog
        // is open.
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    void requestPermissions(String[] permissions) {
        // The result comes back through onRequestPermissionsResult under the same request code,
        // 42. Other codes are ignored there.
        requestPermissions(permissions, 42);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 42) {

            // Rationale flags are read right after the result, one per permission, in the same
            // order as permissions.
            boolean[] shouldShowRationale = new boolean[permissions.length];

            for (int i = 0; i < permissions.length; i++) {
                shouldShowRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
            }

            onRequestPermissionsResult(permissions, grantResults, shouldShowRationale);
        }
    }

    /**
     * The three arrays are read at the same index, so grantResults and shounldShowRationale must
     * be at least as long as permissions.
     */
    void onRequestPermissionsResult(String[] permissions, int[] grantResults, boolean[] shounldShowRationale) {

        for (int i = 0, n = permissions.length; i < n; i++) {

            String permission = permissions[i];
            log("onRequestPermissionsResult  " + permission);
            // Entries are keyed by permission name alone, so two overlapping requests for the same
            // permission share one entry.
            PublishSubject<Permission> subject = mSubjects.get(permission);
            // A permission with no pending subject ends the whole loop, and entries after it in
            // this result are not delivered.
            if (subject == null) {
                // No subject found
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                return;
            }
            // Removed before emitting, so containsByPermission(permission) already reports false while subscribers
            // run.
            mSubjects.remove(permission);
            // Any value other than PERMISSION_GRANTED becomes false.
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;

            subject.onNext(new Permission(permissions[i], granted, shounldShowRationale[i]));
            // A PublishSubject does not replay, so only subscribers attached before onNext receive
            // the Permission; the subject then completes.
            subject.onCompleted();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isGranted(String permission) {
        // getActivity() is null when the fragment is detached, so this call needs the fragment to
        // be attached.
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isRevoked(String permission) {
        // isPermissionRevokedByPolicy reports a permission blocked by device policy, which the
        // user cannot grant from the dialog.
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    public PublishSubject<Permission> getSubjectByPermission(String permission) {
        // Null when no request for this permission is pending, which includes after its result was
        // delivered.
        return mSubjects.get(permission);
    }

    public boolean containsByPermission(String permission) {
        return mSubjects.containsKey(permission);
    }

    /**
     * Returns the subject previously stored for this permission, or null. A second call replaces
     * the first.
     */
    public PublishSubject<Permission> setSubjectForPermission(String permission, PublishSubject<Permission> subject) {
        return mSubjects.put(permission, subject);
    }

    void log(String message) {
        // Logs only when mLogging is set.
        if (mLogging) {
            Log.d("RxPermissions", message);
        }
    }


}
