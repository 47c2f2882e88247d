package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user as the app server sends it under data.user; the same JSON is cached in
 * platform_user_cache/user_json.
 */
public final class UserInfo {
    public String nickname;
    public String phone;
    public String email;
    public String displayName;

    /**
     * Returns null for a null object, so a login reply without a user stores no user.
     */
    public static UserInfo fromJson(JSONObject json) {
        if (json == null) return null;
        UserInfo user = new UserInfo();
        user.nickname = text(json, "nickname");
        user.phone = text(json, "phone");
        user.email = text(json, "email");
        user.displayName = text(json, "display_name");
        return user;
    }

    // A JSON null or a missing key gives null rather than the text "null".
    private static String text(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("nickname", nickname);
            json.put("phone", phone);
            json.put("email", email);
            json.put("display_name", displayName);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
