package com.sydelix.logistics.mobile.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sydelix.logistics.mobile.protocol.entity.Address;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.entity.User;
import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.exception.ErrorCode;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.request.account.*;
import com.sydelix.logistics.mobile.protocol.request.address.*;
import com.sydelix.logistics.mobile.protocol.request.order.*;
import com.sydelix.logistics.mobile.protocol.request.stamp.BindStampRangeRequest;
import com.sydelix.logistics.mobile.protocol.request.stamp.GetStampRangeListRequest2;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;
import com.sydelix.logistics.mobile.protocol.response.account.*;
import com.sydelix.logistics.mobile.protocol.response.address.*;
import com.sydelix.logistics.mobile.protocol.response.order.*;
import com.sydelix.logistics.mobile.protocol.response.stamp.GetStampRangeListResponse2;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.socket.protocal.print.ServerPrintRequest;
import com.sydelix.mobile.module.app.NetConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import stubserver.OrderEndpoints;
import stubserver.StubServer;

/** BestClient against the stand-in order service: login, each request signed and answered, and the failures. */
@RunWith(RobolectricTestRunner.class)
public class BestClientOrderServiceTest {
    private StubServer server;
    private BestClient client;
    private String account;

    @Before
    public void setUp() {
        server = StubServer.start();
        // A new account name each run keeps this test from meeting users that another test added.
        account = "user" + System.nanoTime();
        OrderEndpoints.addUser(server, "station", account, "secret");
        // NetConfig gives the address set in StubServer.PROPERTY, which the failure test points
        // elsewhere.
        client = new BestClient(NetConfig.getServiceUrl());
    }

    private LoginResponse login(String password) throws ApiException {
        LoginRequest request = new LoginRequest();
        request.setDomain("station");
        request.setAccount(account);
        request.setPassword(password);
        return client.login(request);
    }

    /**
     * Fails with the method name and body when the answer is not a success, and checks the answer
     * was read into the request's own response class, not a base type.
     */
    private <T extends BestResponse> T ok(BestRequest<T> request) throws ApiException {
        T response = client.excute(request);
        assertTrue(request.getApiMethodName() + ": " + response.getBody(), response.isSuccess());
        assertEquals(request.getResponseClass(), response.getClass());
        return response;
    }

    /** A PNG picture, in Base64, of a QR code holding the text. */
    private static String picture(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static <T> T waitFor(AtomicReference<T> result) throws InterruptedException {
        // Polls up to 500 × 10 ms = 5 s, idling the main looper each time, because answers come
        // through a main-looper Handler and run only when it is idled. Gives null on timeout.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void loginThenEveryRequestIsSignedAndReadIntoItsResponse() throws Exception {
        // The server's config and print accounts are filled in before the requests that read them.
        Map<String, String> config = server.keep("order.config", LinkedHashMap::new);
        config.put("androidLatestVersion", "3.1");
        List<ObjectNode> printAccounts = server.keep("order.printAccounts", java.util.ArrayList::new);
        printAccounts.add(StubServer.JSON.createObjectNode().put("userName", "acc").put("availableCount", "12"));

        // Login comes first: it sets the session that every later request is signed with.
        assertTrue(login("secret").isSuccess());
        assertEquals(account, client.getSession().getAccount());
        String machine = "M" + System.nanoTime();

        RlszBindPrinterRequest bind = new RlszBindPrinterRequest();
        bind.setMachineCode(machine);
        // Binding the printer ties the machine to this account; the calls that follow list it as
        // their first entry.
        assertEquals(account, ok(bind).getUser().getAccount());
        assertEquals(machine, ok(new GetPermissionRequest()).getList().get(0).getMachineCode());
        GetSysConfigRequest sysConfig = new GetSysConfigRequest();
        sysConfig.setKey("androidLatestVersion");
        assertEquals("3.1", ok(sysConfig).getConfigValue());
        assertEquals("12", ok(new GetPrintAccountRequest()).getList().get(0).getAvailableCount());
        assertTrue(ok(new GetPrinterRequest()).getList().get(0).isOnLine());
        assertEquals(machine, ok(new GetPrintersBySiteRequest()).getList().get(0).getMachineCode());
        assertEquals(machine, ok(new FetchQrCodeRequest()).getList().get(0).getMachineCode());
        FetchQrCode2Request qr2 = new FetchQrCode2Request();
        qr2.setMachineCode(machine);
        assertEquals(machine, ok(qr2).getPrinterMapping().getQrcodeUrl());
        assertEquals(1, ok(new FetchQrCode3Request()).getPrinterList().size());
        assertEquals(machine, ok(new FetchQrCode4Request()).getQrcodeUrl());
        ok(new GetWxFocusNumberRequest());
        ok(new GetWxFocusNumberFullRequest());

        // the pay code picture, sent as a multipart upload
        UploadPayImgResponse upload = client.imgUpload(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), new UploadPayImgRequest());
        assertTrue(upload.isSuccess());
        // The uploaded image's id becomes the pay code; once removed, the pay code reads null.
        assertEquals(upload.getImgId(), ok(new FetchPayCodeRequest()).getPaymentCode());
        assertEquals(upload.getImgId(), ok(new RemovePayCodeRequest()).getImgId());
        assertNull(ok(new FetchPayCodeRequest()).getPaymentCode());

        // addresses
        Address sender = new Address();
        sender.setName("李四");
        sender.setMobile("13800000000");
        sender.setAddressType("SEND");
        sender.setIsDefault(true);
        SaveAddressRequest save = new SaveAddressRequest();
        save.setInput(sender);
        Long addressId = ok(save).getAddress().getId();
        GetAddressPage2Request page = new GetAddressPage2Request();
        page.setType("SEND");
        page.setKeywords("李四");
        page.setPageNumber(1);
        page.setObjectsPerPage(5);
        assertEquals(addressId, ok(page).getList().get(0).getId());
        // The sender was saved as default, so the init data names it.
        assertEquals("李四", ok(new GetInitDataRequest()).getDefaultSender().getName());
        ok(new GetDefaultAddressRequest());
        ParseAddressRequest parse = new ParseAddressRequest();
        parse.setFullAddress("王五 13900000000 幸福路1号");
        Address parsed = ok(parse).getAddress();
        assertEquals("13900000000", parsed.getMobile());
        assertEquals("王五", parsed.getName());
        // a picture of two written addresses, the first the sender's (the recognizer reads them from a QR code in it)
        NewParseImageRequest image = new NewParseImageRequest();
        image.setBase64(picture("张三 13800000001 文三路1号\n王五 13900000000 幸福路1号"));
        NewParseImageResponse read = ok(image);
        assertTrue(read.isHasSender());
        assertEquals("张三", read.getSenderMan());
        assertEquals("13900000000", read.getReceiverManPhone());
        image.setBase64(picture("王五 13900000000 幸福路1号"));
        assertFalse(ok(image).isHasSender());
        ok(new GetAvailableExpressRequest());

        // an order submitted is in the lists, then bound, found, printed and deleted
        ShippingRequest order = new ShippingRequest();
        order.setReceiverMan("王五");
        order.setReceiverManPhone("13900000000");
        order.setItemName("文件");
        order.setOrderSource("android");
        PrintOrderDetailRequest submit = new PrintOrderDetailRequest();
        submit.setOrders(Collections.singletonList(order));
        // The submitted order's id is used by every order call that follows.
        Long id = ok(submit).getList().get(0).getId();
        GetOrderNextPage2Request list = new GetOrderNextPage2Request();
        list.setStatus(ShippingStatus.ALL.getValue());
        list.setPageNumber(1);
        list.setObjectsPerPage(10);
        GetOrderNextPageResponse listed = ok(list);
        assertEquals(1, listed.getTotle());
        assertEquals("王五", listed.getList().get(0).getReceiverMan());
        assertEquals(Long.valueOf(1), ok(new GetStatusCountRequest()).getList().get(0).getCount());
        assertTrue(ok(new GetOrderFilterRequest()).getOrderSourceList().containsKey("android"));
        // a code of a range the account bound
        long first = System.nanoTime() % 1_000_000_000L * 100;
        BindStampRangeRequest stamps = new BindStampRangeRequest();
        stamps.setKey(first + "-" + (first + 99));
        ok(stamps);
        // The code used is the 51st of the range.
        String code = String.valueOf(first + 50);
        ValidateDeliveryCodeRequest validate = new ValidateDeliveryCodeRequest();
        validate.setDeliveryCode(code);
        ok(validate);
        BindDeliveryCodeRequest bindCode = new BindDeliveryCodeRequest();
        bindCode.setId(id);
        bindCode.setDeliveryCode(code);
        assertEquals(code, ok(bindCode).getDeliveryCode());
        // Once bound to the order the same code no longer validates, so a code goes to one order
        // only.
        assertFalse(client.excute(validate).isSuccess());
        GlobalSearchRequest search = new GlobalSearchRequest();
        search.setKeywords(code);
        GlobalSearchResponse found = ok(search);
        assertEquals(GlobalSearchResultType.DELIVERY_CODE, found.getResultType());
        assertEquals(ShippingStatus.BOUND, found.getList().get(0).getShippingStatus());
        FindRealOrder4PrintRequest real = new FindRealOrder4PrintRequest();
        real.setDeliveryCode(code);
        assertEquals(id, ok(real).getOrderId());
        PreOrderPrintRequest pre = new PreOrderPrintRequest();
        pre.setCheckPrinterOnline("true");
        // Pre-print returns the print account set up at the start.
        assertEquals("acc", ok(pre).getAccount().getUserName());
        PrintOrderRequest print = new PrintOrderRequest();
        print.setMachineCode(machine);
        print.setList(Collections.singletonList(id));
        PrintOrderResponse printed = ok(print);
        assertEquals(Long.valueOf(1), printed.getCount());
        // The server's print request comes as a JSON string inside the response; it is parsed to
        // check the order and its receiver.
        ServerPrintRequest toPrinter = JsonUtil.fromJson(printed.getServerPrintRequest(), ServerPrintRequest.class);
        assertEquals(id, toPrinter.getOrderList().get(0).getOrderId());
        assertEquals("王五", toPrinter.getOrderList().get(0).getPrintOrder().get("receiverMan"));
        // The mail number given at printing is what the special-business calls below look up.
        String mailNo = printed.getList().get(0).getLogisticsMailNo();
        OneKeyPrintRequest oneKey = new OneKeyPrintRequest();
        oneKey.setMachineCode(machine);
        oneKey.setKeywords("王五");
        assertEquals(Long.valueOf(1), ok(oneKey).getCount());
        PrintRealOrderRequest printReal = new PrintRealOrderRequest();
        printReal.setMachineCode(machine);
        // -1 is no order's id, so one of the two fails: the result is false with one entry in the
        // fail list.
        printReal.setList(Arrays.asList(id, -1L));
        PrintRealOrderResponse realPrinted = ok(printReal);
        assertFalse(realPrinted.getResult());
        assertEquals(1, realPrinted.getFailList().size());
        RlszPrintOrderDetailRequest rlszPrint = new RlszPrintOrderDetailRequest();
        rlszPrint.setMachineCode(machine);
        rlszPrint.setPrint(true);
        rlszPrint.setOrders(Collections.singletonList(order));
        assertNotNull(ok(rlszPrint).getServerPrintRequest());
        RecordOrderDetailRequest record = new RecordOrderDetailRequest();
        record.setBillCode("YT123");
        record.setOrder(order);
        assertEquals("YT123", ok(record).getShippingRequest().getMailNo());
        UploadRecordImgRequest recordImg = new UploadRecordImgRequest();
        recordImg.setBillCode("YT123");
        recordImg.setBase64("AAAA");
        ok(recordImg);
        GetRecordRequest records = new GetRecordRequest();
        records.setShippingRequestId(id);
        // The third record of the order is its printing.
        assertEquals("PRINT", ok(records).getList().get(2).get("action"));
        GetOrderAnonPageRequest anon = new GetOrderAnonPageRequest();
        anon.setId(id);
        assertTrue(ok(anon).getShortUrl().endsWith("/" + id));
        GetShippingOrderSpecialBizRequest special = new GetShippingOrderSpecialBizRequest();
        special.setMailNo(mailNo);
        assertEquals(id, ok(special).getShippingRequestList().get(0).getId());
        PrintShippingOrderSpecialBizRequest specialPrint = new PrintShippingOrderSpecialBizRequest();
        specialPrint.setMachineCode(machine);
        specialPrint.setMailNo(mailNo);
        specialPrint.setReceiveMan("赵六");
        assertNotNull(ok(specialPrint).getServerPrintRequest());
        assertNotNull(ok(new MinaCodeRequest()).getRefMinaCode());
        ok(new GetAllAreaRequest());
        ok(new UpdateClientPackageRequest());
        PrinterTestRequest test = new PrinterTestRequest();
        test.setMachineCode(machine);
        ok(test);
        SetWifiRequest wifi = new SetWifiRequest();
        wifi.setMachineCode(machine);
        wifi.setSsid("printhub");
        wifi.setPassword("pw");
        ok(wifi);
        // The Wi-Fi setting is kept on the printer, so the printer list shows the new SSID.
        assertEquals("printhub", ok(new GetPrinterRequest()).getList().get(0).getWifiSsid());
        DeleteOrderRequest delete = new DeleteOrderRequest();
        delete.setIds(Collections.singletonList(id));
        // The order is deleted only after every call that needs it.
        assertEquals(Long.valueOf(1), ok(delete).getCount());

        GetStampRangeListRequest2 stampList = new GetStampRangeListRequest2();
        stampList.setKeywords(code);
        stampList.setUserId(-1L);
        stampList.setPageNumber(1);
        stampList.setObjectsPerPage(20);
        GetStampRangeListResponse2 ranges = ok(stampList);
        // One code of the 100 is bound, leaving 99; the range is still found by that code after
        // the order is gone.
        assertEquals(Long.valueOf(99), ranges.getList().get(0).getAvailableCount());

        // the other logins: the rlsz user is bound, LaiQu binds this account, then logs out
        LoginRlszRequest rlsz = new LoginRlszRequest();
        rlsz.setRlszUserCode("R" + System.nanoTime());
        // An unbound rlsz user cannot log in; with the bind flag set, the same request succeeds
        // and gives a token.
        assertFalse(client.excute(rlsz).isSuccess());
        rlsz.setIsBindRequest(true);
        assertNotNull(ok(rlsz).getUser().getToken());
        LoginLaiQuRequest laiQu = new LoginLaiQuRequest();
        laiQu.setLaiQuUserId("L" + System.nanoTime());
        laiQu.setIsBindRequest(true);
        laiQu.setSpDomain("station");
        laiQu.setSpUserName(account);
        laiQu.setSpPassword("secret");
        User laiQuUser = ok(laiQu).getUser();
        // The client takes the LaiQu user's token, so the logout ends the session this client
        // signs with; after it, requests answer TOKEN_ERROR.
        client.setToken(laiQuUser);
        LogoutLaiQuRequest logout = new LogoutLaiQuRequest();
        logout.setLaiQuUserId(laiQu.getLaiQuUserId());
        ok(logout);
        assertEquals(ErrorCode.TOKEN_ERROR, client.excute(new GetPrinterRequest()).getErrorCode());
    }

    @Test
    public void executeAnswersOnTheHandlerAndReportsTheCost() throws Exception {
        // The answer comes through the handler, so it arrives only as waitFor idles the main
        // looper.
        login("secret");
        Handler handler = new Handler(Looper.getMainLooper());
        AtomicReference<GetSysConfigResponse> answer = new AtomicReference<>();
        AtomicReference<String> cost = new AtomicReference<>();
        client.execute(new GetSysConfigRequest(), new ApiCallBack<GetSysConfigResponse>() {
            @Override public void success(GetSysConfigResponse response) {
                answer.set(response);
            }
            @Override public void error(ApiException e) {
            }
        }, handler, (category, time, success) -> cost.set(category + " " + success));
        assertTrue(waitFor(answer).isSuccess());
        assertEquals("getSysConfig.do true", cost.get());

        AtomicReference<ApiException> failure = new AtomicReference<>();
        // A request for a method the server does not have; its failure comes to error() as
        // SERVER_ERROR.
        client.execute(new BestRequest<BestResponse>() {
            @Override public Class<BestResponse> getResponseClass() { return BestResponse.class; }
            @Override public void check() { }
            @Override public String getApiMethodName() { return "noSuchMethod.do"; }
        }, new ApiCallBack<BestResponse>() {
            @Override public void success(BestResponse response) {
            }
            @Override public void error(ApiException e) {
                failure.set(e);
            }
        }, handler);
        assertEquals(ErrorCode.SERVER_ERROR, waitFor(failure).getErrCode());
    }

    @Test
    public void failedAnswersKeepTheSessionOrRaiseTheirErrorCode() throws Exception {
        // A wrong password gives an unsuccessful answer carrying its code, not an exception, and
        // leaves no session.
        LoginResponse wrong = login("wrong");
        assertFalse(wrong.isSuccess());
        assertEquals(ErrorCode.LOGIN_ERROR_PASSSWORD_WRONG, wrong.getErrorCode());
        assertNull(client.getSession());

        User user = login("secret").getUser();
        // With a token the server did not give, requests answer LOGIN_ERROR_SIGN_ERROR.
        user.setToken("not-the-token");
        client.setToken(user);
        assertEquals(ErrorCode.LOGIN_ERROR_SIGN_ERROR, client.excute(new GetPrinterRequest()).getErrorCode());

        String address = System.getProperty(StubServer.PROPERTY);
        // Nothing answers on port 1 here, so the call throws an ApiException with NETWORK_ERROR
        // instead of returning an answer.
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:1/");
        try {
            new BestClient(NetConfig.getServiceUrl()).excute(new GetPrinterRequest());
            throw new AssertionError("no ApiException");
        } catch (ApiException e) {
            assertEquals(ErrorCode.NETWORK_ERROR, e.getErrCode());
        } finally {
            // The address is put back in finally, so later tests reach the stub server again.
            System.setProperty(StubServer.PROPERTY, address);
        }
    }
}
