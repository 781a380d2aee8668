/*
 * Stand-in for the station API's outbound calls (the server can't be had): the parcels waiting for a receiver
 * (by phone or shelf) and handing them out, the photo pickup (one parcel, a choice among companies, a batch of
 * photos), the overdue and reminder rules with their lists, and the batch return. Each answer is the
 * BizResponse envelope around the JSON that the response models read, made from what earlier calls stored:
 * the parcels are StationEndpoints' "station.waybills" (put in by storeGoods), the user and site come from
 * "station.tokens" and "station.users". A parcel handed out gets goodsStatusCode "40", statusName, pickupTime,
 * lastUpdateTime and pickupType ("tel", "batch", "photo"); one handed out by photo also gets pickupPhoto, the
 * address of the photo, kept in "station.objects" under /laiqu/pickup/SITE/BILLCODE.jpg. A returned parcel
 * gets "60" with rejectReason and rejectedTime, as WaybillEndpoints returns one. Kept here, per site, in
 * "outbound.site.CODE": "overTimeRule" {minInstorageDay, maxInstorageDay} and "remindRule" (the JSON of
 * GetRemindRuleResModel); a rule is refused (3005) until it is set. A parcel's days in storage count from its instorageTime, the day it came in being
 * day 1.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class OutboundEndpoints {
    private static final String WAITING = "30";
    private static final String TAKEN_OUT = "40";
    private static final String RETURNED = "60";

    private interface Call {
        Object answer(JsonNode body, String siteCode) throws Exception;
    }

    private final StubServer server;

    private OutboundEndpoints(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer server) {
        OutboundEndpoints s = new OutboundEndpoints(server);
        // by phone or shelf
        s.on("/lqapi/lq/api/pickupList", (b, site) -> s.pickupList(b, site));
        s.on("/lqapi/lq/api/pickupGoods", (b, site) -> s.pickupGoods(b, site));
        // by photo
        s.on("/lqapi/lq/api/photoPickup", (b, site) -> s.photoPickup(b, site));
        s.on("/lqapi/lq/api/confirmPhotoPickup", (b, site) -> s.confirmPhotoPickup(b, site));
        s.on("/lqapi/lq/api/batchPhotoPickupGoods", (b, site) -> {
            ArrayNode results = StubServer.JSON.createArrayNode();
            for (JsonNode item : b.path("pickupList")) {
                results.add(s.photoPickup(item, site));
            }
            return results;
        });
        // overdue and reminders
        s.on("/lqapi/lq/api/rule/getOverTimeRule", (b, site) -> s.rule(site, "overTimeRule", "未设置超时件规则"));
        s.on("/lqapi/lq/api/rule/setOverTimeRule", (b, site) -> s.setRule(b, site, "overTimeRule"));
        s.on("/lqapi/lq/api/rule/getTimeOverList", (b, site) -> s.ruleList(site, "overTimeRule"));
        s.on("/lqapi/lq/api/rule/getUrgeRule", (b, site) -> s.rule(site, "remindRule", "未设置催件规则"));
        s.on("/lqapi/lq/api/rule/setHurryRule", (b, site) -> s.setRule(b, site, "remindRule"));
        s.on("/lqapi/lq/api/rule/getUrgeList", (b, site) -> s.ruleList(site, "remindRule"));
        s.on("/lqapi/lq/api/batchReject", (b, site) -> s.batchReject(b, site));
    }

    // ---- routes, the envelope and the stored data

    private void on(String path, Call call) {
        server.on("POST", path, r -> StubServer.envelope(() -> {
            String site = server.signedInSite(r);
            return call.answer(r.json(), site);
        }));
    }

    private List<ObjectNode> waybills() {
        return server.keep("station.waybills", ArrayList::new);
    }

    private ObjectNode data(String site) {
        return server.keep("outbound.site." + site, StubServer.JSON::createObjectNode);
    }

    private long now() {
        AtomicLong clock = server.keep("station.clock", AtomicLong::new);
        return clock.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
    }

    private static String expressOf(JsonNode body) {
        String code = body.path("expressCode").asText("");
        return code.isEmpty() ? body.path("expressCompanyCode").asText("") : code;
    }

    /** The site's parcels with the bill code (and company, when given) in the status. */
    private List<ObjectNode> parcels(String site, String billCode, String express, String status) {
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode waybill : waybills()) {
            if (waybill.path("serviceSiteCode").asText().equals(site) && waybill.path("billCode").asText().equals(billCode)
                    && (express.isEmpty() || waybill.path("expressCompanyCode").asText().equals(express))
                    && waybill.path("goodsStatusCode").asText().equals(status)) {
                found.add(waybill);
            }
        }
        return found;
    }

    private static int days(ObjectNode waybill) {
        return (int) ((System.currentTimeMillis() - waybill.path("instorageTime").asLong()) / 86400000L) + 1;
    }

    /** A list row: the stored parcel with its days in storage and its shelf number as the pickup list reads it. */
    private static ObjectNode row(ObjectNode waybill) {
        ObjectNode row = waybill.deepCopy();
        row.put("instorageDays", days(waybill));
        row.put("shelfNum", waybill.path("shelfNumber").asText(""));
        return row;
    }

    private void takeOut(ObjectNode waybill, String pickupType) {
        long time = now();
        waybill.put("goodsStatusCode", TAKEN_OUT);
        waybill.put("statusName", "已出库");
        waybill.put("pickupTime", time);
        waybill.put("lastUpdateTime", time);
        waybill.put("pickupType", pickupType);
    }

    private static ObjectNode status(String billCode, String express, int code, String desc) {
        ObjectNode result = StubServer.JSON.createObjectNode();
        result.put("billCode", billCode);
        result.put("expressCompanyCode", express);
        result.put("resultCode", code);
        result.put("resultDesc", desc);
        return result;
    }

    // ---- by phone or shelf

    private ArrayNode pickupList(JsonNode body, String site) throws Refusal {
        String type = body.path("pickupType").asText("");
        String data = body.path("pickupData").asText("").trim();
        if (data.isEmpty() || !type.equals("tel") && !type.equals("shelf")) {
            throw new Refusal(3001, "请输入手机号或货号");
        }
        ArrayNode rows = StubServer.JSON.createArrayNode();
        for (ObjectNode waybill : waybills()) {
            boolean matches = type.equals("tel") ? waybill.path("receiverPhone").asText().equals(data)
                    : waybill.path("shelfName").asText().equals(data) || waybill.path("goodsNumber").asText().equals(data);
            if (matches && waybill.path("serviceSiteCode").asText().equals(site)
                    && waybill.path("goodsStatusCode").asText().equals(WAITING)) {
                rows.add(row(waybill));
            }
        }
        return rows;
    }

    private ArrayNode pickupGoods(JsonNode body, String site) {
        ArrayNode results = StubServer.JSON.createArrayNode();
        for (JsonNode item : body.path("waybills")) {
            String billCode = item.path("billCode").asText("");
            List<ObjectNode> waiting = parcels(site, billCode, expressOf(item), WAITING);
            if (billCode.isEmpty() || waiting.size() != 1) {
                results.add(status(billCode, expressOf(item), 2, "未找到待出库的运单"));
            } else {
                takeOut(waiting.get(0), item.path("pickupType").asText("tel"));
                results.add(status(billCode, waiting.get(0).path("expressCompanyCode").asText(), 1, "出库成功"));
            }
        }
        return results;
    }

    // ---- by photo

    private static ObjectNode receiver(ObjectNode waybill) {
        ObjectNode item = StubServer.JSON.createObjectNode();
        for (String field : new String[]{"billCode", "expressCompanyCode", "expressCompanyName", "receiverName", "receiverPhone"}) {
            item.put(field, waybill.path(field).asText(""));
        }
        return item;
    }

    /** The receiver's other parcels still waiting at the site. */
    private ArrayNode related(String site, ObjectNode taken) {
        ArrayNode rows = StubServer.JSON.createArrayNode();
        String phone = taken.path("receiverPhone").asText("");
        for (ObjectNode waybill : waybills()) {
            if (!phone.isEmpty() && waybill.path("serviceSiteCode").asText().equals(site)
                    && waybill.path("receiverPhone").asText().equals(phone)
                    && waybill.path("goodsStatusCode").asText().equals(WAITING)) {
                rows.add(row(waybill));
            }
        }
        return rows;
    }

    /** Hands the parcel out by photo: the photo is kept in the object store and the parcel points to it. */
    private void takeOutByPhoto(String site, ObjectNode waybill, byte[] photo) {
        String path = "/laiqu/pickup/" + site + "/" + waybill.path("billCode").asText() + ".jpg";
        server.<Map<String, byte[]>>keep("station.objects", LinkedHashMap::new).put(path, photo);
        takeOut(waybill, "photo");
        waybill.put("pickupPhoto", server.url() + path.substring(1));
    }

    private static byte[] photo(JsonNode body) {
        try {
            byte[] photo = Base64.getMimeDecoder().decode(body.path("photoStr").asText(""));
            return photo.length == 0 ? null : photo;
        } catch (IllegalArgumentException notBase64) {
            return null;
        }
    }

    /** Why no waiting parcel has the bill code: 2007 when it was handed out, 1109 when it never came in. */
    private ObjectNode notWaiting(ObjectNode answer, String site, String billCode, String express) {
        boolean out = !parcels(site, billCode, express, TAKEN_OUT).isEmpty();
        answer.put("resultCode", 2);
        answer.put("errorCode", out ? 2007 : 1109);
        answer.put("resultDesc", out ? "该快件已出库" : "快递未入库");
        return answer;
    }

    /** PickupResModel: 1 handed out, 3 the bill code is on parcels of several companies (none handed out), 2 refused. */
    private ObjectNode photoPickup(JsonNode body, String site) {
        String billCode = body.path("billCode").asText("").trim();
        ObjectNode answer = StubServer.JSON.createObjectNode();
        ArrayNode goods = answer.putArray("goodsList");
        answer.putArray("waybillsRelated");
        byte[] photo = photo(body);
        if (billCode.isEmpty() || photo == null) {
            answer.put("resultCode", 2);
            answer.put("errorCode", 3001);
            answer.put("resultDesc", billCode.isEmpty() ? "运单号不能为空" : "取件照片不能为空");
            return answer;
        }
        List<ObjectNode> waiting = parcels(site, billCode, "", WAITING);
        if (waiting.isEmpty()) {
            return notWaiting(answer, site, billCode, "");
        }
        for (ObjectNode waybill : waiting) {
            goods.add(receiver(waybill));
        }
        answer.put("errorCode", 0);
        if (waiting.size() > 1) {
            answer.put("resultCode", 3);
            answer.put("resultDesc", "单号存在多个快递公司");
            return answer;
        }
        takeOutByPhoto(site, waiting.get(0), photo);
        answer.put("resultCode", 1);
        answer.put("resultDesc", "出库成功");
        answer.set("waybillsRelated", related(site, waiting.get(0)));
        return answer;
    }

    /** SelectPickupResModel: the chosen company's parcel handed out by photo. */
    private ObjectNode confirmPhotoPickup(JsonNode body, String site) {
        String billCode = body.path("billCode").asText("").trim();
        String express = expressOf(body);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("billCode", billCode);
        answer.put("expressCompanyCode", express);
        byte[] photo = photo(body);
        if (billCode.isEmpty() || express.isEmpty() || photo == null) {
            answer.put("resultCode", 2);
            answer.put("errorCode", 3001);
            answer.put("resultDesc", photo == null ? "取件照片不能为空" : "运单号或快递公司不能为空");
            return answer;
        }
        List<ObjectNode> waiting = parcels(site, billCode, express, WAITING);
        if (waiting.isEmpty()) {
            return notWaiting(answer, site, billCode, express);
        }
        takeOutByPhoto(site, waiting.get(0), photo);
        answer.setAll(receiver(waiting.get(0)));
        answer.put("resultCode", 1);
        answer.put("errorCode", 0);
        answer.put("resultDesc", "出库成功");
        answer.set("waybillsRelated", related(site, waiting.get(0)));
        return answer;
    }

    // ---- overdue and reminders

    /** The rule as it was saved; refused while none is set. */
    private JsonNode rule(String site, String name, String unset) throws Refusal {
        JsonNode rule = data(site).get(name);
        if (rule == null) {
            throw new Refusal(3005, unset);
        }
        return rule;
    }

    private Object setRule(JsonNode body, String site, String name) throws Refusal {
        int min = body.path("minInstorageDay").asInt(0);
        int max = body.path("maxInstorageDay").asInt(0);
        if (min < 1 || max < min) {
            throw new Refusal(3003, "开始时间不得大于结束时间");
        }
        if (name.equals("remindRule") && body.path("templateId").isNull()) {
            throw new Refusal(3003, "请选择催件模版");
        }
        data(site).set(name, body.deepCopy());
        return null;
    }

    /** The waiting parcels whose days in storage are within the rule's range; none while no rule is set. */
    private ArrayNode ruleList(String site, String name) {
        JsonNode rule = data(site).get(name);
        ArrayNode rows = StubServer.JSON.createArrayNode();
        if (rule == null) {
            return rows;
        }
        for (ObjectNode waybill : waybills()) {
            int days = days(waybill);
            if (waybill.path("serviceSiteCode").asText().equals(site) && waybill.path("goodsStatusCode").asText().equals(WAITING)
                    && days >= rule.path("minInstorageDay").asInt() && days <= rule.path("maxInstorageDay").asInt()) {
                rows.add(row(waybill));
            }
        }
        return rows;
    }

    private ArrayNode batchReject(JsonNode body, String site) {
        ArrayNode results = StubServer.JSON.createArrayNode();
        for (JsonNode item : body.path("rejectList")) {
            String billCode = item.path("billCode").asText("");
            String reason = item.path("rejectReason").asText("");
            List<ObjectNode> waiting = parcels(site, billCode, expressOf(item), WAITING);
            ObjectNode result = results.addObject();
            result.put("billCode", billCode);
            result.put("expressCode", expressOf(item));
            result.put("success", !waiting.isEmpty() && !reason.isEmpty());
            if (waiting.isEmpty() || reason.isEmpty()) {
                result.put("message", waiting.isEmpty() ? "未找到待出库的运单" : "请选择退回原因");
                continue;
            }
            long time = now();
            ObjectNode waybill = waiting.get(0);
            waybill.put("goodsStatusCode", RETURNED);
            waybill.put("statusName", "已退回");
            waybill.put("rejectReason", reason);
            waybill.put("rejectedTime", time);
            waybill.put("lastUpdateTime", time);
            waybill.put("cancelSign", false);
        }
        return results;
    }
}
