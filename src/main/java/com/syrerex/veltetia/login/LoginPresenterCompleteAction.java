package com.syrerex.veltetia.login;

final class LoginPresenterCompleteAction implements rx.functions.Action0 {
  private final LoginPresenter presenter;

  private LoginPresenterCompleteAction(LoginPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action0 create(LoginPresenter presenter) {
    return new LoginPresenterCompleteAction(presenter);
  }

  @Override
  public void call() {
    presenter.startLoginUi();
  }
}
