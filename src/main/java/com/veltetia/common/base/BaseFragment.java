/*
 * Base page for fragments hosted by a BaseActivity: it keeps the host activity from attach,
 * registers with the default EventBus while its view exists, reports page start and end to Umeng
 * on resume and pause, and runs loadData once per created view from onStart. Login and logout
 * events arrive on the main thread and are routed to empty hooks for subclasses. It also offers
 * toolbar setup with back navigation, a loading dialog built on demand, and keyboard helpers that
 * act on the host activity's window.
 */
package com.veltetia.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.veltetia.common.dialog.LoadingDialog;
import com.veltetia.common.event.LoginEvent;
import com.veltetia.common.event.LogoutEvent;
import com.veltetia.common.util.EmptyUtil;

import java.lang.reflect.Field;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 这个BaseFragment支持EventBus，在此基础上，对用户登陆/退出事件做了响应;
 */

public class BaseFragment extends SupportFragment {

    protected Toolbar toolbar;
    protected View rootView;
    protected Unbinder unbinder;
    // the host activity, set while this page is attached
    protected BaseActivity activity;

    // whether loadData() has already run for the current view
    private boolean dataLoaded = false;

    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity; every helper below
        // that touches the activity relies on this field.
        activity = (BaseActivity) context;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Paired with unregister in onDestroyView, so events reach this page only while its view
        // exists.
        EventBus.getDefault().register(this);
        this.rootView = rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // dataLoaded is reset in onDestroyView, so loadData runs on the first start after each
        // view creation and later starts of the same view skip it.
        if (!dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }

    /**
     * Called from onStart() once per created view.
     */
    protected void loadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null)
            unbinder.unbind();
        // Reset here so a view recreated from the back stack loads its data again.
        dataLoaded = false;
    }

    /**
     * 通过反射清空Fragment的mChildFragmentManager
     */
    @Override
    public void onDetach() {
        Log.d("TAG", "onDetach() : ");
        super.onDetach();
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null by
            // reflection; a missing field or denied access is rethrown as a RuntimeException out
            // of onDetach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 触发条件 toolbar不为空，而且触发了toolbar的navigationView
     *
     */
    protected void onNavigationClick(View view) {
        // With more than one back-stack entry this page is popped; with zero or one, e.g. a count
        // of 1, the activity's back handling runs instead.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            activity.onBackPressedSupport();
        }
    }

    public Toolbar initToolbar(CharSequence title,int toolbarId) {
        // Needs rootView, so it must be called after onViewCreated; the toolbar becomes the
        // activity's action bar with the up arrow off, and a title EmptyUtil.isNull flags is shown
        // as empty.
        toolbar = (Toolbar) rootView.findViewById(toolbarId);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(EmptyUtil.isNull(title) ? "" : title);
        }
        return toolbar;
    }

    public Toolbar initToolbar(int toolbarId) {
        return initToolbar("",toolbarId);
    }

    public void setHomeAsUpEnabled(boolean yes) {
        // Does nothing unless initToolbar ran first; navigation clicks then go to
        // onNavigationClick.
        if (toolbar != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(yes);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNavigationClick(view);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        // One event type carries both outcomes: true calls onLoggedIn, false calls onLoggedOut; a
        // LogoutEvent calls onLogout instead.
        if (event.getLoggedIn()) {
            onLoggedIn();
        } else {
            onLoggedOut();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutEvent event) {
        onLogout();
    }

    protected void onLoggedIn() {

    }

    protected void onLoggedOut() {

    }

    protected void onLogout() {
    }


    public void onRetry() {
    }

    public void showLoadingDefault(){
        showLoading("");
    }
    public void showLoading(String message) {
        // Built on first use and dropped by hideLoading, so each show after a hide builds a new
        // dialog; an empty message is replaced by a default loading text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        message = (EmptyUtil.isEmpty(message)) ? "正在加载" : message;
        loadingDialog.showMessage(message);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
            loadingDialog = null;
        }
    }

    /**
     * Closes this page.
     */
    public void close() {
        // Always pops, unlike onNavigationClick, which falls back to the activity's back handling.
        pop();
    }

    public void hideKeyboard() {
        // The decor view's window token closes the keyboard no matter which view has focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public void showKeyboard(View view) {
        // Focus is requested first so the view is the input target when the keyboard is shown.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

}
