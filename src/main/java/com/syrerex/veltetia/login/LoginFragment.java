/*
 * Full-screen login form: phone and password fields plus WeChat, QQ and Weibo buttons, all routed
 * through one onClick switch to a LoginPresenter. The fragment is the presenter's LoginView; a
 * successful login, by form or third party, records the result with the user manager and finishes
 * the host activity. ShareSDK is initialised and the presenter and fields are set up in
 * onViewCreated, and the presenter is released in onDestroyView.
 */
package com.syrerex.veltetia.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;

import com.veltetia.common.base.BaseFragment;
import com.veltetia.common.util.ToastUtil;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.mod.Modules;
import com.syrerex.veltetia.request.bean.user.LoginResult;

public class LoginFragment extends BaseFragment implements View.OnClickListener, LoginView {
    private EditText phoneInput;
    private EditText passwordInput;
    private LoginPresenter presenter;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_view, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialised here, before any button can reach the presenter's ShareSDK.getPlatform
        // calls.
        ShareSDK.initSDK(activity);
        presenter = new LoginPresenter(this);
        phoneInput = (EditText) view.findViewById(R.id.et_input_phone);
        passwordInput = (EditText) view.findViewById(R.id.et_input_password);

        initToolbar("账号登录", R.id.toolbar);
        setHomeAsUpEnabled(true);
        bindClickListeners(view);
    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.btn_qq_login).setOnClickListener(this);
        view.findViewById(R.id.btn_weibo_login).setOnClickListener(this);
        view.findViewById(R.id.btn_weixin_login).setOnClickListener(this);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
    }

    /**
     * Ids not listed are ignored; the form button sends the raw field texts, which the presenter
     * checks for emptiness and format.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_weixin_login:
                presenter.loginWithWechat();
                break;
            case R.id.btn_qq_login:
                presenter.loginWithQq();
                break;
            case R.id.btn_weibo_login:
                presenter.loginWithWeibo();
                break;
            case R.id.btn_login:
                presenter.login(phoneInput.getText().toString(), passwordInput.getText().toString());
                break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter receives every result; CountActivity forwards its own results here as
        // well.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending login request and drops the presenter's view reference, so release
        // must follow every other presenter use for this view.
        presenter.release();
    }

    @Override public void closeDialog() {

    }

    @Override public void onLoginSuccess(LoginResult result) {
        ToastUtil.showToast(R.string.login_success);
        Modules.getUserManager().login(result);
        // Finishing the activity closes the login screen once the user manager holds the result.
        activity.finish();
    }

    @Override protected void onNavigationClick(final View v) {
        activity.finish();
    }
}
