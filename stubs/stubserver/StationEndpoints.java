/*
 * Stand-in for the station API, the server that StationApiClient talks to through LqStationServiceApi
 * (/lqapi/...), LqApiService (/lqapi/lq/api/..., and /lq/api/... where its path starts with a slash),
 * AreaSiteService (/lq/...), BillApi (/Bill/...) and OcrUploadApi (the object store, /laiqu/...). Every
 * answer is the BizResponse envelope {"status":1,"errorCode":0,"result":...} (status 0 with errorCode
 * and errorMsg on a refusal) around the JSON that the response models read, made from what earlier calls
 * stored: a user is put in by Security/Register, signs in with Security/UserLogin (the password RSA-encrypted
 * with the key of Security/GetRsaPublicKey) and sends "Authorization: Bearer TOKEN"; a call without a known
 * token is refused with 1106, which makes the app ask to sign in again. A site is put in by
 * ServiceSite/Register, which binds it to its user as admin.
 *
 * The data kept in StubServer.store, for the other parts' endpoints to read and change:
 *   "station.users"      Map<String userId, ObjectNode>: userId, mobile, password (plain), userCode,
 *                        nickName, role, serviceSiteCode (the site signed in to), sites (ArrayNode of
 *                        {serviceSiteCode, isAdmin})
 *   "station.tokens"     Map<String token, String userId>
 *   "station.sites"      Map<String serviceSiteCode, ObjectNode SiteInfo> (the JSON of base.model.SiteInfo)
 *   "station.site.CODE"  ObjectNode, the data of one site: "expresses" {expressCode: InnerExpress of
 *                        SyncExpressResModel}, "codeRules" [CodeRuleResModel: key, ruleName, select], "tags" {tagId: Tag},
 *                        "customers" {customerId: Customer}, "customerTags" [CustomerTag],
 *                        "interceptTags" {interceptId: InterceptTag}, "interceptBills" [CusIntcptBillItemResModel],
 *                        "sysUsers" [SystemUser], "receiverSwitches" [ReceiverSwitch], "problemTypes"
 *                        [ProblemTypeModel], "shelves" [String], "voiceSwitches" {code: status},
 *                        "settings" {signature, waitNoticeSwitch}; each synced record carries updateTime
 *   "station.home.USERID.CODE" ArrayNode of HomeFunction, the user's home page functions at site CODE
 *   "station.waybills"   List<ObjectNode>: the parcels of every site, each a WaybillListItemResModel's JSON
 *                        (billCode, expressCompanyCode, expressCompanyName, receiverName, receiverPhone,
 *                        shelfName, shelfNumber, goodsNumber, goodsStatusCode "30" waiting, "40" taken out,
 *                        instorageTime, lastUpdateTime) plus serviceSiteCode and pickupTime
 *   "station.objects"    Map<String path, byte[]>: the object store
 *   "station.carriers"   Map<String expressCode, String name>: the express companies the server knows
 *   "station.rsa"        KeyPair of the key exchange; "station.clock" AtomicLong, the last time handed out
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

public final class StationEndpoints {
    /** The code that makes the app drop the session and ask to sign in again (AuthErrorCodes). */
    public static final int AUTH_ERROR = 1106;

    private static final String STATUS_WAITING = "30";
    private static final String STATUS_TAKEN_OUT = "40";

    private interface Call {
        Object answer(JsonNode body, ObjectNode user) throws Exception;
    }

    private final StubServer server;

    private StationEndpoints(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer server) {
        StationEndpoints s = new StationEndpoints(server);
        // sign-in and key exchange
        s.open("/lqapi/Security/GetRsaPublicKey", (b, u) -> s.publicKey());
        s.open("/lqapi/Security/Register", (b, u) -> s.registerUser(b));
        s.open("/lqapi/Security/UserLogin", (b, u) -> s.login(b));
        s.signedIn("/lqapi/Security/LoginServiceSite", (b, u) -> s.loginSite(b, u));
        s.signedIn("/lqapi/Security/Logout", (b, u) -> s.logout(u));
        s.signedIn("/lqapi/Security/GetServiceSiteBindList", (b, u) -> s.bindList(u));
        s.signedIn("/lqapi/User/GetCurrentUserInfo", (b, u) -> s.userInfo(u));
        s.signedIn("/lqapi/ServiceSite/Register", (b, u) -> s.registerSite(b, u));
        s.signedIn("/lqapi/ServiceSite/UpdateServiceSiteInfo", (b, u) -> s.updateSite(b, u));
        s.signedIn("/lq/api/serviceSiteInfo", (b, u) -> s.site(u));
        // sync
        s.signedIn("/lqapi/lq/api/cooperate/syncCompany", (b, u) -> s.syncCompany(b, u));
        s.signedIn("/lqapi/lq/api/cooperate/companyCooperate", (b, u) -> s.cooperate(b, u));
        s.signedIn("/lqapi/lq/api/cooperate/unCooperate", (b, u) -> s.unCooperate(b, u));
        s.signedIn("/lqapi/lq/api/cooperate/sortCooperateCompany", (b, u) -> s.sortCompanies(b, u));
        s.signedIn("/lqapi/lq/api/serviceSite/syncPickCode", (b, u) -> s.data(u).get("codeRules"));
        s.signedIn("/lqapi/lq/api/serviceSite/updateCodeRule", (b, u) -> s.updateCodeRules(b, u));
        s.signedIn("/lqapi/ProblemBill/SyncProblemType", (b, u) -> s.data(u).get("problemTypes"));
        s.signedIn("/lqapi/SysCustomer/GetLatestData", (b, u) -> s.changes(b, s.data(u).get("sysUsers")));
        s.signedIn("/lqapi/ServiceSiteCustomer/GetLatestCustomerData",
                (b, u) -> s.changes(b, s.data(u).with("customers")));
        s.signedIn("/lqapi/ServiceSiteCustomer/GetLatestCustomerTagData",
                (b, u) -> s.changes(b, s.data(u).get("customerTags")));
        s.signedIn("/lqapi/ServiceSiteCustomer/Add", (b, u) -> s.addCustomer(b, u));
        s.signedIn("/lqapi/ServiceSiteCustomer/EditDetail", (b, u) -> s.editCustomer(b, u));
        s.signedIn("/lqapi/ServiceSiteCustomer/Delete", (b, u) -> s.deleteCustomer(b, u));
        s.signedIn("/lqapi/ServiceSiteTag/GetTagList", (b, u) -> s.values(s.data(u).with("tags")));
        s.signedIn("/lqapi/ServiceSiteTag/Add", (b, u) -> s.addTag(b, u));
        s.signedIn("/lqapi/ServiceSiteTag/Edit", (b, u) -> s.editTag(b, u));
        s.signedIn("/lqapi/ServiceSiteTag/Delete", (b, u) -> s.deleteTag(b, u));
        s.signedIn("/lqapi/lq/api/intercept/syncLabel", (b, u) -> s.values(s.data(u).with("interceptTags")));
        s.signedIn("/lqapi/lq/api/intercept/saveLabel", (b, u) -> s.addInterceptTag(b, u));
        s.signedIn("/lqapi/lq/api/intercept/deleteLabel", (b, u) -> s.deleteInterceptTag(b, u));
        s.signedIn("/lqapi/lq/api/intercept/syncGoods", (b, u) -> s.changes(b, s.data(u).get("interceptBills")));
        s.signedIn("/lqapi/lq/api/intercept/saveGoods", (b, u) -> s.addInterceptBills(b, u));
        s.signedIn("/lqapi/lq/api/intercept/deleteGoods", (b, u) -> s.deleteInterceptBills(b, u));
        s.signedIn("/lqapi/lq/api/syncHomePage", (b, u) -> s.homeFunctions(u));
        s.signedIn("/lqapi/lq/api/editHomePage", (b, u) -> s.editHomeFunctions(b, u));
        s.signedIn("/lqapi/lq/api/getPeerBusinessMobileSwitch", (b, u) -> s.data(u).get("receiverSwitches"));
        s.signedIn("/lq/api/pickupVoiceSwitchGet", (b, u) -> s.voiceSwitches(u));
        s.signedIn("/lq/api/pickupVoiceSwitchSet", (b, u) -> s.setVoiceSwitch(b, u));
        s.signedIn("/lqapi/lq/api/shelves", (b, u) -> s.data(u).get("shelves"));
        s.signedIn("/lqapi/lq/api/shelvesEdit", (b, u) -> s.editShelves(b, u));
        // settings
        s.signedIn("/lqapi/lq/api/getSignature", (b, u) -> s.settings(u).path("signature").asText(""));
        s.signedIn("/lqapi/lq/api/setSignature", (b, u) -> s.setting(u, "signature", b.path("signature")));
        s.signedIn("/lqapi/lq/api/getWaitNoticeSwitch", (b, u) -> s.settings(u).path("waitNoticeSwitch").asInt(0));
        // parcels
        s.signedIn("/lqapi/lq/api/storeGoods", (b, u) -> s.storeGoods(b, u));
        s.signedIn("/lqapi/lq/api/goodsList", (b, u) -> s.goodsList(b, u));
        s.signedIn("/lqapi/lq/api/optionalPickup", (b, u) -> s.optionalPickup(b, u));
        s.signedIn("/lqapi/lq/api/confirmPickup", (b, u) -> s.confirmPickup(b, u));
        // the object store
        server.on("GET", "/laiqu/*", r -> {
            byte[] object = s.objects().get(r.path);
            return object == null ? StubServer.Reply.status(404) : StubServer.Reply.bytes(object);
        });
        server.on("PUT", "/laiqu/*", r -> {
            s.objects().put(r.path, r.body);
            return StubServer.Reply.status(200);
        });
    }

    // ---- routes and the envelope

    private void open(String path, Call call) {
        server.on("POST", path, r -> StubServer.envelope(() -> call.answer(r.json(), null)));
    }

    private void signedIn(String path, Call call) {
        server.on("POST", path, r -> StubServer.envelope(() -> {
            ObjectNode user = server.signedIn(r);
            return call.answer(r.json(), user);
        }));
    }

    // ---- stored data

    private Map<String, ObjectNode> users() {
        return server.keep("station.users", LinkedHashMap::new);
    }

    private Map<String, String> tokens() {
        return server.keep("station.tokens", LinkedHashMap::new);
    }

    private Map<String, ObjectNode> sites() {
        return server.keep("station.sites", LinkedHashMap::new);
    }

    private List<ObjectNode> waybills() {
        return server.keep("station.waybills", ArrayList::new);
    }

    private Map<String, byte[]> objects() {
        return server.keep("station.objects", LinkedHashMap::new);
    }

    private KeyPair keyPair() {
        return server.keep("station.rsa", () -> {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                return generator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** A time later than every time handed out before, so "changed since" is never ambiguous. */
    private long now() {
        AtomicLong clock = server.keep("station.clock", AtomicLong::new);
        return clock.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
    }

    private String siteCode(ObjectNode user) throws Refusal {
        String code = user.path("serviceSiteCode").asText(null);
        if (code == null || !sites().containsKey(code)) {
            throw new Refusal(2002, "请先登录服务点");
        }
        return code;
    }

    /** The data of the user's current site. */
    private ObjectNode data(ObjectNode user) throws Refusal {
        return siteData(siteCode(user));
    }

    private ObjectNode siteData(String code) {
        return server.keep("station.site." + code, () -> {
            ObjectNode data = StubServer.JSON.createObjectNode();
            for (String name : new String[]{"codeRules", "customerTags", "interceptBills", "sysUsers",
                    "receiverSwitches", "problemTypes", "shelves"}) {
                data.putArray(name);
            }
            for (String name : new String[]{"expresses", "tags", "customers", "interceptTags", "voiceSwitches", "settings"}) {
                data.putObject(name);
            }
            return data;
        });
    }

    private ObjectNode settings(ObjectNode user) throws Refusal {
        return data(user).with("settings");
    }

    private Object setting(ObjectNode user, String name, JsonNode value) throws Refusal {
        settings(user).set(name, value);
        return null;
    }

    private static ArrayNode values(ObjectNode map) {
        ArrayNode list = StubServer.JSON.createArrayNode();
        map.forEach(list::add);
        return list;
    }

    /** A sync answer: the records changed after the request's timeStamp, and the time of this answer. */
    private ObjectNode changes(JsonNode body, JsonNode records) {
        long since = body.path("timeStamp").asLong(0);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("timeStamp", now());
        ArrayNode data = answer.putArray("data");
        for (JsonNode record : records.isObject() ? values((ObjectNode) records) : records) {
            if (record.path("updateTime").asLong(0) > since) {
                data.add(record);
            }
        }
        return answer;
    }

    private Map<String, String> carriers() {
        return server.keep("station.carriers", () -> {
            Map<String, String> carriers = new LinkedHashMap<>();
            String[][] known = {{"BESTEXP", "百世快递"}, {"STO", "申通快递"}, {"YTO", "圆通速递"}, {"ZTO", "中通快递"},
                    {"YUNDA", "韵达快递"}, {"QFKD", "全峰快递"}, {"TTKDEX", "天天快递"}, {"SFEXP", "顺丰速运"},
                    {"EMS", "EMS"}, {"ZGYZ", "中国邮政"}, {"DBKD", "德邦快递"}, {"ZJS", "宅急送"}, {"JD", "京东物流"},
                    {"TMCS", "天猫超市"}, {"ANKD", "安能快递"}, {"YSKD", "优速快递"}, {"KJKD", "快捷快递"},
                    {"WXWL", "万象物流"}, {"RRSWL", "日日顺物流"}, {"QRT", "全日通"}, {"ZMKM", "芝麻开门"},
                    {"DSWL", "D速物流"}, {"PJKD", "品骏快递"}, {"SNWL", "苏宁物流"}, {"OTHERS", "其他快递"}};
            for (String[] carrier : known) {
                carriers.put(carrier[0], carrier[1]);
            }
            return carriers;
        });
    }

    // ---- sign-in

    private ObjectNode publicKey() {
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("publicKey", Base64.getEncoder().encodeToString(keyPair().getPublic().getEncoded()));
        return answer;
    }

    /** The password as the app sent it: RSA-encrypted with the public key, in Base64. */
    private String decrypt(String encrypted) throws Refusal {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(encrypted);
        } catch (IllegalArgumentException e) {
            throw new Refusal(1001, "密码未加密");
        }
        for (String transformation : new String[]{"RSA/ECB/PKCS1Padding", "RSA/ECB/NoPadding"}) {
            try {
                Cipher cipher = Cipher.getInstance(transformation);
                cipher.init(Cipher.DECRYPT_MODE, keyPair().getPrivate());
                byte[] plain = cipher.doFinal(data);
                int start = 0;
                while (start < plain.length && plain[start] == 0) {
                    start++;
                }
                return new String(plain, start, plain.length - start, StandardCharsets.UTF_8);
            } catch (Exception e) {
                // not this padding: try the next
            }
        }
        throw new Refusal(1001, "密码解密失败");
    }

    private ObjectNode findUser(String mobile) {
        for (ObjectNode user : users().values()) {
            if (user.path("mobile").asText().equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private Object registerUser(JsonNode body) throws Refusal {
        String mobile = body.path("mobile").asText("");
        if (mobile.isEmpty()) {
            throw new Refusal(1003, "手机号不能为空");
        }
        if (findUser(mobile) != null) {
            throw new Refusal(1002, "该手机号已注册");
        }
        ObjectNode user = StubServer.JSON.createObjectNode();
        String userId = "U" + (users().size() + 1);
        user.put("userId", userId);
        user.put("mobile", mobile);
        user.put("userCode", mobile);
        user.put("nickName", mobile);
        user.put("password", decrypt(body.path("password").asText("")));
        user.putNull("serviceSiteCode");
        user.putArray("sites");
        users().put(userId, user);
        return null;
    }

    private ObjectNode login(JsonNode body) throws Refusal {
        ObjectNode user = findUser(body.path("userName").asText(""));
        String password = decrypt(body.path("password").asText(""));
        if (user == null || !user.path("password").asText().equals(password)) {
            throw new Refusal(1001, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens().put(token, user.path("userId").asText());
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("token", token);
        answer.put("userId", user.path("userId").asText());
        ArrayNode sites = answer.putArray("serviceSites");
        for (JsonNode bound : user.path("sites")) {
            ObjectNode site = sites().get(bound.path("serviceSiteCode").asText());
            ObjectNode item = sites.addObject();
            item.put("serviceProvideCode", site.path("serviceProvideCode").asText(""));
            item.put("serviceSiteCode", site.path("serviceSiteCode").asText());
            item.put("serviceSiteName", site.path("serviceSiteName").asText(""));
            item.put("isAdmin", bound.path("isAdmin").asInt());
        }
        return answer;
    }

    private Object logout(ObjectNode user) {
        tokens().values().removeIf(userId -> userId.equals(user.path("userId").asText()));
        return null;
    }

    private JsonNode bound(ObjectNode user, String siteCode) {
        for (JsonNode bound : user.path("sites")) {
            if (bound.path("serviceSiteCode").asText().equals(siteCode)) {
                return bound;
            }
        }
        return null;
    }

    private Object loginSite(JsonNode body, ObjectNode user) throws Refusal {
        String code = body.path("serviceSiteCode").asText("");
        if (bound(user, code) == null) {
            throw new Refusal(2003, "未绑定该服务点");
        }
        user.put("serviceSiteCode", code);
        return null;
    }

    private ArrayNode openService(ObjectNode user) {
        ArrayNode list = StubServer.JSON.createArrayNode();
        for (JsonNode bound : user.path("sites")) {
            ObjectNode site = sites().get(bound.path("serviceSiteCode").asText());
            ObjectNode item = list.addObject();
            item.put("serviceSiteCode", site.path("serviceSiteCode").asText());
            item.put("serviceSiteName", site.path("serviceSiteName").asText(""));
            item.put("serviceProvideCode", site.path("serviceProvideCode").asText(""));
            item.put("isAdmin", bound.path("isAdmin").asInt());
        }
        return list;
    }

    private ObjectNode bindList(ObjectNode user) {
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.set("bindList", openService(user));
        answer.put("serviceSiteMax", 5);
        return answer;
    }

    private ObjectNode userInfo(ObjectNode user) {
        ObjectNode info = StubServer.JSON.createObjectNode();
        for (String field : new String[]{"userId", "mobile", "userCode", "nickName", "serviceSiteCode"}) {
            info.set(field, user.get(field));
        }
        String code = user.path("serviceSiteCode").asText(null);
        JsonNode bound = code == null ? null : bound(user, code);
        info.put("role", bound != null && bound.path("isAdmin").asInt() == 1 ? "Admin" : "Staff");
        info.set("openService", openService(user));
        info.put("serviceSiteMax", 5);
        info.put("isAllowNoPhone", true);
        info.put("isAllowModifyUserCode", true);
        return info;
    }

    private ObjectNode registerSite(JsonNode body, ObjectNode user) throws Refusal {
        String code = body.path("serviceSiteCode").asText("");
        if (code.isEmpty()) {
            code = "S" + (10001 + sites().size());
        }
        if (sites().containsKey(code)) {
            throw new Refusal(2001, "服务点编码已存在");
        }
        ObjectNode site = StubServer.JSON.createObjectNode();
        site.put("serviceSiteCode", code);
        site.put("serviceSiteName", body.path("serviceSiteName").asText(""));
        site.put("serviceProvideCode", "P" + code);
        for (String field : new String[]{"province", "city", "county", "address", "remark", "locationAddress"}) {
            site.put(field, body.path(field).asText(""));
        }
        site.put("phone", body.path("phone").asText(""));
        site.put("latitude", body.path("latitude").asDouble());
        site.put("longitude", body.path("longitude").asDouble());
        sites().put(code, site);
        ObjectNode bound = ((ArrayNode) user.get("sites")).addObject();
        bound.put("serviceSiteCode", code);
        bound.put("isAdmin", 1);
        if (user.path("serviceSiteCode").isNull()) {
            user.put("serviceSiteCode", code);
        }
        // a new site starts with the numbering rules the app knows, none chosen but "none", and its system tag
        ObjectNode data = siteData(code);
        String[][] rules = {{"none", "无规则"}, {"increase", "数字递增"}, {"dateIncrease", "日期+递增"},
                {"shelfIncrease", "货架+递增"}, {"billCode", "运单号后四位"}, {"phone", "手机号后四位"}};
        ArrayNode codeRules = (ArrayNode) data.get("codeRules");
        for (String[] rule : rules) {
            ObjectNode item = codeRules.addObject();
            item.put("key", rule[0]);
            item.put("ruleName", rule[1]);
            item.put("select", rule[0].equals("none"));
        }
        ObjectNode systemTag = data.with("tags").putObject("T" + code + "-0");
        systemTag.put("tagId", "T" + code + "-0");
        systemTag.put("tagName", "系统标签");
        systemTag.put("isSysTag", 1);
        systemTag.put("siteCode", code);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("serviceProvideCode", site.path("serviceProvideCode").asText());
        answer.put("serviceSiteCode", code);
        answer.put("serviceSiteName", site.path("serviceSiteName").asText());
        answer.put("isAdmin", 1);
        return answer;
    }

    private ObjectNode site(ObjectNode user) throws Refusal {
        return sites().get(siteCode(user));
    }

    private Object updateSite(JsonNode body, ObjectNode user) throws Refusal {
        ObjectNode site = site(user);
        body.fields().forEachRemaining(field -> {
            if (!field.getKey().equals("serviceSiteCode") && !field.getValue().isNull()) {
                site.set(field.getKey(), field.getValue());
            }
        });
        return null;
    }

    // ---- express companies and code rules

    private ObjectNode express(ObjectNode user, String code) throws Refusal {
        ObjectNode expresses = data(user).with("expresses");
        if (!expresses.has(code)) {
            if (!carriers().containsKey(code)) {
                throw new Refusal(3001, "未知的快递公司");
            }
            ObjectNode express = expresses.putObject(code);
            express.put("expressCode", code);
            express.put("expressName", carriers().get(code));
            express.put("cooperate", false);
            express.put("sortingNum", 10000);
            express.put("status", 1);
            express.put("updateTime", 0L);
        }
        return (ObjectNode) expresses.get(code);
    }

    private ObjectNode syncCompany(JsonNode body, ObjectNode user) throws Refusal {
        long since = body.path("timeStamp").asLong(0);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("timeStamp", now());
        ArrayNode list = answer.putArray("expressList");
        for (String code : carriers().keySet()) {
            ObjectNode express = express(user, code);
            // a first sync (timeStamp 0) takes every company, later ones only the changed
            if (since == 0 || express.path("updateTime").asLong() > since) {
                list.add(express);
            }
        }
        return answer;
    }

    private Object cooperate(JsonNode body, ObjectNode user) throws Refusal {
        int next = 1;
        for (JsonNode express : data(user).with("expresses")) {
            if (express.path("cooperate").asBoolean()) {
                next = Math.max(next, express.path("sortingNum").asInt() + 1);
            }
        }
        for (JsonNode item : body.path("addList")) {
            ObjectNode express = express(user, item.path("expressCode").asText());
            express.put("cooperate", true);
            express.put("sortingNum", next++);
            express.put("updateTime", now());
        }
        return null;
    }

    private Object unCooperate(JsonNode body, ObjectNode user) throws Refusal {
        ObjectNode express = express(user, body.path("expressCode").asText());
        express.put("cooperate", false);
        express.put("sortingNum", 10000);
        express.put("updateTime", now());
        return null;
    }

    private Object sortCompanies(JsonNode body, ObjectNode user) throws Refusal {
        for (JsonNode item : body.path("sortList")) {
            ObjectNode express = express(user, item.path("expressCode").asText());
            express.put("sortingNum", item.path("sortingNum").asInt());
            express.put("updateTime", now());
        }
        return null;
    }

    private Object updateCodeRules(JsonNode body, ObjectNode user) throws Refusal {
        ArrayNode rules = (ArrayNode) data(user).get("codeRules");
        for (JsonNode changed : body.path("ruleList")) {
            for (JsonNode rule : rules) {
                if (rule.path("key").asText().equals(changed.path("key").asText())) {
                    ((ObjectNode) rule).put("select", changed.path("select").asBoolean());
                }
            }
        }
        return null;
    }

    // ---- customers, tags and intercepts

    private void setTags(ObjectNode user, String customerId, JsonNode add, JsonNode delete) throws Refusal {
        ArrayNode links = (ArrayNode) data(user).get("customerTags");
        for (JsonNode tagId : add) {
            ObjectNode link = links.addObject();
            link.put("siteCode", siteCode(user));
            link.put("customerId", customerId);
            link.put("tagId", tagId.asText());
            link.put("status", 1);
            link.put("updateTime", now());
        }
        for (JsonNode tagId : delete) {
            for (JsonNode link : links) {
                if (link.path("customerId").asText().equals(customerId) && link.path("tagId").asText().equals(tagId.asText())) {
                    ((ObjectNode) link).put("status", 0);
                    ((ObjectNode) link).put("updateTime", now());
                }
            }
        }
    }

    private ObjectNode addCustomer(JsonNode body, ObjectNode user) throws Refusal {
        ObjectNode customers = data(user).with("customers");
        String customerId = "C" + siteCode(user) + "-" + (customers.size() + 1);
        ObjectNode customer = customers.putObject(customerId);
        customer.put("customerId", customerId);
        customer.put("siteCode", siteCode(user));
        for (String field : new String[]{"name", "phone", "remark", "source"}) {
            customer.set(field, body.get(field));
        }
        customer.put("status", 1);
        customer.put("updateTime", now());
        setTags(user, customerId, body.path("tagIds"), StubServer.JSON.createArrayNode());
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("customerId", customerId);
        return answer;
    }

    private ObjectNode customer(ObjectNode user, JsonNode body) throws Refusal {
        JsonNode customer = data(user).with("customers").get(body.path("customerId").asText());
        if (customer == null) {
            throw new Refusal(4001, "客户不存在");
        }
        return (ObjectNode) customer;
    }

    private Object editCustomer(JsonNode body, ObjectNode user) throws Refusal {
        ObjectNode customer = customer(user, body);
        for (String field : new String[]{"name", "remark"}) {
            if (body.hasNonNull(field)) {
                customer.set(field, body.get(field));
            }
        }
        customer.put("updateTime", now());
        setTags(user, customer.path("customerId").asText(), body.path("tagIdsAdd"), body.path("tagIdsDelete"));
        return null;
    }

    private Object deleteCustomer(JsonNode body, ObjectNode user) throws Refusal {
        ObjectNode customer = customer(user, body);
        customer.put("status", 0);
        customer.put("updateTime", now());
        return null;
    }

    private ObjectNode tag(ObjectNode user, JsonNode body) throws Refusal {
        JsonNode tag = data(user).with("tags").get(body.path("tagId").asText());
        if (tag == null) {
            throw new Refusal(4002, "标签不存在");
        }
        return (ObjectNode) tag;
    }

    private ObjectNode addTag(JsonNode body, ObjectNode user) throws Refusal {
        ObjectNode tags = data(user).with("tags");
        String tagId = "T" + siteCode(user) + "-" + tags.size();
        ObjectNode tag = tags.putObject(tagId);
        tag.put("tagId", tagId);
        tag.set("tagName", body.get("tagName"));
        tag.put("isSysTag", 0);
        tag.put("siteCode", siteCode(user));
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("tagId", tagId);
        answer.put("createTime", now());
        return answer;
    }

    private Object editTag(JsonNode body, ObjectNode user) throws Refusal {
        tag(user, body).set("tagName", body.get("tagName"));
        return null;
    }

    private Object deleteTag(JsonNode body, ObjectNode user) throws Refusal {
        ObjectNode tag = tag(user, body);
        data(user).with("tags").remove(tag.path("tagId").asText());
        return null;
    }

    private ObjectNode addInterceptTag(JsonNode body, ObjectNode user) throws Refusal {
        ObjectNode tags = data(user).with("interceptTags");
        String interceptId = "I" + siteCode(user) + "-" + (tags.size() + 1);
        ObjectNode tag = tags.putObject(interceptId);
        tag.put("interceptId", interceptId);
        tag.set("interceptName", body.get("interceptName"));
        tag.put("siteCode", siteCode(user));
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("interceptId", interceptId);
        return answer;
    }

    private Object deleteInterceptTag(JsonNode body, ObjectNode user) throws Refusal {
        data(user).with("interceptTags").remove(body.path("interceptId").asText());
        return null;
    }

    private ObjectNode interceptBill(ObjectNode user, JsonNode item) throws Refusal {
        for (JsonNode bill : data(user).get("interceptBills")) {
            if (bill.path("billCode").asText().equals(item.path("billCode").asText())
                    && bill.path("expressCode").asText().equals(item.path("expressCode").asText())) {
                return (ObjectNode) bill;
            }
        }
        ObjectNode bill = ((ArrayNode) data(user).get("interceptBills")).addObject();
        bill.put("billCode", item.path("billCode").asText());
        bill.put("expressCode", item.path("expressCode").asText());
        bill.put("expressName", carriers().getOrDefault(item.path("expressCode").asText(), ""));
        return bill;
    }

    private Object addInterceptBills(JsonNode body, ObjectNode user) throws Refusal {
        for (JsonNode item : body.path("data")) {
            ObjectNode bill = interceptBill(user, item);
            long createTime = item.path("createTime").asLong(0);
            bill.put("createTime", createTime == 0 ? now() : createTime);
            bill.set("interceptList", item.path("interceptList").deepCopy());
            bill.put("status", 1);
            bill.put("updateTime", now());
        }
        return null;
    }

    private Object deleteInterceptBills(JsonNode body, ObjectNode user) throws Refusal {
        for (JsonNode item : body.path("data")) {
            ObjectNode bill = interceptBill(user, item);
            bill.put("status", 0);
            bill.put("updateTime", now());
        }
        return null;
    }

    // ---- home functions, switches, shelves

    private ArrayNode homeFunctions(ObjectNode user) throws Refusal {
        String code = siteCode(user);
        String userId = user.path("userId").asText();
        // a user's first visit at a site gets the functions the home page knows, the first five in the
        // main panel
        return server.keep("station.home." + userId + "." + code, () -> {
            ArrayNode functions = StubServer.JSON.createArrayNode();
            String[] names = {"通讯", "催件", "批量出库", "移库", "客户关怀", "异常退回", "问题件", "入库拦截", "盘库"};
            for (int i = 0; i < names.length; i++) {
                ObjectNode function = functions.addObject();
                function.put("userId", userId);
                function.put("siteCode", code);
                function.put("functionName", names[i]);
                function.put("sort", i < 5 ? i + 1 : -(i - 4));
                function.put("status", 1);
                function.put("updateTime", now());
            }
            return functions;
        });
    }

    private Object editHomeFunctions(JsonNode body, ObjectNode user) throws Refusal {
        ArrayNode functions = homeFunctions(user);
        for (JsonNode changed : body.path("data")) {
            for (JsonNode function : functions) {
                if (function.path("functionName").asText().equals(changed.path("functionName").asText())) {
                    ((ObjectNode) function).put("sort", changed.path("sort").asInt());
                    ((ObjectNode) function).put("status", changed.path("status").asInt());
                    ((ObjectNode) function).put("updateTime", now());
                }
            }
        }
        return null;
    }

    private ArrayNode voiceSwitches(ObjectNode user) throws Refusal {
        ArrayNode list = StubServer.JSON.createArrayNode();
        data(user).with("voiceSwitches").fields().forEachRemaining(field -> {
            ObjectNode item = list.addObject();
            item.put("code", field.getKey());
            item.set("status", field.getValue());
        });
        return list;
    }

    private Object setVoiceSwitch(JsonNode body, ObjectNode user) throws Refusal {
        data(user).with("voiceSwitches").put(body.path("code").asText(), body.path("status").asInt());
        return null;
    }

    private ArrayNode editShelves(JsonNode body, ObjectNode user) throws Refusal {
        ArrayNode shelves = (ArrayNode) data(user).get("shelves");
        String oldName = body.path("shelfNameOld").asText("");
        String newName = body.path("shelfNameNew").asText("");
        for (Iterator<JsonNode> i = shelves.iterator(); i.hasNext(); ) {
            if (i.next().asText().equals(oldName)) {
                i.remove();
            }
        }
        if (!newName.isEmpty()) {
            shelves.add(newName);
        }
        return shelves;
    }

    // ---- parcels

    private ObjectNode parcel(String siteCode, String billCode, String expressCode, String status) {
        for (ObjectNode waybill : waybills()) {
            if (waybill.path("serviceSiteCode").asText().equals(siteCode)
                    && waybill.path("billCode").asText().equals(billCode)
                    && (expressCode == null || waybill.path("expressCompanyCode").asText().equals(expressCode))
                    && (status == null || waybill.path("goodsStatusCode").asText().equals(status))) {
                return waybill;
            }
        }
        return null;
    }

    private ArrayNode storeGoods(JsonNode body, ObjectNode user) throws Refusal {
        String code = siteCode(user);
        ArrayNode results = StubServer.JSON.createArrayNode();
        for (JsonNode item : body.path("waybills")) {
            String billCode = item.path("billCode").asText("");
            String expressCode = item.path("expressCompanyCode").asText(item.path("expressCode").asText(""));
            ObjectNode result = results.addObject();
            result.put("billCode", billCode);
            result.put("expressCompanyCode", expressCode);
            if (billCode.isEmpty() || !carriers().containsKey(expressCode)) {
                result.put("resultCode", 2);
                result.put("resultDesc", "运单号或快递公司有误");
            } else if (parcel(code, billCode, expressCode, STATUS_WAITING) != null) {
                result.put("resultCode", 2);
                result.put("resultDesc", "该运单已入库");
            } else {
                long time = now();
                ObjectNode waybill = StubServer.JSON.createObjectNode();
                waybill.put("serviceSiteCode", code);
                waybill.put("billCode", billCode);
                waybill.put("expressCompanyCode", expressCode);
                waybill.put("expressCompanyName", carriers().get(expressCode));
                for (String field : new String[]{"receiverName", "receiverPhone", "shelfName", "goodsNumber"}) {
                    waybill.put(field, item.path(field).asText(""));
                }
                waybill.put("shelfNumber", item.path("shelfNum").asText(""));
                waybill.put("goodsStatusCode", STATUS_WAITING);
                waybill.put("statusName", "待出库");
                waybill.put("instorageTime", time);
                waybill.put("lastUpdateTime", time);
                waybills().add(waybill);
                result.put("resultCode", 1);
                result.put("resultDesc", "入库成功");
            }
        }
        return results;
    }

    private static boolean within(JsonNode range, long time) {
        if (range == null || range.isNull() || range.path("timeStart").asLong(0) == 0) {
            return true;
        }
        return time >= range.path("timeStart").asLong() && time <= range.path("timeEnd").asLong(Long.MAX_VALUE);
    }

    private ObjectNode goodsList(JsonNode body, ObjectNode user) throws Refusal {
        String code = siteCode(user);
        String status = body.path("statusCode").asText("00");
        List<String> expressCodes = new ArrayList<>();
        body.path("expressCodes").forEach(c -> expressCodes.add(c.asText()));
        List<ObjectNode> matched = new ArrayList<>();
        for (int i = waybills().size() - 1; i >= 0; i--) {
            ObjectNode waybill = waybills().get(i);
            if (waybill.path("serviceSiteCode").asText().equals(code)
                    && (status.isEmpty() || status.equals("00") || waybill.path("goodsStatusCode").asText().equals(status))
                    && (expressCodes.isEmpty() || expressCodes.contains(waybill.path("expressCompanyCode").asText()))
                    && within(body.get("instorageTime"), waybill.path("instorageTime").asLong())
                    && within(body.get("pickupTime"), waybill.path("pickupTime").asLong())) {
                matched.add(waybill);
            }
        }
        int size = Math.max(1, body.path("rows").asInt(10));
        int page = Math.max(1, body.path("page").asInt(1));
        ObjectNode answer = StubServer.JSON.createObjectNode();
        // "records" is the number of parcels and "total" the number of pages, as WaybillListResModel reads them
        answer.put("records", matched.size());
        answer.put("total", (matched.size() + size - 1) / size);
        ArrayNode rows = answer.putArray("rows");
        for (int i = (page - 1) * size; i < Math.min(matched.size(), page * size); i++) {
            rows.add(matched.get(i));
        }
        return answer;
    }

    private static ObjectNode receiver(ObjectNode waybill) {
        ObjectNode item = StubServer.JSON.createObjectNode();
        item.put("billCode", waybill.path("billCode").asText());
        item.put("expressCompanyCode", waybill.path("expressCompanyCode").asText());
        item.put("expressCompanyName", waybill.path("expressCompanyName").asText());
        item.put("receiverName", waybill.path("receiverName").asText());
        item.put("receiverPhone", waybill.path("receiverPhone").asText());
        return item;
    }

    private ObjectNode optionalPickup(JsonNode body, ObjectNode user) throws Refusal {
        String code = siteCode(user);
        String billCode = body.path("billCode").asText("");
        ObjectNode answer = StubServer.JSON.createObjectNode();
        ArrayNode goods = answer.putArray("goodsList");
        for (ObjectNode waybill : waybills()) {
            if (waybill.path("serviceSiteCode").asText().equals(code) && waybill.path("billCode").asText().equals(billCode)
                    && waybill.path("goodsStatusCode").asText().equals(STATUS_WAITING)) {
                goods.add(receiver(waybill));
            }
        }
        answer.putArray("waybillsRelated");
        answer.put("errorCode", 0);
        // 1: one parcel, taken out, 3: the bill number is on parcels of several companies, 2: none waiting
        answer.put("resultCode", goods.size() == 0 ? 2 : goods.size() == 1 ? 1 : 3);
        answer.put("resultDesc", goods.size() == 0 ? "未找到待出库的运单" : "");
        if (goods.size() == 1) {
            answer.set("waybillsRelated", takeOut(parcel(code, billCode, null, STATUS_WAITING)));
        }
        return answer;
    }

    /** Hands the parcel out; answers the receiver's other parcels still waiting at the site. */
    private ArrayNode takeOut(ObjectNode waybill) {
        long time = now();
        waybill.put("goodsStatusCode", STATUS_TAKEN_OUT);
        waybill.put("statusName", "已出库");
        waybill.put("pickupTime", time);
        waybill.put("lastUpdateTime", time);
        ArrayNode related = StubServer.JSON.createArrayNode();
        for (ObjectNode other : waybills()) {
            if (other.path("serviceSiteCode").asText().equals(waybill.path("serviceSiteCode").asText())
                    && other.path("receiverPhone").asText().equals(waybill.path("receiverPhone").asText())
                    && other.path("goodsStatusCode").asText().equals(STATUS_WAITING)) {
                related.add(other.deepCopy());
            }
        }
        return related;
    }

    private ObjectNode confirmPickup(JsonNode body, ObjectNode user) throws Refusal {
        ObjectNode waybill = parcel(siteCode(user), body.path("billCode").asText(""), body.path("expressCode").asText(null),
                STATUS_WAITING);
        if (waybill == null) {
            throw new Refusal(3002, "未找到待出库的运单");
        }
        ArrayNode related = takeOut(waybill);
        ObjectNode answer = receiver(waybill);
        answer.set("waybillsRelated", related);
        answer.put("resultCode", 1);
        answer.put("resultDesc", "出库成功");
        return answer;
    }
}
