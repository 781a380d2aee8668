/*
 * Record list for one URL passed as the "url" extra, filtered by a date range and ordered by a
 * chosen column and direction. The filter values live only as the text of four TextViews.
 * queryTask reads them on a background thread and passes them straight to queryModels. Results are
 * posted back through handler to fill the adapter and the count label. Tapping a record opens
 * NetMonitorDetailActivity with that model as the serializable "data" extra.
 */
package com.ixvoro.android.netmonitor.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.netmonitor.db.NetMonitorDatabase;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;

import java.util.Calendar;
import java.util.List;

public class NetMonitorListActivity extends Activity {

    /**
     * Shown in the order-by dialog; the chosen string is copied into orderByView and passed
     * unchanged to queryModels.
     */
    static final String[] orderByOptions = new String[]{"requestTime","requestLength", "responseLength", "costTime"};
    RecyclerView recyclerView;
    TextView sizeView;
    TextView searchView;
    private TextView timeFromView;
    private TextView timeToView;

    private TextView orderByView;
    private TextView sortingView;

    /**
     * Replaced by each query and read by the click listener to find the tapped record.
     */
    List<NetMonitorModel> records;
    RecordAdapter adapter;
    String url;
    Handler handler;

    Runnable queryTask = new Runnable() {
        @Override
        public void run() {
            // Reads TextView text from a worker thread; the strings are whatever the pickers or
            // the layout left there.
            records = NetMonitorDatabase.getInstance().queryModels(timeFromView.getText().toString(), timeToView.getText().toString(), url, orderByView.getText().toString(), sortingView.getText().toString() );
            // Posts back because the adapter and views may only be changed on the main thread.
            handler.post(updateListTask);
        }
    };

    Runnable updateListTask = new Runnable() {
        @Override
        public void run() {
            adapter.setItems(records);
            // The label is a fixed prefix followed by the record count.
            sizeView.setText("总条数：" + records.size());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netmonitor_list);

        Bundle bundle = getIntent().getExtras();
        // getExtras is null when the screen starts without extras, so it requires the "url" extra
        // that NetMonitorHomeActivity supplies.
        url = bundle.getString("url");

        setupViews();
    }

    private void setupViews() {
        recyclerView = (RecyclerView) findViewById(R.id.lv_record_url);
        sizeView = (TextView) findViewById(R.id.tv_size);
        searchView = (TextView) findViewById(R.id.tv_search);
        timeFromView = (TextView) findViewById(R.id.tv_time_from);
        timeToView = (TextView) findViewById(R.id.tv_time_to);
        orderByView = (TextView) findViewById(R.id.tv_order_by);
        sortingView = (TextView) findViewById(R.id.tv_sorting);

        timeFromView.setOnClickListener(clickListener);
        timeToView.setOnClickListener(clickListener);
        orderByView.setOnClickListener(clickListener);
        sortingView.setOnClickListener(clickListener);
        // Re-runs the query with the current filter text.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startQuery();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RecordAdapter(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable divider = getResources().getDrawable(R.drawable.view_recycler_netmonitor);
        dividerItemDecoration.setDrawable(divider);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        // Must exist before startQuery, since queryTask posts through it.
        handler = new Handler();
        startQuery();

        adapter.setOnItemClickListener(new AnalysisAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object model) {
                Bundle bundle = new Bundle();

                // Position indexes the records list last passed to the adapter.
                bundle.putSerializable("data", records.get(position));

                Intent intent = new Intent(NetMonitorListActivity.this, NetMonitorDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Each call starts a new thread, so overlapping queries may finish in any order, and the last
     * one to post sets the list.
     */
    public void startQuery() {
        new Thread(queryTask).start();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves all four filter views, dispatching on view id.
            if (view.getId() == R.id.tv_time_from) {
                Calendar calendar = Calendar.getInstance();
                // Opens a date picker on today's date; Calendar.DATE is the day of month.
                DatePickerDialog dialog = new DatePickerDialog(NetMonitorListActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months are 0-based, hence the +1. Month and day are not
                        // zero-padded, so month 3, day 5 ends in "-3-5".
                        timeFromView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                dialog.show();

            } else if (view.getId() == R.id.tv_time_to) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(NetMonitorListActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        timeToView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                dialog.show();

            } else if (view.getId() == R.id.tv_order_by) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NetMonitorListActivity.this);
                AlertDialog dialog = builder.setItems(orderByOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        orderByView.setText(orderByOptions[i]);
                        dialogInterface.dismiss();
                    }
                }).create();
                dialog.show();
            } else if (view.getId() == R.id.tv_sorting) {
                // The chosen label itself, ascending or descending, becomes sortingView's text and
                // is what queryTask passes as the sort argument.
                final String[] options = new String[]{"升序", "降序"};
                AlertDialog.Builder builder = new AlertDialog.Builder(NetMonitorListActivity.this);
                AlertDialog dialog = builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sortingView.setText(options[i]);
                        dialogInterface.dismiss();
                    }
                }).create();
                dialog.show();
            }
        }
    };
}
