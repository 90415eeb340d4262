package com.syrerex.veltetia.login;

/**
 * Hands each throttled Weibo button click to LoginDialog.onWeiboClick; the cast to Void holds,
 * since Void's only value is null.
 */
final class LoginDialogWeiboAction implements rx.functions.Action1 {
  private final LoginDialog dialog;

  private LoginDialogWeiboAction(LoginDialog dialog) {
    this.dialog = dialog;
  }

  public static rx.functions.Action1 create(LoginDialog dialog) {
    return new LoginDialogWeiboAction(dialog);
  }

  @Override
  public void call(Object click) {
    dialog.onWeiboClick(
        (Void) click);
  }
}
