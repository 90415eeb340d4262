// Stand-in for the sign-in and share SDK's platform (WeChat, QQ, Weibo ...). showUser answers the
// listener on the main thread with this platform's user from the data file sharesdk-users.json in
// the directory of the system property veltetia.stubs.data (default stubs/data): an object keyed by
// platform name whose user holds userId, userName, userIcon, userGender and any further fields that
// the platform reports (all of them come to onComplete). No user for the platform: onCancel.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;

public class Platform {
    /** The action code the listener gets for showUser. */
    private static final int ACTION_USER_INFO = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authValid;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return authValid;
    }

    public void removeAccount(boolean clearCookies) {
        // clearCookies is ignored in this stub, while ShareSDK's removeAccount(true) also clears
        // the platform's web cookies.
        authValid = false;
        db.clear();
    }

    /** Single sign-on through the platform's app or not: the stand-in has no app to go to. */
    public void SSOSetting(boolean disabled) {
    }

    /** Signs in (account is ignored) and reports the platform's user to the listener. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is answered on the main thread here, while ShareSDK calls
                // PlatformActionListener from a background thread.
                answer(readUser());
            }
        });
    }

    private void answer(HashMap<String, Object> user) {
        if (user == null) {
            if (listener != null) {
                listener.onCancel(this, ACTION_USER_INFO);
            }
            return;
        }
        db.fill(user);
        authValid = true;
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFO, user);
        }
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, Object> readUser() {
        File file = new File(System.getProperty("veltetia.stubs.data", "stubs/data"), "sharesdk-users.json");
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            JsonObject users = new Gson().fromJson(reader, JsonObject.class);
            if (users == null || !users.has(name) || !users.get(name).isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(users.get(name), HashMap.class);
        } catch (Exception e) {
            // A file that cannot be read or parsed ends in onCancel, so onError is never called in
            // this stub, while ShareSDK reports failures through onError.
            return null;
        }
    }
}
