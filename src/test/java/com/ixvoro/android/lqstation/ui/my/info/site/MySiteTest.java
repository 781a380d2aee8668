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

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.ui.my.MyScreens;
import com.ixvoro.android.lqstation.ui.my.expresssiteinquiry.ExpressSiteInquiryActivity;
import com.ixvoro.android.lqstation.ui.my.expresssiteinquiry.sitedetail.SiteDetailActivity;
import com.ixvoro.android.lqstation.ui.my.info.site.edit.SiteEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void theSiteIsShownAndEditedWithItsRulesAndExpressSitesNearItAreFound() {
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

        // the express sites of the site's district by address, and one's detail
        MyEndpoints.addExpressSite(server, "浙江省", "杭州市", "西湖区", "圆通文三路站", "文三路8号", "0571-1");
        MyEndpoints.addExpressSite(server, "浙江省", "杭州市", "上城区", "中通文三路站", "文三路9号", "0571-2");
        ExpressSiteInquiryActivity inquiry = open("/my/ExpressSiteInquiryActivity");
        ((EditText) inquiry.findViewById(R.id.editText)).setText("文三路");
        tap(inquiry.findViewById(R.id.button));
        RecyclerView found = inquiry.findViewById(R.id.recyclerView);
        waitFor(() -> text(inquiry.findViewById(R.id.labelText)).equals("共1个快递站点"));
        row(found, 0).performClick();
        idle();
        SiteDetailActivity detail = launch(next(inquiry));
        assertEquals("圆通文三路站", text(detail.findViewById(R.id.tvSiteName)));
        assertEquals("详细地址：文三路8号", text(detail.findViewById(R.id.tvAddress)));
    }
}
