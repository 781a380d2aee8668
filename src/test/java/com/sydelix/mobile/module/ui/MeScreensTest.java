package com.sydelix.mobile.module.ui;

import static com.sydelix.mobile.module.ui.ModuleUiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.common.FileProviderUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.layout.LineLayout;
import com.sydelix.mobile.module.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


/** Job 8: the "me" tab shows the signed-in company and opens its screens; the area picker and the keyboard setting work. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @Test
    public void meTabShowsTheAccountAndItsScreensWork() {
        start();
        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, blankIntent(user.path("laiQuUserId").asText())).setup().get();
        MainActivity main = launch(next(blank));
        ((RadioGroup) main.findViewById(R.id.main_tab)).check(R.id.tab_me);
        waitFor(() -> main.findViewById(R.id.company_name_linelayout) != null);
        LineLayout company = (LineLayout) main.findViewById(R.id.company_name_linelayout);
        assertEquals("station", company.getTextRightText());

        main.findViewById(R.id.setting_linelayout).performClick();
        UserSettingActivity settings = launch(next(main));
        settings.findViewById(R.id.keyboard_setting).performClick();
        KeyBoardActivity keyboard = launch(next(settings));
        keyboard.findViewById(R.id.setKeyBoardEnable).performClick();
        assertTrue(Util.getBooleanPreferences("keyboardAuto", keyboard));

        ShouDiZhiActivity area = launch(new Intent(RuntimeEnvironment.getApplication(), ShouDiZhiActivity.class));
        GridView grid = (GridView) area.findViewById(R.id.gv_diqu);
        for (int level = 0; level < 3; level++) {
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(area).getResultCode());
        Intent picked = shadowOf(area).getResultIntent();
        assertTrue(!picked.getStringExtra("sheng").isEmpty() && !picked.getStringExtra("shi").isEmpty()
                && !picked.getStringExtra("qu").isEmpty());
    }

    @Test
    public void aPictureSharedByAFileProviderIsCheckedForAPayCode() throws Exception {
        signIn();
        Context app = RuntimeEnvironment.getApplication();
        // a file provider's answer has no orientation column
        Robolectric.buildContentProvider(FileProviderUtil.class).create(app.getPackageManager()
                .getProviderInfo(new ComponentName(app, FileProviderUtil.class), PackageManager.GET_META_DATA));
        File picture = new File(app.getFilesDir(), "picture.jpg");
        assertTrue(Util.saveBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), picture.getPath()));

        GatheringActivity gathering = launch(new Intent(app, GatheringActivity.class));
        gathering.findViewById(R.id.gatheringimg).performClick();
        shadowOf(gathering).receiveResult(next(gathering), Activity.RESULT_OK, new Intent().setData(FileProviderUtil.getUriFile(app, picture)));
        waitFor(() -> "图片格式不是二维码，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePictureBillOpensTheAlbumOnceAndAPickedPictureOnlyThePhotoScreen() {
        signIn();
        Context app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getFilesDir(), "bill.jpg");
        assertTrue(Util.saveBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), picture.getPath()));
        BillChooseActivity choose = launch(new Intent(app, BillChooseActivity.class));
        choose.findViewById(R.id.bill_picture).performClick();
        ActivityController<SelectPictureActivity> select = controller(next(choose));
        Intent album = next(select.get());

        select.pause();
        shadowOf(select.get()).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        Intent photo = next(select.get());
        assertEquals(TakePhoteActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(picture.getPath(), photo.getStringExtra("selectImagePath"));
        select.resume();
        assertNull(shadowOf(select.get()).getNextStartedActivity());
    }
}
