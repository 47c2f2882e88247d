import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's account and support server (ApiClient's https://api.service.example),
 * JDK only. Run it with `java stubs/server/AppServer.java PORT` and start the app with the system
 * property app.server.url=http://127.0.0.1:PORT. Every reply is the {code, message, data}
 * envelope; code 0 is success, 40101 a missing or expired token.
 *
 * It serves what the app calls: sign-up and login (plain accounts with salted password hashes;
 * tokens that expire after token.ttl seconds, default 7 days), feedback (submit and list),
 * screenshot upload, diagnostic log reports, the version/service/account status and the file of
 * the offered release. Everything is kept in memory while it runs.
 *
 * Optional system properties set what the status reports: release.code, release.name and
 * release.file (an APK offered as the latest release, served under /files/), release.min (older
 * builds must update), release.blocked (comma-separated builds that may not run),
 * service.available=false (maintenance), accounts.disabled (comma-separated usernames: they may
 * still sign in, and the status then reports the account disabled).
 */
@SuppressWarnings("unchecked")
public class AppServer {
    static final long APP_BUILD = 29784093L;
    static final Map<String, Map<String, Object>> accounts = new HashMap<>();
    static final Map<String, Object[]> sessions = new HashMap<>();
    static final List<Map<String, Object>> feedback = new ArrayList<>();
    static final List<Object> logs = new ArrayList<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final SecureRandom random = new SecureRandom();
    static String releaseFile;
    static String releaseSha256;

    public static void main(String[] args) throws Exception {
        String path = System.getProperty("release.file");
        if (path != null) {
            byte[] apk = Files.readAllBytes(Paths.get(path));
            releaseFile = "app-" + Long.getLong("release.code", APP_BUILD) + ".apk";
            releaseSha256 = hex(MessageDigest.getInstance("SHA-256").digest(apk));
            files.put(releaseFile, apk);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", AppServer::handle);
        server.start();
        System.out.println("AppServer listening on http://127.0.0.1:" + args[0]);
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        Object reply;
        try {
            if (path.startsWith("/files/")) {
                byte[] body = files.get(path.substring(7));
                if (body == null) throw new ApiError(40400, "文件不存在");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
                return;
            }
            reply = route(exchange, method, path);
        } catch (ApiError e) {
            status = e.code / 100;
            reply = envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            status = 500;
            reply = envelope(50000, "服务器内部错误：" + e, null);
        }
        byte[] body = json(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        System.out.println(method + " " + path + " " + status);
    }

    static Object route(HttpExchange exchange, String method, String path) throws Exception {
        if (method.equals("GET") && path.equals("/api/v1/app/status")) return envelope(0, "ok", status(exchange));
        if (!Boolean.parseBoolean(System.getProperty("service.available", "true"))) throw new ApiError(50300, "服务维护中，请稍后再试");
        if (method.equals("POST") && path.equals("/api/v1/auth/register")) {
            Map<String, Object> body = body(exchange);
            String username = text(body, "username");
            String password = text(body, "password");
            if (!username.matches("[A-Za-z0-9_]{3,32}")) throw new ApiError(40001, "账号需为 3–32 位字母、数字或下划线");
            if (password.length() < 6) throw new ApiError(40001, "密码至少 6 位");
            if (accounts.containsKey(username.toLowerCase(Locale.ROOT))) throw new ApiError(40901, "账号已存在");
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("id", (long) accounts.size() + 1);
            account.put("username", username);
            account.put("nickname", username);
            account.put("salt", token());
            account.put("hash", hash((String) account.get("salt"), password));
            accounts.put(username.toLowerCase(Locale.ROOT), account);
            return envelope(0, "ok", signIn(account));
        }
        if (method.equals("POST") && path.equals("/api/v1/auth/login")) {
            Map<String, Object> body = body(exchange);
            Map<String, Object> account = accounts.get(text(body, "account").toLowerCase(Locale.ROOT));
            if (account == null || !account.get("hash").equals(hash((String) account.get("salt"), text(body, "password")))) {
                throw new ApiError(40001, "账号或密码错误");
            }
            return envelope(0, "ok", signIn(account));
        }
        Map<String, Object> account = account(exchange);
        if (account == null) throw new ApiError(40101, "登录已过期，请重新登录");
        if (method.equals("POST") && path.equals("/api/v1/feedback")) {
            Map<String, Object> body = body(exchange);
            if (text(body, "title").isEmpty() || text(body, "content").isEmpty()) throw new ApiError(40001, "标题和内容不能为空");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", (long) feedback.size() + 1);
            item.put("account_id", account.get("id"));
            item.put("type", text(body, "type"));
            item.put("title", text(body, "title"));
            item.put("content", text(body, "content"));
            item.put("contact", body.get("contact"));
            item.put("images", body.get("images") instanceof List ? body.get("images") : new ArrayList<>());
            item.put("status", 0L);
            item.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            item.put("admin_reply", null);
            item.put("replied_at", null);
            feedback.add(item);
            return envelope(0, "ok", Map.of("id", item.get("id")));
        }
        if (method.equals("GET") && path.equals("/api/v1/feedback")) {
            List<Object> mine = new ArrayList<>();
            for (int i = feedback.size() - 1; i >= 0; i--) {
                if (feedback.get(i).get("account_id").equals(account.get("id"))) mine.add(feedback.get(i));
            }
            return envelope(0, "ok", mine);
        }
        if (method.equals("POST") && path.equals("/api/v1/upload/image")) {
            return envelope(0, "ok", Map.of("url", upload(exchange)));
        }
        if (method.equals("POST") && path.equals("/api/v1/logs/report")) {
            Object items = body(exchange).get("logs");
            if (!(items instanceof List) || ((List<?>) items).isEmpty() || ((List<?>) items).size() > 50) {
                throw new ApiError(40001, "logs 需为 1–50 条");
            }
            long accepted = 0;
            for (Object item : (List<?>) items) {
                if (item instanceof Map && !text((Map<String, Object>) item, "message").isEmpty()) {
                    logs.add(item);
                    accepted++;
                }
            }
            return envelope(0, "ok", Map.of("accepted", accepted));
        }
        throw new ApiError(40400, "接口不存在：" + method + " " + path);
    }

    /**
     * The update mode follows the build the app sends in X-App-Build; the account part follows
     * the token it sends, if any. A token that is no longer valid asks the app to reset its session.
     */
    static Map<String, Object> status(HttpExchange exchange) {
        Map<String, Object> data = new LinkedHashMap<>();
        String header = exchange.getRequestHeaders().getFirst("X-App-Build");
        long build = header == null ? 0L : Long.parseLong(header.trim());
        long latest = Long.getLong("release.code", APP_BUILD);
        String mode = "NONE";
        if (Arrays.asList(System.getProperty("release.blocked", "").split(",")).contains(String.valueOf(build))) mode = "BLOCK";
        else if (latest > build) mode = build < Long.getLong("release.min", 0L) ? "FORCE" : "OPTIONAL";
        data.put("update_mode", mode);
        if (latest > build) {
            data.put("title", mode.equals("FORCE") ? "需要升级" : "发现新版本");
            data.put("message", mode.equals("FORCE") ? "当前版本过旧，请升级后继续使用。" : "新版本已发布，建议升级。");
            Map<String, Object> release = new LinkedHashMap<>();
            release.put("version_name", System.getProperty("release.name", String.valueOf(latest)));
            release.put("version_code", latest);
            String host = exchange.getRequestHeaders().getFirst("Host");
            release.put("download_url", releaseFile == null ? null : "http://" + host + "/files/" + releaseFile);
            release.put("sha256", releaseSha256);
            data.put("latest_release", release);
        }
        data.put("block_title", "当前版本不可用");
        data.put("block_message", "此版本已停用，请安装最新版本。");
        boolean available = Boolean.parseBoolean(System.getProperty("service.available", "true"));
        data.put("service_available", available);
        data.put("service_title", available ? null : "服务暂停");
        data.put("service_message", available ? null : "系统维护中，请稍后再试。");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Map<String, Object> account = account(exchange);
        data.put("account_checked", account != null);
        data.put("account_enabled", account == null || !disabled(account));
        data.put("account_message", account != null && disabled(account) ? "您的账号已被禁用，请联系客服。" : null);
        data.put("session_reset_requested", auth != null && account == null);
        data.put("session_reset_handled", false);
        return data;
    }

    static Map<String, Object> signIn(Map<String, Object> account) {
        long ttl = Long.getLong("token.ttl", 604800L);
        String token = token();
        sessions.put(token, new Object[]{account, System.currentTimeMillis() + ttl * 1000L});
        Map<String, Object> user = new LinkedHashMap<>();
        for (String key : new String[]{"id", "username", "nickname", "phone", "email", "display_name"}) user.put(key, account.get(key));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("expires_in", ttl);
        data.put("user", user);
        return data;
    }

    // The account of a valid, unexpired Bearer token, else null.
    static Map<String, Object> account(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Object[] session = auth == null || !auth.startsWith("Bearer ") ? null : sessions.get(auth.substring(7));
        if (session == null) return null;
        if ((Long) session[1] <= System.currentTimeMillis()) {
            sessions.remove(auth.substring(7));
            return null;
        }
        return (Map<String, Object>) session[0];
    }

    static boolean disabled(Map<String, Object> account) {
        return Arrays.asList(System.getProperty("accounts.disabled", "").split(",")).contains(account.get("username"));
    }

    // Keeps the part named "file" of a multipart body; it must be an image of at most 8 MiB.
    static String upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new ApiError(40001, "需要 multipart 请求");
        byte[] delimiter = ("--" + type.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = read(exchange.getRequestBody());
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                String contentType = headers.replaceAll("(?s).*Content-Type:\\s*([^\\r\\n]+).*", "$1").trim();
                if (!contentType.startsWith("image/")) throw new ApiError(41501, "只支持图片");
                byte[] image = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                if (image.length == 0) throw new ApiError(40001, "图片为空");
                if (image.length > 8 * 1024 * 1024) throw new ApiError(41301, "图片过大（上限 8MB）");
                String name = token() + "." + contentType.substring(6).replaceAll("[^a-z0-9]", "");
                files.put(name, image);
                return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + name;
            }
            start = next;
        }
        throw new ApiError(40001, "缺少 file 字段");
    }

    static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", (long) code);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> body(HttpExchange exchange) throws IOException {
        Object value;
        try {
            value = new Parser(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)).value();
        } catch (RuntimeException e) {
            throw new ApiError(40001, "请求体不是 JSON");
        }
        if (!(value instanceof Map)) throw new ApiError(40001, "请求体应为 JSON 对象");
        return (Map<String, Object>) value;
    }

    static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value instanceof String ? ((String) value).trim() : "";
    }

    static String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    static String hash(String salt, String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) text.append(String.format("%02x", b));
        return text.toString();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static String json(Object value) {
        if (value == null) return "null";
        if (value instanceof Number || value instanceof Boolean) return value.toString();
        if (value instanceof Map) {
            StringBuilder text = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (text.length() > 1) text.append(',');
                text.append(json(entry.getKey().toString())).append(':').append(json(entry.getValue()));
            }
            return text.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder text = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                if (text.length() > 1) text.append(',');
                text.append(json(item));
            }
            return text.append(']').toString();
        }
        StringBuilder text = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') text.append('\\').append(c);
            else if (c < 0x20) text.append(String.format("\\u%04x", (int) c));
            else text.append(c);
        }
        return text.append('"').toString();
    }

    /** A small JSON reader: objects become maps, arrays lists, numbers longs or doubles. */
    static final class Parser {
        final String text;
        int at;

        Parser(String text) {
            this.text = text;
        }

        Object value() {
            skip();
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                skip();
                if (text.charAt(at) == '}') {
                    at++;
                    return map;
                }
                do {
                    skip();
                    String key = (String) value();
                    skip();
                    expect(':');
                    map.put(key, value());
                    skip();
                } while (text.charAt(at++) == ',');
                if (text.charAt(at - 1) != '}') throw new IllegalArgumentException("} expected");
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                skip();
                if (text.charAt(at) == ']') {
                    at++;
                    return list;
                }
                do {
                    list.add(value());
                    skip();
                } while (text.charAt(at++) == ',');
                if (text.charAt(at - 1) != ']') throw new IllegalArgumentException("] expected");
                return list;
            }
            if (c == '"') {
                StringBuilder out = new StringBuilder();
                at++;
                for (char d; (d = text.charAt(at++)) != '"'; ) {
                    if (d != '\\') {
                        out.append(d);
                        continue;
                    }
                    char e = text.charAt(at++);
                    if (e == 'u') {
                        out.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
                        at += 4;
                    } else {
                        out.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                    }
                }
                return out.toString();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (text.startsWith(word, at)) {
                    at += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = at;
            while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) at++;
            String number = text.substring(start, at);
            if (number.isEmpty()) throw new IllegalArgumentException("value expected at " + start);
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        void skip() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) at++;
        }

        void expect(char c) {
            if (text.charAt(at++) != c) throw new IllegalArgumentException(c + " expected");
        }
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
