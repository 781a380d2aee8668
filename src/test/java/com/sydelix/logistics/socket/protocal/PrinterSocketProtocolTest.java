package com.sydelix.logistics.socket.protocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sydelix.logistics.socket.protocal.config.PrinterMakerRequest;
import com.sydelix.logistics.socket.protocal.heart.StatusReportResponse;
import com.sydelix.logistics.socket.protocal.heart.VelocityReport;
import com.sydelix.logistics.socket.protocal.label.LabelPrintRequest;
import com.sydelix.logistics.socket.protocal.label.LabelPrintResponse;
import com.sydelix.logistics.socket.protocal.order.PermissionResponse;
import com.sydelix.logistics.socket.protocal.order.PrintOrderCancelRequest;
import com.sydelix.logistics.socket.protocal.order.PrintOrderType;
import com.sydelix.logistics.socket.protocal.order.PrintRequest;
import com.sydelix.logistics.socket.protocal.order.PrintResponse;
import com.sydelix.logistics.socket.protocal.print.ServerPrintOrder;
import com.sydelix.logistics.socket.protocal.print.ServerPrintRequest;
import com.sydelix.logistics.socket.protocal.print.ServerPrintResponse;
import com.sydelix.logistics.socket.protocal.printer.BindPrinterResponse;
import com.sydelix.logistics.socket.protocal.redirect.RedirectServerRequest;
import com.sydelix.logistics.socket.protocal.util.JacksonUtil;
import com.sydelix.logistics.socket.protocal.util.SignUtil;
import com.sydelix.logistics.socket.protocal.velocity.Direction;
import com.sydelix.logistics.socket.protocal.velocity.Item;
import com.sydelix.logistics.socket.protocal.velocity.Velocity;
import com.sydelix.logistics.socket.protocal.velocity.VelocityUpdateOption;
import com.sydelix.logistics.socket.protocal.velocity.item.BoxImageItem;
import com.sydelix.logistics.socket.protocal.velocity.item.TextItem;
import com.sydelix.logistics.socket.protocal.ad.AdScriptUpdateRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubprinter.PrintBox;

/** The printer socket protocol: messages with their action types, and a print rendered through its template. */
@RunWith(RobolectricTestRunner.class)
public class PrinterSocketProtocolTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final List<String> TEMPLATE = Arrays.asList(
            "TEXT,10,10,24,宋体,receiverMan;receiverManPhone,收:,400,60",
            "LINE,0,100,800,2,N",
            "BC,20,120,2,80,N,B,mailNo",
            "BQ,600,120,2,mailNo",
            "TEXT_FIXED,10,300,20,黑体,寄",
            "TEXT_WIDTH,10,340,300,30,宋体,itemName",
            "IMAG,600,300,logo.png");

    /** Sends a message as the phone does: JSON on one line, URL-encoded, in UTF-8. */
    private static byte[] sent(ActionType type, BaseRequest request) throws Exception {
        MessageHead head = new MessageHead();
        head.setActionType(type);
        head.setMachineCode("bluetooth");
        head.putRequestObj(request);
        String message = JacksonUtil.toJson(head).replaceAll("\n", "").replaceAll("\r", "");
        return URLEncoder.encode(message, StandardCharsets.UTF_8.name()).getBytes(StandardCharsets.UTF_8);
    }

    private static MessageHead decoded(ActionType type, BaseResponse response) {
        MessageHead head = new MessageHead();
        head.setActionType(type);
        head.setSeqNo(7L);
        head.putResponseObj(response);
        MessageHead read = JacksonUtil.formJson(MessageHead.class, JacksonUtil.toJson(head));
        assertEquals(type, read.getActionType());
        assertEquals(Long.valueOf(7), read.getSeqNo());
        return read;
    }

    @Test
    public void printRequestIsRenderedThroughItsTemplateAsThePrinterIsSentThem() throws Exception {
        PrintBox box = new PrintBox();
        box.templatePath = folder.getRoot().getPath() + File.separator;
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", new File(folder.getRoot(), "logo.png"));

        VelocityUpdateOption option = new VelocityUpdateOption();
        option.setCarrierCode("YTO");
        option.setVelocityName("yto-100x150");
        option.setWidth(100);
        option.setHeight(150);
        option.setItemList(TEMPLATE);
        box.read(new ByteArrayInputStream(sent(ActionType.VELOCITY_UPDATE, option)));
        Velocity template = box.templates.get("YTO");
        assertEquals(TEMPLATE, VelocityUpdateOption.fromVelocity(template).getItemList());

        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("logisticsProviderCode", "YTO");
        fields.put("receiverMan", "王五");
        fields.put("receiverManPhone", "13900000000");
        fields.put("mailNo", "YT1234567890");
        fields.put("itemName", "文件");
        ServerPrintOrder order = new ServerPrintOrder();
        order.setOrderId(11L);
        order.setPrintOrder(fields);
        ServerPrintOrder unknown = new ServerPrintOrder();
        unknown.setOrderId(12L);
        unknown.setPrintOrder(Collections.singletonMap("logisticsProviderCode", "SF"));
        ServerPrintRequest print = new ServerPrintRequest();
        print.getOrderList().add(order);
        print.getOrderList().add(unknown);
        byte[] printMessage = sent(ActionType.PRINT, print);

        box.read(new ByteArrayInputStream(printMessage));
        String zpl = box.printed.get(0);
        assertTrue(zpl, zpl.startsWith("^XA^PON^PW800^LL1200"));
        assertTrue(zpl.endsWith("^XZ"));
        assertTrue(zpl.contains("^FO0,100^GB800,2,2^FS"));
        // text of two fields, text of one field, fixed text, barcode, QR code, image: each a graphic field
        assertEquals(6, zpl.split("\\^GFA,").length - 1);
        assertEquals(Collections.singletonList(12L), box.missingTemplate);

        PrinterMakerRequest km = new PrinterMakerRequest();
        km.setPrinterMaker(PrinterMaker.KM.name());
        box.read(new ByteArrayInputStream(sent(ActionType.PRINTER_MAKER_CONFIG, km)));
        box.read(new ByteArrayInputStream(printMessage));
        String tspl = box.printed.get(1);
        assertTrue(tspl, tspl.startsWith("SIZE 100 mm , 150 mm\r\n"));
        assertTrue(tspl.contains("DIRECTION 1,0\r\nCLS\r\n"));
        assertTrue(tspl.contains("BAR 0, 100, 800, 2\r\n"));
        assertEquals(6, tspl.split("BITMAP ").length - 1);
        assertTrue(tspl.endsWith("PRINT 1,1\r\n"));
    }

    @Test
    public void itemsWrapPrintNothingWhenEmptyAndDrawBoxImages() throws Exception {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("address", "一二三四五六七八九十一二三四五六七八九十一二三四五<br>六");
        // rows no higher than the font (20): 10 columns to a row in 200, so the first line takes three rows
        String rows = new TextItem(0, 0, 20, "宋体", "address", null, 200, 100).print(data, "", PrinterMaker.KM);
        assertEquals(4, rows.split("BITMAP ").length - 1);
        assertTrue(rows.contains("BITMAP 0,60,"));
        assertEquals("", new TextItem(0, 0, 20, "宋体", "missing", null, 200, 100).print(data, "", PrinterMaker.KM));
        assertEquals("", VelocityUpdateOption.createItem("BC,0,0,2,80,N,B,missing".split(",")).print(data, "", PrinterMaker.KM));
        Item line = VelocityUpdateOption.createItem("LINE,5,6,300,3,R".split(","));
        assertEquals("^FO5,6^GB3,300,3^FS", line.print(data, "", PrinterMaker.ZEBRA));

        ImageIO.write(new BufferedImage(10, 4, BufferedImage.TYPE_INT_ARGB), "png", folder.newFile("box.png"));
        String box = new BoxImageItem(1, 2, 50, 50, "box.png").print(data, folder.getRoot().getPath() + File.separator, PrinterMaker.KM);
        assertTrue(box.startsWith("BITMAP 1,2,2,4,0,"));
        assertEquals("", new BoxImageItem(1, 2, 50, 50, "none.png").print(data, folder.getRoot().getPath() + File.separator, PrinterMaker.KM));
    }

    @Test
    public void aBoxImageOfAStoredTemplateIsPrinted() throws Exception {
        PrintBox box = new PrintBox();
        box.templatePath = folder.getRoot().getPath() + File.separator;
        ImageIO.write(new BufferedImage(10, 4, BufferedImage.TYPE_INT_ARGB), "png", folder.newFile("box.png"));
        Velocity template = new Velocity();
        template.setCarrierCode("YTO");
        template.setWidth(100);
        template.setHeight(150);
        template.getItemList().add(new BoxImageItem(1, 2, 50, 50, "box.png"));
        box.read(new ByteArrayInputStream(sent(ActionType.VELOCITY_UPDATE, VelocityUpdateOption.fromVelocity(template))));
        ServerPrintOrder order = new ServerPrintOrder();
        order.setOrderId(13L);
        order.setPrintOrder(Collections.singletonMap("logisticsProviderCode", "YTO"));
        ServerPrintRequest print = new ServerPrintRequest();
        print.getOrderList().add(order);
        box.read(new ByteArrayInputStream(sent(ActionType.PRINT, print)));
        assertEquals(1, box.printed.get(0).split("\\^GFA,").length - 1);
    }

    @Test
    public void everyMessageIsEncodedAndDecodedWithItsActionType() throws Exception {
        PrintBox box = new PrintBox();
        PrintRequest print = new PrintRequest();
        print.setMachineCode("M1");
        print.setDraft(true);
        assertTrue(box.read(new ByteArrayInputStream(sent(ActionType.PRINT, print))).findRequestObj(PrintRequest.class).isDraft());
        LabelPrintRequest label = new LabelPrintRequest();
        label.setOrderSource("android");
        assertEquals("android", box.read(new ByteArrayInputStream(sent(ActionType.PRINT, label))).findRequestObj(LabelPrintRequest.class).getOrderSource());
        RedirectServerRequest redirect = new RedirectServerRequest();
        redirect.setNewServer("10.0.0.2:9000");
        assertEquals("10.0.0.2:9000", box.read(new ByteArrayInputStream(sent(ActionType.REDIRECT_SERVER, redirect)))
                .findRequestObj(RedirectServerRequest.class).getNewServer());
        assertTrue(box.read(new ByteArrayInputStream(sent(ActionType.SIMPLE_COMMAND_EXECUTE, new PrintOrderCancelRequest())))
                .findRequestObj(PrintOrderCancelRequest.class).getOrderCancelList().isEmpty());
        assertTrue(box.read(new ByteArrayInputStream(sent(ActionType.VIDEO_UPDATE, new AdScriptUpdateRequest())))
                .findRequestObj(AdScriptUpdateRequest.class).getVideoList().isEmpty());
        assertEquals(5, box.received.size());
        assertTrue(box.printed.isEmpty());

        StatusReportResponse report = new StatusReportResponse();
        report.setHasPrinter(true);
        VelocityReport velocity = new VelocityReport();
        velocity.setCarrierCode("YTO");
        report.setVelocityList(Collections.singletonList(velocity));
        StatusReportResponse readReport = decoded(ActionType.REPORT, report).findResponseObj(StatusReportResponse.class);
        assertTrue(readReport.isHasPrinter());
        assertEquals("YTO", readReport.getVelocityList().get(0).getCarrierCode());
        BindPrinterResponse bind = new BindPrinterResponse();
        bind.setIsBindPrinter(true);
        bind.setServerUserId(3L);
        BindPrinterResponse readBind = decoded(ActionType.ACK, bind).findResponseObj(BindPrinterResponse.class);
        assertTrue(readBind.getIsBindPrinter());
        assertEquals(Long.valueOf(3), readBind.getServerUserId());
        PermissionResponse permission = new PermissionResponse();
        permission.setPermString("wifi");
        assertEquals("wifi", decoded(ActionType.ACK, permission).findResponseObj(PermissionResponse.class).getPermString());
        ServerPrintResponse served = new ServerPrintResponse();
        served.setOrderType(PrintOrderType.CARE_LABEL);
        assertEquals(PrintOrderType.CARE_LABEL, decoded(ActionType.PRINT_ACK, served).findResponseObj(ServerPrintResponse.class).getOrderType());
        CommonResponse failed = new CommonResponse();
        failed.setSuccess(false);
        failed.setErrorCode(ErrorMap.PRINTER_OFFLINE.errorCode);
        CommonResponse readFailed = decoded(ActionType.ACK, failed).findResponseObj(CommonResponse.class);
        assertFalse(readFailed.isSuccess());
        assertEquals("P-00001", readFailed.getErrorCode());
        assertTrue(decoded(ActionType.PRINT_ACK, new PrintResponse()).findResponseObj(PrintResponse.class).getOrderInfoList().isEmpty());
        assertTrue(decoded(ActionType.PRINT_ACK, new LabelPrintResponse()).findResponseObj(LabelPrintResponse.class).isSuccess());

        String sign = SignUtil.makeSign("{\"a\":1}", "key");
        assertTrue(SignUtil.checkSign("{\"a\":1}", "key", sign));
        assertFalse(SignUtil.checkSign("{\"a\":2}", "key", sign));
        assertTrue(SignUtil.getKey("SN0001").matches("[0-9A-Za-z]{8}"));
    }
}
