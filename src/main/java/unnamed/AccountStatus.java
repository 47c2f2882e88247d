package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * The server's verdict on this app version, the service and the signed-in account, as read from
 * GET /api/v1/app/status. updateMode is NONE, OPTIONAL, FORCE or BLOCK.
 */
public final class AccountStatus {
    public final String updateMode;
    public final String title;
    public final String message;
    public final VersionInfo latestRelease;
    public final VersionInfo fallbackRelease;
    public final String blockTitle;
    public final String blockMessage;
    public final boolean serviceAvailable;
    public final String serviceTitle;
    public final String serviceMessage;
    public final boolean accountChecked;
    public final boolean accountEnabled;
    public final String accountMessage;
    public final boolean sessionResetRequested;
    public final boolean sessionResetHandled;

    public AccountStatus(JSONObject json) {
        updateMode = json.optString("update_mode", "NONE");
        title = text(json, "title");
        message = text(json, "message");
        JSONObject latest = json.optJSONObject("latest_release");
        latestRelease = latest == null ? null : new VersionInfo(latest);
        JSONObject fallback = json.optJSONObject("fallback_release");
        fallbackRelease = fallback == null ? null : new VersionInfo(fallback);
        blockTitle = text(json, "block_title");
        blockMessage = text(json, "block_message");
        serviceAvailable = json.optBoolean("service_available", true);
        serviceTitle = text(json, "service_title");
        serviceMessage = text(json, "service_message");
        accountChecked = json.optBoolean("account_checked", false);
        accountEnabled = json.optBoolean("account_enabled", true);
        accountMessage = text(json, "account_message");
        sessionResetRequested = json.optBoolean("session_reset_requested", false);
        sessionResetHandled = json.optBoolean("session_reset_handled", false);
    }

    /**
     * Blocks on the network, so callers run it off the main thread. The stored token goes along so
     * the server can check the account.
     */
    public static AccountStatus fetch(Context context) throws ApiException {
        return new AccountStatus(ApiClient.toJsonObject(new ApiClient(context).sendRequest("GET", "/api/v1/app/status", null, true)));
    }

    static String text(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
