/*
 * Shows the launch screen. On the first resume it requests phone-state, storage and location
 * permissions. If they are granted it loads a splash ad into the container; if they are refused it
 * offers a dialog to open app settings or quit. When the ad is dismissed or none is available,
 * MainActivity is started and this activity finishes. isActive is set on resume and cleared on
 * pause, and it holds back the start after a dismissal until the screen is in the foreground
 * again.
 */
package com.syrerex.veltetia.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.veltetia.common.dialog.DialogHelper;
import com.syrerex.veltetia.R;

public class SplashActivity extends Activity implements SplashADListener {
    private ViewGroup splashContainer;
    private TextView skipView;
    private SplashAD splashAd;
    private MaterialDialog permissionDialog;

    /**
     * firstResume limits the permission request to the first onResume, so later resumes do not ask
     * again.
     */
    private boolean firstResume = true;
    /**
     * isActive also serves as a pending flag: proceedToMain sets it while paused, so the next
     * onResume starts the main screen.
     */
    public boolean isActive = false;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = (ViewGroup) findViewById(R.id.splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);
    }


    @Override protected void onStart() {
        super.onStart();
    }

    @Override protected void onResume() {
        super.onResume();
        if(firstResume)
        {
            requestPermissions();
            firstResume = false;
        }

        // Trace: the ad is clicked and onPause clears isActive. The ad is then dismissed while the
        // user is away, so proceedToMain sets the flag to true. On return this check calls
        // proceedToMain, which now sees true and starts MainActivity.
        if(isActive)
        {
            proceedToMain();
        }
        this.isActive = true;
    }

    @Override protected void onPause() {
        super.onPause();
        this.isActive = false;
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only if all four permissions are granted.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    onPermissionResult(granted);
                });
    }
    
    void onPermissionResult(Boolean granted) {

        if(granted)
        {
            loadSplashAd(this, splashContainer, skipView, "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", this, 0);
        }else
        {
            showPermissionDialog();
        }
        
    }

    private void showPermissionDialog() {

        // No new dialog is built while one is already on screen, so repeated denials do not stack
        // dialogs.
        if (permissionDialog == null || !permissionDialog.isShowing()) {
            permissionDialog = DialogHelper.buildDialog(this, null,
                    "应用缺少必要的权限,请点击\"去设置\"，打开所需要的权限。"
                    , "去设置", "取消", (dlg, dialogAction) -> openAppSettings(dlg, dialogAction),
                    (dlg, dialogAction) -> exitApp(dlg, dialogAction));
            permissionDialog.show();
        }
    }

    void openAppSettings(MaterialDialog dialog, DialogAction which)
    {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
        // The activity finishes after opening settings, so the user has to relaunch the app once
        // permissions are changed.
        finish();
    }

    void exitApp(MaterialDialog dialog, DialogAction which)
    {
        finish();
    }

    private void loadSplashAd(Activity activity, ViewGroup container, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // Only the constructor is called here; the outcome arrives through the SplashADListener
        // callbacks below.
        splashAd = new SplashAD(activity, container, skipContainer, appId, posId, adListener, fetchDelay);
    }


    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();

    }


    @Override public void onADDismissed() {
        proceedToMain();
    }

    @Override public void onNoAD(int error) {
        // With no ad to show, MainActivity is started at once, without the foreground check.
        startMainActivity();
    }

    @Override public void onADPresent() {
        Log.i("AD", "SplashADPresent");
    }

    @Override public void onADClicked() {
        Log.i("AD", "SplashADClicked");
    }

    @Override public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Remaining time is rounded to whole seconds; for example, 4600 ms gives 4.6 and shows 5.
        skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
    }

    // Opens the main screen only while the activity is in the foreground; otherwise defers it to the next resume
    private void proceedToMain() {

        if (this.isActive) {
            startMainActivity();
        } else {
            this.isActive = true;
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for Back and Home consumes them here; other keys go to the default
        // handling.
        return (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) || super.onKeyDown
                (keyCode, event);
    }

}
