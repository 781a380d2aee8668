package com.ixvoro.android.netmonitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.netmonitor.interceptor.NetMonitorInterceptor;
import com.ixvoro.android.netmonitor.db.NetMonitorDatabase;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;
import com.ixvoro.android.netmonitor.view.NetMonitorDetailActivity;
import com.ixvoro.android.netmonitor.view.NetMonitorHomeActivity;
import com.ixvoro.android.netmonitor.view.NetMonitorListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetMonitorScreensTest {
    private static void settle(int rows, RecyclerView list) throws Exception {
        for (int i = 0; i < 500 && (list.getAdapter().getItemCount() != rows || list.getChildCount() != rows); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
        }
        assertEquals(rows, list.getChildCount());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsExchangesAndShowsFiguresRecordsAndDetail() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The records' database is one for the process and keeps the calls of earlier tests: it starts afresh.
        Field instance = NetMonitorDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        NetMonitor.init(app);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new NetMonitorInterceptor()).build();
        String sts = server.url() + "sts/common/regist";
        for (int i = 0; i < 2; i++) {
            client.newCall(new Request.Builder().url(sts).post(new FormBody.Builder().add("project", "p").build()).build()).execute().close();
        }
        client.newCall(new Request.Builder().url(server.url() + "api/sts/getToken?appId=a").build()).execute().close();
        for (int i = 0; i < 500 && NetMonitorDatabase.getInstance().queryUrls().size() < 2; i++) {
            Thread.sleep(20);
        }

        // Home: one row per URL with its figures; a tap opens that URL's records.
        Activity home = Robolectric.buildActivity(NetMonitorHomeActivity.class).setup().get();
        RecyclerView urls = home.findViewById(R.id.lv_record);
        settle(2, urls);
        int row = "/sts/common/regist".equals(((TextView) urls.getChildAt(0).findViewById(R.id.tv_url)).getText().toString()) ? 0 : 1;
        assertEquals("2", ((TextView) urls.getChildAt(row).findViewById(R.id.tv_size)).getText().toString());
        assertEquals("2", ((TextView) urls.getChildAt(row).findViewById(R.id.tv_success_rate)).getText().toString());
        urls.getChildAt(row).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(sts, open.getStringExtra("url"));

        // List: the URL's records, filtered by dates and sorted.
        Activity list = Robolectric.buildActivity(NetMonitorListActivity.class, open).setup().get();
        RecyclerView records = list.findViewById(R.id.lv_record_url);
        settle(2, records);
        assertEquals("总条数：2", text(list, R.id.tv_size));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ((TextView) list.findViewById(R.id.tv_time_from)).setText("2001-01-01");
        ((TextView) list.findViewById(R.id.tv_time_to)).setText("2001-01-02");
        list.findViewById(R.id.tv_search).performClick();
        settle(0, records);
        ((TextView) list.findViewById(R.id.tv_time_to)).setText(today);
        ((TextView) list.findViewById(R.id.tv_order_by)).setText("costTime");
        ((TextView) list.findViewById(R.id.tv_sorting)).setText("降序");
        list.findViewById(R.id.tv_search).performClick();
        settle(2, records);
        long first = Long.parseLong(((TextView) records.getChildAt(0).findViewById(R.id.tv_costTime_network)).getText().toString());
        long second = Long.parseLong(((TextView) records.getChildAt(1).findViewById(R.id.tv_costTime_network)).getText().toString());
        assertEquals(true, first >= second);

        // Detail: one record's fields.
        records.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(NetMonitorDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(NetMonitorDetailActivity.class, detail).setup().get();
        NetMonitorModel model = (NetMonitorModel) detail.getSerializableExtra("data");
        assertEquals(sts, text(shown, R.id.tv_url));
        assertEquals("POST", text(shown, R.id.tv_type));
        assertEquals("200", text(shown, R.id.tv_code));
        assertEquals(Long.toString(model.costTime), text(shown, R.id.tv_costTime));
    }
}
