/*
 * Stand-in for the station API's waybill management calls (the server can't be had): a parcel's detail,
 * edit, trace, search, return and cancel-sign, the call record, the return-reason and problem-description
 * templates, problem parcels (image upload address, upload, search, last record) and stock-taking. Each
 * answer is the BizResponse envelope around the JSON that the response models read, made from what earlier
 * calls stored: the parcels are StationEndpoints' "station.waybills" (put in by storeGoods), the user and
 * site come from "station.tokens" and "station.users". Kept here, per site, in "waybill.site.CODE":
 * "rejectTemplates" [TemplateRejectResModel], "problemTemplates" [ProblemDesProblemModel], "problems"
 * [ProblemDetailResModel + expressCode]. Fields added to a parcel: rejectReason, rejectedTime, cancelSign,
 * beforeCallInfo, problemCode, problem, remark. Status codes: "30" waiting, "40" taken out, "60" returned.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class WaybillEndpoints {
    private static final String WAITING = "30";
    private static final String TAKEN_OUT = "40";
    private static final String RETURNED = "60";

    private interface Call {
        Object answer(JsonNode body, String siteCode) throws Exception;
    }

    private final StubServer server;

    private WaybillEndpoints(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer server) {
        WaybillEndpoints s = new WaybillEndpoints(server);
        // a parcel
        s.on("/lqapi/Bill/GetLqBillDetail", (b, site) -> s.detail(s.parcel(site, b, null)));
        s.on("/lqapi/lq/api/billInfoEdit", (b, site) -> s.edit(b, site));
        s.on("/lqapi/lq/api/getOrderTrace", (b, site) -> s.trace(s.parcel(site, b, null)));
        s.on("/lqapi/lq/api/billSearch", (b, site) -> s.search(b, site));
        s.on("/lqapi/lq/api/rejectGoods", (b, site) -> s.reject(b, site));
        s.on("/lqapi/lq/api/cancelSign", (b, site) -> s.cancelSign(b, site));
        s.on("/lqapi/lq/api/uploadCallInfo", (b, site) -> s.callInfo(b, site));
        s.on("/lqapi/lq/api/remindSearchByScanBill", (b, site) -> s.byScannedCode(b, site));
        s.on("/lqapi/lq/api/batchPickupGoods", (b, site) -> s.batchPickup(b, site));
        s.on("/lq/api/stockTaking", (b, site) -> s.stockTaking(b, site));
        // templates
        s.on("/lqapi/RejectReason/GetTemplateList", (b, site) -> s.list(site, "rejectTemplates"));
        s.on("/lqapi/RejectReason/AddTemplate", (b, site) -> s.addTemplate(b, site, "rejectTemplates"));
        s.on("/lqapi/RejectReason/EditTemplate", (b, site) -> s.editTemplate(b, site, "rejectTemplates"));
        s.on("/lqapi/RejectReason/DeleteTemplate", (b, site) -> s.deleteTemplate(b, site, "rejectTemplates"));
        s.on("/lqapi/ProblemBillDescribeTemplate/GetTemplateList", (b, site) -> s.list(site, "problemTemplates"));
        s.on("/lqapi/ProblemBillDescribeTemplate/AddTemplate", (b, site) -> s.addTemplate(b, site, "problemTemplates"));
        s.on("/lqapi/ProblemBillDescribeTemplate/EditTemplate", (b, site) -> s.editTemplate(b, site, "problemTemplates"));
        s.on("/lqapi/ProblemBillDescribeTemplate/DeleteTemplate", (b, site) -> s.deleteTemplate(b, site, "problemTemplates"));
        // problem parcels
        s.on("/lqapi/ProblemBill/ImageUploadGanerateOssUrl", (b, site) -> s.imageUrl(b, site));
        s.on("/lqapi/ProblemBill/UploadProblemBill", (b, site) -> s.uploadProblem(b, site));
        s.on("/lqapi/ProblemBill/Search", (b, site) -> s.searchProblems(b, site));
        s.on("/lqapi/ProblemBill/GetLastProblemBillLog", (b, site) -> s.lastProblem(b, site));
    }

    // ---- routes and the envelope

    private void on(String path, Call call) {
        server.on("POST", path, r -> StubServer.envelope(() -> {
            String site = server.signedInSite(r);
            return call.answer(r.json(), site);
        }));
    }

    private List<ObjectNode> waybills() {
        return server.keep("station.waybills", ArrayList::new);
    }

    private ObjectNode siteData(String site) {
        return server.keep("waybill.site." + site, StubServer.JSON::createObjectNode);
    }

    private long now() {
        AtomicLong clock = server.keep("station.clock", AtomicLong::new);
        return clock.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
    }

    private static String expressOf(JsonNode body) {
        String code = body.path("expressCode").asText("");
        return code.isEmpty() ? body.path("expressCompanyCode").asText("") : code;
    }

    /** The site's parcel with the request's billCode (and expressCode when given, and status when given). */
    private ObjectNode parcel(String site, JsonNode body, String status) throws Refusal {
        String billCode = body.path("billCode").asText("");
        String express = expressOf(body);
        if (billCode.isEmpty()) {
            throw new Refusal(3001, "运单号不能为空");
        }
        for (int i = waybills().size() - 1; i >= 0; i--) {
            ObjectNode waybill = waybills().get(i);
            if (waybill.path("serviceSiteCode").asText().equals(site) && waybill.path("billCode").asText().equals(billCode)
                    && (express.isEmpty() || waybill.path("expressCompanyCode").asText().equals(express))
                    && (status == null || waybill.path("goodsStatusCode").asText().equals(status))) {
                return waybill;
            }
        }
        throw new Refusal(3002, "未找到该运单");
    }

    /** A list row: the stored parcel with its days in storage. */
    private ObjectNode row(ObjectNode waybill) {
        ObjectNode row = waybill.deepCopy();
        row.put("instorageDays", (System.currentTimeMillis() - waybill.path("instorageTime").asLong()) / 86400000L + 1);
        return row;
    }

    private static ObjectNode status(String billCode, String express, int code, String desc) {
        ObjectNode result = StubServer.JSON.createObjectNode();
        result.put("billCode", billCode);
        result.put("expressCompanyCode", express);
        result.put("resultCode", code);
        result.put("resultDesc", desc);
        return result;
    }

    // ---- a parcel

    private ObjectNode detail(ObjectNode waybill) {
        ObjectNode detail = waybill.deepCopy();
        detail.put("expressCode", waybill.path("expressCompanyCode").asText());
        detail.put("expressName", waybill.path("expressCompanyName").asText());
        detail.put("statusCode", waybill.path("goodsStatusCode").asText());
        detail.put("goodsStatus", waybill.path("statusName").asText());
        detail.put("shelfNum", waybill.path("shelfNumber").asText());
        return detail;
    }

    private ObjectNode edit(JsonNode body, String site) throws Refusal {
        ObjectNode waybill = parcel(site, body, null);
        if (!waybill.path("goodsStatusCode").asText().equals(WAITING)) {
            return status(waybill.path("billCode").asText(), expressOf(body), 2, "只能修改待出库的快递");
        }
        String phone = body.path("receiverPhone").asText("");
        if (!phone.matches("1\\d{10}") && !phone.equals(waybill.path("receiverPhone").asText())) {
            throw new Refusal(3003, "手机号码不符合规则");
        }
        for (String field : new String[]{"receiverName", "receiverPhone", "shelfName", "goodsNumber"}) {
            waybill.put(field, body.path(field).asText(""));
        }
        waybill.put("shelfNumber", body.path("shelfNum").asText(""));
        waybill.put("lastUpdateTime", now());
        return status(waybill.path("billCode").asText(), expressOf(body), 1, "保存成功");
    }

    /** The parcel's trace at the station, newest first: in storage, returned, taken out. */
    private ObjectNode trace(ObjectNode waybill) {
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("logisticProviderID", waybill.path("expressCompanyCode").asText());
        answer.put("mailNo", waybill.path("billCode").asText());
        answer.put("status", waybill.path("statusName").asText());
        ArrayNode traces = answer.putArray("traces");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[][] steps = {{"pickupTime", "签收", "快件已出库"}, {"rejectedTime", "退回", "快件已退回："},
                {"instorageTime", "入库", "快件已到达服务点，货架 "}};
        for (String[] step : steps) {
            long time = waybill.path(step[0]).asLong(0);
            if (time > 0) {
                ObjectNode trace = traces.addObject();
                trace.put("acceptTime", format.format(new Date(time)));
                trace.put("scanType", step[1]);
                trace.put("remark", step[2] + (step[0].equals("rejectedTime") ? waybill.path("rejectReason").asText()
                        : step[0].equals("instorageTime") ? waybill.path("goodsNumber").asText() : ""));
            }
        }
        return answer;
    }

    private Object callInfo(JsonNode body, String site) throws Refusal {
        parcel(site, body, null).set("beforeCallInfo", body.get("beforeCallInfo"));
        return null;
    }

    private ObjectNode search(JsonNode body, String site) throws Refusal {
        String query = body.path("queryInfo").asText("").trim();
        String type = body.path("queryType").asText("all");
        if (query.isEmpty()) {
            throw new Refusal(1108, "搜索内容不能为空");
        }
        List<ObjectNode> matched = new ArrayList<>();
        for (int i = waybills().size() - 1; i >= 0; i--) {
            ObjectNode w = waybills().get(i);
            boolean bill = w.path("billCode").asText().contains(query);
            boolean receiver = w.path("receiverName").asText().contains(query);
            String phone = w.path("receiverPhone").asText();
            boolean byPhone = query.length() >= 4 && (phone.equals(query) || phone.endsWith(query));
            boolean shelf = w.path("goodsNumber").asText().equals(query) || w.path("shelfName").asText().equals(query);
            boolean hit = type.equals("billCode") ? bill : type.equals("receiver") ? receiver
                    : type.equals("phone") ? byPhone : type.equals("shelf") ? shelf : bill || receiver || byPhone || shelf;
            if (w.path("serviceSiteCode").asText().equals(site) && hit) {
                matched.add(w);
            }
        }
        if (matched.isEmpty() && type.equals("phone")) {
            // Nothing for the number: the app then searches everything.
            throw new Refusal(1109, "未找到该手机号的快递");
        }
        return page(matched, body.path("rows").asInt(10), body.path("page").asInt(1), "records", "total");
    }

    /** One page of rows, with the count and the number of pages under the names the model reads. */
    private ObjectNode page(List<ObjectNode> matched, int size, int page, String countName, String pagesName) {
        size = Math.max(1, size);
        page = Math.max(1, page);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put(countName, matched.size());
        answer.put(pagesName, Math.max(1, (matched.size() + size - 1) / size));
        ArrayNode rows = answer.putArray("rows");
        for (int i = (page - 1) * size; i < Math.min(matched.size(), page * size); i++) {
            rows.add(row(matched.get(i)));
        }
        return answer;
    }

    private ObjectNode reject(JsonNode body, String site) throws Refusal {
        String billCode = body.path("billCode").asText("");
        String reason = body.path("rejectReason").asText("");
        ObjectNode waybill;
        try {
            waybill = parcel(site, body, WAITING);
        } catch (Refusal notWaiting) {
            return status(billCode, expressOf(body), 2, "未找到待出库的运单");
        }
        if (reason.isEmpty()) {
            return status(billCode, expressOf(body), 2, "请选择退回原因");
        }
        long time = now();
        waybill.put("goodsStatusCode", RETURNED);
        waybill.put("statusName", "已退回");
        waybill.put("rejectReason", reason);
        waybill.put("rejectedTime", time);
        waybill.put("lastUpdateTime", time);
        waybill.put("cancelSign", false);
        return status(billCode, waybill.path("expressCompanyCode").asText(), 1, "退回成功");
    }

    private Object cancelSign(JsonNode body, String site) throws Refusal {
        ObjectNode waybill = parcel(site, body, RETURNED);
        if (waybill.path("cancelSign").asBoolean(false)) {
            throw new Refusal(3004, "已申请取消签收");
        }
        waybill.put("cancelSign", true);
        return null;
    }

    /** Parcels with the scanned bill number in one of the statuses asked for (comma separated). */
    private ArrayNode byScannedCode(JsonNode body, String site) throws Refusal {
        String billCode = body.path("billCode").asText("");
        if (billCode.isEmpty()) {
            throw new Refusal(3001, "运单号不能为空");
        }
        Set<String> statuses = new HashSet<>();
        for (String code : body.path("statusCode").asText("").split(",")) {
            statuses.add(code.trim());
        }
        ArrayNode answer = StubServer.JSON.createArrayNode();
        for (ObjectNode w : waybills()) {
            if (w.path("serviceSiteCode").asText().equals(site) && w.path("billCode").asText().equals(billCode)
                    && statuses.contains(w.path("goodsStatusCode").asText())) {
                answer.add(row(w));
            }
        }
        return answer;
    }

    private ArrayNode batchPickup(JsonNode body, String site) {
        ArrayNode results = StubServer.JSON.createArrayNode();
        for (JsonNode item : body.path("waybills")) {
            String billCode = item.path("billCode").asText("");
            try {
                ObjectNode waybill = parcel(site, item, WAITING);
                long time = now();
                waybill.put("goodsStatusCode", TAKEN_OUT);
                waybill.put("statusName", "已出库");
                waybill.put("pickupTime", time);
                waybill.put("lastUpdateTime", time);
                results.add(status(billCode, waybill.path("expressCompanyCode").asText(), 1, "出库成功"));
            } catch (Refusal notWaiting) {
                results.add(status(billCode, expressOf(item), 2, "未找到待出库的运单"));
            }
        }
        return results;
    }

    /**
     * Stock-taking: of the parcels waiting on the shelves asked for (all shelves when none), those scanned
     * are still in stock and wait for a reminder (shouldRemind), those not scanned were taken without being
     * taken out (shouldPickup).
     */
    private ObjectNode stockTaking(JsonNode body, String site) {
        Set<String> shelves = new HashSet<>();
        body.path("shelfList").forEach(s -> shelves.add(s.asText()));
        Set<String> scanned = new HashSet<>();
        body.path("waybills").forEach(w -> scanned.add(w.path("billCode").asText() + "|" + expressOf(w)));
        ObjectNode answer = StubServer.JSON.createObjectNode();
        ArrayNode remind = answer.putArray("shouldRemind");
        ArrayNode pickup = answer.putArray("shouldPickup");
        for (ObjectNode w : waybills()) {
            if (!w.path("serviceSiteCode").asText().equals(site) || !w.path("goodsStatusCode").asText().equals(WAITING)
                    || !shelves.isEmpty() && !shelves.contains(w.path("shelfName").asText())) {
                continue;
            }
            ObjectNode bill = row(w);
            bill.put("expressCode", w.path("expressCompanyCode").asText());
            bill.put("expressName", w.path("expressCompanyName").asText());
            bill.put("statusCode", WAITING);
            boolean found = scanned.contains(w.path("billCode").asText() + "|" + w.path("expressCompanyCode").asText())
                    || scanned.contains(w.path("billCode").asText() + "|");
            (found ? remind : pickup).add(bill);
        }
        return answer;
    }

    // ---- templates

    private ArrayNode list(String site, String name) {
        return siteData(site).withArray(name);
    }

    private ObjectNode addTemplate(JsonNode body, String site, String name) throws Refusal {
        if (body.path("content").asText("").trim().isEmpty()) {
            throw new Refusal(4001, "模板内容不能为空");
        }
        ObjectNode template = ((ObjectNode) body).deepCopy();
        template.put("templateId", String.valueOf(now()));
        list(site, name).add(template);
        return template;
    }

    private ObjectNode find(String site, String name, JsonNode body) throws Refusal {
        for (JsonNode template : list(site, name)) {
            if (template.path("templateId").asText().equals(body.path("templateId").asText(""))) {
                return (ObjectNode) template;
            }
        }
        throw new Refusal(4002, "模板不存在");
    }

    private Object editTemplate(JsonNode body, String site, String name) throws Refusal {
        ObjectNode template = find(site, name, body);
        if (body.path("content").asText("").trim().isEmpty()) {
            throw new Refusal(4001, "模板内容不能为空");
        }
        template.setAll((ObjectNode) body);
        return null;
    }

    private Object deleteTemplate(JsonNode body, String site, String name) throws Refusal {
        ObjectNode template = find(site, name, body);
        for (Iterator<JsonNode> it = list(site, name).elements(); it.hasNext(); ) {
            if (it.next() == template) {
                it.remove();
            }
        }
        return null;
    }

    // ---- problem parcels

    private ObjectNode imageUrl(JsonNode body, String site) throws Refusal {
        String imgName = body.path("imgName").asText("");
        if (imgName.isEmpty() || imgName.contains("/")) {
            throw new Refusal(6002, "图片名称有误");
        }
        ObjectNode answer = ((ObjectNode) body).deepCopy();
        answer.put("url", server.url() + "laiqu/problem/" + site + "/" + body.path("billCode").asText("") + "/" + imgName);
        return answer;
    }

    private Object uploadProblem(JsonNode body, String site) throws Refusal {
        ObjectNode waybill = parcel(site, body, null);
        if (body.path("problemCode").asText("").isEmpty()) {
            throw new Refusal(6001, "请选择问题件类型");
        }
        ObjectNode record = StubServer.JSON.createObjectNode();
        record.put("billCode", waybill.path("billCode").asText());
        record.put("expressCode", waybill.path("expressCompanyCode").asText());
        record.put("problemCode", body.path("problemCode").asText());
        record.put("problem", body.path("problem").asText(""));
        record.put("problemCause", body.path("problemCause").asText(""));
        record.put("imgName", body.path("imgName").asText(""));
        record.put("createdTime", now());
        siteData(site).withArray("problems").add(record);
        waybill.put("problemCode", record.path("problemCode").asText());
        waybill.put("problem", record.path("problem").asText());
        return null;
    }

    private ObjectNode searchProblems(JsonNode body, String site) {
        String query = body.path("queryInfo").asText("").trim();
        List<ObjectNode> matched = new ArrayList<>();
        for (int i = waybills().size() - 1; i >= 0; i--) {
            ObjectNode w = waybills().get(i);
            if (w.path("serviceSiteCode").asText().equals(site) && !w.path("problemCode").asText("").isEmpty()
                    && (query.isEmpty() || w.path("billCode").asText().contains(query)
                    || w.path("receiverPhone").asText().endsWith(query) || w.path("receiverName").asText().contains(query))) {
                ObjectNode details = w.deepCopy();
                details.put("expressCode", w.path("expressCompanyCode").asText());
                details.put("expressName", w.path("expressCompanyName").asText());
                details.put("statusCode", w.path("goodsStatusCode").asText());
                matched.add(details);
            }
        }
        return page(matched, body.path("size").asInt(10), body.path("page").asInt(1), "total", "records");
    }

    private JsonNode lastProblem(JsonNode body, String site) throws Refusal {
        ObjectNode waybill = parcel(site, body, null);
        ArrayNode problems = siteData(site).withArray("problems");
        for (int i = problems.size() - 1; i >= 0; i--) {
            JsonNode record = problems.get(i);
            if (record.path("billCode").asText().equals(waybill.path("billCode").asText())
                    && record.path("expressCode").asText().equals(waybill.path("expressCompanyCode").asText())) {
                return record;
            }
        }
        throw new Refusal(6003, "该运单没有问题件记录");
    }
}
