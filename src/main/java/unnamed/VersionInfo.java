package unnamed;

import org.json.JSONObject;

/**
 * One app release offered by the server: name and code for display, url and sha256 for the
 * download.
 */
public final class VersionInfo {
    public final String name;
    public final long code;
    public final String url;
    public final String sha256;

    public VersionInfo(JSONObject json) {
        this.name = AccountStatus.text(json, "version_name");
        this.code = json.optLong("version_code", 0L);
        this.url = AccountStatus.text(json, "download_url");
        this.sha256 = AccountStatus.text(json, "sha256");
    }
}
