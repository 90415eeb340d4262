/*
 * Runs the main screen. On creation it loads MainFragment as the root, starts the user-info load
 * and the sharing SDK, asks the server for a newer version and sends a home-screen shortcut
 * broadcast on the first run only. Intents delivered to the running instance are routed by their
 * "fragment" extra: they can unwind to the root, pop one fragment, show a map-navigation dialog or
 * push a new fragment on top. Back presses pop fragments, and at the root a second press within
 * two seconds ends the process.
 */
package com.syrerex.veltetia.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.veltetia.common.base.BaseActivity;
import com.veltetia.common.dialog.DialogHelper;
import com.veltetia.common.util.PrefsManager;
import com.veltetia.common.util.ToastUtil;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.dialog.MapNavDialog;
import com.syrerex.veltetia.mod.Modules;
import com.syrerex.veltetia.my.SettingFragment;
import com.syrerex.veltetia.request.ApiClient;
import com.syrerex.veltetia.request.bean.VersionResult;

import me.yokeyword.fragmentation.SupportFragment;

import rx.Subscriber;

public class MainActivity extends BaseActivity {

    /**
     * Time in ms of the last back press at the root. Because it starts at 0, the first press
     * always falls outside the two-second window.
     */
    private long lastBackPressTime;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadRootFragment(R.id.content, MainFragment.newInstance());
        Modules.getUserManager().loadUserInfo();
        ShareSDK.initSDK(this);
        checkVersion();
        createShortcutIfNeeded();
    }

    private void createShortcutIfNeeded() {
        // The "Shortcut" preference makes the broadcast go out once: after the first send the flag
        // stays true, so later launches skip it.
        boolean shortcutCreated = PrefsManager.getPrefs()
                .getBoolean("Shortcut", false);
        if (!shortcutCreated) {
            Intent intent = createShortcutIntent(this);
            sendBroadcast(intent);
            PrefsManager.getPrefs().putBoolean("Shortcut", true);
        }
    }

    public static Intent createShortcutIntent(Context context) {
        Intent shortcut = new Intent();
        // The shortcut launches SplashActivity as a launcher entry, so it goes through the same
        // startup path as the app icon.
        shortcut.setClass(context, SplashActivity.class);
        shortcut.setAction(Intent.ACTION_MAIN);
        shortcut.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // duplicate=false asks the launcher not to add a second icon when one with this name
        // already exists.
        intent.putExtra("duplicate", false);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.mipmap.veltetia_launcher));
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
        return intent;
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("MainActivity onNewIntent");
        // Without a "fragment" extra the intent only brings the user back to MainFragment, and an
        // empty value does the same.
        if(intent.getExtras() == null
                || !intent.getExtras().containsKey("fragment"))
        {
            popTo(MainFragment.class,false);
        }else
        {
            String fragment = intent.getStringExtra("fragment");
            if(TextUtils.isEmpty(fragment))
            {
                popTo(MainFragment.class,false);
                return;
            }

            if(TextUtils.equals(fragment,"close"))
            {
                pop();
                return;
            }

            if(TextUtils.equals(fragment,"path"))
            {
                openMapLocation(intent.getExtras());
                return;
            }

            // Any other value is turned into a fragment and pushed on top of whatever is showing
            // now.
            getTopFragment().start(createFragment(fragment));
        }

    }

    private void openMapLocation(Bundle intent) {
        // lat and lng arrive as strings, and Double.parseDouble throws if either is missing or not
        // a number.
        double lat = Double.parseDouble(intent.getString("lat"));
        double lng = Double.parseDouble(intent.getString("lng"));
        String title = intent.getString("title");

        MapNavDialog mapNavDialog = new MapNavDialog(this, lat,lng, title);
        mapNavDialog.show();
    }

    private SupportFragment createFragment(String fragment) {

        SupportFragment supportFragment = null;

        // "setting" is the only name mapped here; every other name leaves the result null.
        switch (fragment)
        {
            case "setting":
                supportFragment = SettingFragment.newInstance();
                break;

        }

        return supportFragment;
    }

    // Back key: pop a fragment, or exit the app when pressed twice within two seconds
    @Override public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            long now = System.currentTimeMillis();
            Logger.d(now - lastBackPressTime);
            // Example: a press at t and another at t+1500 ms gives 1500 < 2000, so the analytics
            // session is closed, the activity finishes and the process is killed. A second press
            // at t+2500 instead shows the toast again, and t+2500 becomes the new reference.
            if (now - lastBackPressTime < 2000) {
                MobclickAgent.onKillProcess(this);
                this.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtil.showToast("再按一次退出知渔");
            }

        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    private void checkVersion() {
        ApiClient.getInstance()
                .checkVersion(1160, new Subscriber<VersionResult>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onNext(VersionResult versionResult) {
                        handleVersionResult(versionResult);
                    }

                    public void handleVersionResult(VersionResult versionResult) {

                        // The dialog appears only when the response carries a non-null new-version
                        // entry, and both the dialog text and the download URL are read from it.
                        if(versionResult != null
                                && versionResult.getNewX() != null )
                        {
                            showUpdateDialog(versionResult);
                        }
                    }
                });
    }

    private void showUpdateDialog(final VersionResult versionResult) {

        Dialog dialog = DialogHelper.createCustomDialog(this, "新版本", versionResult.getNewX()
                .getDesc(), "更新", "取消", (dlg, dialogAction) ->  openDownloadUrl(versionResult, dlg, dialogAction));

        dialog.show();
    }

    void openDownloadUrl(VersionResult versionResult, MaterialDialog dialog, DialogAction which) {
        // The dialog and button arguments are unused; the new version's URL is handed to whatever
        // app handles ACTION_VIEW for it.
        Uri uri = Uri.parse(versionResult.getNewX().getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
