package com.sydelix.mobile.module.ui;

import static com.sydelix.mobile.module.ui.ModuleUiTestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GuoGuo bill and the record-order screen: a denied camera. */
@RunWith(RobolectricTestRunner.class)
public class ModuleFinds35Test {

    @Test
    public void aDeniedCameraKeepsTheGuoGuoBillOpenAndOpensNoScannerOrPhotoScreen() {
        signIn();
        String person = "{\"name\":\"周九\",\"phone\":\"13600000004\",\"prov_name\":\"浙江省\",\"city_name\":\"杭州市\",\"area_name\":\"西湖区\",\"address\":\"文三路3号\"}";
        Intent guoguo = new Intent(RuntimeEnvironment.getApplication(), BillSimpleGuoGuoActivity.class);
        guoguo.putExtra("guoguoOrderResultData", android.util.Base64.encodeToString(("{\"sender\":" + person + ",\"receiver\":" + person + "}")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP));
        Intent record = new Intent(RuntimeEnvironment.getApplication(), RecordOrderActivity.class).putExtra("billCode", "YT100");
        int[] codes = {1, 2}; // the scanner's and the photo screen's request codes
        for (int i = 0; i < 2; i++) {
            BaseActivity screen = launch(new Intent[]{guoguo, record}[i]);
            while (shadowOf(screen).getNextStartedActivity() != null) { } // what the screen opened as it started
            screen.onRequestPermissionsResult(codes[i], new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertFalse(screen.isFinishing());
        }
    }
}
