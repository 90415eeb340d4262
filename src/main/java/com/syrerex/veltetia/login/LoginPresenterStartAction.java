/*
 * Zero-argument Action0 bound to one LoginPresenter; every invocation simply runs its
 * onThirdAuthStart, with nothing passed in or returned.
 */
package com.syrerex.veltetia.login;

final class LoginPresenterStartAction implements rx.functions.Action0 {
  private final LoginPresenter presenter;

  private LoginPresenterStartAction(LoginPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action0 create(LoginPresenter presenter) {
    return new LoginPresenterStartAction(presenter);
  }

  @Override
  public void call() {
    presenter.onThirdAuthStart();
  }
}
