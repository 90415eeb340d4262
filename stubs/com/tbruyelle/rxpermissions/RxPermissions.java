// Stand-in for RxPermissions: asks for runtime permissions through the headless fragment
// RxPermissionsFragment and answers with one Boolean, true only when every asked permission is
// granted. There is no system permission dialog here: the device answers on the main thread with
// the state it holds, so a permission that has been granted (e.g. by
// ShadowApplication.grantPermissions under Robolectric) comes back granted and any other comes
// back refused.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final RxPermissionsFragment fragment;

    public RxPermissions(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        RxPermissionsFragment found = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new RxPermissionsFragment();
            manager.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        fragment = found;
    }

    /**
     * Emits once: true when all the permissions are granted, false when any is refused.
     */
    public Observable<Boolean> request(String... permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> asked = new ArrayList<>();
        for (String permission : permissions) {
            if (fragment.isGranted(permission)) {
                answers.add(Observable.just(new Permission(permission, true, false)));
            } else if (fragment.isRevoked(permission)) {
                answers.add(Observable.just(new Permission(permission, false, false)));
            } else {
                PublishSubject<Permission> subject = fragment.getSubjectByPermission(permission);
                if (subject == null) {
                    asked.add(permission);
                    subject = PublishSubject.create();
                    fragment.setSubjectForPermission(permission, subject);
                }
                answers.add(subject);
            }
        }
        Observable<Boolean> result = Observable.concat(Observable.from(answers))
                .toList()
                .map(new Func1<List<Permission>, Boolean>() {
                    @Override
                    public Boolean call(List<Permission> list) {
                        for (Permission p : list) {
                            if (!p.granted) {
                                return false;
                            }
                        }
                        return true;
                    }
                });
        if (!asked.isEmpty()) {
            final String[] pending = asked.toArray(new String[asked.size()]);
            // The answer is posted rather than given at once because the subjects are
            // PublishSubjects: an answer emitted before the caller subscribes to result would be
            // lost.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    answer(pending);
                }
            });
        }
        return result;
    }

    /**
     * The device's answer to a request, delivered through the fragment's result path after the
     * caller has subscribed.
     */
    private void answer(String[] permissions) {
        int[] results = new int[permissions.length];
        boolean[] rationale = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // No dialog is shown, unlike the library: a permission not already granted comes back
            // denied without the user being asked, and every rationale flag stays false.
            results[i] = fragment.isGranted(permissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        fragment.onRequestPermissionsResult(permissions, results, rationale);
    }
}
