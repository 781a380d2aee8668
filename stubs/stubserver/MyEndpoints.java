/*
 * Stand-in for the station API's calls behind the "me" screens (user, staff, devices, express site
 * inquiry, alliance, courier binding, peer business, notices, statistics by express company, sign-in
 * history) and the map search's place service (AMap's /v3/place web service). Same envelope and
 * sign-in as StationEndpoints; it reads the users, sites, site data and parcels that StationEndpoints
 * keeps, the SMS codes ("start.sms") and sign-ins ("start.signIns") that StartEndpoints keeps, and
 * keeps its own data in StubServer.store:
 *   "my.site.CODE"         ObjectNode, one site's settings here: "peerBusiness" {expressCode: status
 *                          1 open, -1 not} ("guoguo" the code push to Taobao), "guoguoExpress"
 *                          {expressCode: status}, "wxNotify" int, "alliance" {allianceUserId:
 *                          AllianceUserResModel}, "courier" the bound courier, "agency" its agency switches
 *   "my.validateKeys"      Map<String key, String mobile>: mobiles verified for adding staff
 *   "my.devices.USERID"    Map<String deviceId, ObjectNode LoginDeviceResModel>: the devices a user's
 *                          requests came from
 *   "my.couriers"          Map<String employeeCode, ObjectNode>: the express company's couriers (code,
 *                          name, password, site, the key of their binding QR code), see addCourier
 *   "my.courierSites"      Map<String siteCode, ObjectNode>: the express company's sites, their name and
 *                          dispatch areas ("areas")
 *   "my.expressSites"      List<ObjectNode>: express companies' sites for the site inquiry
 *                          (InquireSitesResModel plus province, city, county), see addExpressSite
 *   "my.places"            List<ObjectNode>: places of the map search (name, address, lat, lng, pname,
 *                          cityname, adname), see addPlace
 *   "my.mall.products"     Map<String product, String name>: the products of the web home's shop (/lqweb/home)
 * A staff member is a user of "station.users" bound to the site with isAdmin 0; its rights are its
 * "funcList" [{code, name, status}].
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public final class MyEndpoints {
    private static final String[][] FUNCTIONS = {{"inbound", "入库"}, {"outbound", "出库"}, {"statistics", "业务统计"}};
    private static final int STAFF_MAX = 10;

    private interface Call {
        Object answer(JsonNode body, ObjectNode user) throws Exception;
    }

    private final StubServer server;

    private MyEndpoints(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer server) {
        MyEndpoints s = new MyEndpoints(server);
        // user
        s.signedIn("/lqapi/User/SetUserCode", (b, u) -> s.setUserField(u, "userCode", b.path("userCode").asText("")));
        s.signedIn("/lqapi/User/EditUserInfo", (b, u) -> s.setUserField(u, "nickName", b.path("nickName").asText("")));
        s.signedIn("/lqapi/Security/ModifyPassword", (b, u) -> s.modifyPassword(b, u));
        s.signedIn("/lqapi/UserDevice/GetValidatedDevices", (b, u) -> s.values(s.devices(u)));
        s.signedIn("/lqapi/UserDevice/RemoveUserDevice", (b, u) -> s.devices(u).remove(b.path("deviceId").asText()));
        // staff
        s.signedIn("/lqapi/ServiceSiteStaff/CheckMobile", (b, u) -> s.checkStaffMobile(b, u));
        s.signedIn("/lqapi/ServiceSiteStaff/AddStaff", (b, u) -> s.addStaff(b, u));
        s.signedIn("/lqapi/ServiceSiteStaff/AddNoPhoneStaff", (b, u) -> s.addNoPhoneStaff(b, u));
        s.signedIn("/lqapi/ServiceSiteStaff/GetStaffList", (b, u) -> s.staffList(u));
        s.signedIn("/lqapi/ServiceSiteStaff/DeleteStaff", (b, u) -> s.deleteStaff(b, u));
        s.signedIn("/lqapi/ServiceSiteStaff/GetStaffFuncList", (b, u) -> s.staff(u, b).get("funcList"));
        s.signedIn("/lqapi/ServiceSiteStaff/SetStaffFunc", (b, u) -> s.setStaffFunc(b, u));
        // site
        s.signedIn("/lqapi/Site/SearchSite", (b, u) -> s.searchSites(b));
        s.signedIn("/lqapi/Alliance/GetWXACode", (b, u) -> s.allianceQrCode(b, u));
        s.signedIn("/lqapi/Alliance/GetAllianceUserList", (b, u) -> s.values(s.mine(u).with("alliance")));
        s.signedIn("/lqapi/Alliance/Unbound", (b, u) -> s.mine(u).with("alliance").remove(b.path("allianceUserId").asText()));
        s.signedIn("/lqapi/Alliance/SetExpressCodes", (b, u) -> s.setAllianceExpresses(b, u));
        // the courier account of the express company
        s.signedIn("/lqapi/AgencyDispArr/GetDispAndArrInfo", (b, u) -> s.dispatchInfo(u));
        s.signedIn("/lqapi/AgencyDispArr/GetEmployeeInfoByKey", (b, u) -> s.courierByKey(b));
        s.signedIn("/lqapi/AgencyDispArr/Bind", (b, u) -> s.bindCourier(b, u));
        s.signedIn("/lqapi/AgencyDispArr/UnBind", (b, u) -> s.mine(u).remove("courier"));
        s.signedIn("/lqapi/AgencyDispArr/ValidataSiteCode", (b, u) -> s.checkCourierSite(b.path("siteCode").asText(""), null));
        s.signedIn("/lqapi/AgencyDispArr/ValidataDispatchAreaCode",
                (b, u) -> s.checkCourierSite(b.path("siteCode").asText(""), b.path("dispatchAreaCode").asText("")));
        s.signedIn("/lqapi/AgencyDispArr/SetAgencyDispAndArr", (b, u) -> s.setAgency(b, u));
        // peer business and notices
        s.signedIn("/lqapi/lq/api/getPeerBusiness", (b, u) -> s.peerBusiness(u));
        s.signedIn("/lqapi/lq/api/openPeerBusiness", (b, u) -> s.mine(u).with("peerBusiness").put(s.code(b), 1));
        s.signedIn("/lqapi/lq/api/closePeerBusiness", (b, u) -> s.mine(u).with("peerBusiness").put(s.code(b), -1));
        s.signedIn("/lqapi/lq/api/getGuoGuoStatus", (b, u) -> s.mine(u).with("peerBusiness").path("guoguo").asInt(-1));
        s.signedIn("/lqapi/lq/api/getPeerBusinessToGuoGuoStatus", (b, u) -> s.guoguoExpresses(u));
        s.signedIn("/lqapi/lq/api/setPeerBusinessToGuoGuoStatus",
                (b, u) -> s.mine(u).with("guoguoExpress").put(s.code(b), b.path("status").asInt()));
        s.signedIn("/lqapi/lq/api/getMsgSwitchStatus", (b, u) -> s.mine(u).path("wxNotify").asInt(-1));
        s.signedIn("/lqapi/lq/api/setMsgSwitchStatus", (b, u) -> s.mine(u).put("wxNotify", b.path("isOpen").asInt()));
        // statistics and sign-in history
        s.signedIn("/lqapi/lq/api/statistics/operateCountsByExpress", (b, u) -> s.expressCounts(b, u));
        s.signedIn("/lqapi/Sign/SignQuerHistory", (b, u) -> s.signIns(u));
        // places
        server.on("GET", "/v3/place/around", s::places);
        server.on("GET", "/v3/place/text", s::places);
        // the web home's shop page of a product (邻里商城)
        server.on("GET", "/lqweb/home", s::shopPage);
    }

    /** The shop's page of the product asked for, naming it; a product the shop has not is not found. */
    private StubServer.Reply shopPage(StubServer.Request request) {
        Map<String, String> products = server.keep("my.mall.products", () -> new LinkedHashMap<>(Map.of("laisao", "来扫",
                "autoPickupDevice", "自助取件机", "blueToothPrinter", "蓝牙打印机", "printer", "打印机", "thermalPaper", "热敏纸")));
        String name = products.get(request.query.getOrDefault("product", ""));
        if (name == null) {
            return StubServer.Reply.status(404);
        }
        String page = "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>";
        return new StubServer.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** A courier of the express company, whose binding QR code holds key. */
    public static void addCourier(StubServer server, String employeeCode, String name, String password,
                                  String siteCode, String siteName, String key) {
        ObjectNode courier = StubServer.JSON.createObjectNode();
        courier.put("employeeCode", employeeCode);
        courier.put("employeeName", name);
        courier.put("password", password);
        courier.put("siteCode", siteCode);
        courier.put("siteName", siteName);
        courier.put("key", key);
        couriers(server).put(employeeCode, courier);
        courierSite(server, siteCode).put("siteName", siteName);
    }

    /** A site of the express company with its dispatch areas. */
    public static void addCourierSite(StubServer server, String siteCode, String siteName, String... areas) {
        ObjectNode site = courierSite(server, siteCode);
        site.put("siteName", siteName);
        ArrayNode list = site.withArray("areas");
        for (String area : areas) {
            list.add(area);
        }
    }

    /** An express company's site that the site inquiry finds by region and address. */
    public static void addExpressSite(StubServer server, String province, String city, String county, String siteName,
                                      String address, String phone) {
        ObjectNode site = StubServer.JSON.createObjectNode();
        site.put("province", province);
        site.put("city", city);
        site.put("county", county);
        site.put("siteCode", "E" + (expressSites(server).size() + 1));
        site.put("siteName", siteName);
        site.put("address", address);
        site.put("phone", phone);
        expressSites(server).add(site);
    }

    /** A member of the site's alliance (bound by scanning its QR code outside the app). */
    public static void addAllianceUser(StubServer server, String siteCode, String nickName, String... expressCodes) {
        ObjectNode mine = server.keep("my.site." + siteCode, StubServer.JSON::createObjectNode);
        ObjectNode member = mine.with("alliance").putObject("A" + (mine.with("alliance").size() + 1));
        member.put("allianceUserId", "A" + mine.with("alliance").size());
        member.put("nickName", nickName);
        ArrayNode codes = member.putArray("expressCodes");
        for (String code : expressCodes) {
            codes.add(code);
        }
    }

    /** A place that the map search finds. */
    public static void addPlace(StubServer server, String name, String address, double lat, double lng,
                                String province, String city, String district) {
        ObjectNode place = StubServer.JSON.createObjectNode();
        place.put("id", "B" + (places(server).size() + 1));
        place.put("name", name);
        place.put("address", address);
        place.put("location", lng + "," + lat);
        place.put("pname", province);
        place.put("cityname", city);
        place.put("adname", district);
        places(server).add(place);
    }

    // ---- routes and the envelope

    /** Calls change the store under the server's lock: a test reads it under the same lock. */
    private void open(String path, Call call) {
        server.on("POST", path, r -> {
            synchronized (server) {
                return StubServer.envelope(() -> call.answer(r.json(), null));
            }
        });
    }

    private void signedIn(String path, Call call) {
        server.on("POST", path, r -> {
            synchronized (server) {
                return StubServer.envelope(() -> {
                    ObjectNode user = server.signedIn(r);
                    remember(r, user);
                    return call.answer(r.json(), user);
                });
            }
        });
    }

    /** The device of the request joins the user's devices. */
    private void remember(StubServer.Request request, ObjectNode user) {
        String deviceId = request.header("X-DeviceId");
        if (deviceId == null) {
            return;
        }
        ObjectNode device = devices(user).computeIfAbsent(deviceId, id -> StubServer.JSON.createObjectNode());
        device.put("deviceId", deviceId);
        device.put("deviceName", request.header("X-DeviceName"));
        device.put("systemType", "Android".equals(request.header("X-SystemType")) ? "0" : "2");
        device.put("systemVersion", request.header("X-SystemVersion"));
        device.put("lastLoginTime", System.currentTimeMillis());
    }

    // ---- stored data

    private Map<String, ObjectNode> users() {
        return server.keep("station.users", LinkedHashMap::new);
    }

    private Map<String, ObjectNode> sites() {
        return server.keep("station.sites", LinkedHashMap::new);
    }

    private Map<String, ObjectNode> devices(ObjectNode user) {
        return server.keep("my.devices." + user.path("userId").asText(), LinkedHashMap::new);
    }

    private static Map<String, ObjectNode> couriers(StubServer server) {
        return server.keep("my.couriers", LinkedHashMap::new);
    }

    private static ObjectNode courierSite(StubServer server, String siteCode) {
        Map<String, ObjectNode> sites = server.keep("my.courierSites", LinkedHashMap::new);
        return sites.computeIfAbsent(siteCode, code -> StubServer.JSON.createObjectNode());
    }

    private static List<ObjectNode> expressSites(StubServer server) {
        return server.keep("my.expressSites", ArrayList::new);
    }

    private static List<ObjectNode> places(StubServer server) {
        return server.keep("my.places", ArrayList::new);
    }

    private String siteCode(ObjectNode user) throws Refusal {
        String code = user.path("serviceSiteCode").asText(null);
        if (code == null || !sites().containsKey(code)) {
            throw new Refusal(2002, "请先登录服务点");
        }
        return code;
    }

    /** This part's data of the user's current site. */
    private ObjectNode mine(ObjectNode user) throws Refusal {
        return server.keep("my.site." + siteCode(user), StubServer.JSON::createObjectNode);
    }

    /** The site's cooperating express companies, as StationEndpoints keeps them. */
    private List<JsonNode> cooperating(ObjectNode user) throws Refusal {
        List<JsonNode> list = new ArrayList<>();
        Object data = server.store.get("station.site." + siteCode(user));
        if (data instanceof ObjectNode) {
            for (JsonNode express : ((ObjectNode) data).path("expresses")) {
                if (express.path("cooperate").asBoolean()) {
                    list.add(express);
                }
            }
        }
        return list;
    }

    private String code(JsonNode body) {
        return body.path("expressCode").asText("");
    }

    private static ArrayNode values(Map<String, ObjectNode> map) {
        ArrayNode list = StubServer.JSON.createArrayNode();
        map.values().forEach(list::add);
        return list;
    }

    private static ArrayNode values(ObjectNode map) {
        ArrayNode list = StubServer.JSON.createArrayNode();
        map.forEach(list::add);
        return list;
    }

    // ---- SMS codes

    /** The code sent to the mobile (StartEndpoints' SmsCaptcha/GetSmsCaptcha) must be the one given. */
    private void checkCode(JsonNode body) throws Refusal {
        String code = server.<Map<String, String>>keep("start.sms", LinkedHashMap::new).get(body.path("mobile").asText(""));
        if (code == null || !code.equals(body.path("code").asText())) {
            throw new Refusal(2004, "验证码错误");
        }
    }

    // ---- user

    private Object setUserField(ObjectNode user, String field, String value) throws Refusal {
        if (value.isEmpty()) {
            throw new Refusal(1006, "不能为空");
        }
        if (field.equals("userCode")) {
            for (ObjectNode other : users().values()) {
                if (other != user && value.equals(other.path("userCode").asText())) {
                    throw new Refusal(1007, "该用户编号已被使用");
                }
            }
        }
        user.put(field, value);
        return null;
    }

    /** A password as the app sends it: RSA-encrypted with the key of Security/GetRsaPublicKey, in Base64. */
    private String decrypt(String encrypted) throws Refusal {
        KeyPair keys = server.keep("station.rsa", () -> null);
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
                // not this padding, or no key: try the next
            }
        }
        throw new Refusal(1001, "密码解密失败");
    }

    private Object modifyPassword(JsonNode body, ObjectNode user) throws Refusal {
        if (!user.path("password").asText().equals(decrypt(body.path("oldPwd").asText("")))) {
            throw new Refusal(1001, "原密码错误");
        }
        user.put("password", decrypt(body.path("newPwd").asText("")));
        return null;
    }

    // ---- staff

    private ObjectNode findByMobile(String mobile) {
        for (ObjectNode user : users().values()) {
            if (mobile.equals(user.path("mobile").asText())) {
                return user;
            }
        }
        return null;
    }

    private JsonNode binding(ObjectNode user, String siteCode) {
        for (JsonNode bound : user.path("sites")) {
            if (bound.path("serviceSiteCode").asText().equals(siteCode)) {
                return bound;
            }
        }
        return null;
    }

    private List<ObjectNode> staffOf(String siteCode) {
        List<ObjectNode> staff = new ArrayList<>();
        for (ObjectNode user : users().values()) {
            JsonNode bound = binding(user, siteCode);
            if (bound != null && bound.path("isAdmin").asInt() != 1) {
                staff.add(user);
            }
        }
        return staff;
    }

    private ObjectNode staff(ObjectNode admin, JsonNode body) throws Refusal {
        ObjectNode staff = users().get(body.path("staffId").asText(""));
        if (staff == null || !staffOf(siteCode(admin)).contains(staff)) {
            throw new Refusal(2011, "员工不存在");
        }
        return staff;
    }

    private ObjectNode checkStaffMobile(JsonNode body, ObjectNode admin) throws Refusal {
        checkCode(body);
        String mobile = body.path("mobile").asText();
        ObjectNode user = findByMobile(mobile);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        // the flags are 1 for no, 2 for yes
        answer.put("isRegistered", user == null ? 1 : 2);
        answer.put("isAlreadyBind", user != null && binding(user, siteCode(admin)) != null ? 2 : 1);
        answer.put("overServiceSiteMax", user != null && user.path("sites").size() >= 5 ? 2 : 1);
        String key = UUID.randomUUID().toString();
        server.<Map<String, String>>keep("my.validateKeys", LinkedHashMap::new).put(key, mobile);
        answer.put("validateKey", key);
        return answer;
    }

    private void bindStaff(ObjectNode staff, String siteCode) throws Refusal {
        if (staffOf(siteCode).size() >= STAFF_MAX) {
            throw new Refusal(2012, "员工数量已达上限");
        }
        ObjectNode bound = staff.withArray("sites").addObject();
        bound.put("serviceSiteCode", siteCode);
        bound.put("isAdmin", 0);
        if (!staff.hasNonNull("serviceSiteCode")) {
            staff.put("serviceSiteCode", siteCode);
        }
        ArrayNode funcs = staff.putArray("funcList");
        for (String[] function : FUNCTIONS) {
            ObjectNode func = funcs.addObject();
            func.put("code", function[0]);
            func.put("name", function[1]);
            func.put("status", 1);
        }
    }

    private ObjectNode newStaff(String mobile, String nickName, String password) throws Refusal {
        if (nickName.isEmpty()) {
            throw new Refusal(1006, "员工姓名不能为空");
        }
        if (password.isEmpty()) {
            throw new Refusal(1006, "密码不能为空");
        }
        ObjectNode staff = StubServer.JSON.createObjectNode();
        String userId = "U" + (users().size() + 1);
        staff.put("userId", userId);
        staff.put("mobile", mobile);
        staff.put("userCode", mobile.isEmpty() ? "LQ" + (100000 + users().size()) : mobile);
        staff.put("nickName", nickName);
        staff.put("password", password);
        staff.putNull("serviceSiteCode");
        staff.putArray("sites");
        users().put(userId, staff);
        return staff;
    }

    private Object addStaff(JsonNode body, ObjectNode admin) throws Refusal {
        String mobile = body.path("mobile").asText("");
        String verified = server.<Map<String, String>>keep("my.validateKeys", LinkedHashMap::new)
                .remove(body.path("validateKey").asText(""));
        if (!mobile.equals(verified)) {
            throw new Refusal(1005, "手机号未验证");
        }
        String site = siteCode(admin);
        ObjectNode staff = findByMobile(mobile);
        if (staff != null && binding(staff, site) != null) {
            throw new Refusal(2013, "手机号已绑定当前服务点");
        }
        if (staffOf(site).size() >= STAFF_MAX) {
            throw new Refusal(2012, "员工数量已达上限");
        }
        if (staff == null) {
            staff = newStaff(mobile, body.path("nickName").asText(""), body.path("password").asText(""));
        }
        bindStaff(staff, site);
        return null;
    }

    private ObjectNode addNoPhoneStaff(JsonNode body, ObjectNode admin) throws Refusal {
        String site = siteCode(admin);
        if (staffOf(site).size() >= STAFF_MAX) {
            throw new Refusal(2012, "员工数量已达上限");
        }
        ObjectNode staff = newStaff("", body.path("nickName").asText(""), body.path("password").asText(""));
        bindStaff(staff, site);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("staffId", staff.path("userId").asText());
        answer.put("userCode", staff.path("userCode").asText());
        return answer;
    }

    private ObjectNode staffList(ObjectNode admin) throws Refusal {
        List<ObjectNode> staff = staffOf(siteCode(admin));
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("total", 1);
        answer.put("records", staff.size());
        answer.put("staffMax", STAFF_MAX);
        ArrayNode rows = answer.putArray("rows");
        for (ObjectNode user : staff) {
            ObjectNode row = rows.addObject();
            row.put("staffId", user.path("userId").asText());
            row.put("userCode", user.path("userCode").asText());
            row.put("nickName", user.path("nickName").asText());
            row.put("mobile", user.path("mobile").asText(""));
            int count = 0;
            for (JsonNode func : user.path("funcList")) {
                count += func.path("status").asInt() == 1 ? 1 : 0;
            }
            row.put("funcItemCount", count);
        }
        return answer;
    }

    private Object deleteStaff(JsonNode body, ObjectNode admin) throws Refusal {
        ObjectNode staff = staff(admin, body);
        String site = siteCode(admin);
        for (Iterator<JsonNode> it = staff.withArray("sites").elements(); it.hasNext(); ) {
            if (it.next().path("serviceSiteCode").asText().equals(site)) {
                it.remove();
            }
        }
        if (site.equals(staff.path("serviceSiteCode").asText())) {
            staff.putNull("serviceSiteCode");
        }
        return null;
    }

    private Object setStaffFunc(JsonNode body, ObjectNode admin) throws Refusal {
        for (JsonNode func : staff(admin, body).path("funcList")) {
            if (func.path("code").asText().equals(body.path("code").asText())) {
                ((ObjectNode) func).put("status", body.path("status").asInt());
                return null;
            }
        }
        throw new Refusal(2014, "权限不存在");
    }

    // ---- site

    private ArrayNode searchSites(JsonNode body) {
        ArrayNode found = StubServer.JSON.createArrayNode();
        String address = body.path("address").asText("");
        for (ObjectNode site : expressSites(server)) {
            if (same(body, site, "province") && same(body, site, "city") && same(body, site, "county")
                    && (address.isEmpty() || site.path("address").asText().contains(address) || site.path("siteName").asText().contains(address))) {
                found.add(site);
            }
        }
        return found;
    }

    /** An empty field in the request matches every site. */
    private static boolean same(JsonNode body, JsonNode site, String field) {
        String wanted = body.path(field).asText("");
        return wanted.isEmpty() || wanted.equals(site.path(field).asText());
    }

    private ObjectNode allianceQrCode(JsonNode body, ObjectNode user) throws Exception {
        if (body.path("expressCodes").size() == 0) {
            throw new Refusal(3002, "请选择快递公司");
        }
        String content = "alliance:" + siteCode(user) + ":" + body.path("expressCodes").toString();
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("wxACode", Base64.getEncoder().encodeToString(png.toByteArray()));
        return answer;
    }

    private Object setAllianceExpresses(JsonNode body, ObjectNode user) throws Refusal {
        JsonNode member = mine(user).with("alliance").get(body.path("allianceUserId").asText(""));
        if (member == null) {
            throw new Refusal(3003, "联盟成员不存在");
        }
        ((ObjectNode) member).set("expressCodes", body.path("expressCodes"));
        return null;
    }

    // ---- courier account

    private ObjectNode dispatchInfo(ObjectNode user) throws Refusal {
        ObjectNode mine = mine(user);
        ObjectNode info = StubServer.JSON.createObjectNode();
        JsonNode courier = mine.get("courier");
        if (courier == null) {
            info.put("status", 0);
            return info;
        }
        info.put("status", 1);
        for (String field : new String[]{"employeeCode", "employeeName", "siteCode", "siteName"}) {
            info.set(field, courier.get(field));
        }
        JsonNode agency = mine.path("agency");
        info.put("agencyDispatchStatus", agency.path("dispEnable").asInt() == 1 ? 2 : 1);
        info.put("agencyArrivalStatus", agency.path("arrEnable").asInt() == 1 ? 2 : 1);
        info.put("dispatchAreaCode", agency.path("dispatchAreaCode").asText(""));
        info.put("prevSiteCode", agency.path("prevSiteCode").asText(""));
        info.put("prevSiteName", agency.path("prevSiteName").asText(""));
        return info;
    }

    private ObjectNode courierInfo(JsonNode courier) {
        ObjectNode info = StubServer.JSON.createObjectNode();
        info.put("status", 1);
        for (String field : new String[]{"employeeCode", "employeeName", "siteCode", "siteName"}) {
            info.set(field, courier.get(field));
        }
        return info;
    }

    private ObjectNode courierByKey(JsonNode body) throws Refusal {
        for (ObjectNode courier : couriers(server).values()) {
            if (courier.path("key").asText().equals(body.path("key").asText())) {
                return courierInfo(courier);
            }
        }
        throw new Refusal(3004, "二维码已失效");
    }

    private ObjectNode bindCourier(JsonNode body, ObjectNode user) throws Refusal {
        ObjectNode courier = couriers(server).get(body.path("employeeCode").asText(""));
        boolean byKey = body.path("employeeAuthType").asInt() == 1;
        if (courier == null || !courier.path("siteCode").asText().equals(body.path("siteCode").asText())
                || !(byKey ? courier.path("key").asText().equals(body.path("key").asText())
                : courier.path("password").asText().equals(body.path("password").asText()))) {
            throw new Refusal(3005, "快递员账号、密码或网点编号错误");
        }
        ObjectNode mine = mine(user);
        mine.set("courier", courier);
        mine.remove("agency");
        return dispatchInfo(user);
    }

    private ObjectNode checkCourierSite(String siteCode, String area) {
        Map<String, ObjectNode> sites = server.keep("my.courierSites", LinkedHashMap::new);
        ObjectNode site = sites.get(siteCode);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        boolean found = site != null;
        if (found && area != null) {
            found = false;
            for (JsonNode known : site.path("areas")) {
                found |= known.asText().equals(area);
            }
        }
        answer.put("status", found ? 1 : 0);
        answer.put("siteCode", siteCode);
        answer.put("siteName", site == null ? "" : site.path("siteName").asText(""));
        return answer;
    }

    private ObjectNode setAgency(JsonNode body, ObjectNode user) throws Refusal {
        ObjectNode mine = mine(user);
        if (!mine.has("courier")) {
            throw new Refusal(3008, "请先绑定快递员账号");
        }
        ObjectNode agency = mine.putObject("agency");
        agency.put("dispEnable", body.path("dispEnable").asInt());
        agency.put("arrEnable", body.path("arrEnable").asInt());
        agency.put("dispatchAreaCode", body.path("dispatchAreaCode").asText(""));
        agency.put("prevSiteCode", body.path("prevSiteCode").asText(""));
        agency.put("prevSiteName", body.path("prevSiteName").asText(""));
        return dispatchInfo(user);
    }

    // ---- peer business

    private ArrayNode peerBusiness(ObjectNode user) throws Refusal {
        ArrayNode list = StubServer.JSON.createArrayNode();
        ObjectNode status = mine(user).with("peerBusiness");
        for (JsonNode express : cooperating(user)) {
            ObjectNode item = list.addObject();
            item.put("expressCode", express.path("expressCode").asText());
            item.put("status", status.path(express.path("expressCode").asText()).asInt(-1));
        }
        return list;
    }

    private ArrayNode guoguoExpresses(ObjectNode user) throws Refusal {
        ArrayNode list = StubServer.JSON.createArrayNode();
        ObjectNode status = mine(user).with("guoguoExpress");
        for (JsonNode express : cooperating(user)) {
            ObjectNode item = list.addObject();
            item.put("expressCode", express.path("expressCode").asText());
            item.put("expressName", express.path("expressName").asText());
            item.put("status", status.path(express.path("expressCode").asText()).asInt(-1));
        }
        return list;
    }

    // ---- statistics

    private List<ObjectNode> parcels(ObjectNode user) throws Refusal {
        String site = siteCode(user);
        List<ObjectNode> parcels = new ArrayList<>();
        for (ObjectNode waybill : server.<List<ObjectNode>>keep("station.waybills", ArrayList::new)) {
            if (site.equals(waybill.path("serviceSiteCode").asText())) {
                parcels.add(waybill);
            }
        }
        return parcels;
    }

    private static void count(Map<String, ObjectNode> rows, String key, String keyField, String field) {
        ObjectNode row = rows.computeIfAbsent(key, k -> {
            ObjectNode created = StubServer.JSON.createObjectNode();
            created.put(keyField, k);
            created.put("storeCount", 0);
            created.put("pickupCount", 0);
            created.put("rejectCount", 0);
            created.put("waitPickupCount", 0);
            return created;
        });
        row.put(field, row.path(field).asInt() + 1);
    }

    private static boolean within(long time, long start, long end) {
        return time >= start && time <= end;
    }

    /** Per express company over the period: parcels put in, taken out, sent back and still waiting. */
    private ObjectNode expressCounts(JsonNode body, ObjectNode user) throws Refusal {
        long start = body.path("timeStart").asLong();
        long end = body.path("timeEnd").asLong(Long.MAX_VALUE);
        Map<String, ObjectNode> rows = new LinkedHashMap<>();
        for (ObjectNode parcel : parcels(user)) {
            String express = parcel.path("expressCompanyCode").asText();
            if (within(parcel.path("instorageTime").asLong(), start, end)) {
                count(rows, express, "expressCode", "storeCount");
                if ("30".equals(parcel.path("goodsStatusCode").asText())) {
                    count(rows, express, "expressCode", "waitPickupCount");
                }
            }
            if (parcel.hasNonNull("pickupTime") && within(parcel.path("pickupTime").asLong(), start, end)) {
                count(rows, express, "expressCode", "pickupCount");
            }
            if ("60".equals(parcel.path("goodsStatusCode").asText()) && within(parcel.path("lastUpdateTime").asLong(), start, end)) {
                count(rows, express, "expressCode", "rejectCount");
            }
        }
        ObjectNode answer = StubServer.JSON.createObjectNode();
        int store = 0, pickup = 0, reject = 0, waiting = 0;
        ArrayNode details = answer.putArray("detatils");
        for (ObjectNode row : rows.values()) {
            int stored = row.path("storeCount").asInt();
            row.put("rate", stored == 0 ? 0f : (float) row.path("pickupCount").asInt() / stored);
            store += stored;
            pickup += row.path("pickupCount").asInt();
            reject += row.path("rejectCount").asInt();
            waiting += row.path("waitPickupCount").asInt();
            details.add(row);
        }
        answer.put("storeCountTotal", store);
        answer.put("pickupCountTotal", pickup);
        answer.put("rejectCountTotal", reject);
        answer.put("waitPickupCountTotal", waiting);
        answer.put("rateTotal", store == 0 ? 0f : (float) pickup / store);
        return answer;
    }

    // ---- sign-in

    /** The user's sign-ins, as StartEndpoints' Sign/SignIn keeps them. */
    private ArrayNode signIns(ObjectNode user) {
        return server.<Map<String, ArrayNode>>keep("start.signIns", LinkedHashMap::new)
                .computeIfAbsent(user.path("userId").asText(), k -> StubServer.JSON.createArrayNode());
    }

    // ---- places

    /** AMap's place search: by keywords (and city) or around a location, a page at a time. */
    private StubServer.Reply places(StubServer.Request request) throws Exception {
        // This stub never reads AMap's required key parameter, and /v3/place/around without a
        // location returns every place, where AMap refuses both requests.
        String keywords = request.query.getOrDefault("keywords", "");
        String city = request.query.getOrDefault("city", "");
        int size = Integer.parseInt(request.query.getOrDefault("offset", "20"));
        int page = Integer.parseInt(request.query.getOrDefault("page", "1"));
        String around = request.query.get("location");
        double radius = Double.parseDouble(request.query.getOrDefault("radius", "1000"));
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode place : places(server)) {
            if (!keywords.isEmpty() && !place.path("name").asText().contains(keywords) && !place.path("address").asText().contains(keywords)) {
                continue;
            }
            if (!city.isEmpty() && !city.equals(place.path("cityname").asText())) {
                continue;
            }
            if (around != null && distance(around, place.path("location").asText()) > radius) {
                continue;
            }
            found.add(place);
        }
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("status", "1");
        answer.put("count", String.valueOf(found.size()));
        ArrayNode pois = answer.putArray("pois");
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            pois.add(found.get(i));
        }
        return StubServer.Reply.json(answer);
    }

    /** Metres between two "lng,lat" points. */
    private static double distance(String a, String b) {
        String[] p = a.split(",");
        String[] q = b.split(",");
        double lat1 = Math.toRadians(Double.parseDouble(p[1]));
        double lat2 = Math.toRadians(Double.parseDouble(q[1]));
        double dLng = Math.toRadians(Double.parseDouble(q[0]) - Double.parseDouble(p[0]));
        double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return 6371000 * Math.acos(Math.min(1, cos));
    }
}
