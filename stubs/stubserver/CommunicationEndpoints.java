/*
 * Stand-in for the station API's communication calls (the server can't be had): notices to receivers (the
 * wait-to-notify list, sending, failed notices and resending, the receiver's phone fix, notice history and
 * detail, the balance), SMS templates and keywords, custom voice (yunhu) templates and trial calls, call
 * records, recharge packages and orders, and the care groups' order. Each answer is the BizResponse envelope
 * around the JSON that the response models read, made from what earlier calls stored: the parcels are
 * StationEndpoints' "station.waybills" (put in by storeGoods; a parcel with a successful notice is no longer
 * waiting to be notified), the user and site come from "station.tokens" and "station.users", the care groups
 * are the "tags" of "station.site.CODE". Kept here, per site, in "communication.site.CODE": "balance"
 * {smsCount, yunhuTime}, "records" [one notice each: recordId, billCode, expressCode, messageType "sms" or
 * "yunhu", templateId, templateName, templateType, templateContent, messageResult 1 sent / 0 failed,
 * errorInfo, sendTime], "templates" {templateId: MessageTemplate}, "yunhu" {templateId:
 * YhCustomTemplateResModel}, "orders" {orderNumber: OrderHistoryModel}, "trialCalls" [ListenYunhuReqModel];
 * the server's catalogues: "communication.packages" and "communication.keywords".
 * Sending a notice is a carrier: a notice succeeds when the receiver's phone is a whole mobile number and the
 * channel's balance covers it, and uses one of the balance. Payment is a billing service: an order stays
 * unpaid (0) until a test calls pay(), which marks it bought (2) and credits the package to the balance.
 * A site's data is read and written while holding its ObjectNode's lock; whoever reads it from another thread
 * takes that lock too.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class CommunicationEndpoints {
    private static final String WAITING = "30";
    private static final String TAKEN_OUT = "40";
    private static final String RETURNED = "60";

    private interface Call {
        Object answer(JsonNode body, String siteCode) throws Exception;
    }

    private final StubServer server;

    private CommunicationEndpoints(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer server) {
        CommunicationEndpoints s = new CommunicationEndpoints(server);
        // notices
        s.on("/lqapi/lq/api/getSendRemainder", (b, site) -> s.data(site).with("balance"));
        s.on("/lq/api/waitSendSmsSearch", (b, site) -> s.waitingList(b, site));
        s.on("/lq/api/sendWaitSms", (b, site) -> s.sendWaiting(b, site));
        s.on("/lqapi/lq/api/sendSms", (b, site) -> s.sendSms(b, site));
        s.on("/lq/api/getSmsNoticeFailList", (b, site) -> s.failedList(b, site));
        s.on("/lqapi/lq/api/reSendFailSms", (b, site) -> s.resend(b, site));
        s.on("/lqapi/lq/api/billInfoReceiverPhoneEdit", (b, site) -> s.editPhones(b, site));
        s.on("/lq/api/getSmsRecord", (b, site) -> s.history(b, site));
        s.on("/lq/api/getSmsRecordDetails", (b, site) -> s.historyDetail(b, site));
        s.on("/lqapi/lq/api/checkBillInstorage", (b, site) -> s.parcel(site, b.path("billCode").asText(""),
                b.path("expressCode").asText(""), WAITING) != null);
        // templates
        s.on("/lqapi/lq/api/getTemplateList", (b, site) -> values(s.templates(site)));
        s.on("/lqapi/lq/api/editTemplate", (b, site) -> s.editTemplate(b, site));
        s.on("/lqapi/lq/api/getTemplateKeywords", (b, site) -> s.keywords());
        s.on("/lqapi/lq/api/setDefaultTemplate", (b, site) -> s.setDefault(b, site));
        s.on("/lqapi/lq/api/getDefaultTemplate", (b, site) -> s.defaultTemplate(site, b.path("sort").asInt(1)));
        s.on("/lqapi/lq/api/listyunhu", (b, site) -> values(s.data(site).with("yunhu")));
        s.on("/lqapi/lq/api/editYunhu", (b, site) -> s.editYunhu(b, site));
        s.on("/lqapi/lq/api/yunhuTest", (b, site) -> s.trialCall(b, site));
        // call records
        s.on("/lqapi/lq/api/statistics/getPhoneRecord", (b, site) -> s.phoneRecords(b, site));
        s.on("/Bill/QueryCourierAXB", (b, site) -> s.callRecords(b, site));
        // recharge
        s.on("/lqapi/RechargePackage/GetAllPackageList", (b, site) -> s.packages());
        s.on("/lqapi/RechargePackage/CreateOrder", (b, site) -> s.createOrder(b, site));
        s.on("/lqapi/RechargePackage/GetRechargeStatus", (b, site) -> s.orderStatus(b, site));
        s.on("/lqapi/RechargePackage/GetRechargeOrderList", (b, site) -> s.orders(b, site));
        // care groups
        s.on("/lqapi/ServiceSiteTag/Sort", (b, site) -> s.sortTags(b, site));
    }

    /** For tests only, as the payment service would tell the server: the order was paid. */
    public static void pay(StubServer server, String orderNumber) {
        for (Map.Entry<String, Object> entry : server.store.entrySet()) {
            if (entry.getKey().startsWith("communication.site.")) {
                ObjectNode data = (ObjectNode) entry.getValue();
                synchronized (data) {
                    JsonNode order = data.with("orders").get(orderNumber);
                    if (order != null && order.path("orderStatus").asInt() == 0) {
                        ((ObjectNode) order).put("orderStatus", 2);
                        ObjectNode balance = data.with("balance");
                        balance.put("smsCount", balance.path("smsCount").asInt() + order.path("smsCount").asInt());
                        balance.put("yunhuTime", balance.path("yunhuTime").asInt() + order.path("voiceCount").asInt());
                    }
                }
            }
        }
    }

    // ---- routes and the envelope

    private void on(String path, Call call) {
        server.on("POST", path, r -> StubServer.envelope(() -> {
            String site = server.signedInSite(r);
            // the site's data is read and written under its own lock, which readers of it take too
            ObjectNode data = data(site);
            synchronized (data) {
                return StubServer.JSON.valueToTree(call.answer(r.json(), site));
            }
        }));
    }

    private ObjectNode data(String site) {
        return server.keep("communication.site." + site, () -> {
            ObjectNode data = StubServer.JSON.createObjectNode();
            data.putObject("balance").put("smsCount", 0).put("yunhuTime", 0);
            data.putArray("records");
            data.putObject("yunhu");
            data.putObject("orders");
            ObjectNode templates = data.putObject("templates");
            // every site starts with the system's storage and reminder templates (no appUserId)
            addTemplate(templates, "入库通知", "您的${expressCompanyName}包裹已到驿站，取件码${goodsNumber}，地址${address}", true, false);
            addTemplate(templates, "催件通知", "您的${expressCompanyName}包裹还在驿站，请尽快凭取件码${goodsNumber}取件", false, true);
            return data;
        });
    }

    private ObjectNode addTemplate(ObjectNode templates, String name, String message, boolean storage, boolean reminder) {
        long id = nextId();
        ObjectNode template = templates.putObject(String.valueOf(id));
        template.put("templateId", id);
        template.put("templateName", name);
        template.put("message", message);
        template.put("enable", true);
        template.put("createTime", now());
        template.put("isDefaultStorageTemplate", storage);
        template.put("isDefaultReminderTemplate", reminder);
        template.put("isDefaultTransferTemplate", false);
        return template;
    }

    private ObjectNode templates(String site) {
        return data(site).with("templates");
    }

    private List<ObjectNode> waybills() {
        return server.keep("station.waybills", ArrayList::new);
    }

    private long now() {
        AtomicLong clock = server.keep("station.clock", AtomicLong::new);
        return clock.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
    }

    private long nextId() {
        AtomicLong ids = server.keep("communication.ids", AtomicLong::new);
        return ids.incrementAndGet();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static ArrayNode values(ObjectNode map) {
        ArrayNode list = StubServer.JSON.createArrayNode();
        map.forEach(list::add);
        return list;
    }

    private static String expressOf(JsonNode item) {
        String code = item.path("expressCode").asText("");
        return code.isEmpty() ? item.path("expressCompanyCode").asText("") : code;
    }

    /** The site's parcel with the bill code (and express code when given, and status when given). */
    private ObjectNode parcel(String site, String billCode, String expressCode, String status) {
        for (ObjectNode waybill : waybills()) {
            if (waybill.path("serviceSiteCode").asText().equals(site)
                    && waybill.path("billCode").asText().equals(billCode)
                    && (expressCode == null || expressCode.isEmpty() || waybill.path("expressCompanyCode").asText().equals(expressCode))
                    && (status == null || waybill.path("goodsStatusCode").asText().equals(status))) {
                return waybill;
            }
        }
        return null;
    }

    private ObjectNode parcelOf(String site, JsonNode item) throws Refusal {
        ObjectNode parcel = parcel(site, item.path("billCode").asText(""), expressOf(item), null);
        if (parcel == null) {
            throw new Refusal(3001, "运单不存在");
        }
        return parcel;
    }

    // ---- notices

    /** The channels of a message type: "text"/"sms" is SMS, "yunhu" the voice call, both for the combined ones. */
    private static List<String> channels(String messageType) {
        List<String> channels = new ArrayList<>();
        String type = messageType == null ? "" : messageType;
        if (type.isEmpty() || type.contains("text") || type.contains("sms")) {
            channels.add("sms");
        }
        if (type.contains("yunhu")) {
            channels.add("yunhu");
        }
        return channels;
    }

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * Sends one notice per channel to the parcel's receiver with the template, records each, and answers
     * the parcel's result (failed when any channel failed).
     */
    private ObjectNode send(String site, ObjectNode parcel, String messageType, JsonNode template, String templateType) {
        ObjectNode data = data(site);
        ObjectNode balance = data.with("balance");
        ObjectNode result = StubServer.JSON.createObjectNode();
        result.put("billCode", parcel.path("billCode").asText());
        result.put("expressCode", parcel.path("expressCompanyCode").asText());
        result.put("success", true);
        for (String channel : channels(messageType)) {
            String counter = channel.equals("sms") ? "smsCount" : "yunhuTime";
            String error = null;
            if (template == null) {
                error = "模版不存在";
            } else if (!validPhone(parcel.path("receiverPhone").asText(null))) {
                error = "收件人手机号有误";
            } else if (balance.path(counter).asInt() < 1) {
                error = channel.equals("sms") ? "短信余量不足" : "云呼余量不足";
            } else {
                balance.put(counter, balance.path(counter).asInt() - 1);
            }
            long time = now();
            ObjectNode record = data.withArray("records").addObject();
            record.put("recordId", nextId());
            record.put("billCode", parcel.path("billCode").asText());
            record.put("expressCode", parcel.path("expressCompanyCode").asText());
            record.put("messageType", channel);
            record.put("templateId", template == null ? 0 : template.path("templateId").asLong());
            record.put("templateName", template == null ? "" : template.path("templateName").asText());
            record.put("templateType", templateType == null ? "" : templateType);
            record.put("templateContent", template == null ? "" : template.path("message").asText());
            record.put("duration", template == null ? 0 : template.path("duration").asInt());
            record.put("messageResult", error == null ? 1 : 0);
            record.put("errorCode", error == null ? 0 : 1);
            record.put("errorInfo", error == null ? "" : error);
            record.put("smsCount", error == null ? 1 : 0);
            record.put("time", time);
            record.put("sendTime", time(time));
            if (error != null) {
                result.put("success", false);
                result.put("message", error);
            }
        }
        return result;
    }

    /** A template of the site by id: an SMS template, else a custom voice template (by its own fields). */
    private JsonNode template(String site, long templateId) {
        JsonNode template = templates(site).get(String.valueOf(templateId));
        if (template != null) {
            return template;
        }
        JsonNode voice = data(site).with("yunhu").get(String.valueOf(templateId));
        if (voice == null) {
            return null;
        }
        ObjectNode asTemplate = ((ObjectNode) voice).deepCopy();
        asTemplate.set("message", voice.get("message"));
        return asTemplate;
    }

    private List<ObjectNode> records(String site, String billCode, String expressCode) {
        List<ObjectNode> records = new ArrayList<>();
        for (JsonNode record : data(site).withArray("records")) {
            if (record.path("billCode").asText().equals(billCode)
                    && (expressCode == null || expressCode.isEmpty() || record.path("expressCode").asText().equals(expressCode))) {
                records.add((ObjectNode) record);
            }
        }
        return records;
    }

    private boolean notified(String site, ObjectNode parcel) {
        for (ObjectNode record : records(site, parcel.path("billCode").asText(), parcel.path("expressCompanyCode").asText())) {
            if (record.path("messageResult").asInt() == 1) {
                return true;
            }
        }
        return false;
    }

    private static boolean within(JsonNode range, long time) {
        if (range == null || range.isNull() || range.path("timeStart").asLong(0) == 0) {
            return true;
        }
        return time >= range.path("timeStart").asLong() && time <= range.path("timeEnd").asLong(Long.MAX_VALUE);
    }

    private static boolean ofExpress(JsonNode body, ObjectNode parcel) {
        JsonNode codes = body.path("expressCodes");
        if (!codes.isArray() || codes.size() == 0) {
            return true;
        }
        for (JsonNode code : codes) {
            if (code.asText().equals(parcel.path("expressCompanyCode").asText())) {
                return true;
            }
        }
        return false;
    }

    /** The parcels in store (waiting, returned or taken out) whose receivers got no notice yet. */
    private ObjectNode waitingList(JsonNode body, String site) {
        String status = body.path("statusCode").asText("");
        List<ObjectNode> matched = new ArrayList<>();
        int waiting = 0;
        int returned = 0;
        int takenOut = 0;
        for (int i = waybills().size() - 1; i >= 0; i--) {
            ObjectNode parcel = waybills().get(i);
            if (!parcel.path("serviceSiteCode").asText().equals(site) || notified(site, parcel)
                    || !ofExpress(body, parcel) || !within(body.get("instorageTime"), parcel.path("instorageTime").asLong())) {
                continue;
            }
            String code = parcel.path("goodsStatusCode").asText();
            waiting += code.equals(WAITING) ? 1 : 0;
            returned += code.equals(RETURNED) ? 1 : 0;
            takenOut += code.equals(TAKEN_OUT) ? 1 : 0;
            if (status.isEmpty() || status.equals(code)) {
                ObjectNode row = parcel.deepCopy();
                row.putArray("messageList");
                matched.add(row);
            }
        }
        int size = Math.max(1, body.path("size").asInt(10));
        int page = Math.max(1, body.path("page").asInt(1));
        ObjectNode answer = StubServer.JSON.createObjectNode();
        // "records" is the number of parcels and "total" the number of pages, as WaybillListResModel reads them
        answer.put("records", matched.size());
        answer.put("total", (matched.size() + size - 1) / size);
        answer.put("waitPickTotal", waiting);
        answer.put("rejectTotal", returned);
        answer.put("pickupTotal", takenOut);
        ArrayNode rows = answer.putArray("rows");
        for (int i = (page - 1) * size; i < Math.min(matched.size(), page * size); i++) {
            rows.add(matched.get(i));
        }
        return answer;
    }

    /** The site's default template for a sort (1 storage, 2 reminder, 3 transfer), or null. */
    private JsonNode defaultTemplate(String site, int sort) {
        String flag = sort == 2 ? "isDefaultReminderTemplate" : sort == 3 ? "isDefaultTransferTemplate" : "isDefaultStorageTemplate";
        for (JsonNode template : templates(site)) {
            if (template.path(flag).asBoolean()) {
                return template;
            }
        }
        return null;
    }

    /** The waiting notice: the default storage template, by the waybill's message type (SMS when none). */
    private ArrayNode sendWaiting(JsonNode body, String site) throws Refusal {
        ArrayNode results = StubServer.JSON.createArrayNode();
        for (JsonNode item : body.path("waybills")) {
            results.add(send(site, parcelOf(site, item), item.path("messageType").asText(""), defaultTemplate(site, 1), ""));
        }
        return results;
    }

    /** A send that names no template (smsId) takes the site's default template of its sort. */
    private ArrayNode sendSms(JsonNode body, String site) throws Refusal {
        JsonNode template = body.hasNonNull("smsId") ? template(site, body.path("smsId").asLong())
                : defaultTemplate(site, body.path("sort").asInt(1));
        ArrayNode results = StubServer.JSON.createArrayNode();
        for (JsonNode item : body.path("waybills")) {
            results.add(send(site, parcelOf(site, item), body.path("messageType").asText(""), template,
                    body.path("templateType").asText("")));
        }
        return results;
    }

    /** The parcels whose last notice of the type failed, each with that notice. */
    private ArrayNode failedList(JsonNode body, String site) {
        String type = channels(body.path("messageType").asText("sms")).get(0);
        Map<String, ObjectNode> last = new LinkedHashMap<>();
        for (JsonNode record : data(site).withArray("records")) {
            if (record.path("messageType").asText().equals(type)) {
                last.put(record.path("billCode").asText() + "/" + record.path("expressCode").asText(), (ObjectNode) record);
            }
        }
        ArrayNode list = StubServer.JSON.createArrayNode();
        for (ObjectNode record : last.values()) {
            ObjectNode parcel = parcel(site, record.path("billCode").asText(), record.path("expressCode").asText(), null);
            if (record.path("messageResult").asInt() == 1 || parcel == null || !ofExpress(body, parcel)
                    || !within(body.get("instorageTime"), parcel.path("instorageTime").asLong())) {
                continue;
            }
            ObjectNode row = parcel.deepCopy();
            row.putArray("details").add(record);
            list.add(row);
        }
        return list;
    }

    private ObjectNode record(String site, long recordId) {
        for (JsonNode record : data(site).withArray("records")) {
            if (record.path("recordId").asLong() == recordId) {
                return (ObjectNode) record;
            }
        }
        return null;
    }

    /** Each failed notice again, on its own channel with its own template. */
    private ArrayNode resend(JsonNode body, String site) throws Refusal {
        ArrayNode results = StubServer.JSON.createArrayNode();
        for (JsonNode item : body.path("waybills")) {
            ObjectNode record = record(site, item.path("smsId").asLong());
            if (record == null) {
                throw new Refusal(5001, "通知记录不存在");
            }
            results.add(send(site, parcelOf(site, item), record.path("messageType").asText(),
                    template(site, record.path("templateId").asLong()), record.path("templateType").asText()));
        }
        return results;
    }

    private ArrayNode editPhones(JsonNode body, String site) throws Refusal {
        ArrayNode results = StubServer.JSON.createArrayNode();
        for (JsonNode item : body.path("waybills")) {
            ObjectNode parcel = parcelOf(site, item);
            String phone = item.path("phone").asText("");
            ObjectNode result = results.addObject();
            result.put("billCode", parcel.path("billCode").asText());
            result.put("expressCode", parcel.path("expressCompanyCode").asText());
            result.put("success", validPhone(phone));
            if (validPhone(phone)) {
                parcel.put("receiverPhone", phone);
                parcel.put("lastUpdateTime", now());
            } else {
                result.put("message", "手机号不符合规则");
            }
        }
        return results;
    }

    private ObjectNode history(JsonNode body, String site) {
        String query = body.path("queryInfo").asText("");
        List<ObjectNode> matched = new ArrayList<>();
        ArrayNode records = data(site).withArray("records");
        for (int i = records.size() - 1; i >= 0; i--) {
            ObjectNode record = (ObjectNode) records.get(i);
            ObjectNode parcel = parcel(site, record.path("billCode").asText(), record.path("expressCode").asText(), null);
            String phone = parcel == null ? "" : parcel.path("receiverPhone").asText("");
            if (!query.isEmpty() && !record.path("billCode").asText().contains(query) && !phone.contains(query)) {
                continue;
            }
            if (!within(body.get("sendTime"), record.path("time").asLong())) {
                continue;
            }
            ObjectNode row = record.deepCopy();
            row.put("receiverPhone", phone);
            row.put("expressName", parcel == null ? "" : parcel.path("expressCompanyName").asText());
            row.put("shelfName", parcel == null ? "" : parcel.path("shelfName").asText());
            row.put("shelfNumber", parcel == null ? "" : parcel.path("shelfNumber").asText());
            matched.add(row);
        }
        int size = Math.max(1, body.path("size").asInt(10));
        int page = Math.max(1, body.path("page").asInt(1));
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("records", matched.size());
        answer.put("total", (matched.size() + size - 1) / size);
        ArrayNode rows = answer.putArray("rows");
        for (int i = (page - 1) * size; i < Math.min(matched.size(), page * size); i++) {
            rows.add(matched.get(i));
        }
        return answer;
    }

    private ObjectNode historyDetail(JsonNode body, String site) throws Refusal {
        ObjectNode parcel = parcelOf(site, body);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("billCode", parcel.path("billCode").asText());
        answer.put("expressCode", parcel.path("expressCompanyCode").asText());
        answer.put("expressName", parcel.path("expressCompanyName").asText());
        answer.put("shelfName", parcel.path("shelfName").asText());
        answer.put("shelfNumber", parcel.path("shelfNumber").asText());
        answer.put("statusCode", parcel.path("goodsStatusCode").asText());
        answer.put("statusName", parcel.path("statusName").asText());
        answer.put("receiverPhone", parcel.path("receiverPhone").asText());
        ArrayNode details = answer.putArray("details");
        List<ObjectNode> records = records(site, parcel.path("billCode").asText(), parcel.path("expressCompanyCode").asText());
        for (int i = records.size() - 1; i >= 0; i--) {
            details.add(records.get(i));
        }
        return answer;
    }

    // ---- templates

    private Object editTemplate(JsonNode body, String site) throws Refusal {
        String operation = body.path("operation").asText("");
        JsonNode given = body.path("template");
        ObjectNode templates = templates(site);
        if (operation.equals("add")) {
            ObjectNode template = addTemplate(templates, given.path("templateName").asText(""),
                    given.path("message").asText(""), false, false);
            template.put("appUserId", site);
            return null;
        }
        ObjectNode template = (ObjectNode) templates.get(given.path("templateId").asText());
        if (template == null) {
            throw new Refusal(5002, "模版不存在");
        }
        if (operation.equals("del")) {
            templates.remove(given.path("templateId").asText());
        } else {
            template.put("templateName", given.path("templateName").asText(""));
            template.put("message", given.path("message").asText(""));
            template.put("enable", given.path("enable").asBoolean(true));
        }
        return null;
    }

    private Object setDefault(JsonNode body, String site) throws Refusal {
        int sort = body.path("sort").asInt(1);
        String flag = sort == 2 ? "isDefaultReminderTemplate" : sort == 3 ? "isDefaultTransferTemplate" : "isDefaultStorageTemplate";
        long templateId = body.path("templateId").asLong();
        if (templateId != 0 && templates(site).get(String.valueOf(templateId)) == null) {
            throw new Refusal(5002, "模版不存在");
        }
        for (JsonNode template : templates(site)) {
            ((ObjectNode) template).put(flag, template.path("templateId").asLong() == templateId);
        }
        return null;
    }

    private ArrayNode keywords() {
        return server.keep("communication.keywords", () -> {
            ArrayNode keywords = StubServer.JSON.createArrayNode();
            String[][] known = {{"expressCompanyName", "快递公司", "百世快递"}, {"billCode", "运单尾号", "*1234"},
                    {"billCodeAll", "运单号", "1234567890"}, {"goodsNumber", "取件码", "A-1-01"},
                    {"address", "驿站地址", ""}, {"phone", "驿站电话", ""}};
            for (String[] keyword : known) {
                keywords.addObject().put("key", keyword[0]).put("value", keyword[1]).put("defaultValue", keyword[2]);
            }
            return keywords;
        });
    }

    /** Custom voice templates: a new or changed recording is checked at once and passes (status 1). */
    private Object editYunhu(JsonNode body, String site) throws Refusal {
        String operation = body.path("operation").asText("");
        JsonNode given = body.path("template");
        ObjectNode templates = data(site).with("yunhu");
        String id = given.path("templateId").asText("0");
        if (operation.equals("add")) {
            id = String.valueOf(nextId());
            templates.putObject(id).put("templateId", Long.parseLong(id)).put("createTime", now()).put("isRecord", true);
        } else if (templates.get(id) == null) {
            throw new Refusal(5002, "模版不存在");
        }
        if (operation.equals("del")) {
            templates.remove(id);
            return null;
        }
        ObjectNode template = (ObjectNode) templates.get(id);
        template.put("templateName", given.path("templateName").asText(""));
        template.put("message", given.path("message").asText(""));
        template.put("duration", given.path("duration").asInt());
        template.put("status", 1);
        template.put("info", "");
        return null;
    }

    /** A trial call of a template to a number: recorded, as the carrier would place it. */
    private Object trialCall(JsonNode body, String site) throws Refusal {
        if (!validPhone(body.path("mobile").asText(""))) {
            throw new Refusal(5003, "手机号不符合规则");
        }
        data(site).withArray("trialCalls").add(body);
        return null;
    }

    // ---- call records (the calls made before delivery, as uploadCallInfo put them on the parcels)

    private List<ObjectNode> called(String site) {
        List<ObjectNode> parcels = new ArrayList<>();
        for (ObjectNode parcel : waybills()) {
            if (parcel.path("serviceSiteCode").asText().equals(site) && parcel.hasNonNull("beforeCallInfo")) {
                parcels.add(parcel);
            }
        }
        return parcels;
    }

    private ObjectNode phoneRecords(JsonNode body, String site) {
        String mobile = body.path("mobile").asText("");
        List<ObjectNode> records = new ArrayList<>();
        for (ObjectNode parcel : called(site)) {
            String phone = parcel.path("beforeCallInfo").path("phoneNum").asText(parcel.path("receiverPhone").asText());
            if (!mobile.isEmpty() && !phone.contains(mobile)) {
                continue;
            }
            int[] counts = new int[3];
            for (ObjectNode other : waybills()) {
                if (other.path("serviceSiteCode").asText().equals(site) && other.path("receiverPhone").asText().equals(phone)) {
                    String code = other.path("goodsStatusCode").asText();
                    counts[code.equals(WAITING) ? 0 : code.equals(TAKEN_OUT) ? 1 : 2]++;
                }
            }
            ObjectNode record = StubServer.JSON.createObjectNode();
            record.put("receiverName", parcel.path("receiverName").asText(""));
            record.put("mobile", phone);
            record.put("callTime", parcel.path("beforeCallInfo").path("beforeCallTime").asText(""));
            record.put("waitTake", String.valueOf(counts[0]));
            record.put("hasTake", String.valueOf(counts[1]));
            record.put("customerReject", String.valueOf(counts[2]));
            records.add(record);
        }
        int size = Math.max(1, body.path("size").asInt(20));
        int page = Math.max(1, body.path("page").asInt(1));
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("total", records.size());
        ArrayNode rows = answer.putArray("records");
        for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
            rows.add(records.get(i));
        }
        return answer;
    }

    private ArrayNode callRecords(JsonNode body, String site) {
        String billCode = body.path("billCode").asText("");
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (ObjectNode parcel : called(site)) {
            if (billCode.isEmpty() || parcel.path("billCode").asText().contains(billCode)) {
                records.addObject()
                        .put("billCode", parcel.path("billCode").asText())
                        .put("callTime", parcel.path("beforeCallInfo").path("beforeCallTime").asText(""))
                        .put("callDuration", "");
            }
        }
        return records;
    }

    // ---- recharge

    private ArrayNode packages() {
        return server.keep("communication.packages", () -> {
            ArrayNode packages = StubServer.JSON.createArrayNode();
            Object[][] known = {{"P1", "短信100条", 5.0, 6.0, 100, 0, 1}, {"P2", "短信1000条", 45.0, 60.0, 1000, 0, 2},
                    {"P3", "云呼100条", 10.0, 12.0, 0, 100, 3}};
            for (Object[] item : known) {
                packages.addObject().put("packageId", (String) item[0]).put("packageName", (String) item[1])
                        .put("price", (Double) item[2]).put("originalPrice", (Double) item[3])
                        .put("smsNumber", (Integer) item[4]).put("voiceCount", (Integer) item[5])
                        .put("sortingNum", (Integer) item[6]);
            }
            return packages;
        });
    }

    private ObjectNode createOrder(JsonNode body, String site) throws Refusal {
        JsonNode chosen = null;
        for (JsonNode item : packages()) {
            if (item.path("packageId").asText().equals(body.path("packageId").asText())) {
                chosen = item;
            }
        }
        if (chosen == null) {
            throw new Refusal(6001, "套餐不存在");
        }
        String type = body.path("dealType").asText("");
        String orderNumber = "R" + nextId();
        long time = now();
        ObjectNode order = data(site).with("orders").putObject(orderNumber);
        order.put("orderNumber", orderNumber);
        order.put("packageId", chosen.path("packageId").asText());
        order.put("packageName", chosen.path("packageName").asText());
        order.put("dealType", type);
        order.put("totalFee", chosen.path("price").asDouble());
        order.put("smsCount", chosen.path("smsNumber").asInt());
        order.put("voiceCount", chosen.path("voiceCount").asInt());
        order.put("orderStatus", 0);
        order.put("createdTime", time);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("orderNumber", orderNumber);
        // what the payment app is handed: an order string for the wallet, a page address for the browser
        answer.put("data", type.equalsIgnoreCase("WXH5") ? server.url() + "pay?orderNumber=" + orderNumber
                : "out_trade_no=" + orderNumber + "&total_amount=" + chosen.path("price").asDouble());
        return answer;
    }

    private ObjectNode orderStatus(JsonNode body, String site) throws Refusal {
        JsonNode order = data(site).with("orders").get(body.path("orderNumber").asText(""));
        if (order == null) {
            throw new Refusal(6002, "订单不存在");
        }
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("rechargeStatus", order.path("orderStatus").asInt());
        return answer;
    }

    private ObjectNode orders(JsonNode body, String site) {
        String month = body.path("month").asText("");
        List<JsonNode> matched = new ArrayList<>();
        Map<String, double[]> summary = new LinkedHashMap<>();
        for (JsonNode order : data(site).with("orders")) {
            String orderMonth = new SimpleDateFormat("yyyy-MM").format(new Date(order.path("createdTime").asLong()));
            if (month.isEmpty() || month.equals(orderMonth)) {
                matched.add(0, order);
                if (order.path("orderStatus").asInt() == 2) {
                    summary.computeIfAbsent(orderMonth, m -> new double[1])[0] += order.path("totalFee").asDouble();
                }
            }
        }
        int size = Math.max(1, body.path("size").asInt(50));
        int page = Math.max(1, body.path("page").asInt(1));
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("total", matched.size());
        answer.put("records", (matched.size() + size - 1) / size);
        ArrayNode rows = answer.putArray("rows");
        for (int i = (page - 1) * size; i < Math.min(matched.size(), page * size); i++) {
            rows.add(matched.get(i));
        }
        ArrayNode sums = answer.putArray("summary");
        for (Map.Entry<String, double[]> entry : summary.entrySet()) {
            sums.addObject().put("date", entry.getKey()).put("totalFee", entry.getValue()[0]).put("discountFee", 0);
        }
        return answer;
    }

    // ---- care groups

    private Object sortTags(JsonNode body, String site) throws Refusal {
        ObjectNode tags = server.<ObjectNode>keep("station.site." + site, StubServer.JSON::createObjectNode).with("tags");
        for (JsonNode order : body.path("tags")) {
            JsonNode tag = tags.get(order.path("tagId").asText());
            if (tag == null) {
                throw new Refusal(4002, "标签不存在");
            }
            ((ObjectNode) tag).put("sortingNum", order.path("sortingNum").asInt());
        }
        return null;
    }
}
