/*
 * Empty EventBus event; BaseFragment answers it by calling onLogout.
 */
package com.veltetia.common.event;

/**
 * 消息事件 通知退出登陆
 */

public class LogoutEvent {

    public LogoutEvent() {
    }
}
