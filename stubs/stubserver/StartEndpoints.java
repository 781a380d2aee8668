/*
 * Stand-in for the station API's calls of the start part that StationEndpoints doesn't answer: the SMS codes
 * (SmsCaptcha/*: a sent code is kept in "start.sms" by mobile, where a test reads it as a phone would), the
 * number check, the password reset, the mobile change, the staff code check, the site by key and its
 * registration, the service providers and the account binding, the districts (from the area data that ships
 * with the app), the home page's figures, the daily sign-in, the caller's parcels, the location upload and the
 * statistics. Users, tokens, sites and parcels are StationEndpoints' ("station.*"); what this class adds:
 *   "start.sms"        Map<String mobile, String code>
 *   "start.siteKeys"   Map<String key, ObjectNode SiteInfo>: sites waiting to be registered by their QR key
 *   "start.accounts"   Map<String serviceSiteCode, ObjectNode {serviceProviderCode, userName}>
 *   "start.signIns"    Map<String userId, ArrayNode of SignInResModel's JSON>
 *   "start.locations"  List<JsonNode>: the uploaded location records
 * Answers are the BizResponse envelope, as StationEndpoints gives them.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Cipher;

public final class StartEndpoints {

    private interface Call {
        Object answer(JsonNode body, ObjectNode user) throws Exception;
    }

    private final StubServer server;
    private final Random random = new Random();

    private StartEndpoints(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer server) {
        StartEndpoints s = new StartEndpoints(server);
        s.open("/lqapi/SmsCaptcha/GetSmsCaptcha", (b, u) -> s.sendCode(b));
        s.open("/lqapi/SmsCaptcha/Validate", (b, u) -> s.checkCode(b));
        s.open("/lqapi/User/CheckUser", (b, u) -> s.checkUser(b));
        s.open("/lqapi/Security/ResetPassword", (b, u) -> s.resetPassword(b));
        s.open("/lqapi/UserDevice/AddUserDeviceByCode", (b, u) -> s.checkUserCode(b));
        s.signedIn("/lqapi/User/ChangeMobilePhone", (b, u) -> s.changeMobile(b, u));
        s.signedIn("/lqapi/ServiceSite/GetDsServiceSiteInfoByKey", (b, u) -> s.siteByKey(b.path("key").asText("")));
        s.signedIn("/lqapi/ServiceSite/RegisterByKey", (b, u) -> s.registerByKey(b, u));
        s.open("/lq/open/api/serviceProvides", (b, u) -> s.providers());
        s.signedIn("/lqapi/ServiceAccount/Bound", (b, u) -> s.bindAccount(b, u));
        s.open("/lq/api/area/getAllArea", (b, u) -> s.districts());
        s.signedIn("/lqapi/lq/api/statistics/todayOperateCounts", (b, u) -> s.today(u));
        s.signedIn("/lqapi/Sign/QuerySignSwitch", (b, u) -> s.signSwitch(u));
        s.signedIn("/lqapi/Sign/QuerSignByDay", (b, u) -> s.signInToday(u));
        s.signedIn("/lqapi/Sign/SignIn", (b, u) -> s.signIn(u));
        s.signedIn("/lqapi/lq/api/statistics/phoneStatics", (b, u) -> s.phoneBook(b, u));
        s.signedIn("/lqapi/lq/api/statistics/operateCountsByDay", (b, u) -> s.operateByDay(b, u));
        s.signedIn("/lqapi/lq/api/statistics/monthOperateCounts", (b, u) -> s.monthOperate(b, u));
        server.on("POST", "/location/upload/*", r -> {
            s.<List<JsonNode>>keep("start.locations", ArrayList::new).add(r.json());
            ObjectNode answer = StubServer.JSON.createObjectNode();
            answer.put("success", true);
            return StubServer.Reply.json(answer);
        });
    }

    // ---- routes and the envelope, as StationEndpoints gives them

    private void open(String path, Call call) {
        server.on("POST", path, r -> StubServer.envelope(() -> call.answer(r.json(), null)));
    }

    private void signedIn(String path, Call call) {
        server.on("POST", path, r -> StubServer.envelope(() -> {
            ObjectNode user = server.signedIn(r);
            return call.answer(r.json(), user);
        }));
    }

    @SuppressWarnings("unchecked")
    private <T> T keep(String name, java.util.function.Supplier<T> initial) {
        return (T) server.keep(name, initial);
    }

    private Map<String, ObjectNode> users() {
        return keep("station.users", LinkedHashMap::new);
    }

    private ObjectNode findUser(String mobile) {
        for (ObjectNode user : users().values()) {
            if (user.path("mobile").asText().equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** A value the app RSA-encrypted with the key StationEndpoints hands out. */
    private String decrypt(String encrypted) throws Refusal {
        KeyPair keys = (KeyPair) server.store.get("station.rsa");
        if (keys != null) {
            for (String transformation : new String[]{"RSA/ECB/PKCS1Padding", "RSA/ECB/NoPadding"}) {
                try {
                    Cipher cipher = Cipher.getInstance(transformation);
                    cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
                    byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(encrypted));
                    int start = 0;
                    while (start < plain.length && plain[start] == 0) {
                        start++;
                    }
                    return new String(plain, start, plain.length - start, StandardCharsets.UTF_8);
                } catch (Exception e) {
                    // not this padding: try the next
                }
            }
        }
        throw new Refusal(1001, "密码解密失败");
    }

    // ---- SMS codes, numbers and passwords

    private Object sendCode(JsonNode body) throws Refusal {
        String mobile = body.path("mobile").asText("");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refusal(2004, "手机号格式错误");
        }
        if ("forgetPwd".equals(body.path("type").asText()) && findUser(mobile) == null) {
            throw new Refusal(2005, "该手机号未注册");
        }
        this.<Map<String, String>>keep("start.sms", LinkedHashMap::new)
                .put(mobile, String.format("%06d", random.nextInt(1000000)));
        return null;
    }

    private Object checkCode(JsonNode body) throws Refusal {
        String code = this.<Map<String, String>>keep("start.sms", LinkedHashMap::new).get(body.path("mobile").asText(""));
        if (code == null || !code.equals(body.path("code").asText())) {
            throw new Refusal(2004, "验证码错误");
        }
        return null;
    }

    private ObjectNode checkUser(JsonNode body) {
        ObjectNode user = findUser(body.path("mobile").asText(""));
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("isRegister", user != null);
        if (user != null) {
            answer.set("userCode", user.get("userCode"));
        }
        return answer;
    }

    private Object resetPassword(JsonNode body) throws Refusal {
        ObjectNode user = findUser(body.path("mobile").asText(""));
        if (user == null) {
            throw new Refusal(2005, "该手机号未注册");
        }
        user.put("password", decrypt(body.path("password").asText("")));
        return null;
    }

    private Object checkUserCode(JsonNode body) throws Refusal {
        ObjectNode user = findUser(body.path("mobile").asText(""));
        if (user == null || !user.path("userCode").asText().equals(body.path("userCode").asText())) {
            throw new Refusal(2013, "用户编号错误");
        }
        return null;
    }

    private Object changeMobile(JsonNode body, ObjectNode user) throws Refusal {
        String mobile = body.path("mobile").asText("");
        ObjectNode owner = findUser(mobile);
        if (owner != null && owner != user) {
            throw new Refusal(2012, "该手机号已绑定其他账号");
        }
        user.put("mobile", mobile);
        return null;
    }

    // ---- sites by key, providers and accounts

    private ObjectNode siteByKey(String key) throws Refusal {
        ObjectNode site = this.<Map<String, ObjectNode>>keep("start.siteKeys", LinkedHashMap::new).get(key);
        if (site == null) {
            throw new Refusal(2020, "无效的服务点二维码");
        }
        return site;
    }

    /** Registers the site the key stands for, under its code, bound to the user as admin, and uses up the key. */
    private ObjectNode registerByKey(JsonNode body, ObjectNode user) throws Refusal {
        String key = body.path("key").asText("");
        ObjectNode site = siteByKey(key).deepCopy();
        String code = site.path("serviceSiteCode").asText();
        Map<String, ObjectNode> sites = keep("station.sites", LinkedHashMap::new);
        if (sites.containsKey(code)) {
            throw new Refusal(2002, "服务点编码已存在");
        }
        for (String field : new String[]{"serviceSiteName", "phone", "province", "city", "county", "address", "remark", "locationAddress"}) {
            if (body.hasNonNull(field)) {
                site.set(field, body.get(field));
            }
        }
        if (!site.hasNonNull("serviceProvideCode")) {
            site.put("serviceProvideCode", "P" + code);
        }
        sites.put(code, site);
        ObjectNode bound = ((ArrayNode) user.withArray("sites")).addObject();
        bound.put("serviceSiteCode", code);
        bound.put("isAdmin", 1);
        if (user.path("serviceSiteCode").isNull() || user.path("serviceSiteCode").isMissingNode()) {
            user.put("serviceSiteCode", code);
        }
        this.<Map<String, ObjectNode>>keep("start.siteKeys", LinkedHashMap::new).remove(key);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.set("serviceProvideCode", site.get("serviceProvideCode"));
        answer.put("serviceSiteCode", code);
        answer.set("serviceSiteName", site.get("serviceSiteName"));
        answer.put("isAdmin", 1);
        return answer;
    }

    /** The providers of the sites the server knows. */
    private ArrayNode providers() {
        Map<String, ObjectNode> sites = keep("station.sites", LinkedHashMap::new);
        Map<String, String> providers = new TreeMap<>();
        for (ObjectNode site : sites.values()) {
            String code = site.path("serviceProvideCode").asText("");
            if (!code.isEmpty()) {
                providers.put(code, site.path("serviceProviderName").asText(code));
            }
        }
        ArrayNode answer = StubServer.JSON.createArrayNode();
        providers.forEach((code, name) -> answer.addObject().put("serviceProvideCode", code).put("serviceProvideName", name));
        return answer;
    }

    private Object bindAccount(JsonNode body, ObjectNode user) throws Refusal {
        String provider = body.path("serviceProviderCode").asText("");
        if (!providers().findValuesAsText("serviceProvideCode").contains(provider)) {
            throw new Refusal(2021, "服务商不存在");
        }
        ObjectNode account = StubServer.JSON.createObjectNode();
        account.put("serviceProviderCode", provider);
        account.set("userName", body.get("userName"));
        this.<Map<String, ObjectNode>>keep("start.accounts", LinkedHashMap::new).put(user.path("serviceSiteCode").asText(), account);
        return null;
    }

    /** The area data that ships with the app, as the province, city and county tree. */
    private ArrayNode districts() throws Exception {
        ArrayNode areas = (ArrayNode) StubServer.JSON.readTree(new File(System.getProperty("user.dir"), "src/main/res/raw/area.json"));
        Map<Long, ObjectNode> byId = new LinkedHashMap<>();
        ArrayNode provinces = StubServer.JSON.createArrayNode();
        for (JsonNode area : areas) {
            ObjectNode node = StubServer.JSON.createObjectNode();
            node.set("title", area.get("name"));
            node.putArray("items");
            byId.put(area.path("id").asLong(), node);
            ObjectNode parent = byId.get(area.path("parentId").asLong());
            if (parent != null) {
                ((ArrayNode) parent.get("items")).add(node);
            } else if (area.path("type").asInt() == 2) {
                provinces.add(node);
            }
        }
        return provinces;
    }

    // ---- the home page, the sign-in, the caller's parcels and the statistics

    private List<ObjectNode> parcels(ObjectNode user) {
        List<ObjectNode> mine = new ArrayList<>();
        String site = user.path("serviceSiteCode").asText();
        for (ObjectNode parcel : this.<List<ObjectNode>>keep("station.waybills", ArrayList::new)) {
            if (site.equals(parcel.path("serviceSiteCode").asText())) {
                mine.add(parcel);
            }
        }
        return mine;
    }

    private static LocalDate day(JsonNode time) {
        if (time == null || time.isNull() || time.asText().isEmpty()) {
            return null;
        }
        if (time.isNumber()) {
            return Instant.ofEpochMilli(time.asLong()).atZone(ZoneId.systemDefault()).toLocalDate();
        }
        return LocalDate.parse(time.asText().substring(0, 10));
    }

    private ObjectNode today(ObjectNode user) {
        LocalDate today = LocalDate.now();
        int stored = 0;
        int picked = 0;
        int waiting = 0;
        for (ObjectNode parcel : parcels(user)) {
            if (today.equals(day(parcel.get("instorageTime")))) {
                stored++;
            }
            if (today.equals(day(parcel.get("pickupTime")))) {
                picked++;
            }
            if ("30".equals(parcel.path("goodsStatusCode").asText())) {
                waiting++;
            }
        }
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("storeCount", stored);
        answer.put("pickupCount", picked);
        answer.put("waitPickupCount", waiting);
        return answer;
    }

    private ArrayNode signIns(ObjectNode user) {
        return this.<Map<String, ArrayNode>>keep("start.signIns", LinkedHashMap::new)
                .computeIfAbsent(user.path("userId").asText(), k -> StubServer.JSON.createArrayNode());
    }

    private ObjectNode signSwitch(ObjectNode user) {
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("state", 1);
        return answer;
    }

    private ObjectNode signInToday(ObjectNode user) {
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("state", 0);
        for (JsonNode sign : signIns(user)) {
            if (sign.path("dayStr").asText().startsWith(today)) {
                answer.put("state", 1);
                answer.set("sign", sign);
            }
        }
        return answer;
    }

    private JsonNode signIn(ObjectNode user) throws Refusal {
        if (signInToday(user).path("state").asInt() == 1) {
            throw new Refusal(2030, "今天已签到");
        }
        LocalDate today = LocalDate.now();
        ObjectNode sign = signIns(user).addObject();
        sign.put("day", today.getDayOfMonth());
        sign.put("status", 1);
        sign.put("dayStr", today.format(DateTimeFormatter.BASIC_ISO_DATE));
        sign.put("integration", signIns(user).size());
        return sign;
    }

    /** The waiting parcels of the number that calls: the first one's bill, one entry each in "list", and the counts by state. */
    private ObjectNode phoneBook(JsonNode body, ObjectNode user) {
        String mobile = body.path("mobile").asText("");
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("mobile", mobile);
        ArrayNode list = answer.putArray("list");
        int[] counts = new int[3];
        for (ObjectNode parcel : parcels(user)) {
            String status = parcel.path("goodsStatusCode").asText();
            if (!mobile.equals(parcel.path("receiverPhone").asText())) {
                continue;
            }
            counts[0] += "30".equals(status) ? 1 : 0;
            counts[1] += "40".equals(status) ? 1 : 0;
            counts[2] += "60".equals(status) ? 1 : 0;
            if ("30".equals(status)) {
                if (list.size() == 0) {
                    answer.set("billCode", parcel.get("billCode"));
                    answer.set("expressCode", parcel.get("expressCompanyCode"));
                    answer.set("receiverName", parcel.get("receiverName"));
                }
                list.addObject().put("mobile", mobile).put("goodsStatus", status).put("cancelSign", false)
                        .put("billCode", parcel.path("billCode").asText()).put("expressCode", parcel.path("expressCompanyCode").asText())
                        .put("receiverName", parcel.path("receiverName").asText()).put("goodsNumber", parcel.path("goodsNumber").asText());
            }
        }
        answer.put("waitTake", String.valueOf(counts[0]));
        answer.put("hasTake", String.valueOf(counts[1]));
        answer.put("customerReject", String.valueOf(counts[2]));
        return answer;
    }

    /** Counts of the parcels by day, from "timeStart" to "timeEnd" (milliseconds) for the operate-by-day totals. */
    private ObjectNode operateByDay(JsonNode body, ObjectNode user) {
        LocalDate from = Instant.ofEpochMilli(body.path("timeStart").asLong()).atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate to = Instant.ofEpochMilli(body.path("timeEnd").asLong(System.currentTimeMillis())).atZone(ZoneId.systemDefault()).toLocalDate();
        return totals(user, from, to);
    }

    private ArrayNode monthOperate(JsonNode body, ObjectNode user) {
        LocalDate first = LocalDate.parse(body.path("monthStr").asText(LocalDate.now().toString().substring(0, 7)) + "-01");
        return (ArrayNode) totals(user, first, first.plusMonths(1).minusDays(1)).get("detatils");
    }

    private ObjectNode totals(ObjectNode user, LocalDate from, LocalDate to) {
        // in date order; a parcel not yet picked up has no day (a TreeMap refuses the null key)
        Map<LocalDate, int[]> days = new LinkedHashMap<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            days.put(d, new int[3]);
        }
        for (ObjectNode parcel : parcels(user)) {
            int[] stored = days.get(day(parcel.get("instorageTime")));
            if (stored != null) {
                stored[0]++;
            }
            int[] picked = days.get(day(parcel.get("pickupTime")));
            if (picked != null) {
                picked[1]++;
            }
        }
        ObjectNode answer = StubServer.JSON.createObjectNode();
        ArrayNode details = answer.putArray("detatils");
        int storeTotal = 0;
        int pickupTotal = 0;
        for (Map.Entry<LocalDate, int[]> e : days.entrySet()) {
            ObjectNode d = details.addObject();
            d.put("dayStr", e.getKey().toString());
            d.put("storeCount", e.getValue()[0]);
            d.put("pickupCount", e.getValue()[1]);
            d.put("rate", e.getValue()[0] == 0 ? 0f : (float) e.getValue()[1] / e.getValue()[0]);
            storeTotal += e.getValue()[0];
            pickupTotal += e.getValue()[1];
        }
        answer.put("storeCountTotal", storeTotal);
        answer.put("pickupCountTotal", pickupTotal);
        answer.put("rateTotal", storeTotal == 0 ? 0f : (float) pickupTotal / storeTotal);
        return answer;
    }
}
