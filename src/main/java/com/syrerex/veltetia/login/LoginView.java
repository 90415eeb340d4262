/*
 * Callbacks LoginPresenter makes on its screen: close a dialog, accept a successful LoginResult,
 * show and hide loading.
 */
package com.syrerex.veltetia.login;

import com.syrerex.veltetia.request.bean.user.LoginResult;

public interface LoginView {
    void closeDialog();

    void onLoginSuccess(LoginResult result);

    void showLoadingDefault();

    void hideLoading();

}
