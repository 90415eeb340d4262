package com.syrerex.veltetia.login;

/**
 * Hands each throttled WeChat button click to LoginDialog.onWeixinClick; the cast to Void holds,
 * since Void's only value is null.
 */
final class LoginDialogWeixinAction implements rx.functions.Action1 {
  private final LoginDialog dialog;

  private LoginDialogWeixinAction(LoginDialog dialog) {
    this.dialog = dialog;
  }

  public static rx.functions.Action1 create(LoginDialog dialog) {
    return new LoginDialogWeixinAction(dialog);
  }

  @Override
  public void call(Object click) {
    dialog.onWeixinClick(
        (Void) click);
  }
}
