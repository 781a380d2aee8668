/*
 * Summary screen with one row per distinct stored URL. A background thread queries per-URL
 * statistics, builds a NetAnalysisModel for each, and posts an update to the main thread through
 * handler. Tapping a row opens NetMonitorListActivity for that URL. setupViews must create handler
 * and items before starting the thread.
 */
package com.ixvoro.android.netmonitor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.netmonitor.db.NetMonitorDatabase;
import com.ixvoro.android.netmonitor.model.NetAnalysisModel;

import java.util.ArrayList;
import java.util.List;

public class NetMonitorHomeActivity extends Activity {

    private RecyclerView recyclerView;

    Handler handler;

    private AnalysisAdapter adapter;

    private List<NetAnalysisModel> items;
    private List<String> urls;

    /**
     * Created with the activity and started once from setupViews; a Thread cannot be started
     * twice.
     */
    Thread loadThread = new Thread(new Runnable() {
        @Override
        public void run() {
            NetMonitorDatabase db = NetMonitorDatabase.getInstance();
            // Kept as a field so row positions map back to full URLs; its order matches items.
            urls = db.queryUrls();
            for (String url : urls) {
                NetAnalysisModel model = new NetAnalysisModel();
                model.maxCostTime = db.maxCostTime(url);
                model.minCostTime = db.minCostTime(url);
                model.aveCostTime = db.avgCostTime(url);
                model.maxRequestLength = db.maxRequestLength(url);
                model.minRequestLength = db.minRequestLength(url);
                model.aveRequestLength = db.avgRequestLength(url);
                model.maxResponseLength = db.maxResponseLength(url);
                model.minResponseLength = db.minResponseLength(url);
                model.aveResponseLength = db.avgResponseLength(url);
                model.size = db.countByUrl(url);
                model.successRate = db.countSuccessByUrl(url);
                String[] parts = url.split("/");
                if (parts.length >= 3) {
                    model.host = parts[0] + "//" + parts[2];
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 3; i < parts.length; i++) {
                    sb.append("/");
                    sb.append(parts[i]);
                }
                model.url = sb.toString();

                // Filled on the background thread; the adapter only receives the list afterwards,
                // on the main thread.
                items.add(model);
            }

            // Update UI
            handler.post(updateAdapter);
        }
    });
    Runnable updateAdapter = new Runnable() {
        @Override
        public void run() {
            // The adapter gets the same list instance that the load thread filled.
            adapter.setItems(items);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setupViews();

    }

    private void setupViews() {

        recyclerView = (RecyclerView) findViewById(R.id.lv_record);
        handler = new Handler();
        items = new ArrayList<NetAnalysisModel>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AnalysisAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AnalysisAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object model) {
                Bundle bundle = new Bundle();
                // Relies on adapter rows being in urls order. No rows exist before loading
                // finishes, so urls is set by the time any click arrives.
                String url = urls.get(position);
                bundle.putString("url", url);

                Intent intent = new Intent(NetMonitorHomeActivity.this, NetMonitorListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        // Started last so handler and items exist when the thread uses them.
        loadThread.start();
    }
}
