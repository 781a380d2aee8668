package com.sydelix.mobile.module.ui;

import static com.sydelix.mobile.module.ui.ModuleUiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sydelix.mobile.module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: a bill is filled (receiver from the address picker, default sender) and submitted; the result screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class BillSubmitTest {

    @Test
    public void simpleBillIsFilledFromTheAddressBookSubmittedAndPrinted() {
        signIn();
        seedPrinting("P-1", "YTO");
        seedAddress("SEND", "张三", "13800000001", true);
        seedAddress("RECEIVE", "李四", "13900000002", false);
        // another account's book: none of it is this user's
        seedAddress("SEND", "吴九", "13700000004", true).put("userId", -1);
        seedAddress("RECEIVE", "周八", "13700000003", false).put("userId", -1);

        BillChooseActivity choose = launch(new Intent(RuntimeEnvironment.getApplication(), BillChooseActivity.class));
        choose.findViewById(R.id.bill_simple).performClick();
        ActivityController<BillSimpleActivity> billController = controller(next(choose));
        BillSimpleActivity bill = billController.get();
        TextView sender = (TextView) bill.findViewById(R.id.tx_jixingming);
        waitFor(() -> sender.getText().toString().startsWith("张三"));

        bill.findViewById(R.id.receiver_message).performClick();
        Intent pick = next(bill);
        assertTrue(pick.getBooleanExtra("receiver", false));
        AddressManageActivity picker = launch(pick);
        ListView addresses = (ListView) picker.findViewById(R.id.address_listview);
        waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        addresses.getAdapter().getView(0, null, addresses).performClick();
        assertTrue(picker.isFinishing());
        billController.pause().resume();
        assertEquals("李四", ((TextView) bill.findViewById(R.id.et_shouxingming)).getText().toString());

        bill.findViewById(R.id.tx_tijiao).performClick();
        Intent result = next(bill);
        assertEquals(OrderSubmitResultActivity.class.getName(), result.getComponent().getClassName());
        ObjectNode order = lastOrder();
        assertEquals("李四", order.path("receiverMan").asText());
        assertEquals("张三", order.path("senderMan").asText());
        assertEquals("P-1", order.path("machineCode").asText());

        OrderSubmitResultActivity shown = launch(result);
        assertEquals(order.path("mailNo").asText(), ((TextView) shown.findViewById(R.id.mailNo)).getText().toString());
    }

    @Test
    public void theShoppingCodeButtonOfTheNormalBillAsksForTheCamera() {
        signIn();
        seedPrinting("P-1", "YTO");
        seedAddress("SEND", "张三", "13800000001", true);
        seedAddress("RECEIVE", "李四", "13900000002", false);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<BillNormalActivity> billController = controller(new Intent(RuntimeEnvironment.getApplication(), BillNormalActivity.class));
        BillNormalActivity bill = billController.get();
        TextView sender = (TextView) bill.findViewById(R.id.tx_jixingming);
        waitFor(() -> sender.getText().toString().startsWith("张三"));
        bill.findViewById(R.id.r_shouxinxi).performClick();
        ListView addresses = (ListView) launch(next(bill)).findViewById(R.id.address_listview);
        waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        addresses.getAdapter().getView(0, null, addresses).performClick();
        billController.pause().resume();
        ((EditText) bill.findViewById(R.id.item_count_text)).setText("1");

        bill.findViewById(R.id.tx_shopping_code_tijiao).performClick();
        waitFor(() -> shadowOf(bill).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.CAMERA, shadowOf(bill).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void mobilesTypedOverTheSimpleBillsLandlinesAreTheNumbersItSends() {
        signIn();
        seedPrinting("P-1", "YTO");
        seedAddress("SEND", "张三", "", false).put("phone", "057188880001");
        seedAddress("RECEIVE", "李四", "", false).put("phone", "057188880002");
        com.sydelix.mobile.module.common.Util.saveBooleanPreferences("checkBoxIsOpen", true, RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillSimpleActivity.class);
        intent.putExtras(new android.os.Bundle());
        ActivityController<BillSimpleActivity> bill = controller(intent);
        pickOnlyAddress(bill, R.id.sender_message);
        pickOnlyAddress(bill, R.id.receiver_message);
        ObjectNode order = submitWith(bill.get(), "13800000009", "13900000009");
        assertEquals("13800000009", order.path("senderManPhone").asText());
        assertEquals("13900000009", order.path("receiverManPhone").asText());
    }

    @Test
    public void aMobileTypedOverTheGuoGuoSendersLandlineIsTheNumberItSends() {
        signIn();
        seedPrinting("P-1", "YTO");
        seedAddress("SEND", "张三", "", false).put("phone", "057188880001");
        String person = "{\"name\":\"周九\",\"phone\":\"13600000004\",\"prov_name\":\"浙江省\",\"city_name\":\"杭州市\",\"area_name\":\"西湖区\",\"address\":\"文三路3号\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillSimpleGuoGuoActivity.class);
        intent.putExtra("guoguoOrderResultData", android.util.Base64.encodeToString(("{\"sender\":" + person + ",\"receiver\":" + person + "}")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP));
        ActivityController<BillSimpleGuoGuoActivity> bill = controller(intent);
        pickOnlyAddress(bill, R.id.sender_message_relativelayout);
        assertEquals("13800000009", submitWith(bill.get(), "13800000009", "13600000004").path("senderManPhone").asText());
    }

    @Test
    public void aMobileTypedOverTheCopiedBillsLandlineReceiverIsTheNumberItSends() {
        signIn();
        seedPrinting("P-1", "YTO");
        seedAddress("SEND", "张三", "13800000001", true);
        seedAddress("RECEIVE", "李四", "", false).put("phone", "057188880002");
        ActivityController<BillSimpleReceiverCopyActivity> bill = controller(
                new Intent(RuntimeEnvironment.getApplication(), BillSimpleReceiverCopyActivity.class));
        TextView sender = (TextView) bill.get().findViewById(R.id.tx_jixingming);
        waitFor(() -> sender.getText().toString().startsWith("张三"));
        pickOnlyAddress(bill, R.id.receiver_message);
        assertEquals("13900000009", submitWith(bill.get(), null, "13900000009").path("receiverManPhone").asText());
    }

    @Test
    public void mobilesTypedOverLandlinesOnThePictureScreenShotAndScatterBillsAreTheNumbersTheySend() {
        signIn();
        seedPrinting("P-1", "YTO");
        ObjectNode landline = seedAddress("SEND", "张三", "", true).put("phone", "057188880001");
        seedAddress("RECEIVE", "李四", "", false).put("phone", "057188880002");
        android.content.Context app = RuntimeEnvironment.getApplication();
        java.io.File photo = new java.io.File(app.getCacheDir(), "bill.jpg");
        assertTrue(com.sydelix.mobile.module.common.Util.saveBitmap(
                android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888), photo.getPath()));
        // a picture of no one, once read (the carrier shows), opens the sender's fields when taken for the sender; a screenshot's bill keeps them closed
        ActivityController<BaseActivity> picture = controller(new Intent(app, BillSimplePictureActivity.class)
                .putExtra("imagePath", photo.getPath()).putExtra("senderOrReceiver", "sender"));
        waitFor(() -> ((TextView) picture.get().findViewById(R.id.exp_company_text)).getText().length() > 0);
        pickOnlyAddress(picture, R.id.sender_message);
        pickOnlyAddress(picture, R.id.receiver_message);
        ObjectNode order = submitWith(picture.get(), "13800000009", "13900000009");
        assertEquals("13800000009", order.path("senderManPhone").asText());
        assertEquals("13900000009", order.path("receiverManPhone").asText());

        ActivityController<BaseActivity> screenShot = controller(new Intent(app, BillSimpleScreenShotActivity.class).putExtra("imagePath", photo.getPath()));
        waitFor(() -> ((TextView) screenShot.get().findViewById(R.id.exp_company_text)).getText().length() > 0);
        pickOnlyAddress(screenShot, R.id.receiver_message);
        assertEquals("13900000008", submitWith(screenShot.get(), null, "13900000008").path("receiverManPhone").asText());

        // the picture's bill saved its sender with the new number: the book holds the landline again
        server.<java.util.Map<Long, ObjectNode>>keep("order.addresses", java.util.LinkedHashMap::new).put(landline.path("id").asLong(), landline);
        com.sydelix.mobile.module.common.Util.setRlszLogin(app, true);
        ActivityController<BaseActivity> scatter = controller(new Intent(app, BillSimpleRLSZScatterOrderActivity.class)
                .putExtra("rlszScatterOrderResultData", "{\"consignee\":\"周九\",\"consigneemobile\":\"13600000004\",\"name\":\"张三\"}"));
        pickOnlyAddress(scatter, R.id.select_sender_textview);
        pickOnlyAddress(scatter, R.id.select_receiver_textview);
        order = submitWith(scatter.get(), "13800000007", "13900000007");
        assertEquals("13800000007", order.path("senderManPhone").asText());
        assertEquals("13900000007", order.path("receiverManPhone").asText());
    }

    /** Opens the address book from the bill's row, picks its only address and comes back to the bill. */
    private static void pickOnlyAddress(ActivityController<? extends BaseActivity> bill, int row) {
        bill.get().findViewById(row).performClick();
        ListView addresses = (ListView) launch(next(bill.get())).findViewById(R.id.address_listview);
        waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        addresses.getAdapter().getView(0, null, addresses).performClick();
        bill.pause().resume();
    }

    /** Types the numbers (null: the sender's is left) once the carrier is shown (if the bill has one), submits, and returns the order sent. */
    private static ObjectNode submitWith(BaseActivity bill, String senderNumber, String receiverNumber) {
        TextView express = (TextView) bill.findViewById(R.id.exp_company_text);
        waitFor(() -> express == null || express.getText().length() > 0);
        if (senderNumber != null) {
            ((EditText) bill.findViewById(R.id.et_sender_haoma)).setText(senderNumber);
        }
        ((EditText) bill.findViewById(R.id.et_shouhaoma)).setText(receiverNumber);
        bill.findViewById(R.id.tx_tijiao).performClick();
        next(bill);
        return lastOrder();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOtherBillScreensOpenWithWhatTheirCallersHandThem() {
        signIn();
        seedPrinting("P-1", "YTO");
        android.content.Context app = RuntimeEnvironment.getApplication();
        String receiver = "{\"name\":\"周九\",\"phone\":\"13600000004\",\"prov_name\":\"浙江省\",\"city_name\":\"杭州市\",\"area_name\":\"西湖区\",\"address\":\"文三路3号\"}";
        Intent guoguo = new Intent(app, BillSimpleGuoGuoActivity.class);
        guoguo.putExtra("guoguoOrderResultData", android.util.Base64.encodeToString(
                ("{\"sender\":" + receiver + ",\"receiver\":" + receiver + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP));
        Intent copy = new Intent(app, BillSimpleReceiverCopyActivity.class);
        copy.putExtra("mEtShouxingming", "周九");
        copy.putExtra("mEtShouhaoma", "13600000004");
        Intent scatter = new Intent(app, BillSimpleRLSZScatterOrderActivity.class);
        scatter.putExtra("rlszScatterOrderResultData", "{\"consignee\":\"周九\",\"consigneemobile\":\"13600000004\",\"name\":\"张三\"}");
        for (Intent intent : new Intent[]{guoguo, copy, scatter}) {
            BaseActivity bill = launch(intent);
            assertEquals(intent.getComponent().getShortClassName(), "周九",
                    ((TextView) bill.findViewById(R.id.et_shouxingming)).getText().toString());
        }
        BillNormalActivity normal = launch(new Intent(app, BillNormalActivity.class));
        TextView express = (TextView) normal.findViewById(R.id.exp_company_text);
        waitFor(() -> express.getText().length() > 0);

        java.io.File photo = new java.io.File(app.getCacheDir(), "bill.jpg");
        assertTrue(com.sydelix.mobile.module.common.Util.saveBitmap(
                android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888), photo.getPath()));
        for (Class<?> pictured : new Class<?>[]{BillSimplePictureActivity.class, BillSimpleScreenShotActivity.class}) {
            int before = server.received.size();
            Intent intent = new Intent(app, pictured);
            intent.putExtra("imagePath", photo.getPath());
            intent.putExtra("senderOrReceiver", "receiver");
            launch(intent);
            waitFor(() -> {
                synchronized (server.received) {
                    for (int i = before; i < server.received.size(); i++) {
                        if (server.received.get(i).path.endsWith("newParseImage.do")) return true;
                    }
                }
                return false;
            });
        }
    }
}
