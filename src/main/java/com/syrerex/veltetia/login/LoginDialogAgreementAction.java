package com.syrerex.veltetia.login;

/**
 * Adapts the throttled agreement-click stream to LoginDialog.onAgreementClick; the cast to Void
 * always holds, since Void's only value is null.
 */
final class LoginDialogAgreementAction implements rx.functions.Action1 {
  private final LoginDialog dialog;

  private LoginDialogAgreementAction(LoginDialog dialog) {
    this.dialog = dialog;
  }

  public static rx.functions.Action1 create(LoginDialog dialog) {
    return new LoginDialogAgreementAction(dialog);
  }

  @Override
  public void call(Object click) {
    dialog.onAgreementClick(
        (Void) click);
  }
}
