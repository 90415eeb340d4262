/*
 * Wraps the X5 (Tencent) CookieManager to clear every cookie or add one cookie for a single fixed
 * web domain. The sync manager is created with the application instance before the cookie manager
 * is fetched, and this happens in the constructor, so every instance is ready to use.
 */
package com.syrerex.veltetia.utils;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.veltetia.common.App;

public class CookieHelper {
    private CookieManager cookieManager;

    public static CookieHelper newInstance() {
        return new CookieHelper();
    }

    public CookieHelper() {
        initCookieManager();
    }

    /**
     * The null guard makes repeat calls cheap. CookieSyncManager.createInstance runs before
     * CookieManager.getInstance.
     */
    public void initCookieManager() {
        if (this.cookieManager == null) {
            CookieSyncManager.createInstance(App.getInstance());
            cookieManager = CookieManager.getInstance();
        }
    }

    /**
     * clear all cookies
     */
    public void clearCookies() {
        cookieManager.removeAllCookie();
    }

    /**
     * add cookie to cookieManager
     */
    public void setCookie(String cookieStr) {
        // Every cookie goes to this one hardcoded domain, whatever the cookie string says.
        String domain = "https://web.example";
        cookieManager.setCookie(domain, cookieStr);
    }
}
