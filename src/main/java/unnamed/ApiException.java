package unnamed;

import org.json.JSONObject;

/**
 * A failed app-server call: code is the envelope's code (40101 means the session is no longer
 * valid), or -1 when no usable reply came back.
 */
public final class ApiException extends Exception {
    public final int code;
    public final JSONObject data;

    public ApiException(String message, int code, JSONObject data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
        this.code = -1;
        this.data = null;
    }
}
