// Stand-in for the sign-in and share SDK's per-platform store of the signed-in user.
package cn.sharesdk.framework;

import java.util.Map;

public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;

    /**
     * Only the four user fields are kept, while ShareSDK's PlatformDb also stores the access token
     * and its expiry.
     */
    void fill(Map<String, Object> user) {
        userId = text(user, "userId");
        userName = text(user, "userName");
        userIcon = text(user, "userIcon");
        userGender = text(user, "userGender");
    }

    void clear() {
        userId = userName = userIcon = userGender = null;
    }

    private static String text(Map<String, Object> user, String key) {
        Object value = user == null ? null : user.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /** "m" or "f". */
    public String getUserGender() {
        return userGender;
    }
}
