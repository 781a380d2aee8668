/*
 * Stand-in for the station API's inbound calls (the server can't be had): a scanned parcel's receiver, alone
 * or for a batch, the companies a bill code may belong to, whether a phone is a new customer, the product
 * infos of bills (cash on delivery and the like), the calling number that reaches a receiver, the waiting
 * parcels on a shelf and the moving of parcels to another shelf. Each answer is the BizResponse envelope
 * around the JSON that the response models read, made from what earlier calls stored: the parcels are
 * StationEndpoints' "station.waybills" (put in by storeGoods; a move changes their shelfName, shelfNumber
 * and goodsNumber), the user and site come from "station.tokens" and "station.users", company names from
 * "station.carriers".
 * The couriers' dispatch lists are a carrier's data, handed to the station before the parcels arrive: a test
 * puts them in with dispatch(); they are kept in "inbound.dispatch" [{billCode, expressCode, receiverName,
 * receiverPhone, productInfos [{billTag, billTagName, description}]}]. A receiver is found in the dispatch
 * lists first, then in the latest parcel with that bill code. The calling numbers handed out are kept in
 * "inbound.virtualNumbers" {number: {caller, receiverPhone, billCode}}.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class InboundEndpoints {
    private static final String WAITING = "30";

    private interface Call {
        Object answer(JsonNode body, ObjectNode user) throws Exception;
    }

    private final StubServer server;

    private InboundEndpoints(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer server) {
        InboundEndpoints s = new InboundEndpoints(server);
        s.on("/lqapi/lq/api/billReceiver", (b, u) -> s.receiver(b.path("billCode").asText(""),
                b.path("expressCompanyCode").asText(b.path("expressCode").asText("")), site(u)));
        s.on("/lqapi/lq/api/batchBillReceiver", (b, u) -> s.receivers(b, site(u)));
        s.on("/lqapi/lq/api/getExpressCompanyByBillCode", (b, u) -> s.companies(b.path("billCode").asText("")));
        s.on("/lq/api/isNewCustomer", (b, u) -> s.newCustomer(b.path("phone").asText(""), site(u)));
        s.on("/Bill/GetBillProductInfos", (b, u) -> s.productInfos(b));
        s.on("/Bill/GetVirtualNumber", (b, u) -> s.virtualNumber(b, u));
        s.on("/lqapi/lq/api/getWaitTakeByShelfName", (b, u) -> s.onShelf(b.path("shelfName").asText(""), site(u)));
        s.on("/lqapi/lq/api/moveShelf", (b, u) -> s.move(b, site(u)));
    }

    /**
     * A courier's dispatch list entry: the receiver of a parcel on its way to a station, and the
     * product infos of the bill (billTag "Cod", "FreightCollect" ..., with their names), if any.
     */
    public static void dispatch(StubServer server, String expressCode, String billCode, String receiverName,
                                String receiverPhone, String... productTags) {
        ObjectNode entry = StubServer.JSON.createObjectNode();
        entry.put("billCode", billCode);
        entry.put("expressCode", expressCode);
        entry.put("receiverName", receiverName);
        entry.put("receiverPhone", receiverPhone);
        ArrayNode infos = entry.putArray("productInfos");
        for (int i = 0; i + 1 < productTags.length; i += 2) {
            ObjectNode info = infos.addObject();
            info.put("billTag", productTags[i]);
            info.put("billTagName", productTags[i + 1]);
            info.put("description", productTags[i + 1]);
        }
        List<ObjectNode> entries = server.keep("inbound.dispatch", ArrayList::new);
        synchronized (entries) {
            entries.add(entry);
        }
    }

    // ---- routes and the envelope

    private void on(String path, Call call) {
        server.on("POST", path, r -> StubServer.envelope(() -> {
            ObjectNode user = server.signedIn(r);
            return call.answer(r.json(), user);
        }));
    }

    private static String site(ObjectNode user) throws Refusal {
        String site = user.path("serviceSiteCode").asText("");
        if (site.isEmpty()) {
            throw new Refusal(2002, "请先登录服务点");
        }
        return site;
    }

    private List<ObjectNode> waybills() {
        return server.keep("station.waybills", ArrayList::new);
    }

    private List<ObjectNode> dispatchList() {
        return server.keep("inbound.dispatch", ArrayList::new);
    }

    /** StationEndpoints fills the known companies when it first needs them; until then none is named here. */
    @SuppressWarnings("unchecked")
    private Map<String, String> carriers() {
        Object carriers = server.store.get("station.carriers");
        return carriers == null ? new LinkedHashMap<>() : (Map<String, String>) carriers;
    }

    private long now() {
        AtomicLong clock = server.keep("station.clock", AtomicLong::new);
        return clock.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
    }

    private static boolean same(JsonNode node, String field, String value) {
        return node.path(field).asText().equals(value);
    }

    // ---- receivers

    private JsonNode dispatched(String billCode, String expressCode) {
        List<ObjectNode> entries = dispatchList();
        synchronized (entries) {
            for (int i = entries.size() - 1; i >= 0; i--) {
                ObjectNode entry = entries.get(i);
                if (same(entry, "billCode", billCode) && (expressCode.isEmpty() || same(entry, "expressCode", expressCode))) {
                    return entry;
                }
            }
        }
        return null;
    }

    /** The latest parcel (of any site) with the bill code, of the company when given. */
    private ObjectNode latestParcel(String billCode, String expressCode) {
        for (int i = waybills().size() - 1; i >= 0; i--) {
            ObjectNode waybill = waybills().get(i);
            if (same(waybill, "billCode", billCode) && (expressCode.isEmpty() || same(waybill, "expressCompanyCode", expressCode))) {
                return waybill;
            }
        }
        return null;
    }

    private boolean knownPhone(String phone, String site) {
        for (ObjectNode waybill : waybills()) {
            if (same(waybill, "serviceSiteCode", site) && same(waybill, "receiverPhone", phone)) {
                return true;
            }
        }
        return false;
    }

    /** A BillReceiverResModel: the receiver the dispatch lists or an earlier parcel give, or none. */
    private ObjectNode receiver(String billCode, String expressCode, String site) throws Refusal {
        if (billCode.isEmpty()) {
            throw new Refusal(3001, "运单号不能为空");
        }
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("billCode", billCode);
        answer.put("expressCompanyCode", expressCode);
        answer.put("expressCompanyName", carriers().getOrDefault(expressCode, ""));
        JsonNode known = dispatched(billCode, expressCode);
        if (known == null) {
            known = latestParcel(billCode, expressCode);
        }
        String phone = known == null ? "" : known.path("receiverPhone").asText("");
        answer.put("receiverName", known == null ? "" : known.path("receiverName").asText(""));
        answer.put("receiverPhone", phone);
        answer.put("newCustomer", !phone.isEmpty() && !knownPhone(phone, site));
        return answer;
    }

    private ArrayNode receivers(JsonNode body, String site) throws Refusal {
        ArrayNode answer = StubServer.JSON.createArrayNode();
        for (JsonNode item : body.path("waybills")) {
            answer.add(receiver(item.path("billCode").asText(""), item.path("expressCode").asText(""), site));
        }
        return answer;
    }

    /** The companies of the known parcels and dispatch entries with the bill code, comma-separated. */
    private String companies(String billCode) throws Refusal {
        if (billCode.isEmpty()) {
            throw new Refusal(3001, "运单号不能为空");
        }
        Set<String> codes = new LinkedHashSet<>();
        List<ObjectNode> entries = dispatchList();
        synchronized (entries) {
            for (ObjectNode entry : entries) {
                if (same(entry, "billCode", billCode)) {
                    codes.add(entry.path("expressCode").asText());
                }
            }
        }
        for (ObjectNode waybill : waybills()) {
            if (same(waybill, "billCode", billCode)) {
                codes.add(waybill.path("expressCompanyCode").asText());
            }
        }
        return String.join(",", codes);
    }

    private ObjectNode newCustomer(String phone, String site) {
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("phone", phone);
        answer.put("newCustomer", !phone.isEmpty() && !knownPhone(phone, site));
        return answer;
    }

    /** Per asked bill: its product infos from the dispatch lists (none when it has none). */
    private ArrayNode productInfos(JsonNode body) {
        ArrayNode answer = StubServer.JSON.createArrayNode();
        for (JsonNode item : body.path("waybills")) {
            String billCode = item.path("billCode").asText("");
            String expressCode = item.path("expressCode").asText("");
            JsonNode entry = dispatched(billCode, expressCode);
            ObjectNode info = answer.addObject();
            info.put("billCode", billCode);
            info.put("expressCode", expressCode);
            ArrayNode details = info.putArray("billDetailInfo");
            if (entry != null) {
                details.addAll((ArrayNode) entry.path("productInfos"));
            }
            info.put("isIntercept", details.size() > 0);
        }
        return answer;
    }

    /**
     * A calling number that reaches the receiver from the caller's own phone; refused (3008) while
     * the caller has no phone number of their own.
     */
    private String virtualNumber(JsonNode body, ObjectNode user) throws Refusal {
        String caller = user.path("mobile").asText("");
        if (!caller.matches("1\\d{10}")) {
            throw new Refusal(3008, "本机手机号未设置");
        }
        String receiverPhone = body.path("mobilePhone").asText("");
        if (!receiverPhone.matches("1\\d{10}")) {
            throw new Refusal(3009, "收件人手机号不正确");
        }
        Map<String, ObjectNode> numbers = server.keep("inbound.virtualNumbers", LinkedHashMap::new);
        synchronized (numbers) {
            String number = String.format("170%08d", numbers.size() + 1);
            ObjectNode call = StubServer.JSON.createObjectNode();
            call.put("caller", caller);
            call.put("receiverPhone", receiverPhone);
            call.put("billCode", body.path("billCode").asText(""));
            numbers.put(number, call);
            return number;
        }
    }

    // ---- shelves

    /** The site's waiting parcels on the shelf, as BillTransfer reads them. */
    private ArrayNode onShelf(String shelfName, String site) throws Refusal {
        if (shelfName.isEmpty()) {
            throw new Refusal(3010, "货架名称不能为空");
        }
        ArrayNode answer = StubServer.JSON.createArrayNode();
        for (ObjectNode waybill : waybills()) {
            if (same(waybill, "serviceSiteCode", site) && same(waybill, "shelfName", shelfName)
                    && same(waybill, "goodsStatusCode", WAITING)) {
                ObjectNode bill = answer.addObject();
                bill.put("billCode", waybill.path("billCode").asText());
                bill.put("expressCode", waybill.path("expressCompanyCode").asText());
                bill.put("expressName", waybill.path("expressCompanyName").asText());
                bill.put("statusCode", waybill.path("goodsStatusCode").asText());
                bill.put("receiverName", waybill.path("receiverName").asText(""));
                bill.put("receiverPhone", waybill.path("receiverPhone").asText(""));
                bill.put("shelfName", waybill.path("shelfName").asText(""));
                bill.put("shelfNumber", waybill.path("shelfNumber").asText(""));
                bill.put("instorageTime", waybill.path("instorageTime").asLong());
            }
        }
        return answer;
    }

    /** Moves each waiting parcel to its new shelf and number; a parcel not waiting is refused. */
    private ArrayNode move(JsonNode body, String site) {
        ArrayNode results = StubServer.JSON.createArrayNode();
        for (JsonNode item : body.path("waybills")) {
            String billCode = item.path("billCode").asText("");
            String expressCode = item.path("expressCode").asText("");
            ObjectNode waybill = null;
            for (ObjectNode candidate : waybills()) {
                if (same(candidate, "serviceSiteCode", site) && same(candidate, "billCode", billCode)
                        && same(candidate, "expressCompanyCode", expressCode) && same(candidate, "goodsStatusCode", WAITING)) {
                    waybill = candidate;
                }
            }
            ObjectNode result = results.addObject();
            result.put("billCode", billCode);
            result.put("expressCompanyCode", expressCode);
            if (waybill == null) {
                result.put("resultCode", 2);
                result.put("resultDesc", "未找到待出库的运单");
                continue;
            }
            String shelf = item.path("shelfNameNew").asText("");
            String number = item.path("shelfNumNew").asText("");
            waybill.put("shelfName", shelf);
            waybill.put("shelfNumber", number);
            waybill.put("goodsNumber", shelf.isEmpty() ? number : number.isEmpty() ? shelf : shelf + "-" + number);
            waybill.put("lastUpdateTime", now());
            result.put("resultCode", 1);
            result.put("resultDesc", "移库成功");
        }
        return results;
    }
}
