/*
 * Routes app links. Links with the app scheme are rewritten to the main activity's fragment route,
 * and HTTP(S) links open in a web view fragment. Small helpers classify a URI or extract a phone
 * number. The static block registers the main route when the class loads, so it exists before
 * routeLink first calls Routers.open.
 */
package com.syrerex.veltetia.utils;

import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.syrerex.veltetia.main.MainActivity;
import com.syrerex.veltetia.web.WebViewFragment;

import me.yokeyword.fragmentation.SupportActivity;

public class LinkRouter extends Routers {
    public final static String APP_PROTOCOL = "zhiyutianqi";
    static { register(APP_PROTOCOL + "://main/:fragment", MainActivity.class); }

    /**
     * Case-insensitive prefix check on the scheme name alone, without "://". Null or empty returns
     * false.
     */
    public static boolean isAppScheme(String uri) {
        return TextUtils.isEmpty(uri) ? false : uri.toLowerCase().startsWith(APP_PROTOCOL);
    }

    public static boolean isHttpUrl(String uri) {
        return !TextUtils.isEmpty(uri) && (uri.toLowerCase().startsWith("http://")
                || uri.toLowerCase().startsWith("https://"));
    }

    public static String extractTelNumber(String uri) {
        String tel = "";
        if (TextUtils.isEmpty(uri)) {
            return tel;
        }
        if (uri.toLowerCase().startsWith("tel://")) {
            int index = uri.lastIndexOf("/") + 1;
            tel = uri.substring(index);
        }

        return tel;
    }

    /**
     * Exact, case-sensitive match against the invite target used in the default links.
     */
    public static boolean isInviteLink(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return TextUtils.equals(uri, "zhiyutianqi://friends/invite");
    }

    /**
     * route link
     *
     * @param uri   link to deep into
     * @param frame parent frame
     */
    public static void routeLink(String uri, SupportActivity frame) {
        if (isAppScheme(uri)) {
            int index = uri.lastIndexOf("/");
            String route = "zhiyutianqi://main" + uri.substring(index);
            Routers.open(frame, route);
        } else if (isHttpUrl(uri)) {
            WebViewFragment webView = WebViewFragment.newInstance(uri);
            frame.start(webView);
        }
    }
}
