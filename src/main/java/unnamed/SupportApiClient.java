/*
 * Client for the account, feedback, diagnostic-log and image-upload endpoints, built on an
 * ApiClient created from the activity's application context. Login and register post credentials
 * with the final postJson flag set to false and hand the reply to saveSession, which stores the
 * token and its expiry in shared preferences and marks the session as logged in. Feedback, log and
 * image requests set that flag to true. Local logs are five fixed files under the app's files
 * directory, which getLogFiles lists and getLogSize and uploadLogs read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;

public final class SupportApiClient {
   public final Context context;
   public final ApiClient api;

   /**
    * Every kind produces the same state, namely the application context and an ApiClient built on
    * it, so the value of kind changes nothing.
    */
   public SupportApiClient(int kind, MainActivity activity) {
      switch (kind) {
         case 1:
            this.context = activity.getApplicationContext();
            this.api = new ApiClient(this.context);
            return;
         case 2:
            this.context = activity.getApplicationContext();
            this.api = new ApiClient(this.context);
            return;
         default:
            this.context = activity.getApplicationContext();
            this.api = new ApiClient(this.context);
      }
   }

    public void submitFeedback(String type, String title, String content, String contact, ArrayList<String> imagePaths) throws ApiException {
        JSONObject body = new JSONObject();
        try {
            body.put("type", type);
            body.put("title", title);
            body.put("content", content);
            // Contact is optional: a null or empty value omits the key instead of sending an empty
            // string.
            if (contact != null && !contact.isEmpty()) body.put("contact", contact);
            JSONArray arr = new JSONArray();
            // Null or empty paths are dropped, so an all-empty list still sends an empty images
            // array; imagePaths itself must not be null.
            for (String p : imagePaths) {
                if (p != null && !p.isEmpty()) arr.put(p);
            }
            body.put("images", arr);
        } catch (Exception e) {
            throw new ApiException("构造反馈请求失败", e);
        }
        // The returned id is read and discarded, so on success the caller learns nothing beyond
        // the absence of an exception.
        api.postJson("/api/v1/feedback", body, true).optLong("id", 0L);
    }

    public java.util.ArrayList<org.json.JSONObject> fetchFeedbackList() throws ApiException {
        Object resp = api.sendRequest("GET", "/api/v1/feedback", null, true);
        JSONArray arr;
        // A null reply counts as an empty list, while any reply that is not an array raises
        // ApiException.
        if (resp == null) {
            arr = new JSONArray();
        } else if (resp instanceof JSONArray) {
            arr = (JSONArray) resp;
        } else {
            throw new ApiException("期望数组响应", -1, null);
        }
        java.util.ArrayList<org.json.JSONObject> out = new java.util.ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            org.json.JSONObject o = arr.optJSONObject(i);
            // Array entries that are not JSON objects are skipped silently.
            if (o != null) out.add(o);
        }
        return out;
    }

    public java.util.ArrayList<java.io.File> getLogFiles() {
        // Paths are returned whether or not the files exist, in the order si-ble.log.4, .3, .2, .1
        // and then si-ble.log.
        java.io.File logDir = new java.io.File(context.getFilesDir(), "logs");
        java.util.ArrayList<java.io.File> files = new java.util.ArrayList<>();
        for (int i = 4; i >= 0; i--) {
            files.add(new java.io.File(logDir, i == 0 ? "si-ble.log" : "si-ble.log." + i));
        }
        return files;
    }

    public long getLogSize() {
        long size = 0;
        for (java.io.File f : getLogFiles()) {
            // A missing file contributes zero bytes.
            if (f.exists()) size += f.length();
        }
        return size;
    }

    public String describeLocalLogSize() {
        long size = getLogSize();
        if (size <= 0) return "暂无本地诊断日志";
        // A size of zero or less gives the no-log message. For example, 1536 bytes shows as 1 KB
        // through integer division, and 3,145,728 bytes shows as 3.0 MB, formatted in the default
        // locale.
        if (size < 1024) return "本地日志约 " + size + " B";
        if (size < 1024 * 1024) return "本地日志约 " + (size / 1024) + " KB";
        return String.format(java.util.Locale.getDefault(), "本地日志约 %.1f MB", size / (1024.0 * 1024.0));
    }

    public UserInfo login(String account, String password) throws ApiException {
        org.json.JSONObject body = new org.json.JSONObject();
        try {
            body.put("account", account);
            body.put("password", password);
        } catch (Exception e) {
            throw new ApiException("构造登录请求失败", e);
        }
        org.json.JSONObject data = api.postJson("/api/v1/auth/login", body, false);
        return saveSession(data);
    }

    public UserInfo saveSession(org.json.JSONObject data) throws ApiException {
        String token = data.optString("token", "");
        if (token.isEmpty()) {
            throw new ApiException("登录响应缺少 token", -1, null);
        }
        // When expires_in is absent it defaults to 604800 seconds, which is seven days; a missing
        // or empty token has already been rejected above.
        long expiresInSeconds = data.optLong("expires_in", 604800L);
        UserInfo user = UserInfo.fromJson(data.optJSONObject("user"));
        AppSession session = AppSession.getInstance(context);
        MultiRoleHolder store = MultiRoleHolder.getInstance((Context) session.value);
        synchronized (store) {
            // A negative expires_in is clamped to 0, so the token expires immediately. For
            // example, 3600 gives now plus 3,600,000 ms. Token and expiry are written together in
            // one edit under the store's lock.
            long expiresAtMs = Math.max(0L, expiresInSeconds) * 1000L + System.currentTimeMillis();
            ((SharedPreferences) store.delegate).edit().putString("token", token).putLong("expires_at_ms", expiresAtMs).apply();
        }
        // The session user and logged-in flag are set only after the token has been persisted.
        session.setUser(user);
        session.setLoggedIn(true);
        return user;
    }

    public UserInfo register(String username, String password) throws ApiException {
        org.json.JSONObject body = new org.json.JSONObject();
        try {
            body.put("username", username);
            body.put("password", password);
        } catch (Exception e) {
            throw new ApiException("构造注册请求失败", e);
        }
        org.json.JSONObject data = api.postJson("/api/v1/auth/register", body, false);
        return saveSession(data);
    }

    public int uploadLogs(boolean errorOnly, UploadCallback callback) throws ApiException {
        StringBuilder allLogs = new StringBuilder();
        // One 16 KB read buffer is reused for every file.
        byte[] buffer = new byte[16 * 1024];
        for (java.io.File logFile : getLogFiles()) {
            // Missing or empty files are skipped and get no newline separator.
            if (!logFile.exists() || logFile.length() <= 0) continue;
            try (java.io.FileInputStream input = new java.io.FileInputStream(logFile)) {
                // Decode the whole file at once so multi-byte characters are not split between reads
                java.io.ByteArrayOutputStream fileBytes = new java.io.ByteArrayOutputStream();
                int read;
                while ((read = input.read(buffer)) > 0) {
                    fileBytes.write(buffer, 0, read);
                }
                allLogs.append(new String(fileBytes.toByteArray(), java.nio.charset.StandardCharsets.UTF_8));
            } catch (Exception e) {
                // A read failure on any file aborts the whole upload before any request is sent.
                throw new ApiException("读取本地日志失败: " + logFile.getName(), e);
            }
            allLogs.append('\n');
        }

        java.util.ArrayList<String> chunks = new java.util.ArrayList<>();
        // Text is cut every 9000 chars with no regard for line breaks, and each piece is trimmed,
        // with whitespace-only pieces dropped. For example, 20,000 chars give the ranges 0–9000,
        // 9000–18000 and 18000–20000, which is three chunks.
        int max = 9000;
        String all = allLogs.toString();
        for (int start = 0; start < all.length(); start += max) {
            int end = Math.min(all.length(), start + max);
            String chunk = all.substring(start, end).trim();
            if (!chunk.isEmpty()) chunks.add(chunk);
        }
        // If every piece is empty, the method fails instead of posting an empty report.
        if (chunks.isEmpty()) throw new ApiException("没有可上传的本地日志", -1, null);

        String level = errorOnly ? "ERROR" : "INFO";
        // A single timestamp, formatted in the US locale and the device's default time zone, is
        // shared by every entry.
        String occurredAt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        String deviceId = DeviceIdProvider.getDeviceId(context);
        String deviceModel = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
        String osVersion = "Android " + android.os.Build.VERSION.RELEASE;
        // The total counts only the non-empty chunks, and it is what each entry reports as
        // chunk_total.
        int total = chunks.size(), accepted = 0;
        // Upload in batches of 50 chunks
        for (int index = 0; index < chunks.size(); index += 50) {
            // For example, 120 chunks are sent as batches 0–50, 50–100 and 100–120.
            int end = Math.min(chunks.size(), index + 50);
            org.json.JSONArray logs = new org.json.JSONArray();
            for (int i = index; i < end; i++) {
                org.json.JSONObject item = new org.json.JSONObject();
                try {
                    item.put("device_id", deviceId);
                    item.put("device_model", deviceModel);
                    item.put("os_version", osVersion);
                    item.put("platform", "android");
                    item.put("app_version", "2.0.202608181733-phone-li3-si-x-nog");
                    item.put("app_build_number", 29784093);
                    item.put("level", level);
                    item.put("tag", "DIAG_UPLOAD");
                    item.put("message", chunks.get(i));
                    org.json.JSONObject metadata = new org.json.JSONObject();
                    metadata.put("source", "si-ble.log");
                    // chunk_index is 1-based, running from 1 to chunk_total across all batches.
                    metadata.put("chunk_index", i + 1);
                    metadata.put("chunk_total", total);
                    item.put("metadata", metadata);
                    item.put("occurred_at", occurredAt);
                } catch (Exception e) {
                    throw new ApiException("构造日志请求失败", e);
                }
                logs.put(item);
            }
            org.json.JSONObject body = new org.json.JSONObject();
            try {
                body.put("logs", logs);
            } catch (Exception e) {
                throw new ApiException("构造日志批量请求失败", e);
            }
            org.json.JSONObject res = api.postJson("/api/v1/logs/report", body, true);
            // When the reply lacks accepted, the whole batch is assumed to have been accepted.
            accepted += res.optInt("accepted", end - index);
            // After each batch, the number of chunks sent so far and the total are posted through
            // Applic with the callback's owner, so the callback must be non-null.
            Applic.post(new UploadProgressTask(callback.owner, end, total));
        }
        return accepted;
    }

    public String uploadImage(android.net.Uri localUri) throws ApiException {
        byte[] bytes;
        // The whole image is read into memory, and reading fails as soon as more than 8 MiB
        // (8,388,608 bytes) have arrived.
        try (java.io.InputStream in = context.getContentResolver().openInputStream(localUri)) {
            if (in == null) throw new ApiException("无法读取所选图片", -1, null);
            java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
            byte[] chunk = new byte[16 * 1024];
            long total = 0;
            int read;
            while ((read = in.read(chunk)) > 0) {
                total += read;
                if (total > 8L * 1024 * 1024) throw new ApiException("图片过大（上限 8MB）", -1, null);
                buffer.write(chunk, 0, read);
            }
            bytes = buffer.toByteArray();
        } catch (ApiException e) {
            // ApiExceptions raised above are rethrown unchanged, so only other failures are
            // wrapped as read errors.
            throw e;
        } catch (Exception e) {
            throw new ApiException("读取图片失败", e);
        }

        String mime = context.getContentResolver().getType(localUri);
        // A missing or non-image type falls back to image/jpeg, and an unknown extension falls
        // back to jpg.
        if (mime == null || !mime.startsWith("image/")) mime = "image/jpeg";
        String ext = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        String filename = "feedback." + (ext == null ? "jpg" : ext);
        if (bytes == null) throw new ApiException("上传内容为空", -1, null);

        // The boundary is made distinct per millisecond from the current time.
        String boundary = "----PlatformBoundary" + System.currentTimeMillis();
        java.net.HttpURLConnection connection = null;
        try {
            connection = api.openConnection("POST", "/api/v1/upload/image", true, "multipart/form-data; boundary=" + boundary);
            connection.setDoOutput(true);
            // The body is one multipart part named file, made of the boundary line, the headers, a
            // blank line, the raw bytes and then the closing boundary.
            try (java.io.DataOutputStream out = new java.io.DataOutputStream(connection.getOutputStream())) {
                out.writeBytes("--" + boundary + "\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + filename + "\"\r\n");
                out.writeBytes("Content-Type: " + mime + "\r\n\r\n");
                out.write(bytes);
                out.writeBytes("\r\n--" + boundary + "--\r\n");
                out.flush();
            }
            org.json.JSONObject json = ApiClient.toJsonObject(api.readResponse(connection));
            String url = json.optString("url", "");
            // A reply without a url is treated as a failure even when the request itself
            // succeeded.
            if (url.isEmpty()) throw new ApiException("上传成功但未返回 URL", -1, null);
            return url;
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw new ApiException("网络请求失败，请检查网络与服务器地址", e);
        } finally {
            // The connection is released on every path, including when an exception is thrown.
            if (connection != null) connection.disconnect();
        }
    }
}
