package com.sydelix.mobile.module.ui;

import static com.sydelix.mobile.module.ui.ModuleUiTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.bean.RlszUserProfile;
import com.sydelix.mobile.module.common.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.node.ObjectNode;

import stubserver.StubServer;

/** Job 6: an RLSZ user binds a box from the settings, is then signed in by the RLSZ main screen, and sees the box's codes. */
@RunWith(RobolectricTestRunner.class)
public class RlszScreensTest {

    @Test
    public void rlszUserBindsABoxAndIsSignedInWithIt() {
        start();
        Map<String, ObjectNode> printers = server.keep("order.printers", LinkedHashMap::new);
        printers.put("BOX-1", StubServer.JSON.createObjectNode().put("machineCode", "BOX-1").put("machineName", "BOX-1")
                .put("refMachineCode", "RLSZ-77").put("onLine", true));
        RlszUserProfile profile = new RlszUserProfile();
        profile.setRlszUserId("r1");
        profile.setRlszUserCode("rc" + System.nanoTime());
        profile.setRlszUserSiteCode("site-1");
        profile.setRlszUserName("钱七");
        profile.setRlszUserPhone("13700000003");
        Intent main = new Intent(RuntimeEnvironment.getApplication(), RLSZMainActitity.class);
        main.putExtra("", profile);
        ActivityController<RLSZMainActitity> mainController = controller(main);
        RLSZMainActitity mainScreen = mainController.get();

        mainScreen.findViewById(R.id.modify_binding).performClick();
        RLSZSettingActivity settings = launch(next(mainScreen));
        settings.findViewById(R.id.modify_bind_linelayout).performClick();
        RLSZBindBoxActivity bindBox = launch(next(settings));
        // a code that no box has binds nothing and signs no one in
        ((EditText) bindBox.findViewById(R.id.input_info)).setText("RLSZ-00");
        bindBox.findViewById(R.id.tx_baocun).performClick();
        waitFor(() -> "盒子绑定失败:盒子不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.<Map<String, ObjectNode>>keep("order.users", LinkedHashMap::new).get("rlsz/" + profile.getRlszUserCode()));
        ((EditText) bindBox.findViewById(R.id.input_info)).setText("RLSZ-77");
        bindBox.findViewById(R.id.tx_baocun).performClick();
        waitFor(bindBox::isFinishing);
        assertEquals("BOX-1", Util.getStringPreferences("rlsz_machineCode", bindBox));

        mainController.pause().resume();
        waitFor(() -> Util.getUser(mainScreen) != null && profile.getRlszUserCode().equals(Util.getUser(mainScreen).getAccount()));
        mainScreen.findViewById(R.id.wechat_two_dimension_code).performClick();
        RLSZWechatDetailActivity detail = launch(next(mainScreen));
        assertEquals("BOX-1", ((TextView) detail.findViewById(R.id.show_machineCode)).getText().toString());
        assertEquals("RLSZ-77", ((TextView) detail.findViewById(R.id.show_refMachineCode)).getText().toString());
    }

    @Test
    public void theMainScreenAsksForWhatItLacksAndTheBoxScanOpensNoScannerWhenTheCameraIsDenied() {
        start();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        RlszUserProfile profile = new RlszUserProfile();
        profile.setRlszUserCode("rc" + System.nanoTime());
        Intent main = new Intent(RuntimeEnvironment.getApplication(), RLSZMainActitity.class);
        main.putExtra("", profile);
        RLSZMainActitity mainScreen = launch(main);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                shadowOf(mainScreen).getLastRequestedPermission().requestedPermissions);

        RLSZBindBoxActivity bindBox = launch(new Intent(RuntimeEnvironment.getApplication(), RLSZBindBoxActivity.class));
        bindBox.findViewById(R.id.search_button).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(bindBox).getLastRequestedPermission().requestedPermissions);
        while (shadowOf(bindBox).getNextStartedActivity() != null) { } // the permission dialogs asked for so far
        bindBox.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(bindBox).getNextStartedActivity());
    }

    @Test
    public void theBluetoothRowAsksForTheLocationItLacks() {
        start();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Util.saveBooleanPreferences("isBluetoothEnabled", true, RuntimeEnvironment.getApplication());
        RLSZLanShouListSettingActivity setting = launch(new Intent(RuntimeEnvironment.getApplication(), RLSZLanShouListSettingActivity.class));
        setting.findViewById(R.id.bluetoothLayout).performClick();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, shadowOf(setting).getLastRequestedPermission().requestedPermissions);
    }
}
