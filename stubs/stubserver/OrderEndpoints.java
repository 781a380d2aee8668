/*
 * Stand-in for the print module's order service, the server that BestClient talks to. Each call is a
 * POST of the form fields "data" (the request as JSON) and "sign" (SignUtil.makeSign(data, token)),
 * or a multipart body with those two and a "file", to /mobile/api//NAME.do under BestClient's root URL.
 * The answers are the JSON that the response classes read ({"success":..,"errorCode":..,"errorMsg":..}
 * and their fields), made from what earlier calls stored here: users (put in by a test with addUser,
 * or bound by the rlsz and LaiQu logins), orders, addresses, printers, print accounts, areas, station
 * code ranges, images and settings.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sydelix.logistics.socket.protocal.util.SignUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class OrderEndpoints {
    private static final Pattern METHOD = Pattern.compile(".*/api//?([A-Za-z0-9]+\\.do)$");
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final String[] BLUETOOTH_FIELDS = ("orderId logisticsProviderCode senderMan senderManPhone senderManAddress "
            + "senderProvince senderCity senderArea receiverMan receiverManPhone receiverManAddress receiverProvince receiverCity "
            + "receiverArea mailNo markDestination packageCenterName pkgCode sortingCode remark remark1 deliveryCode batchId "
            + "itemName udf5 expressType specialMoney vip freshDelivery udf7 mismatch").split(" ");

    private interface Call {
        ObjectNode answer(JsonNode data, ObjectNode user, byte[] file) throws Exception;
    }

    private final StubServer server;
    private final Map<String, Call> calls = new LinkedHashMap<>();

    private OrderEndpoints(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer server) {
        OrderEndpoints service = new OrderEndpoints(server);
        service.calls();
        server.on("*", "/mobile/api/*", service::serve);
    }

    /** A user of the order service that login.do accepts; the tests' way to have an account stored. */
    public static ObjectNode addUser(StubServer server, String domain, String account, String password) {
        OrderEndpoints service = new OrderEndpoints(server);
        ObjectNode user = service.newUser(domain, account);
        user.put("password", password);
        return user;
    }

    // ---- stored data

    private Map<String, ObjectNode> users() {
        return server.keep("order.users", LinkedHashMap::new);
    }

    private Map<Long, ObjectNode> orders() {
        return server.keep("order.orders", LinkedHashMap::new);
    }

    private Map<Long, ObjectNode> addresses() {
        return server.keep("order.addresses", LinkedHashMap::new);
    }

    /** The user's own addresses (all, for a call without a user). */
    private List<ObjectNode> addressesOf(ObjectNode user) {
        List<ObjectNode> mine = new ArrayList<>();
        for (ObjectNode a : addresses().values()) {
            if (user == null || a.path("userId").asLong() == user.path("id").asLong()) mine.add(a);
        }
        return mine;
    }

    private Map<String, ObjectNode> printers() {
        return server.keep("order.printers", LinkedHashMap::new);
    }

    /** Settings of the service by name: getSysConfig's values, the printers' client version, the express list. */
    private Map<String, String> config() {
        return server.keep("order.config", LinkedHashMap::new);
    }

    private List<ObjectNode> list(String name) {
        return server.keep("order." + name, ArrayList::new);
    }

    private Map<String, byte[]> images() {
        return server.keep("order.images", LinkedHashMap::new);
    }

    private long nextId() {
        return server.<AtomicLong>keep("order.ids", () -> new AtomicLong(1000)).incrementAndGet();
    }

    private ObjectNode newUser(String domain, String account) {
        ObjectNode user = StubServer.JSON.createObjectNode();
        long id = nextId();
        user.put("id", id).put("mainId", id).put("account", account).put("domain", domain)
                .put("dbName", "db_" + domain).put("companyId", id);
        users().put(domain + "/" + account, user);
        return user;
    }

    // ---- the frame: method, sign, answer

    private StubServer.Reply serve(StubServer.Request request) throws Exception {
        Matcher m = METHOD.matcher(request.path);
        Call call = m.matches() && "POST".equals(request.method) ? calls.get(m.group(1)) : null;
        if (call == null) {
            return StubServer.Reply.status(404);
        }
        Map<String, String> form = new LinkedHashMap<>();
        byte[] file = null;
        String type = request.header("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            file = multipart(request.body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), form);
        } else {
            form = StubServer.parse(request.text());
        }
        String data = form.get("data");
        if (data == null) {
            return StubServer.Reply.status(400);
        }
        JsonNode json = StubServer.JSON.readTree(data);
        ObjectNode user = null;
        JsonNode session = json.path("session");
        if (session.hasNonNull("userId")) {
            for (ObjectNode u : users().values()) {
                if (u.path("id").asLong() == session.path("userId").asLong() && u.hasNonNull("token")) {
                    user = u;
                }
            }
            if (user == null) {
                return StubServer.Reply.json(fail("TOKEN_ERROR", "令牌错误请重新登录"));
            }
        }
        String token = user == null ? "" : user.path("token").asText();
        if (!SignUtil.checkSign(data, token, form.get("sign"))) {
            return StubServer.Reply.json(fail("LOGIN_ERROR_SIGN_ERROR", "签名错误"));
        }
        synchronized (this) {
            return StubServer.Reply.json(call.answer(json, user, file));
        }
    }

    private static ObjectNode ok() {
        return StubServer.JSON.createObjectNode().put("success", true);
    }

    private static ObjectNode fail(String code, String message) {
        return StubServer.JSON.createObjectNode().put("success", false).put("errorCode", code).put("errorMsg", message);
    }

    /** The text parts of a multipart body into form, and the bytes of its "file" part. */
    private static byte[] multipart(byte[] body, String boundary, Map<String, String> form) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) continue;
            String value = part.substring(head + 4, part.length() - 2);
            if (part.substring(0, head).contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private ObjectNode login(ObjectNode user, ObjectNode answer) {
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        ObjectNode shown = user.deepCopy();
        shown.remove("password");
        answer.set("user", shown);
        return answer;
    }

    private static boolean matches(ObjectNode node, String keywords, String... fields) {
        if (keywords == null || keywords.isEmpty()) return true;
        for (String f : fields) {
            if (node.path(f).asText().contains(keywords)) return true;
        }
        return false;
    }

    private static String text(JsonNode data, String field) {
        return data.hasNonNull(field) ? data.get(field).asText() : null;
    }

    private List<ObjectNode> ordersOf(ObjectNode user) {
        List<ObjectNode> mine = new ArrayList<>();
        for (ObjectNode o : orders().values()) {
            if (user == null || o.path("mainId").asLong() == user.path("mainId").asLong()) mine.add(o);
        }
        return mine;
    }

    private ObjectNode record(ObjectNode order, String action) {
        ArrayNode records = order.has("records") ? (ArrayNode) order.get("records") : order.putArray("records");
        records.addObject().put("time", System.currentTimeMillis()).put("action", action)
                .put("status", order.path("shippingStatus").asText());
        return order;
    }

    /** Stores a new order of the user, as submitted; one sent with the id of the user's stored order updates it (a draft stays a draft). */
    private ObjectNode submit(JsonNode given, ObjectNode user, String status) {
        ObjectNode order = given.deepCopy();
        order.remove("records");
        ObjectNode known = orders().get(given.path("id").asLong(-1));
        if (known != null && ordersOf(user).contains(known)) {
            String was = known.path("shippingStatus").asText();
            known.setAll(order);
            known.put("shippingStatus", status.endsWith("DRAFT") && was.endsWith("DRAFT") ? was : status)
                    .put("lastUpdateTime", System.currentTimeMillis());
            return record(known, "MODIFY");
        }
        long id = nextId();
        order.put("id", id).put("orderId", "SO" + id).put("shippingStatus", status)
                .put("createTime", System.currentTimeMillis()).put("lastUpdateTime", System.currentTimeMillis());
        if (user != null) {
            order.put("userId", user.path("id").asLong()).put("mainId", user.path("mainId").asLong())
                    .put("username", user.path("account").asText());
        }
        orders().put(id, record(order, "SUBMIT"));
        return order;
    }

    /**
     * Prints stored orders on a printer: each gets a waybill number and its printed fields, and the
     * answer's serverPrintRequest is the ServerPrintRequest JSON that the phone hands to the printer.
     */
    private ObjectNode print(List<ObjectNode> list, String machineCode, ArrayNode results, ArrayNode failed) throws Exception {
        ObjectNode request = StubServer.JSON.createObjectNode().put("orderType", "EXPRESS");
        ArrayNode printOrders = request.putArray("orderList");
        // "bluetooth" names no printer of the service: the phone prints the answer on its Bluetooth printer
        boolean printer = "bluetooth".equals(machineCode) || machineCode != null && printers().containsKey(machineCode);
        for (ObjectNode order : list) {
            ObjectNode info = results.addObject().put("id", order.path("id").asLong())
                    .put("orderId", order.path("orderId").asText())
                    .put("deliveryCode", text(order, "deliveryCode"));
            if (!printer) {
                info.put("success", false).put("errorCode", "P-00001").put("errorDesc", "打印机未连接");
                if (failed != null) failed.add(info);
                continue;
            }
            if (!order.hasNonNull("mailNo")) {
                order.put("mailNo", String.valueOf(7_000_000_000L + order.path("id").asLong()));
            }
            Map<String, String> fields = new LinkedHashMap<>();
            order.fields().forEachRemaining(f -> {
                if (f.getValue().isValueNode() && !f.getValue().isNull() && !f.getKey().equals("eShippingOrderString")) {
                    fields.put(f.getKey(), f.getValue().asText());
                }
            });
            // the phone's Bluetooth print reads these fields of the print order, each present ("" when the order has none)
            for (String key : BLUETOOTH_FIELDS) fields.putIfAbsent(key, "");
            String printed = StubServer.JSON.writeValueAsString(fields);
            order.put("eShippingOrderString", printed).put("machineCode", machineCode).put("printResult", "SUCCESS")
                    .put("lastUpdateTime", System.currentTimeMillis());
            if (order.path("shippingStatus").asText().endsWith("DRAFT")) order.put("shippingStatus", "NEEDDELIVERYCODE");
            record(order, "PRINT");
            info.put("success", true).put("logisticsMailNo", order.get("mailNo").asText())
                    .put("logisticsProviderCode", text(order, "logisticsProviderCode"))
                    .put("eShippingOrderString", printed).put("qrcodeUrl", "qrcode/" + order.path("id").asLong());
            ObjectNode printOrder = printOrders.addObject().put("orderId", order.path("id").asLong())
                    .put("batchId", text(order, "batchId"));
            printOrder.set("printOrder", StubServer.JSON.valueToTree(fields));
        }
        return request;
    }

    private ObjectNode printAnswer(ObjectNode answer, ObjectNode request) throws Exception {
        if (request.path("orderList").size() > 0) {
            answer.put("serverPrintRequest", StubServer.JSON.writeValueAsString(request));
        }
        return answer;
    }

    private List<ObjectNode> byIds(JsonNode ids) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode id : ids) {
            ObjectNode o = orders().get(id.asLong());
            if (o != null) list.add(o);
        }
        return list;
    }

    private List<ObjectNode> filter(JsonNode data, ObjectNode user) {
        List<ObjectNode> list = new ArrayList<>();
        String status = text(data, "status");
        for (ObjectNode o : ordersOf(user)) {
            if (status != null && !"ALL".equals(status) && !status.equals(o.path("shippingStatus").asText())) continue;
            if (data.hasNonNull("userId") && data.get("userId").asLong() != o.path("userId").asLong()) continue;
            if (data.hasNonNull("orderSource") && !data.get("orderSource").asText().equals(o.path("orderSource").asText())) continue;
            if (data.hasNonNull("printResult") && !data.get("printResult").asText().equals(o.path("printResult").asText())) continue;
            if (!matches(o, text(data, "keywords"), "receiverMan", "receiverManPhone", "senderMan", "senderManPhone",
                    "mailNo", "deliveryCode", "orderId")) continue;
            list.add(o);
        }
        return list;
    }

    private static ArrayNode page(List<ObjectNode> all, JsonNode data) {
        int size = data.path("objectsPerPage").asInt(10);
        int from = Math.max(0, data.path("pageNumber").asInt(1) - 1) * size;
        ArrayNode page = StubServer.JSON.createArrayNode();
        for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
        return page;
    }

    private ObjectNode findByCode(String field, String code) {
        for (ObjectNode o : orders().values()) {
            if (code != null && code.equals(o.path(field).asText(null))) return o;
        }
        return null;
    }

    private ObjectNode printerOf(JsonNode data) {
        return printers().get(text(data, "machineCode"));
    }

    private ObjectNode bindPrinter(ObjectNode user, String machineCode) {
        ObjectNode printer = printers().computeIfAbsent(machineCode, code -> StubServer.JSON.createObjectNode()
                .put("machineCode", code).put("machineName", code).put("onLine", true));
        printer.put("ownerId", user.path("mainId").asLong());
        user.put("machineCode", machineCode);
        return printer;
    }

    private ArrayNode printersOf(ObjectNode user) {
        ArrayNode list = StubServer.JSON.createArrayNode();
        for (ObjectNode p : printers().values()) {
            if (user == null || !p.has("ownerId") || p.path("ownerId").asLong() == user.path("mainId").asLong()) list.add(p);
        }
        return list;
    }

    /** A written address split into mobile, the areas the service knows (province, city, district), name and the rest. */
    private ObjectNode address(String fullAddress) {
        String rest = fullAddress == null ? "" : fullAddress;
        ObjectNode address = StubServer.JSON.createObjectNode();
        Matcher mobile = MOBILE.matcher(rest);
        if (mobile.find()) {
            address.put("mobile", mobile.group());
            rest = rest.replace(mobile.group(), " ");
        }
        String[] levels = {"province", "city", "district"};
        for (ObjectNode area : list("areas")) {
            int type = area.path("type").asInt();
            String name = area.path("name").asText();
            if (type >= 2 && type <= 4 && !name.isEmpty() && rest.contains(name) && !address.has(levels[type - 2])) {
                address.put(levels[type - 2], name);
                rest = rest.replace(name, " ");
            }
        }
        List<String> words = new ArrayList<>();
        for (String w : rest.trim().split("[\\s,，]+")) if (!w.isEmpty()) words.add(w);
        if (words.size() > 1) address.put("name", words.remove(0));
        address.put("address", String.join("", words));
        return address;
    }

    /** The text of the QR code in the picture (JPEG or PNG, in Base64); none when it holds no code. */
    private static String pictureText(String base64) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
            return new QRCodeReader().decode(bitmap, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (Exception e) {
            return "";
        }
    }

    // ---- the calls, by method name

    private void calls() {
        // account
        calls.put("login.do", (d, u, f) -> {
            ObjectNode user = users().get(text(d, "domain") + "/" + text(d, "account"));
            if (user == null) return fail("LOGIN_ERROR_USER_NOT_EXIST", "用户不存在");
            if (!user.path("password").asText().equals(text(d, "password"))) return fail("LOGIN_ERROR_PASSSWORD_WRONG", "密码错误");
            return login(user, ok());
        });
        calls.put("loginRlsz.do", (d, u, f) -> {
            String key = "rlsz/" + text(d, "rlszUserCode");
            ObjectNode user = users().get(key);
            if (user == null && !d.path("isBindRequest").asBoolean()) return fail("RLSZ_NOT_BIND", "尚未与板机绑定");
            // the box's third-party code names the printer it docks; a code that no printer has is no box
            ObjectNode box = null;
            for (ObjectNode p : printers().values()) {
                if (d.hasNonNull("refMachineCode") && text(d, "refMachineCode").equals(text(p, "refMachineCode"))) box = p;
            }
            if (d.hasNonNull("refMachineCode") && box == null) return fail("INVALID_OPERATION", "盒子不存在");
            if (user == null) user = newUser("rlsz", text(d, "rlszUserCode"));
            user.put("name", text(d, "rlszUserName")).put("mobile", text(d, "rlszUserMobile"));
            if (box != null) {
                user.put("refMachineCode", text(d, "refMachineCode"));
                bindPrinter(user, text(box, "machineCode"));
            }
            return login(user, ok().put("machineCode", text(user, "machineCode")).put("refMachineCode", text(user, "refMachineCode")));
        });
        calls.put("loginLaiQu.do", (d, u, f) -> {
            ObjectNode user = null;
            for (ObjectNode candidate : users().values()) {
                if (text(d, "laiQuUserId") != null && text(d, "laiQuUserId").equals(text(candidate, "laiQuUserId"))) user = candidate;
            }
            if (d.path("isBindRequest").asBoolean()) {
                user = users().get(text(d, "spDomain") + "/" + text(d, "spUserName"));
                if (user == null) return fail("LOGIN_ERROR_USER_NOT_EXIST", "用户不存在");
                if (!user.path("password").asText().equals(text(d, "spPassword"))) return fail("LOGIN_ERROR_PASSSWORD_WRONG", "密码错误");
                user.put("laiQuUserId", text(d, "laiQuUserId"));
            }
            if (user == null) return fail("LOGIN_ERROR_USER_NOT_EXIST", "用户不存在");
            return login(user, ok().put("machineCode", text(user, "machineCode")).put("refMachineCode", text(user, "refMachineCode")));
        });
        calls.put("logoutLaiQu.do", (d, u, f) -> {
            if (u != null) u.remove("token");
            return ok();
        });
        calls.put("rlszBindPrinter.do", (d, u, f) -> {
            if (u == null) {
                // an rlsz user who is not bound yet (loginRlsz answered RLSZ_NOT_BIND) binds with the rlsz profile and is signed in
                ObjectNode user = users().get("rlsz/" + text(d, "rlszUserCode"));
                if (user == null) user = newUser("rlsz", text(d, "rlszUserCode"));
                user.put("name", text(d, "rlszUserName")).put("mobile", text(d, "rlszUserMobile"));
                bindPrinter(user, text(d, "machineCode"));
                return login(user, ok());
            }
            bindPrinter(u, text(d, "machineCode"));
            ObjectNode shown = u.deepCopy();
            shown.remove("password");
            return ok().set("user", shown);
        });
        calls.put("getPermission.do", (d, u, f) -> {
            ObjectNode answer = ok().put("deliveryCodeEnabled", "true".equals(config().get("deliveryCodeEnabled")))
                    .put("bluetoothEnabled", "true".equals(config().get("bluetoothEnabled")))
                    .put("bluetoothEnabledNew", "true".equals(config().get("bluetoothEnabledNew")))
                    .put("subUserStampEnabled", "true".equals(config().get("subUserStampEnabled")));
            ArrayNode list = answer.putArray("list");
            for (JsonNode p : printersOf(u)) list.addObject().put("machineCode", p.path("machineCode").asText()).put("wifiEnabled", true);
            return answer;
        });
        calls.put("getSysConfig.do", (d, u, f) -> ok().put("configValue", config().get(text(d, "key"))));
        calls.put("getPrintAccount.do", (d, u, f) -> {
            ObjectNode answer = ok();
            answer.putArray("list").addAll(list("printAccounts"));
            return answer;
        });
        Call printerList = (d, u, f) -> {
            ObjectNode answer = ok().put("clientVersionName", config().get("clientVersionName"));
            answer.set("list", printersOf(u));
            return answer;
        };
        calls.put("getPrinter.do", printerList);
        calls.put("getPrintersBySite.do", printerList);
        Call qrCodes = (d, u, f) -> {
            ObjectNode answer = ok().put("weixinTag", config().get("weixinTag")).put("weixinName", config().get("weixinName"));
            ArrayNode mappings = StubServer.JSON.createArrayNode();
            for (JsonNode p : printersOf(u)) {
                if (d.hasNonNull("machineCode") && !text(d, "machineCode").equals(p.path("machineCode").asText())) continue;
                mappings.addObject().put("machineCode", p.path("machineCode").asText()).put("refMachineCode", p.path("machineCode").asText())
                        .put("machineName", p.path("machineName").asText()).put("qrcodeUrl", p.path("machineCode").asText());
            }
            answer.set("list", mappings);
            answer.set("printerMappingList", mappings);
            answer.set("printerList", printersOf(u));
            if (mappings.size() > 0) {
                answer.set("printerMapping", mappings.get(0));
                answer.put("qrcodeUrl", mappings.get(0).path("qrcodeUrl").asText());
            }
            return answer;
        };
        for (String name : new String[]{"fetchQrcode.do", "fetchQrcode2.do", "fetchQrcode3.do", "fetchQrcode4.do"}) calls.put(name, qrCodes);
        calls.put("uploadPayImg.do", (d, u, f) -> {
            if (f == null) return fail("DATA_FORMAT_ERROR", "数据格式错误");
            String id = "img" + nextId();
            images().put(id, f);
            config().put("paycode/" + (u == null ? "" : u.path("id").asText()), id);
            return ok().put("imgId", id);
        });
        calls.put("fetchPaycode.do", (d, u, f) -> ok().put("paymentCode", config().get("paycode/" + (u == null ? "" : u.path("id").asText()))));
        calls.put("removePaycode.do", (d, u, f) -> ok().put("imgId", config().remove("paycode/" + (u == null ? "" : u.path("id").asText()))));
        Call followers = (d, u, f) -> {
            ObjectNode answer = ok();
            long total = 0;
            ArrayNode list = answer.putArray("list");
            for (ObjectNode follower : list("followers")) {
                list.add(follower);
                total += follower.path("focusNumber").asLong();
            }
            return answer.put("focusNumber", total);
        };
        calls.put("getWxFocusNumber.do", followers);
        calls.put("getWxFocusFullNumber.do", followers);
        // address
        calls.put("saveAddress.do", (d, u, f) -> {
            ObjectNode address = d.path("input").deepCopy();
            if (!address.hasNonNull("id")) address.put("id", nextId());
            if (u != null && !address.hasNonNull("userId")) address.put("userId", u.path("id").asLong());
            address.remove("selected");
            addresses().put(address.get("id").asLong(), address);
            return (ObjectNode) ok().set("address", address);
        });
        calls.put("getAddressPage2.do", (d, u, f) -> {
            List<ObjectNode> all = new ArrayList<>();
            for (ObjectNode a : addressesOf(u)) {
                if (d.hasNonNull("type") && !text(d, "type").equals(text(a, "addressType"))) continue;
                if (matches(a, text(d, "keywords"), "name", "mobile", "phone", "address")) all.add(a);
            }
            return (ObjectNode) ok().set("list", page(all, d));
        });
        Call defaults = (d, u, f) -> {
            ObjectNode answer = ok();
            for (ObjectNode a : addressesOf(u)) {
                if (!a.path("isDefault").asBoolean()) continue;
                answer.set("SEND".equals(text(a, "addressType")) ? "defaultSender" : "defaultReceiver", a);
            }
            if (answer.has("defaultSender")) answer.set("address", answer.get("defaultSender"));
            ArrayNode express = answer.putArray("expressList");
            for (String code : config().getOrDefault("expressList", "").split(",")) if (!code.isEmpty()) express.add(code);
            return answer;
        };
        calls.put("getDefaultAddress.do", defaults);
        calls.put("getInitData.do", defaults);
        calls.put("getAvailableExpress.do", (d, u, f) -> ok());
        calls.put("parseAddress.do", (d, u, f) -> (ObjectNode) ok().set("address", address(text(d, "fullAddress"))));
        // picture recognition is an engine: the stand-in reads the text that the picture holds in a QR code, one
        // person a line (mobile, name, address); of two, the first is the sender
        calls.put("newParseImage.do", (d, u, f) -> {
            List<ObjectNode> persons = new ArrayList<>();
            for (String line : pictureText(text(d, "base64")).split("\n")) {
                if (address(line).has("mobile")) persons.add(address(line));
            }
            ObjectNode answer = ok().put("hasSender", persons.size() > 1);
            for (int i = 0; i < Math.min(2, persons.size()); i++) {
                ObjectNode person = persons.get(i);
                String side = i == 0 && persons.size() > 1 ? "sender" : "receiver";
                answer.put(side + "Man", text(person, "name")).put(side + "ManPhone", text(person, "mobile"))
                        .put(side + "Province", text(person, "province")).put(side + "City", text(person, "city"))
                        .put(side + "Area", text(person, "district")).put(side + "ManAddress", text(person, "address"));
            }
            return answer;
        });
        // orders
        calls.put("recordOrderDetail.do", (d, u, f) -> {
            ObjectNode order = submit(d.path("order"), u, "DRAFT");
            order.put("mailNo", text(d, "billCode")).put("cost", d.path("cost").asLong());
            return (ObjectNode) ok().set("shippingRequest", order);
        });
        Call printDetail = (d, u, f) -> {
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode given : d.path("orders")) {
                ObjectNode order = submit(given, u, d.path("draft").asBoolean() ? "NEWDRAFT" : "NEEDDELIVERYCODE");
                if (d.hasNonNull("orderSource")) order.put("orderSource", text(d, "orderSource"));
                list.add(order);
            }
            ArrayNode results = StubServer.JSON.createArrayNode();
            ObjectNode request = StubServer.JSON.createObjectNode();
            // a Bluetooth print (print false) is printed by the phone from the answer's print request
            if (d.path("print").asBoolean() || "bluetooth".equals(text(d, "machineCode"))) {
                request = print(list, text(d, "machineCode"), results, null);
            } else {
                for (ObjectNode o : list) results.addObject().put("id", o.get("id").asLong()).put("orderId", o.get("orderId").asText()).put("success", true);
            }
            return printAnswer((ObjectNode) ok().set("list", results), request);
        };
        calls.put("printOrderDetail.do", printDetail);
        calls.put("rlszPrintOrderDetail.do", printDetail);
        calls.put("printOrder.do", (d, u, f) -> {
            ArrayNode results = StubServer.JSON.createArrayNode();
            ObjectNode request = print(byIds(d.path("list")), text(d, "machineCode"), results, null);
            return printAnswer((ObjectNode) ok().put("count", (long) request.path("orderList").size()).set("list", results), request);
        });
        calls.put("oneKeyPrint.do", (d, u, f) -> {
            ArrayNode results = StubServer.JSON.createArrayNode();
            ObjectNode request = print(filter(d, u), text(d, "machineCode"), results, null);
            return printAnswer((ObjectNode) ok().put("count", (long) request.path("orderList").size()).set("list", results), request);
        });
        calls.put("printRealOrder.do", (d, u, f) -> {
            ArrayNode all = StubServer.JSON.createArrayNode();
            ArrayNode failed = StubServer.JSON.createArrayNode();
            List<ObjectNode> found = byIds(d.path("list"));
            for (JsonNode id : d.path("list")) {
                if (!orders().containsKey(id.asLong())) failed.addObject().put("id", id.asLong()).put("success", false).put("errorDesc", "订单不存在");
            }
            ObjectNode request = print(found, text(d, "machineCode"), all, failed);
            ArrayNode succeeded = StubServer.JSON.createArrayNode();
            for (JsonNode r : all) if (r.path("success").asBoolean()) succeeded.add(r);
            ObjectNode answer = ok().put("result", failed.size() == 0);
            answer.set("successList", succeeded);
            answer.set("failList", failed);
            return printAnswer(answer, request);
        });
        calls.put("preOrderPrint.do", (d, u, f) -> {
            ObjectNode answer = ok();
            if (!list("printAccounts").isEmpty()) answer.set("account", list("printAccounts").get(0));
            answer.set("printerList", printersOf(u));
            return answer;
        });
        calls.put("getOrderNextPage2.do", (d, u, f) -> {
            List<ObjectNode> all = filter(d, u);
            ObjectNode answer = ok().put("totle", all.size());
            answer.set("list", page(all, d));
            return answer;
        });
        calls.put("getStatusCount.do", (d, u, f) -> {
            Map<String, Long> counts = new LinkedHashMap<>();
            for (ObjectNode o : ordersOf(u)) counts.merge(o.path("shippingStatus").asText(), 1L, Long::sum);
            ObjectNode answer = ok();
            ArrayNode list = answer.putArray("list");
            counts.forEach((status, count) -> list.addObject().put("status", status).put("count", count));
            return answer;
        });
        calls.put("deleteOrder.do", (d, u, f) -> {
            long count = 0;
            for (JsonNode id : d.path("ids")) if (orders().remove(id.asLong()) != null) count++;
            return ok().put("count", count);
        });
        calls.put("globalSearch.do", (d, u, f) -> {
            String keywords = text(d, "keywords");
            ObjectNode answer = ok().put("billCode", keywords);
            ArrayNode list = answer.putArray("list");
            ObjectNode byCode = findByCode("deliveryCode", keywords);
            if (byCode != null) {
                list.add(byCode);
                // asked to print: the order of the code is printed on the given printer
                ArrayNode printed = StubServer.JSON.createArrayNode();
                if (d.path("needPrint").asBoolean()) print(List.of(byCode), text(d, "machineCode"), printed, null);
                for (JsonNode r : printed) if (!r.path("success").asBoolean()) return fail(r.path("errorCode").asText(), r.path("errorDesc").asText());
                return answer.put("resultType", "DELIVERY_CODE");
            }
            ObjectNode byMailNo = findByCode("mailNo", keywords);
            if (byMailNo != null) {
                list.add(byMailNo);
                return answer.put("resultType", "NORMAL_WAYBILL");
            }
            for (ObjectNode o : ordersOf(u)) if (matches(o, keywords, "orderId", "receiverMan", "receiverManPhone")) list.add(o);
            return answer.put("resultType", "ORDER");
        });
        calls.put("findRealOrder4Print.do", (d, u, f) -> {
            String code = text(d, "deliveryCode");
            ObjectNode order = findByCode("deliveryCode", code);
            String type = "DELIVERY_CODE";
            if (order == null) {
                order = findByCode("mailNo", code);
                type = "NORMAL_WAYBILL";
            }
            ObjectNode answer = ok().put("resultType", type).put("deliveryCode", code);
            if (order != null) {
                answer.put("orderId", order.get("id").asLong()).put("receiverName", text(order, "receiverMan"));
                answer.set("shippingRequest", order);
            }
            return answer;
        });
        calls.put("validateDeliveryCode.do", (d, u, f) -> findByCode("deliveryCode", text(d, "deliveryCode")) == null
                ? ok() : fail("INVALID_OPERATION", "站点码已使用"));
        calls.put("bindDeliveryCode.do", (d, u, f) -> {
            ObjectNode order = orders().get(d.path("id").asLong());
            if (order == null) return fail("INVALID_OPERATION", "订单不存在");
            if (findByCode("deliveryCode", text(d, "deliveryCode")) != null) return fail("INVALID_OPERATION", "站点码已使用");
            // a code of one of the user's bound ranges, which has one fewer left
            ObjectNode range = null;
            for (ObjectNode r : list("stampRanges")) {
                String code = String.valueOf(text(d, "deliveryCode"));
                if ((u == null || r.path("userId").asLong() == u.path("id").asLong()) && code.matches("\\d{1,18}")
                        && Long.parseLong(code) >= r.path("startNum").asLong() && Long.parseLong(code) <= r.path("endNum").asLong()) range = r;
            }
            if (range == null) return fail("INVALID_OPERATION", "站点码不在已绑定的号段内");
            range.put("availableCount", range.path("availableCount").asLong() - 1);
            order.put("deliveryCode", text(d, "deliveryCode")).put("shippingStatus", "BOUND");
            record(order, "BIND");
            return ok().put("deliveryCode", text(order, "deliveryCode")).put("mailNo", text(order, "mailNo"));
        });
        calls.put("getOrderRecords.do", (d, u, f) -> {
            ObjectNode order = orders().get(d.path("shippingRequestId").asLong());
            return (ObjectNode) ok().set("list", order == null ? StubServer.JSON.createArrayNode() : order.path("records"));
        });
        calls.put("getOrderAnonPage.do", (d, u, f) -> {
            ObjectNode order = orders().get(d.path("id").asLong());
            if (order == null) return fail("INVALID_OPERATION", "订单不存在");
            String path = "order/anon/" + order.get("id").asLong();
            return ok().put("relativePath", path).put("shortUrl", server.url() + path);
        });
        calls.put("getShippingOrderSpecialBiz.do", (d, u, f) -> {
            ObjectNode answer = ok();
            ArrayNode list = answer.putArray("shippingRequestList");
            for (ObjectNode o : ordersOf(u)) if (text(d, "mailNo") != null && text(d, "mailNo").equals(text(o, "mailNo"))) list.add(o);
            return answer;
        });
        calls.put("printShippingOrderSpecialBiz.do", (d, u, f) -> {
            ObjectNode given = d.deepCopy();
            given.remove("session");
            given.remove("machineCode");
            given.put("bizType", text(d, "bizType"));
            // the request names the addresses' fields its own way; the order keeps them under the order's names
            String[] names = {"receiveMan", "receiverMan", "receiveManPhone", "receiverManPhone", "receiveManProvince", "receiverProvince",
                    "receiveManCity", "receiverCity", "receiveManArea", "receiverArea", "receiveManAddress", "receiverManAddress",
                    "senderManProvince", "senderProvince", "senderManCity", "senderCity", "senderManArea", "senderArea"};
            for (int i = 0; i < names.length; i += 2) given.set(names[i + 1], given.remove(names[i]));
            ObjectNode order = submit(given, u, "NEEDDELIVERYCODE");
            order.remove("mailNo");
            ArrayNode results = StubServer.JSON.createArrayNode();
            ObjectNode request = print(List.of(order), text(d, "machineCode"), results, null);
            ObjectNode answer = (ObjectNode) ok().set("list", results);
            answer.putArray("shippingRequestList").add(order);
            return printAnswer(answer, request);
        });
        calls.put("getOrderFilter.do", (d, u, f) -> {
            ObjectNode answer = ok();
            ObjectNode users = answer.putObject("userList");
            ObjectNode results = answer.putObject("printResultList");
            ObjectNode sources = answer.putObject("orderSourceList");
            for (ObjectNode o : ordersOf(u)) {
                if (o.hasNonNull("username")) users.put(o.get("username").asText(), o.path("userId").asLong());
                if (o.hasNonNull("printResult")) results.put(o.get("printResult").asText(), o.get("printResult").asText());
                if (o.hasNonNull("orderSource")) sources.put(o.get("orderSource").asText(), o.get("orderSource").asText());
            }
            return answer;
        });
        calls.put("uploadRecordImg.do", (d, u, f) -> {
            ObjectNode order = findByCode("mailNo", text(d, "billCode"));
            if (order == null) return fail("INVALID_OPERATION", "订单不存在");
            images().put("record/" + text(d, "billCode"), java.util.Base64.getMimeDecoder().decode(text(d, "base64")));
            return ok();
        });
        calls.put("updateClientPackage.do", (d, u, f) -> ok());
        calls.put("minaCode.do", (d, u, f) -> {
            if (u == null) return fail("TOKEN_ERROR", "令牌错误请重新登录");
            if (!u.has("refMinaCode")) u.put("refMinaCode", String.valueOf(nextId()));
            return ok().put("refMinaCode", u.get("refMinaCode").asText());
        });
        calls.put("getAllArea.do", (d, u, f) -> {
            ObjectNode answer = ok();
            answer.putArray("list").addAll(list("areas"));
            return answer;
        });
        // printers
        calls.put("printerTest.do", (d, u, f) -> {
            ObjectNode printer = printerOf(d);
            if (printer == null || !printer.path("onLine").asBoolean()) return fail("INVALID_OPERATION", "打印机未连接");
            printer.put("report", "TEST");
            return ok();
        });
        calls.put("setWifi.do", (d, u, f) -> {
            ObjectNode printer = printerOf(d);
            if (printer == null) return fail("INVALID_OPERATION", "打印机不存在");
            printer.put("wifiSsid", text(d, "ssid")).put("wifiPassword", text(d, "password"));
            return ok();
        });
        // station code ranges
        calls.put("bindStampRange.do", (d, u, f) -> {
            String[] range = String.valueOf(text(d, "key")).split("-");
            if (range.length != 2 || !range[0].matches("\\d+") || !range[1].matches("\\d+")) return fail("DATA_FORMAT_ERROR", "数据格式错误");
            long start = Long.parseLong(range[0]);
            long end = Long.parseLong(range[1]);
            list("stampRanges").add(StubServer.JSON.createObjectNode().put("userName", u == null ? null : text(u, "account"))
                    .put("userId", u == null ? -1 : u.path("id").asLong()).put("startNum", start).put("endNum", end)
                    .put("totalCount", end - start + 1).put("availableCount", end - start + 1).put("createTime", System.currentTimeMillis()));
            return ok();
        });
        calls.put("getStampRangeList2.do", (d, u, f) -> {
            List<ObjectNode> all = new ArrayList<>();
            for (ObjectNode r : list("stampRanges")) {
                if (d.path("userId").asLong(-1) != -1 && d.path("userId").asLong() != r.path("userId").asLong()) continue;
                String keywords = text(d, "keywords");
                if (keywords != null && keywords.matches("\\d+") && (Long.parseLong(keywords) < r.path("startNum").asLong()
                        || Long.parseLong(keywords) > r.path("endNum").asLong())) continue;
                all.add(r);
            }
            ObjectNode answer = ok().put("total", (long) all.size());
            answer.set("list", page(all, d));
            return answer;
        });
    }
}
