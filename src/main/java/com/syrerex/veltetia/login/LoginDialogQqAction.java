package com.syrerex.veltetia.login;

/**
 * Hands each throttled QQ button click to LoginDialog.onQqClick; the cast to Void always holds,
 * since Void's only value is null.
 */
final class LoginDialogQqAction implements rx.functions.Action1 {
  private final LoginDialog dialog;

  private LoginDialogQqAction(LoginDialog dialog) {
    this.dialog = dialog;
  }

  public static rx.functions.Action1 create(LoginDialog dialog) {
    return new LoginDialogQqAction(dialog);
  }

  @Override
  public void call(Object click) {
    dialog.onQqClick(
        (Void) click);
  }
}
