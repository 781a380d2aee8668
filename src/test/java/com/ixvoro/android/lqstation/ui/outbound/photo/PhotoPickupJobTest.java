package com.ixvoro.android.lqstation.ui.outbound.photo;

import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.scan;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.open;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.rows;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.status;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.storeParcel;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.ui.outbound.OutBoundNewActivity;
import com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport;
import com.ixvoro.android.lqstation.ui.outbound.photo.detail.OutBoundPhotoDetailActivity;
import com.ixvoro.android.lqstation.ui.outbound.photo.list.OutBoundPhotoListActivity;
import com.ixvoro.android.lqstation.ui.outbound.photo.single.OutBoundPhotoSingleActivity;
import com.ixvoro.android.lqstation.ui.outbound.photo.single.PhotoSingleContract;
import com.ixvoro.android.lqstation.widget.BillCodeSelectDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickupJobTest {

    @Before
    public void signIn() throws Exception {
        OutboundTestSupport.start();
        storeParcel("210000000001", "STO", "张三", "13800001111", "A");
        storeParcel("210000000002", "YTO", "李四", "13800002222", "B");
    }

    /** A photo as the camera hands it over: JPEG bytes. */
    private static byte[] photo() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    private static String photoFile(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), photo());
        return file.getPath();
    }

    @Test
    public void theOutboundScreensPhotoTabHandsOutTheParcelItSees() throws Exception {
        SpConfig.getInstance().setLastSelectOutboundTab(1); // the tab used last (the scan tab can't open: OutboundJobTest)
        OutBoundNewActivity outbound = OutboundTestSupport.openOutbound();
        assertEquals(1, outbound.getCurrentTab());
        ScanPreview camera = outbound.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof OutBoundPhotoFragment).findFirst().get().getView().findViewById(R.id.cameraView);
        scan(camera, "210000000002");
        waitUntil(() -> "40".equals(status("210000000002", "YTO")));
        assertTrue(OutboundTestSupport.server.<java.util.Map<String, byte[]>>keep("station.objects", java.util.HashMap::new)
                .containsKey("/laiqu/pickup/" + OutboundTestSupport.site + "/210000000002.jpg"));
        assertEquals("30", status("210000000001", "STO"));
    }

    @Test
    public void anUnreadableAlbumPhotoStillListsThePhotosPickedWithIt() throws Exception {
        SpConfig.getInstance().setLastSelectOutboundTab(1);
        OutBoundNewActivity outbound = OutboundTestSupport.openOutbound();
        Fragment tab = outbound.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof OutBoundPhotoFragment).findFirst().get();
        // as the album picker hands back a readable photo and one since removed
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(new File(photoFile("a.jpg"))));
        picked.addItem(new ClipData.Item(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.jpg"))));
        Intent data = new Intent();
        data.setClipData(picked);
        tab.onActivityResult(2002, Activity.RESULT_OK, data);
        OutboundTestSupport.openStarted(OutBoundPhotoListActivity.class);
        assertEquals("成功添加2张照片", lastToast());
    }

    @Test
    public void aParcelIsHandedOutWithItsPhotoAndTheCallerHearsOfIt() throws Exception {
        // as the parcel list opens it for one waiting parcel
        OutBoundPhotoSingleActivity single = open(OutBoundPhotoSingleActivity.class, new Intent()
                .putExtra("billCode", "210000000001").putExtra("expressCode", "STO"));
        // no camera has opened yet: nothing is taken
        single.findViewById(R.id.btnTakePhoto).performClick();
        assertEquals("相机未就绪，请稍后重试", lastToast());

        ((PhotoSingleContract.Presenter) single.getPresenter()).onPhotoCaptured(photo());
        waitUntil(single::isFinishing);
        assertEquals("出库成功", lastToast());
        Intent result = shadowOf(single).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());
        assertEquals("STO", result.getStringExtra("express"));
        assertEquals("210000000001", result.getStringExtra("billCode"));
        assertEquals("40", status("210000000001", "STO"));
        assertTrue(OutboundTestSupport.server.<java.util.Map<String, byte[]>>keep("station.objects", java.util.HashMap::new)
                .containsKey("/laiqu/pickup/" + OutboundTestSupport.site + "/210000000001.jpg"));
    }

    @Test
    public void aScreenWithoutItsBillCodeCloses() {
        OutBoundPhotoSingleActivity single = open(OutBoundPhotoSingleActivity.class, new Intent().putExtra("expressCode", "STO"));
        assertTrue(single.isFinishing());
        assertEquals("单号信息错误", lastToast());
    }

    @Test
    public void albumPhotosAreHandedOutAndAnUnreadCodeIsEnteredInTheDetail() throws Exception {
        // as the photo tab opens it with the codes read from the album's photos
        String list = String.format("[{\"billCode\":\"210000000001\",\"bitmapPath\":\"%s\"},"
                + "{\"billCode\":\"1234567\",\"bitmapPath\":\"%s\"}]", photoFile("a.jpg"), photoFile("b.jpg"));
        OutBoundPhotoListActivity photos = open(OutBoundPhotoListActivity.class, new Intent().putExtra("list", list));
        assertEquals("成功添加2张照片", lastToast());
        RecyclerView recycler = photos.findViewById(R.id.recyclerView);
        assertEquals(2, rows(recycler));
        assertEquals("未识别出单号，请手动补录",
                ((TextView) recycler.getChildAt(1).findViewById(R.id.tvHint)).getText().toString());

        // only the read code goes out; the unread photo stays
        photos.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("40", status("210000000001", "STO"));
        assertEquals(1, rows(recycler));

        // the unread photo's code is entered in its detail (opened as the row's tap opens it, with the row)
        ShadowDialog.getLatestDialog().dismiss();
        recycler.getChildAt(0).performClick();
        OutBoundPhotoDetailActivity detail = open(OutBoundPhotoDetailActivity.class, new Intent()
                .putExtra("itemDetail", String.format("{\"bitmapPath\":\"%s\"}", photoFile("b.jpg"))));
        ((TextView) detail.findViewById(R.id.etBillCode)).setText("210000000002");
        detail.findViewById(R.id.btnSave).performClick();
        waitUntil(detail::isFinishing);
        shadowOf(photos).callOnActivityResult(2004, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        rows(recycler);
        assertEquals("210000000002", ((TextView) recycler.getChildAt(0).findViewById(R.id.tvBillCode)).getText().toString());
        photos.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> "40".equals(status("210000000002", "YTO")));
    }

    @Test
    public void aCodeOnTwoCompaniesThatIsCancelledFailsOnce() throws Exception {
        storeParcel("210000000003", "STO", "王五", "13800003333", "C");
        storeParcel("210000000003", "YTO", "王五", "13800003333", "C");
        // as the photo tab opens it with the code read from the album's photo
        OutBoundPhotoListActivity photos = open(OutBoundPhotoListActivity.class, new Intent().putExtra("list",
                String.format("[{\"billCode\":\"210000000003\",\"bitmapPath\":\"%s\"}]", photoFile("c.jpg"))));
        photos.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BillCodeSelectDialog);
        Dialog companies = ShadowDialog.getLatestDialog();

        // cancel is tapped twice while the dialog folds away
        companies.findViewById(R.id.tvCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        companies.findViewById(R.id.tvCancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> results = ShadowDialog.getShownDialogs().stream()
                .map(dialog -> dialog.findViewById(android.R.id.message))
                .filter(message -> message instanceof TextView && ((TextView) message).getText().toString().startsWith("本次共出库"))
                .map(message -> ((TextView) message).getText().toString())
                .collect(Collectors.toList());
        assertEquals(Arrays.asList("本次共出库1条单号，其中\n成功出库0条单号, 1条单号出库失败"), results);
    }
}
