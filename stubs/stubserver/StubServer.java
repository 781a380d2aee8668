/*
 * Stand-in for the servers that the app talks to and that can't be had here (the station API, the order
 * service, the discovery menu, the update check, object storage, the log service and its credentials, the
 * GPS upload). One JDK HttpServer on 127.0.0.1 on a free port keeps its data in memory and answers from what
 * earlier calls stored. Each part's endpoints live in their own class of this package, with a static
 * register(StubServer) method that start() calls. start() sets the system property "lqstation.server" to the
 * server's address: the app's hosts are replaced by it when the property is set.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {
    public static final String PROPERTY = "lqstation.server";

    public static final ObjectMapper JSON = new ObjectMapper();

    private static StubServer instance;

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** One HTTP request as the handlers read it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** The JSON body, or an empty object when there is none. */
        public JsonNode json() throws IOException {
            return body.length == 0 ? JSON.createObjectNode() : JSON.readTree(body);
        }

        /** A query parameter, or a field of a form-encoded body. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                return parse(text()).get(name);
            }
            return null;
        }
    }

    /** An answer: a status and a body. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object value) throws IOException {
            return new Reply(200, "application/json; charset=utf-8", JSON.writeValueAsBytes(value));
        }

        public static Reply bytes(byte[] body) {
            return new Reply(200, "application/octet-stream", body);
        }

        public static Reply status(int status) {
            return new Reply(status, "text/plain", new byte[0]);
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
    /** Data kept between calls, by name; each part keeps its own entries. */
    public final Map<String, Object> store = new ConcurrentHashMap<>();
    /** Every request received, in order. */
    public final List<Request> received = new ArrayList<>();

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the one server (once) with every part's endpoints, and points the app at it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
                StationEndpoints.register(instance);
                LibsEndpoints.register(instance);
                MenuEndpoints.register(instance);
                OrderEndpoints.register(instance);
                InboundEndpoints.register(instance);
                OutboundEndpoints.register(instance);
                WaybillEndpoints.register(instance);
                CommunicationEndpoints.register(instance);
                MyEndpoints.register(instance);
                StartEndpoints.register(instance);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(PROPERTY, instance.url());
        return instance;
    }

    /** The server's address, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Answers METHOD on path; method "*" is any method; a path ending in "*" is a prefix. */
    public void on(String method, String path, Handler handler) {
        if (path.endsWith("*")) {
            prefixRoutes.put(method + " " + path.substring(0, path.length() - 1), handler);
        } else {
            routes.put(method + " " + path, handler);
        }
    }

    /** An answer of the station API, which a Refusal may stop. */
    interface Answer {
        Object get() throws Exception;
    }

    /** The station API's envelope: status 1 with the answer as "result", or status 0 with the refusal's code and message. */
    static Reply envelope(Answer answer) throws Exception {
        ObjectNode envelope = JSON.createObjectNode();
        try {
            Object result = answer.get();
            envelope.put("status", 1);
            envelope.put("errorCode", 0);
            envelope.set("result", JSON.valueToTree(result));
        } catch (Refusal refusal) {
            envelope.put("status", 0);
            envelope.put("errorCode", refusal.code);
            envelope.put("errorMsg", refusal.getMessage());
        }
        return Reply.json(envelope);
    }

    /** The user that the request's token stands for; an unknown token is refused as expired. */
    ObjectNode signedIn(Request request) throws Refusal {
        String authorization = request.header("Authorization");
        Map<String, String> tokens = keep("station.tokens", LinkedHashMap::new);
        Map<String, ObjectNode> users = keep("station.users", LinkedHashMap::new);
        String userId = authorization == null ? null : tokens.get(authorization.replaceFirst("^Bearer ", "").trim());
        if (userId == null || users.get(userId) == null) {
            throw new Refusal(StationEndpoints.AUTH_ERROR, "用户信息过期，验证失败，请重新登录");
        }
        return users.get(userId);
    }

    /** The site that the signed-in caller is in. */
    String signedInSite(Request request) throws Refusal {
        String site = signedIn(request).path("serviceSiteCode").asText("");
        if (site.isEmpty()) {
            throw new Refusal(2002, "请先登录服务点");
        }
        return site;
    }

    @SuppressWarnings("unchecked")
    public <T> T keep(String name, java.util.function.Supplier<T> initial) {
        // Not computeIfAbsent: an initial value may keep other names itself.
        Object value = store.get(name);
        if (value == null) {
            Object created = initial.get();
            value = store.putIfAbsent(name, created);
            if (value == null) value = created;
        }
        return (T) value;
    }

    private Handler find(String method, String path) {
        Handler h = routes.get(method + " " + path);
        if (h == null) h = routes.get("* " + path);
        if (h != null) return h;
        Handler best = null;
        int bestLength = -1;
        for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
            String m = e.getKey().substring(0, e.getKey().indexOf(' '));
            String prefix = e.getKey().substring(m.length() + 1);
            if ((m.equals(method) || m.equals("*")) && path.startsWith(prefix) && prefix.length() > bestLength) {
                best = e.getValue();
                bestLength = prefix.length();
            }
        }
        return best;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            // A path that starts with "//" (the storage SDK's, on an address without a bucket host) stays as sent.
            java.net.URI uri = exchange.getRequestURI();
            String path = uri.getRawAuthority() == null ? uri.getPath() : "//" + uri.getRawAuthority() + uri.getPath();
            Request request = new Request(exchange.getRequestMethod(), path,
                    parse(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(),
                    read(exchange.getRequestBody()));
            synchronized (received) {
                received.add(request);
            }
            Handler handler = find(request.method, request.path);
            reply = handler == null ? Reply.status(404) : handler.handle(request);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
