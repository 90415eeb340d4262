// Stand-in for the ActivityRouter library's Routers: a small working router. The app registers
// routes such as "zhiyutianqi://main/:fragment" with register(); open() finds the route whose
// scheme, host and path segments match the link, puts each ":name" segment and each query
// parameter into the intent as a String extra, and starts the route's activity.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Routers {

    private static final Map<String, Class<? extends Activity>> ROUTES = new LinkedHashMap<>();

    public static void register(String format, Class<? extends Activity> target) {
        ROUTES.put(format, target);
    }

    /**
     * Returns false when no registered route matches the link.
     */
    public static boolean open(Context context, String url) {
        Uri uri = Uri.parse(url);
        for (Map.Entry<String, Class<? extends Activity>> route : ROUTES.entrySet()) {
            Uri format = Uri.parse(route.getKey());
            List<String> names = format.getPathSegments();
            List<String> values = uri.getPathSegments();
            if (!TextUtils.equals(format.getScheme(), uri.getScheme())
                    || !TextUtils.equals(format.getHost(), uri.getHost()) || names.size() != values.size()) {
                continue;
            }
            Intent intent = new Intent(context, route.getValue());
            boolean matches = true;
            for (int i = 0; i < names.size() && matches; i++) {
                if (names.get(i).startsWith(":")) {
                    intent.putExtra(names.get(i).substring(1), values.get(i));
                } else {
                    matches = names.get(i).equals(values.get(i));
                }
            }
            if (!matches) {
                continue;
            }
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
