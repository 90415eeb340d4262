/*
 * Builds user-agent strings with an app tag appended. One form extends a WebView's own agent. The
 * other reads the platform default agent, escapes characters outside printable ASCII, and then
 * adds the same tag.
 */
package com.syrerex.veltetia.utils;

import android.os.Build;
import android.webkit.WebSettings;

import com.tencent.smtt.sdk.WebView;
import com.veltetia.common.App;

public class UserAgent {

    /**
     * Appends " Veltetia/1.1.6" to the WebView's current agent string, without escaping.
     */
    public static String appendAppAgent(WebView webView) {
        String defaultUA = webView.getSettings().getUserAgentString();
        return defaultUA + " Veltetia/" + "1.1.6";
    }

    public static String buildUserAgent() {
        String userAgent;
        // On API 17 and above it uses WebSettings.getDefaultUserAgent, falling back to the
        // http.agent system property if that call throws. Older versions use only the property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(App.getInstance());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append(" Veltetia/").append("1.1.6");
        return sb.toString();
    }
}
