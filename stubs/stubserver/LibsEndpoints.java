/*
 * Stand-in for the servers of the core libraries: the log service's credentials endpoint (issues
 * temporary keys to a signed form) and its log endpoint (checks each post's signature against the
 * keys it issued, inflates the log group and keeps its logs by project and logstore); the upload
 * server's token endpoint (issues object storage keys and a folder to an app id) and the object
 * storage bucket (checks each PUT's signature against those keys and keeps the object); the update server (answers
 * AppUpdater's check from the releases published to it with publishApk, and serves a release whole or as a bsdiff
 * patch from the client's installed APK when that is a published release too).
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.Inflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class LibsEndpoints {
    private final StubServer server;

    private LibsEndpoints(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer server) {
        LibsEndpoints libs = new LibsEndpoints(server);
        server.on("POST", "/sts/common/regist", libs::credentials);
        server.on("POST", "/logstores/*", libs::postLogs);
        server.on("GET", "/api/sts/getToken", libs::uploadToken);
        server.on("PUT", "//*", libs::putObject);
        server.on("POST", "/APP/v1/ApkCheckUpdateService/ApkCheckUpdate", libs::checkUpdate);
        server.on("GET", "/APP/v1/ApkCheckUpdateService/ApkDownloadUpdateFile", libs::downloadUpdate);
    }

    /** Publishes a release of a package on the update server: its revision (version code), APK and description. */
    public static void publishApk(StubServer server, String packageName, int revision, byte[] apk, String description, boolean force) {
        ObjectNode release = StubServer.JSON.createObjectNode();
        release.put("revision", revision);
        release.put("description", description);
        release.put("force", force);
        release.put("apk", apk);
        List<ObjectNode> releases = releases(server, packageName);
        synchronized (releases) {
            releases.add(release);
        }
    }

    private static List<ObjectNode> releases(StubServer server, String packageName) {
        return server.keep("update.releases." + packageName, ArrayList::new);
    }

    /** The bucket that BitHive uploads to. */
    public static final String BUCKET = "app-uploaded-db";

    /** The objects kept in the bucket, by key. */
    public static Map<String, byte[]> objects(StubServer server) {
        return server.keep("oss.objects", LinkedHashMap::new);
    }

    /** The logs kept for a project's logstore, in the order they came. */
    public static List<JsonNode> logs(StubServer server, String project, String logStore) {
        return server.keep("sls.logs." + project + "/" + logStore, ArrayList::new);
    }

    private Map<String, ObjectNode> issued() {
        return server.keep("sls.credentials", LinkedHashMap::new);
    }

    // ---- the credentials endpoint: form project, uid, data and key = md5(project + uid + md5(data))

    private StubServer.Reply credentials(StubServer.Request request) throws Exception {
        String project = request.param("project");
        String uid = request.param("uid");
        String data = request.param("data");
        ObjectNode answer = StubServer.JSON.createObjectNode();
        if (project == null || uid == null || data == null
                || !md5Hex(project + uid + md5Hex(data)).equals(request.param("key"))) {
            answer.put("code", 401);
            answer.put("msg", "key does not match");
            return StubServer.Reply.json(answer);
        }
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        ObjectNode keys = StubServer.JSON.createObjectNode();
        keys.put("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
        keys.put("AccessKeySecret", UUID.randomUUID().toString());
        keys.put("SecurityToken", UUID.randomUUID().toString());
        keys.put("Expiration", utc.format(new Date(System.currentTimeMillis() + 3600_000L)));
        keys.put("project", project);
        issued().put(keys.get("AccessKeyId").asText(), keys);
        answer.put("code", 200);
        answer.put("data", StubServer.JSON.writeValueAsString(keys));
        return StubServer.Reply.json(answer);
    }

    // ---- the log endpoint: POST /logstores/NAME/shards/lb, project in Host, signed as the service signs

    private StubServer.Reply postLogs(StubServer.Request request) throws Exception {
        String resource = request.path;
        String[] parts = resource.split("/");
        if (parts.length != 5 || !"shards".equals(parts[3])) {
            return error(404, "LogStoreNotExist", "no such resource " + resource);
        }
        String host = request.header("Host");
        String project = host == null ? "" : host.substring(0, Math.max(0, host.indexOf('.')));
        String authorization = request.header("Authorization");
        ObjectNode keys = authorization == null || !authorization.startsWith("LOG ") ? null
                : issued().get(authorization.substring(4, authorization.lastIndexOf(':')));
        if (keys == null) {
            return error(401, "Unauthorized", "unknown access key");
        }
        String token = request.header("x-acs-security-token");
        StringBuilder sign = new StringBuilder("POST\n")
                .append(request.header("Content-MD5")).append("\n")
                .append(request.header("Content-Type").replaceAll(";.*", "")).append("\n")
                .append(request.header("Date")).append("\n");
        if (token != null) {
            sign.append("x-acs-security-token:").append(token).append("\n");
        }
        sign.append("x-log-apiversion:").append(request.header("x-log-apiversion")).append("\n")
                .append("x-log-bodyrawsize:").append(request.header("x-log-bodyrawsize")).append("\n")
                .append("x-log-compresstype:").append(request.header("x-log-compresstype")).append("\n")
                .append("x-log-signaturemethod:").append(request.header("x-log-signaturemethod")).append("\n")
                .append(resource);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(keys.get("AccessKeySecret").asText().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(sign.toString().getBytes(StandardCharsets.UTF_8)));
        // The key's Expiration is never compared with the clock, so keys past it still pass here,
        // unlike the log service, which refuses requests signed with expired temporary keys.
        if (!authorization.endsWith(":" + expected) || !keys.get("SecurityToken").asText().equals(token)
                || !keys.get("project").asText().equals(project)) {
            return error(401, "SignatureNotMatch", "signature does not match");
        }
        if (!md5Hex(request.body).equalsIgnoreCase(request.header("Content-MD5"))) {
            return error(400, "InvalidContentMD5", "body does not match its MD5");
        }
        byte[] raw = "deflate".equals(request.header("x-log-compresstype")) ? inflate(request.body) : request.body;
        if (raw.length != Integer.parseInt(request.header("x-log-bodyrawsize"))) {
            return error(400, "InvalidBodyRawSize", "raw size does not match");
        }
        JsonNode group = StubServer.JSON.readTree(raw);
        List<JsonNode> logs = logs(server, project, parts[2]);
        synchronized (logs) {
            for (JsonNode log : group.path("__logs__")) {
                ObjectNode kept = ((ObjectNode) log).deepCopy();
                kept.put("__source__", group.path("__source__").asText());
                logs.add(kept);
            }
        }
        return StubServer.Reply.status(200);
    }

    // ---- the upload server's token endpoint: GET ?appId=&user=&token=

    private StubServer.Reply uploadToken(StubServer.Request request) throws Exception {
        String appId = request.param("appId");
        ObjectNode answer = StubServer.JSON.createObjectNode();
        if (appId == null || appId.isEmpty()) {
            answer.put("code", 403);
            answer.put("errorMessage", "appId is missing");
            return StubServer.Reply.json(answer);
        }
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        ObjectNode keys = StubServer.JSON.createObjectNode();
        keys.put("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
        keys.put("AccessKeySecret", UUID.randomUUID().toString());
        keys.put("SecurityToken", UUID.randomUUID().toString());
        keys.put("Expiration", utc.format(new Date(System.currentTimeMillis() + 3600_000L)));
        String user = request.param("user");
        String dir = appId + "/" + (user == null || user.isEmpty() ? "anonymous" : user);
        Map<String, ObjectNode> issued = server.keep("oss.credentials", LinkedHashMap::new);
        issued.put(keys.get("AccessKeyId").asText(), keys.deepCopy().put("dir", dir));
        answer.put("code", 200);
        answer.set("data", keys);
        answer.put("fileStoreDir", dir);
        return StubServer.Reply.json(answer);
    }

    // ---- the bucket: PUT //KEY with the bucket in Host (the SDK's form for an IP endpoint), signed "OSS id:signature",
    //      the key under the folder issued with the keys

    private StubServer.Reply putObject(StubServer.Request request) throws Exception {
        String host = request.header("Host");
        if (host == null || !host.startsWith(BUCKET + ".")) {
            return error(404, "NoSuchBucket", "no such bucket " + host);
        }
        String key = request.path.substring(2);
        String authorization = request.header("Authorization");
        Map<String, ObjectNode> issued = server.keep("oss.credentials", LinkedHashMap::new);
        ObjectNode keys = authorization == null || !authorization.startsWith("OSS ") ? null
                : issued.get(authorization.substring(4, authorization.lastIndexOf(':')));
        if (keys == null) {
            return error(403, "InvalidAccessKeyId", "unknown access key");
        }
        java.util.TreeMap<String, String> ossHeaders = new java.util.TreeMap<>();
        for (Map.Entry<String, List<String>> header : request.headers.entrySet()) {
            String name = header.getKey().toLowerCase(java.util.Locale.ROOT);
            if (name.startsWith("x-oss-")) {
                ossHeaders.put(name, header.getValue().get(0).trim());
            }
        }
        StringBuilder sign = new StringBuilder("PUT\n")
                .append(request.header("Content-MD5") == null ? "" : request.header("Content-MD5")).append("\n")
                .append(request.header("Content-Type") == null ? "" : request.header("Content-Type")).append("\n")
                .append(request.header("Date")).append("\n");
        for (Map.Entry<String, String> header : ossHeaders.entrySet()) {
            sign.append(header.getKey()).append(':').append(header.getValue()).append("\n");
        }
        sign.append("/").append(BUCKET).append("/").append(key);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(keys.get("AccessKeySecret").asText().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(sign.toString().getBytes(StandardCharsets.UTF_8)));
        // Expiration is not checked here either, so an expired key still uploads, unlike object
        // storage, which refuses a request whose temporary token has expired.
        if (!authorization.endsWith(":" + expected) || !keys.get("SecurityToken").asText().equals(ossHeaders.get("x-oss-security-token"))) {
            return error(403, "SignatureDoesNotMatch", "signature does not match");
        }
        if (!key.startsWith(keys.get("dir").asText() + "/")) {
            return error(403, "AccessDenied", "key outside the issued folder");
        }
        // The body is never compared with its Content-MD5 here; object storage itself refuses a
        // PUT whose body does not match that header.
        objects(server).put(key, request.body);
        return StubServer.Reply.status(200);
    }

    // ---- the update server: the check (form values in quotes) and the download (ver=2 may get a patch, ver=1 the APK)

    private static String unquote(String value) {
        return value == null ? "" : value.replaceAll("^\"|\"$", "");
    }

    private ObjectNode latest(String packageName) {
        ObjectNode latest = null;
        for (ObjectNode release : releases(server, packageName)) {
            if (latest == null || release.get("revision").asInt() > latest.get("revision").asInt()) {
                latest = release;
            }
        }
        return latest;
    }

    private ObjectNode releaseByMd5(String packageName, String md5) throws Exception {
        for (ObjectNode release : releases(server, packageName)) {
            if (md5Hex(release.get("apk").binaryValue()).equalsIgnoreCase(md5)) {
                return release;
            }
        }
        return null;
    }

    private byte[] patch(ObjectNode from, ObjectNode to) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        io.sigpipe.jbsdiff.Diff.diff(from.get("apk").binaryValue(), to.get("apk").binaryValue(), out);
        return out.toByteArray();
    }

    private StubServer.Reply checkUpdate(StubServer.Request request) throws Exception {
        String packageName = unquote(request.param("packageName"));
        int revision = Integer.parseInt(unquote(request.param("revision")));
        ObjectNode latest = latest(packageName);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("hasupdate", latest != null && latest.get("revision").asInt() > revision);
        if (latest == null) {
            return StubServer.Reply.json(answer);
        }
        byte[] apk = latest.get("apk").binaryValue();
        answer.put("currentrevision", latest.get("revision").asInt());
        answer.put("forceupdate", latest.get("force").asBoolean());
        answer.put("description", latest.get("description").asText());
        answer.put("apkfilename", packageName + "-" + latest.get("revision").asInt() + ".apk");
        answer.put("apkfilemd5", md5Hex(apk));
        answer.put("apkfilelength", apk.length);
        ObjectNode installed = releaseByMd5(packageName, unquote(request.param("clientApkMd5")));
        if (installed != null && installed != latest) {
            byte[] patch = patch(installed, latest);
            answer.put("patchfilename", packageName + "-" + installed.get("revision").asInt() + "-" + latest.get("revision").asInt() + ".patch");
            answer.put("patchfilemd5", md5Hex(patch));
            answer.put("patchfilelength", patch.length);
        }
        return StubServer.Reply.json(answer);
    }

    private StubServer.Reply downloadUpdate(StubServer.Request request) throws Exception {
        String packageName = request.param("pkgname");
        ObjectNode latest = latest(packageName == null ? "" : packageName);
        if (latest == null) {
            return StubServer.Reply.status(404);
        }
        ObjectNode installed = releaseByMd5(packageName, request.param("apkmd5"));
        if ("2".equals(request.param("ver")) && installed != null && installed != latest) {
            return new StubServer.Reply(200, "application/x-patch", patch(installed, latest));
        }
        return new StubServer.Reply(200, "application/vnd.android.package-archive", latest.get("apk").binaryValue());
    }

    private static StubServer.Reply error(int status, String code, String message) throws Exception {
        ObjectNode error = StubServer.JSON.createObjectNode();
        error.put("errorCode", code);
        error.put("errorMessage", message);
        return new StubServer.Reply(status, "application/json", StubServer.JSON.writeValueAsBytes(error));
    }

    private static byte[] inflate(byte[] body) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && inflater.needsInput()) break;
            out.write(buffer, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    static String md5Hex(String text) throws Exception {
        return text.isEmpty() ? "" : md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5Hex(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
