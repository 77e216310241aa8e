// Stand-in for the lab's REST server (base path /api/v1/), used only by tests and the local start.
// It is not part of the app. Plain JDK HttpsServer plus Moshi; all state lives in memory.
package labserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves an in-memory REST API over HTTPS on 127.0.0.1. The constructor loads the seed JSON into
 * per-list row maps and a user list. One handler then reads each request, routes it while holding
 * the instance lock, and turns an ApiException into a JSON error body carrying that status. Login
 * and refresh issue random access and refresh tokens, and each refresh takes the used refresh
 * token out. Push, pull and the photo calls need an unexpired bearer token. Push checks every row
 * before storing any, and stamps the stored rows with a strictly increasing tick. Pull returns the
 * caller organization's rows changed after lastSyncAt, plus every reference standard, plus a
 * serverTime to use as the next lastSyncAt. Public hooks let tests shorten token life, set the
 * offered update, corrupt downloads, refuse pushes, and read back stored rows, photos and the last
 * request.
 */
public final class LabServer {
    public static final String API_VERSION = "1.0.0-standin";
    private static final String PREFIX = "/api/v1/";
    private static final List<String> PUSH_LISTS = List.of("assets", "calibrations", "calibrationPoints",
            "environmentalReadings", "workOrders", "certificates", "nonConformances");
    private static final List<String> PULL_LISTS = List.of("assets", "calibrations", "calibrationPoints",
            "environmentalReadings", "workOrders", "certificates", "referenceStandards", "procedures", "nonConformances");
    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    private record Session(String userId, String orgId, long expiresAtMillis) {}
    private record Reply(int code, String contentType, byte[] body) {}

    private static final class ApiException extends RuntimeException {
        final int code;
        ApiException(int code, String message) { super(message); this.code = code; }
    }

    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();

    // Everything below is guarded by `this`.
    private final Map<String, Map<String, Map<String, Object>>> store = new HashMap<>(); // list -> id -> row
    private final Map<String, Long> changedAt = new HashMap<>(); // "list/id" -> server change time (epoch ms)
    private final List<Map<String, Object>> users = new ArrayList<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final List<Map<String, Object>> photos = new ArrayList<>();
    private long lastTick;
    private long accessTokenTtlSeconds = 15 * 60;
    private int updateVersionCode;
    private String updateVersionName;
    private String updateReleaseNotes;
    private byte[] apk = new byte[0];
    private boolean corruptDownload;
    private boolean rejectPush;
    private volatile String lastAuthorization;
    private volatile String lastPath;

    private LabServer(int port, Path keystore, String password, Path seedJson) throws IOException, GeneralSecurityException {
        loadSeed(seedJson);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) { ks.load(in, password.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static LabServer start(int port, Path keystore, String password, Path seedJson)
            throws IOException, GeneralSecurityException {
        LabServer s = new LabServer(port, keystore, password, seedJson);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "https://localhost:" + port() + PREFIX; }

    // ---- hooks for tests ----
    public synchronized void setAccessTokenTtlSeconds(long seconds) { accessTokenTtlSeconds = seconds; }
    public synchronized void setUpdate(int versionCode, String versionName, byte[] apkBytes) {
        updateVersionCode = versionCode; updateVersionName = versionName; apk = apkBytes.clone();
    }
    public synchronized void setCorruptDownload(boolean corrupt) { corruptDownload = corrupt; }
    public synchronized void setRejectPush(boolean reject) { rejectPush = reject; }
    public synchronized void expireAllAccessTokens() { accessTokens.clear(); }
    /** Copies of the rows held in one list, e.g. "nonConformances" or "referenceStandards". */
    public synchronized List<Map<String, Object>> rows(String listName) {
        Map<String, Map<String, Object>> list = store.get(listName);
        if (list == null) throw new IllegalArgumentException("Unknown list " + listName);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : list.values()) out.add(new LinkedHashMap<>(row));
        return out;
    }
    /** Uploaded photos: id, url, entityType, entityId, filename, contentType, bytes (byte[]), plus any other text parts. */
    public synchronized List<Map<String, Object>> photos() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : photos) out.add(new LinkedHashMap<>(p));
        return out;
    }
    /** Authorization header of the last request (null if it had none). */
    public String lastAuthorization() { return lastAuthorization; }
    /** Path (without query) of the last request, e.g. "/api/v1/updates/download". */
    public String lastPath() { return lastPath; }

    // ---- HTTP plumbing ----
    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            lastAuthorization = ex.getRequestHeaders().getFirst("Authorization");
            lastPath = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                reply = route(ex.getRequestMethod(), ex.getRequestURI(), ex.getRequestHeaders(), body);
            }
        } catch (ApiException e) {
            reply = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            reply = error(500, "Internal server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) { out.write(reply.body()); }
    }

    private Reply route(String method, URI uri, Headers headers, byte[] body) {
        String path = uri.getPath();
        String p = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
        String allowed = switch (p) {
            case "health", "updates/check", "updates/download" -> "GET";
            case "auth/login", "auth/refresh", "sync/push", "sync/pull", "photos" -> "POST";
            default -> p.matches("photos/[^/]+") ? "GET" : null;
        };
        if (allowed == null) throw new ApiException(404, "Not found: " + path);
        if (!allowed.equals(method)) throw new ApiException(405, "Method " + method + " not allowed on " + path);
        switch (p) { // no token needed
            case "health": return json(200, map("status", "ok", "version", API_VERSION));
            case "auth/login": return login(object(body));
            case "auth/refresh": return refresh(object(body));
            case "updates/check": return checkUpdate(uri.getRawQuery());
            case "updates/download": return download();
            default: break;
        }
        Session session = authenticate(headers.getFirst("Authorization"));
        return switch (p) {
            case "sync/push" -> push(session, object(body));
            case "sync/pull" -> pull(session, object(body));
            case "photos" -> uploadPhoto(headers.getFirst("Content-Type"), body);
            default -> photo(p.substring("photos/".length()));
        };
    }

    // ---- auth ----
    private Reply login(Map<String, Object> req) {
        String email = str(req, "email"), password = str(req, "password");
        if (email == null || password == null) throw new ApiException(400, "email and password are required");
        for (Map<String, Object> u : users) {
            if (email.equalsIgnoreCase((String) u.get("email")) && password.equals(u.get("password"))) {
                Map<String, Object> user = new LinkedHashMap<>(u);
                user.remove("password");
                Map<String, Object> out = issueTokens((String) u.get("id"), (String) u.get("organizationId"));
                out.put("user", user);
                return json(200, out);
            }
        }
        throw new ApiException(401, "Invalid email or password");
    }

    private Reply refresh(Map<String, Object> req) {
        String old = str(req, "refreshToken");
        if (old == null) throw new ApiException(400, "refreshToken is required");
        Session s = refreshTokens.remove(old); // rotation: the old refresh token dies here
        if (s == null) throw new ApiException(401, "Invalid refresh token");
        return json(200, issueTokens(s.userId(), s.orgId()));
    }

    private Map<String, Object> issueTokens(String userId, String orgId) {
        String access = newToken(), refresh = newToken();
        accessTokens.put(access, new Session(userId, orgId, System.currentTimeMillis() + accessTokenTtlSeconds * 1000));
        refreshTokens.put(refresh, new Session(userId, orgId, Long.MAX_VALUE));
        return map("accessToken", access, "refreshToken", refresh);
    }

    private String newToken() {
        byte[] b = new byte[32];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private Session authenticate(String header) {
        if (header == null || !header.startsWith("Bearer ")) throw new ApiException(401, "Missing bearer token");
        String token = header.substring("Bearer ".length()).trim();
        Session s = accessTokens.get(token);
        if (s == null) throw new ApiException(401, "Invalid access token");
        if (System.currentTimeMillis() >= s.expiresAtMillis()) {
            accessTokens.remove(token);
            throw new ApiException(401, "Access token expired");
        }
        return s;
    }

    // ---- sync ----
    @SuppressWarnings("unchecked")
    private Reply push(Session s, Map<String, Object> req) {
        if (rejectPush) throw new ApiException(500, "Push rejected by the server");
        List<Object[]> accepted = new ArrayList<>(); // {list, id, row}; validate everything before storing anything
        for (String list : PUSH_LISTS) {
            Object value = req.get(list);
            if (value == null) continue;
            if (!(value instanceof List)) throw new ApiException(400, list + " must be an array");
            for (Object item : (List<Object>) value) {
                if (!(item instanceof Map) || !(((Map<String, Object>) item).get("id") instanceof String id))
                    throw new ApiException(400, "Every row in " + list + " needs a string id");
                Object org = ((Map<String, Object>) item).get("organizationId");
                if (org != null && !org.equals(s.orgId()))
                    throw new ApiException(403, "Row " + id + " belongs to another organization");
                accepted.add(new Object[] {list, id, item});
            }
        }
        long now = tick();
        for (Object[] a : accepted) {
            store.get((String) a[0]).put((String) a[1], (Map<String, Object>) a[2]);
            changedAt.put(a[0] + "/" + a[1], now);
        }
        return json(200, Map.of());
    }

    private Reply pull(Session s, Map<String, Object> req) {
        Object last = req.get("lastSyncAt");
        long since = Long.MIN_VALUE;
        if (last != null) {
            if (!(last instanceof String text)) throw new ApiException(400, "lastSyncAt must be a string");
            try { since = Instant.parse(text).toEpochMilli(); }
            catch (DateTimeParseException e) { throw new ApiException(400, "lastSyncAt is not an ISO-8601 instant: " + text); }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (String list : PULL_LISTS) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.get(list).values()) {
                if (s.orgId() == null || !s.orgId().equals(orgOf(list, row))) continue;
                boolean always = list.equals("referenceStandards"); // no updatedAt on the app side: always send all
                if (always || changedAt.get(list + "/" + row.get("id")) > since) rows.add(row);
            }
            out.put(list, rows);
        }
        out.put("serverTime", Instant.ofEpochMilli(tick()).toString());
        return json(200, out);
    }

    /** Points and readings belong to an organization through their calibration. */
    private Object orgOf(String list, Map<String, Object> row) {
        if (list.equals("calibrationPoints") || list.equals("environmentalReadings")) {
            Map<String, Object> cal = store.get("calibrations").get(row.get("calibrationId"));
            return cal == null ? null : cal.get("organizationId");
        }
        return row.get("organizationId");
    }

    /** Strictly increasing server clock (epoch ms), so a change is never stamped at or before a served serverTime. */
    private long tick() {
        lastTick = Math.max(System.currentTimeMillis(), lastTick + 1);
        return lastTick;
    }

    // ---- photos (multipart/form-data) ----
    private Reply uploadPhoto(String contentType, byte[] body) {
        String boundary = null;
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data"))
            boundary = param(contentType, "boundary");
        if (boundary == null || boundary.isEmpty())
            throw new ApiException(400, "Expected multipart/form-data with a boundary");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Object> photo = new LinkedHashMap<>();
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) throw new ApiException(400, "Multipart boundary not found");
        while (true) {
            pos += delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break; // closing delimiter
            int headersStart = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), pos) + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headersStart < 2 || headersEnd < 0) throw new ApiException(400, "Malformed multipart part");
            int end = indexOf(body, next, headersEnd + 4);
            if (end < 0) throw new ApiException(400, "Unterminated multipart part");
            String name = null, filename = null, partType = null;
            for (String line : new String(body, headersStart, Math.max(0, headersEnd - headersStart), StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) { name = param(line, "name"); filename = param(line, "filename"); }
                else if (lower.startsWith("content-type:")) partType = line.substring(13).trim();
            }
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
            if ("file".equals(name)) {
                photo.put("filename", filename);
                photo.put("contentType", partType);
                photo.put("bytes", content);
            } else if (name != null) {
                photo.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
        if (!(photo.get("bytes") instanceof byte[]) || photo.get("filename") == null)
            throw new ApiException(400, "Missing file part with a filename");
        if (photo.get("entityType") == null || photo.get("entityId") == null)
            throw new ApiException(400, "entityType and entityId parts are required");
        String id = "photo-" + UUID.randomUUID();
        photo.put("id", id);
        photo.put("url", baseUrl() + "photos/" + id);
        photos.add(photo);
        return json(201, map("id", id, "url", photo.get("url")));
    }

    private Reply photo(String id) {
        for (Map<String, Object> p : photos)
            if (id.equals(p.get("id"))) {
                String type = (String) p.get("contentType");
                return new Reply(200, type == null ? "application/octet-stream" : type, (byte[]) p.get("bytes"));
            }
        throw new ApiException(404, "No photo " + id);
    }

    /** A header parameter such as boundary=... or name="..." (quoted or not). */
    private static String param(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|;)\\s*" + key + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- updates ----
    private Reply checkUpdate(String rawQuery) {
        Integer current = null;
        if (rawQuery != null)
            for (String kv : rawQuery.split("&"))
                if (kv.startsWith("versionCode=")) {
                    try { current = Integer.parseInt(URLDecoder.decode(kv.substring(12), StandardCharsets.UTF_8)); }
                    catch (NumberFormatException e) { throw new ApiException(400, "versionCode must be an integer"); }
                }
        if (current == null) throw new ApiException(400, "versionCode query parameter is required");
        return json(200, map("updateAvailable", updateVersionCode > current, "versionCode", updateVersionCode,
                "versionName", updateVersionName, "releaseNotes", updateReleaseNotes, "fileSize", (long) apk.length,
                "sha256Hash", sha256Hex(apk), "mandatory", false, "downloadUrl", baseUrl() + "updates/download"));
    }

    private Reply download() {
        byte[] bytes = apk;
        if (corruptDownload) { // one byte longer and the first byte flipped: neither size nor SHA-256 match
            bytes = Arrays.copyOf(apk, apk.length + 1);
            bytes[0] ^= (byte) 0xFF;
        }
        return new Reply(200, "application/vnd.android.package-archive", bytes);
    }

    private static String sha256Hex(byte[] data) {
        try { return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data)); }
        catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    // ---- JSON helpers ----
    private static Reply json(int code, Object value) {
        return new Reply(code, "application/json; charset=utf-8", JSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int code, String message) {
        return json(code, map("message", message, "statusCode", code));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            if (keysAndValues[i + 1] != null) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static String str(Map<String, Object> m, String key) {
        return m.get(key) instanceof String s ? s : null;
    }

    /** Parses a JSON object body (blank = {}); 400 on anything else. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        if (text.isBlank()) return new LinkedHashMap<>();
        Object value;
        try { value = JSON.fromJson(text); }
        catch (IOException | RuntimeException e) { throw new ApiException(400, "Malformed JSON: " + e.getMessage()); }
        if (!(value instanceof Map)) throw new ApiException(400, "Expected a JSON object");
        return (Map<String, Object>) normalize(value);
    }

    /** Moshi reads every number as Double; turn whole numbers back into Long so ints stay ints on the wire. */
    @SuppressWarnings("unchecked")
    private static Object normalize(Object v) {
        if (v instanceof Map<?, ?> m) {
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((k, x) -> out.put((String) k, normalize(x)));
            return out;
        }
        if (v instanceof List<?> l) {
            List<Object> out = new ArrayList<>();
            for (Object x : l) out.add(normalize(x));
            return out;
        }
        if (v instanceof Double d && d == Math.rint(d) && Math.abs(d) < 1e15) return d.longValue();
        return v;
    }

    @SuppressWarnings("unchecked")
    private void loadSeed(Path seedJson) throws IOException {
        Map<String, Object> seed;
        try { seed = object(Files.readAllBytes(seedJson)); }
        catch (ApiException e) { throw new IOException("Bad seed file " + seedJson + ": " + e.getMessage(), e); }
        long now = tick();
        for (String list : PULL_LISTS) {
            Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
            for (Object row : (List<Object>) seed.getOrDefault(list, List.of())) {
                String id = (String) ((Map<String, Object>) row).get("id");
                rows.put(id, (Map<String, Object>) row);
                changedAt.put(list + "/" + id, now);
            }
            store.put(list, rows);
        }
        for (Object u : (List<Object>) seed.getOrDefault("users", List.of())) users.add((Map<String, Object>) u);
        if (seed.get("update") instanceof Map<?, ?> u) {
            updateVersionCode = ((Number) u.get("versionCode")).intValue();
            updateVersionName = (String) u.get("versionName");
            updateReleaseNotes = (String) u.get("releaseNotes");
            Object text = u.get("apkText");
            apk = (text == null ? "" : (String) text).getBytes(StandardCharsets.UTF_8);
        }
    }

    /** Usage: --port N --keystore P --password X --seed F (defaults: 8443, target/lab-server.p12, changeit, stubs/lab-seed.json). */
    public static void main(String[] args) throws Exception {
        int port = 8443;
        String keystore = "target/lab-server.p12", password = "changeit", seed = "stubs/lab-seed.json";
        for (int i = 0; i < args.length; i++) {
            if (i + 1 >= args.length) throw new IllegalArgumentException("Missing value for " + args[i]);
            String value = args[i + 1];
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(value);
                case "--keystore" -> keystore = value;
                case "--password" -> password = value;
                case "--seed" -> seed = value;
                default -> throw new IllegalArgumentException("Unknown argument " + args[i]
                        + " (use --port N --keystore P --password X --seed F)");
            }
            i++;
        }
        LabServer server = start(port, Path.of(keystore), password, Path.of(seed));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Lab stand-in server listening at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
