package com.ixvoro.android.lqstation.ui.my.info.site;

import static com.ixvoro.android.lqstation.ui.my.MyScreens.idle;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.launch;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.next;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.open;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.row;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.server;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.siteCode;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.tap;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.text;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.waitFor;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.ui.my.MyScreens;
import com.ixvoro.android.lqstation.ui.my.expresssiteinquiry.ExpressSiteInquiryActivity;
import com.ixvoro.android.lqstation.ui.my.expresssiteinquiry.sitedetail.SiteDetailActivity;
import com.ixvoro.android.lqstation.ui.my.info.site.alliance.BindAllianceActivity;
import com.ixvoro.android.lqstation.ui.my.info.site.alliance.qrcode.QRCodeActivity;
import com.ixvoro.android.lqstation.ui.my.info.site.edit.SiteEditActivity;
import com.ixvoro.android.route.BestRoute;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.MyEndpoints;

@RunWith(RobolectricTestRunner.class)
public class MySiteTest {

    @Before
    public void signIn() {
        MyScreens.signIn();
    }

    @Test
    public void theSiteIsEditedWithItsRulesExpressSitesNearItAreFoundAndItsAllianceCodeMade() throws Exception {
        SiteInfoActivity info = open("/my/info/site/SiteInfoActivity");
        waitFor(() -> "东门驿站".equals(text(info.findViewById(R.id.tvSiteName))));

        // a name of letters only is refused; a new name is saved on the server and in the session
        SiteEditActivity edit = open("/my/info/site/edit/SiteEditActivity");
        EditText name = edit.findViewById(R.id.etSiteName);
        name.setText("abc");
        tap(edit.findViewById(R.id.btnSubmit));
        waitForToast("服务点名称不能为纯数字、字母和符号");
        name.setText("西门驿站");
        ((EditText) edit.findViewById(R.id.etPhone)).setText("0571-88886666");
        tap(edit.findViewById(R.id.btnSubmit));
        waitFor(edit::isFinishing);
        ObjectNode saved = server.<Map<String, ObjectNode>>keep("station.sites", LinkedHashMap::new).get(siteCode);
        assertEquals("西门驿站", saved.path("serviceSiteName").asText());
        assertEquals("0571-88886666", saved.path("phone").asText());
        assertEquals("西门驿站", SessionManager.getInstance().getSiteInfo().serviceSiteName);

        // the express sites of the site's district by address (a street no other test uses: the server stays up), and one's detail
        MyEndpoints.addExpressSite(server, "浙江省", "杭州市", "西湖区", "圆通古墩路站", "古墩路8号", "0571-1");
        MyEndpoints.addExpressSite(server, "浙江省", "杭州市", "上城区", "中通古墩路站", "古墩路9号", "0571-2");
        ExpressSiteInquiryActivity inquiry = open("/my/ExpressSiteInquiryActivity");
        ((EditText) inquiry.findViewById(R.id.editText)).setText("古墩路");
        tap(inquiry.findViewById(R.id.button));
        RecyclerView found = inquiry.findViewById(R.id.recyclerView);
        waitFor(() -> text(inquiry.findViewById(R.id.labelText)).equals("共1个快递站点"));
        row(found, 0).performClick();
        idle();
        SiteDetailActivity detail = launch(next(inquiry));
        assertEquals("圆通古墩路站", text(detail.findViewById(R.id.tvSiteName)));
        assertEquals("详细地址：古墩路8号", text(detail.findViewById(R.id.tvAddress)));

        // the alliance's QR code for the companies chosen, as the code editor opens it: it reads back the site and companies
        BestRoute.build("/my/info/site/union/QRCodeActivity").withStringArray("expressCodes", new String[]{"YTO"}).navigation();
        idle();
        QRCodeActivity qr = launch(shadowOf(MyScreens.app()).getNextStartedActivity());
        ImageView code = qr.findViewById(R.id.ivAllianceQR);
        waitFor(() -> code.getDrawable() != null);
        Bitmap image = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        Result read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                // a drawn code, not a photo: without the hint the finder misses about one code in a hundred
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
        assertEquals("alliance:" + siteCode + ":[\"YTO\"]", read.getText());
    }

    @Test
    public void aClosedAllianceScreenTakesNoLaterChoiceOfCompanies() {
        BestRoute.build("/my/info/site/union/BindAllianceActivity").navigation();
        idle();
        ActivityController<BindAllianceActivity> alliance = Robolectric.buildActivity(BindAllianceActivity.class,
                shadowOf(MyScreens.app()).getNextStartedActivity()).setup();
        idle();
        View selected = alliance.get().findViewById(R.id.llSelected);
        alliance.pause().stop().destroy();
        RxBus.getInstance().post(new ModelHolders.ExpressListHolder(Collections.singletonList(new Express("YTO", "圆通"))));
        idle();
        assertEquals(View.GONE, selected.getVisibility());
    }
}
