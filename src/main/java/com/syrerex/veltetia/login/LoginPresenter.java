/*
 * Runs the login flows for a LoginView: phone-and-password sign-in, and third-party sign-in with
 * WeChat, QQ or Weibo through ShareSDK. Form input is checked locally and sent with
 * ApiClient.login; third-party sign-in clears any cached authorization, asks the platform for the
 * user, turns the profile into a ThirdAuthBody and sends it with ApiClient.thirdAuthLogin. Both
 * requests are kept in the subscription field so release can cancel the latest, and release also
 * nulls the view, so it must be the owning view's last call.
 */
package com.syrerex.veltetia.login;

import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.veltetia.common.util.EmptyUtil;
import com.veltetia.common.util.ToastUtil;
import com.veltetia.common.util.ValidateUtil;
import com.syrerex.veltetia.request.ApiClient;
import com.syrerex.veltetia.request.bean.user.LoginResult;
import com.syrerex.veltetia.request.body.ThirdAuthBody;

import java.util.HashMap;

import rx.Subscriber;

public class LoginPresenter {
    private LoginView view;
    /**
     * Holds only the latest request; a second login overwrites it, so release cancels just that
     * one.
     */
    private Subscriber<LoginResult> subscription;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    public void login(String phone, String password) {
        // Checks run in order and stop at the first failure with a toast: emptiness comes before
        // format, so phone "" with password "abc" reports only the empty phone.
        if (EmptyUtil.isEmpty(phone)) {
            ToastUtil.showToast("手机号码不能为空");
            return;
        }

        if (EmptyUtil.isEmpty(password)) {
            ToastUtil.showToast("密码不能为空");
            return;
        }

        if (!ValidateUtil.isPhone(phone)) {
            ToastUtil.showToast("手机号码不符合规范，请重新输入");
            return;
        }

        if (!ValidateUtil.isPassword(password)) {
            ToastUtil.showToast("密码不符合规范，请输入6-16位字符或数字");
            return;
        }

        // This subscriber reports failure as a toast with the exception message and leaves the
        // loading indicator alone.
        subscription = new Subscriber<LoginResult>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                ToastUtil.showToast("登录失败：" + e.getMessage());
            }

            @Override public void onNext(LoginResult result) {
                deliverResult(result);
            }

            public void deliverResult(LoginResult result) {
                view.onLoginSuccess(result);
            }
        };
        ApiClient.getInstance().login(phone, password, subscription);
    }

    public void loginWithQq() {
        authorize(ShareSDK.getPlatform(QQ.NAME));
    }

    public void loginWithWeibo() {
        authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
    }

    public void loginWithWechat() {
        authorize(ShareSDK.getPlatform(Wechat.NAME));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void release() {
        // Unsubscribing cuts off an answer still in flight, so its callbacks never reach the view
        // cleared next.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view = null;
    }

    private void authorize(Platform platform) {
        // With no platform there is nothing to authorize, so the call ends silently without a
        // toast.
        if (platform == null) {
            return;
        }

        // Set before showUser so the outcome of the request started below reaches it; the reported
        // platform name picks the body builder or the error prefix.
        platform.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platForm, int action, HashMap<String, Object> hashMap) {
                ThirdAuthBody body = new ThirdAuthBody();
                if (TextUtils.equals(platForm.getName(), QQ.NAME)) {
                    body = buildQqBody(platForm, hashMap);
                } else if (TextUtils.equals(platForm.getName(), Wechat.NAME)) {
                    body = buildWechatBody(platForm, hashMap);
                } else if (TextUtils.equals(platForm.getName(), SinaWeibo.NAME)) {
                    body = buildWeiboBody(platForm, hashMap);
                }
                submitThirdAuth(body);
            }

            public void onError(Platform platForm, int action, Throwable throwable) {
                String prx = "";
                if (TextUtils.equals(platForm.getName(), QQ.NAME)) {
                    prx = "QQ";
                } else if (TextUtils.equals(platForm.getName(), Wechat.NAME)) {
                    prx = "微信";
                } else if (TextUtils.equals(platForm.getName(), SinaWeibo.NAME)) {
                    prx = "微博";
                }
                // An unmatched platform name leaves the prefix empty, so only the generic failure
                // text is shown.
                ToastUtil.showToast(prx + "登录失败");
            }

            public void onCancel(Platform platForm, int action) {
                ToastUtil.showToast("取消登录");
            }
        });

        // Drop any cached authorization so the user has to sign in again
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.SSOSetting(false);
        // Starts the sign-in and user-profile request; its result, failure or cancellation comes
        // back through the listener set above.
        platform.showUser(null);
    }

    private ThirdAuthBody buildQqBody(Platform platForm, HashMap<String, Object> hashMap) {
        ThirdAuthBody body = new ThirdAuthBody();
        body.setAvatar(String.valueOf(hashMap.get("figureurl_qq_2")));
        body.setNickname(platForm.getDb().getUserName());
        body.setQq_openid(platForm.getDb().getUserId());
        // Gender maps to a code: "m" gives "1", and anything else, including null or "f", gives
        // "2".
        body.setSex(TextUtils.equals("m", platForm.getDb().getUserGender()) ? "1" : "2");
        return body;
    }

    private ThirdAuthBody buildWechatBody(Platform platform, HashMap<String, Object> hashMap) {
        ThirdAuthBody body = new ThirdAuthBody();
        body.setAvatar(platform.getDb().getUserIcon());
        body.setNickname(platform.getDb().getUserName());
        body.setOpen_openid(platform.getDb().getUserId());
        // Only the WeChat body carries a union id, read from the profile map; QQ and Weibo send
        // the platform user id alone.
        body.setUnionid((String) hashMap.get("unionid"));
        body.setSex(TextUtils.equals("m", platform.getDb().getUserGender()) ? "1" : "2");
        return body;
    }

    private ThirdAuthBody buildWeiboBody(Platform platform, HashMap<String, Object> hashMap) {
        ThirdAuthBody body = new ThirdAuthBody();
        body.setAvatar(platform.getDb().getUserIcon());
        body.setNickname(platform.getDb().getUserName());
        body.setWeibo_openid(platform.getDb().getUserId());
        body.setSex(TextUtils.equals("m", platform.getDb().getUserGender()) ? "1" : "2");
        return body;
    }

    private void submitThirdAuth(ThirdAuthBody body) {
        // Kept in subscription, so that release() drops an answer that comes after the view is gone.
        ApiClient.getInstance()
                .thirdAuthLogin(body, subscription = new Subscriber<LoginResult>() {
                    // Completion and error both hide the loading indicator shown at request start;
                    // error adds a toast first.
                    @Override public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override public void onError(Throwable e) {
                        ToastUtil.showToast("登录失败：" + e.getMessage());
                        view.hideLoading();
                    }

                    @Override public void onNext(LoginResult result) {
                        deliverResult(result);
                    }

                    public void deliverResult(LoginResult result) {
                        view.onLoginSuccess(result);
                    }
                }, LoginPresenterStartAction.create(this));
    }

    /**
     * Package-visible so other classes in this package can call it; for LoginDialog, closeDialog
     * dismisses again after its click handler did, and the separate loading dialog still appears.
     */
    void onThirdAuthStart() {
        view.closeDialog();
        view.showLoadingDefault();
    }
}
