/*
 * Keeps the signed-in user's LoginResult and a logged-in flag, and persists the result in prefs
 * under "spKeyUserInfo" through ChainCodec. loadUserInfo reads the saved object on an io thread
 * and, if it is a LoginResult, calls login on the main thread. login stores and saves the result,
 * sets the flag, writes the token cookie and posts a LoginEvent. logout clears the prefs entry,
 * the field, the flag and the cookies, then posts a LogoutEvent.
 */
package com.syrerex.veltetia.mod.user;

import com.veltetia.common.event.LoginEvent;
import com.veltetia.common.event.LogoutEvent;
import com.veltetia.common.util.PrefsManager;
import com.veltetia.common.util.StopWatch;
import com.veltetia.common.util.prefs.codec.ChainCodec;
import com.veltetia.common.util.prefs.codec.Codec;
import com.syrerex.veltetia.request.bean.user.LoginResult;
import com.syrerex.veltetia.utils.CookieHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class UserManager {

    private LoginResult loginResult;
    private boolean loggedIn = false;

    private Codec converter;

    public UserManager() {
        this.converter = new ChainCodec();
    }

    public void loadUserInfo() {
        Observable.create(new Observable.OnSubscribe<LoginResult>() {
            @Override
            public void call(Subscriber<? super LoginResult> subscriber) {
                StopWatch stopWatch = new StopWatch();
                Object savedObject = PrefsManager.getPrefs().getObject("spKeyUserInfo", converter);

                if (savedObject != null && savedObject instanceof LoginResult) {
                    subscriber.onNext((LoginResult)savedObject);
                }
                // The elapsed time is logged whether or not a user was found.
                stopWatch.logElapsed("初始化个人信息耗时");
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<LoginResult>() {
            @Override
            public void call(LoginResult loginResult) {
                // Runs on the main thread, so the LoginEvent posted by login is also posted from
                // there.
                login(loginResult);
            }
        });
    }

    /**
     * Gives an empty string, not null, when no one is logged in.
     */
    public String getToken() {
        return loginResult == null ? "" : loginResult.getToken();
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    /**
     * Saving each time the field changes keeps prefs in step with it.
     */
    private void updateLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
        saveUserInfo();
    }

    public void saveUserInfo() {
        PrefsManager.getPrefs().putObject("spKeyUserInfo", loginResult, converter);
    }

    /**
     * Writing null under the key means the next loadUserInfo finds no user. Cookies and events are
     * left alone; logout handles those.
     */
    public void clearUser() {
        PrefsManager.getPrefs().putObject("spKeyUserInfo", null, converter);
        loginResult = null;
        loggedIn = false;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isLoggedOut() {
        return !loggedIn;
    }

    private void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    private void postLoginEvent() {
        EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * Null is ignored and the prior state kept. updateLoginResult must come before saveToken,
     * which reads the token from loginResult.
     */
    public void login(LoginResult userInfo) {
        if (userInfo == null) {
            return;
        }
        updateLoginResult(userInfo);
        setLoggedIn(true);
        saveToken();
        postLoginEvent();
    }

    private void saveToken() {
        // The cookie is set as "token=" followed by the token.
        CookieHelper.newInstance().setCookie("token=" + loginResult.getToken());
    }

    private void clearToken() {
        CookieHelper.newInstance().clearCookies();
    }

    /**
     * Needs an existing loginResult. Only the profile is copied from result, so the stored token
     * stays as it was.
     */
    public void updateProfile(LoginResult result) {
        loginResult.setProfile(result.getProfile());
        saveUserInfo();
        EventBus.getDefault().post(new LoginEvent(true));
    }

    public void logout() {
        clearUser();
        clearToken();
        // Posted after the state is cleared, so subscribers already see isLoggedOut as true.
        EventBus.getDefault().post(new LogoutEvent());
    }

}
