/*
 * Sends JSON requests to a configurable server and unwraps a response envelope of code, message
 * and data, and also builds a provider graph from the application context. A call runs postJson or
 * sendRequest, which calls openConnection for headers and auth, writes the body, then calls
 * readResponse to parse the envelope and return data or throw ApiException. The stored context is
 * shared by both parts. buildComponent needs it set through the one-argument constructor or the
 * public field, and the no-argument constructor leaves it null.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient {
    public Context context;

    public ApiClient(Context c) {
        // Keeping the application context rather than the caller's context stops the client from
        // holding an activity alive.
        this.context = c.getApplicationContext();
    }

    public ApiClient() {
    }

    // Wires the providers of the component graph
    public Component buildComponent() {
        Context ctx = this.context;
        if (ctx == null) {
            // The graph cannot be wired without a context, so a client made with the no-argument
            // constructor fails here.
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        Component component = new Component();
        component.baseProvider = CachedProvider.of(BaseFactory.INSTANCE);
        ValueFactory contextFactory = new ValueFactory(ctx);
        component.contextFactory = contextFactory;
        IndexedFactory contextDependent = new IndexedFactory(10, contextFactory);
        component.backendProvider = CachedProvider.of(new DialogHolder(23, contextFactory, contextDependent));
        MultiRoleHolder roleFactory = new MultiRoleHolder(21, contextFactory);
        // This one store provider is passed to the config, composite, module and initializer
        // factories, five times in all, so they all share it.
        ValueProvider storeProvider = CachedProvider.of(new IndexedFactory(22, roleFactory));
        component.storeProvider = storeProvider;
        IndexedSupplier supplier = new IndexedSupplier(12);
        TripleFactory configFactory = new TripleFactory(contextFactory, storeProvider, supplier, 24);
        // The cached providers are read back from the component so the module and factories get
        // the same instances the component exposes.
        ValueProvider baseProvider = component.baseProvider;
        ValueProvider backendProvider = component.backendProvider;
        CompositeFactory composite = new CompositeFactory(baseProvider, backendProvider, configFactory, storeProvider, storeProvider);
        ModuleFactory module = new ModuleFactory();
        module.contextFactory = contextFactory;
        module.backendProvider = backendProvider;
        module.storeProvider = storeProvider;
        module.configFactory = configFactory;
        module.baseProvider = baseProvider;
        module.lockProvider = storeProvider;
        InitializerFactory initializer = new InitializerFactory(baseProvider, storeProvider, configFactory, storeProvider);
        // This is built last because it depends on the composite, module and initializer factories
        // made above.
        component.runtimeProvider = CachedProvider.of(new TripleFactory(composite, module, initializer, 27));
        return component;
    }

    public HttpURLConnection openConnection(String method, String path, boolean auth, String contentType) throws IOException {
        Context ctx = this.context;
        // path is appended as is, so it needs a leading slash. The server address is the system
        // property app.server.url, e.g. http://127.0.0.1:8080 for the stand-in server.
        URL url = new URL(System.getProperty("app.server.url", "https://api.service.example").concat(path));
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        // The timeouts are in milliseconds: 15 s to connect and 60 s to read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(60000);
        connection.setRequestMethod(method);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Content-Type", contentType);
        connection.setRequestProperty("X-App-Platform", "android");
        // The version and build headers are fixed values sent with every request.
        connection.setRequestProperty("X-App-Version", "2.0.202608181733-phone-li3-si-x-nog");
        connection.setRequestProperty("X-App-Build", String.valueOf(29784093));
        connection.setRequestProperty("X-Device-Id", DeviceIdProvider.getDeviceId(ctx));

        if (auth) {
            String token = MultiRoleHolder.getInstance(ctx).getToken();
            // A missing or empty token sends the request with no Authorization header rather than
            // failing.
            if (token != null && !token.isEmpty()) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
        }
        return connection;
    }

    // 读取响应并解析 API 信封。成功返回 data（可能为 null），非 0 抛 ApiException
    public Object readResponse(HttpURLConnection conn) throws IOException, JSONException, ApiException {
        int http = conn.getResponseCode();

        // Status 400 and above read the error stream, so the server's error envelope can still be
        // parsed.
        InputStream is = (http >= 400) ? conn.getErrorStream() : conn.getInputStream();
        // getErrorStream can return null, so this falls back to the normal stream.
        if (is == null) is = conn.getInputStream();
        String raw;
        if (is == null) {
            raw = "";
        } else {
            StringBuilder sb = new StringBuilder();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) sb.append(line);
            }
            raw = sb.toString();
        }

        JSONObject env;
        try {
            // An empty or non-JSON body, including a null stream, ends in ApiException with code
            // -1 and the HTTP status in the message.
            env = new JSONObject(raw);
        } catch (Exception e) {
            throw new ApiException("\u670d\u52a1\u5668\u8fd4\u56de\u975e JSON\uff08HTTP " + http + "\uff09", -1, null);
        }

        // An envelope with no code counts as -1, so it is treated as an error.
        int code = env.optInt("code", -1);
        String message = env.optString("message", "");
        JSONObject data = env.optJSONObject("data");
        // Code 40101 clears the stored session before the exception below is thrown. A failure
        // while clearing is ignored so the ApiException still reaches the caller.
        if (code == 40101) {
            try {
                AppSession.getInstance(this.context).clearSession();
            } catch (Exception ignored) {
            }
        }
        if (code != 0) {
            throw new ApiException(message, code, data);
        }
        // data may be an object, array, string or number, and both a JSON null and a missing key
        // return null.
        return env.has("data") && !env.isNull("data") ? env.get("data") : null;
    }

    public static JSONObject toJsonObject(Object o) {
        // Anything other than a JSONObject, for example data "ok", becomes an empty object.
        if (o == null) return new JSONObject();
        if (o instanceof JSONObject) return (JSONObject) o;
        return new JSONObject();
    }

    // 发送请求并返回 data（可能为 null）
    public Object sendRequest(String method, String path, JSONObject body, boolean withAuth) {
        try {
            HttpURLConnection conn = null;
            try {
                conn = openConnection(method, path, withAuth, "application/json");
                // A body is written only for POST, PUT and PATCH, and any body given with other
                // methods is ignored.
                if (body != null && ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method))) {
                    conn.setDoOutput(true);
                    byte[] payload = body.toString().getBytes(StandardCharsets.UTF_8);
                    // Fixed-length streaming sends the exact byte count as Content-Length instead
                    // of buffering the whole body.
                    conn.setFixedLengthStreamingMode(payload.length);
                    try (OutputStream os = conn.getOutputStream()) {
                        os.write(payload);
                    }
                }
                return readResponse(conn);
            } catch (ApiException e) {
                // Server errors keep their code and data, and other failures such as IO or JSON
                // errors are wrapped below in a network-failure ApiException.
                throw e;
            } catch (Exception e) {
                throw new ApiException("网络请求失败，请检查网络与服务器地址", e);
            } finally {
                // Disconnecting here runs only after readResponse has consumed the stream, or
                // after a failure.
                if (conn != null) conn.disconnect();
            }
        } catch (Throwable t) {
            // This lets the checked ApiException escape a method that declares no checked
            // exceptions, so callers still receive it at runtime.
            throw sneakyThrow(t);
        }
    }

    // 发送一条包装型 POST，返回 data JSON（data 为字符串时返回空 JSON）
    public JSONObject postJson(String path, JSONObject body, boolean withAuth) {
        return toJsonObject(sendRequest("POST", path, body, withAuth));
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable is rethrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
