/*
 * Runs the settings screen: it shows the cache size and a version label, and shows the logout
 * button only while a user is logged in. Clicks on its rows go through one shared listener.
 * Clearing the cache asks for confirmation first, then deletes the image disk cache and the app
 * cache on an IO thread and resets the size label on the main thread. Logout ends the session and
 * hides the button again.
 */
package com.syrerex.veltetia.my;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.veltetia.common.base.BaseFragment;
import com.veltetia.common.dialog.DialogHelper;
import com.veltetia.common.util.ToastUtil;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.manager.CacheUtils;
import com.syrerex.veltetia.mod.Modules;
import com.syrerex.veltetia.web.WebViewFragment;

import rx.Observable;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.clean_cache)
    View     mCleanCacheView;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.current_version)
    View     mCurrentVersionView;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.about)
    View     mAboutView;
    @BindView(R.id.btn_logout)
    View     mBtnLogout;
    /**
     * Created together with the fragment, before any view exists; it only forwards to onItemClick.
     */
    private View.OnClickListener clickListener = SettingClickListener.create(this);

    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding happens here, so the fields are set before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar("偏好设置", R.id.toolbar);
        setHomeAsUpEnabled(true);
        mBtnLogout.setVisibility(Modules.getUserManager().isLoggedIn() ? View.VISIBLE : View.GONE);
        mTvCacheSize.setText(CacheUtils.getCacheSize(getContext()));
        mTvVersion.setText("v1.1.6");
        mCleanCacheView.setOnClickListener(clickListener);
        mCurrentVersionView.setOnClickListener(clickListener);
        mAboutView.setOnClickListener(clickListener);
        mBtnLogout.setOnClickListener(clickListener);
    }

    /**
     * Dispatches on the clicked view's id: cache clearing asks for confirmation first, about opens
     * a web page, and logout acts at once.
     */
    void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.clean_cache:
                showClearCacheDialog();
                break;
            case R.id.about:
                start(WebViewFragment.newInstance("https://anglerapp.example/about"));
                break;
            case R.id.btn_logout:
                // Logging out first lets refreshLoginState read the new state and hide the button.
                Modules.getUserManager().logout();
                refreshLoginState();
                break;
        }
    }

    /**
     * Shows the logout button only while a user is logged in.
     */
    void refreshLoginState() {
        mBtnLogout.setVisibility(Modules.getUserManager().isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    private void showClearCacheDialog() {
        // ClearCacheConfirmCallback links the dialog's confirmation back to this fragment.
        DialogHelper.createConfirmDialog(activity,
                "温馨提示",
                "你确定要清除本地缓存吗？",
                null,
                ClearCacheConfirmCallback.create(this))
                    .show();
    }

    void onClearCacheConfirmed(MaterialDialog dialog, DialogAction which) {
        Log.d("MaterialDialog", "SingleButtonCallback.onClick2: " + which);
        // The loading indicator stays up until onCacheCleared hides it.
        showLoading("正在清理缓存");
        // The work runs on the IO scheduler and its result is delivered on the main thread,
        // because onCacheCleared touches views.
        Observable.create(ClearCacheOnSubscribe.create(this))
                  .subscribeOn(rx.schedulers.Schedulers.io())
                  .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                  .subscribe(CacheClearedAction.create(this));
    }

    /**
     * Deletes Glide's disk cache, which must not run on the main thread, then the app's cache. A
     * failure is only printed, and onNext(null) is sent either way so the loading state ends.
     */
    void clearCache(rx.Subscriber subscriber) {
        try {
            Glide.get(activity)
                    .clearDiskCache();
            CacheUtils.clearCache(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        subscriber.onNext(null);
    }

    /**
     * The label is set to a fixed zero size rather than measured again.
     */
    void onCacheCleared(Object object) {
        hideLoading();
        mTvCacheSize.setText("0K");
        ToastUtil.showToast("缓存清理成功");
    }
}
