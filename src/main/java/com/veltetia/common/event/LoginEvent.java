/*
 * EventBus event carrying a login outcome; the no-argument constructor leaves loggedIn false.
 */
package com.veltetia.common.event;

/**
 * 通知登陆成功的事件
 */
public class LoginEvent {
    private boolean loggedIn;

    public LoginEvent() {
    }

    public LoginEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean getLoggedIn() {
        return loggedIn;
    }
}
