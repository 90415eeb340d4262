/*
 * Dialog offering WeChat, QQ and Weibo sign-in plus a link to the user agreement, acting as the
 * LoginView for its own LoginPresenter. Clicks arrive through RxView streams throttled to one per
 * second and reach the on...Click methods via small Action1 wrappers; each login click starts the
 * presenter's authorization and then dismisses the dialog. The presenter later calls
 * showLoadingDefault, hideLoading and onLoginSuccess, which use a separate LoadingDialog on the
 * same activity, so they still work after this dialog is gone.
 */
package com.syrerex.veltetia.login;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.veltetia.common.dialog.LoadingDialog;
import com.veltetia.common.util.ToastUtil;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.dialog.BaseDialog;
import com.syrerex.veltetia.mod.Modules;
import com.syrerex.veltetia.request.bean.user.LoginResult;
import com.syrerex.veltetia.web.WebViewActivity;

import java.util.concurrent.TimeUnit;

public class LoginDialog extends BaseDialog implements LoginView {

    private View weixinButton;
    private View qqButton;
    private View weiboButton;
    private TextView agreementView;
    /**
     * Created lazily on first show and set back to null on hide, so every login attempt gets a new
     * LoadingDialog.
     */
    private LoadingDialog loadingDialog;
    private LoginPresenter loginPresenter;

    public static LoginDialog create(Activity activity) {
        return new LoginDialog(activity);
    }

    private LoginDialog(Activity activity) {
        super(activity);
        // initViews must run before bindClicks, which subscribes to the views it looks up; the
        // presenter is created last, before any click can be delivered.
        initViews();
        bindClicks();
        loginPresenter = new LoginPresenter(this);
    }

    @Override protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_login_view, null);
    }

    private void bindClicks() {
        // throttleFirst passes the first click in each one-second window and drops the rest: taps
        // at 0 s, 0.4 s and 1.2 s start two logins, at 0 s and 1.2 s.
        RxView.clicks(weixinButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(LoginDialogWeixinAction.create(this));
        RxView.clicks(qqButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(LoginDialogQqAction.create(this));
        RxView.clicks(weiboButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(LoginDialogWeiboAction.create(this));
        RxView.clicks(agreementView).throttleFirst(1L, TimeUnit.SECONDS).subscribe(LoginDialogAgreementAction.create(this));
    }

    void onWeixinClick(Void aVoid) {
        loginPresenter.loginWithWechat();
        // Dismissed right after authorization starts; the outcome comes back through the LoginView
        // methods below.
        dismiss();
    }

    void onQqClick(Void aVoid) {
        loginPresenter.loginWithQq();
        dismiss();
    }

    void onWeiboClick(Void aVoid) {
        loginPresenter.loginWithWeibo();
        dismiss();
    }

    void onAgreementClick(Void aVoid) {
        WebViewActivity.start(activity, "https://app.example/terms");
    }

    private void initViews() {
        weixinButton = contentView.findViewById(R.id.btn_weixin_login);
        qqButton = contentView.findViewById(R.id.btn_qq_login);
        weiboButton = contentView.findViewById(R.id.btn_weibo_login);
        agreementView = (TextView) (contentView.findViewById(R.id.tv_user_agreement));
        agreementView.setText(
                Html.fromHtml(activity.getResources().getString(R.string.login_user_agreement)));
    }

    @Override public void closeDialog() {
        dismiss();
    }

    @Override public void onLoginSuccess(LoginResult result) {
        ToastUtil.showToast(R.string.login_success);
        Modules.getUserManager().login(result);
    }

    @Override public void showLoadingDefault() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showMessage("正在登录");
    }

    @Override public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
            loadingDialog = null;
        }
    }

}
