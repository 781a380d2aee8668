/*
 * Screen showing every field of a single NetMonitorModel received as the serializable "data"
 * extra. onCreate looks up the views, then reads the model, then fills the views, and bindData
 * depends on both earlier steps.
 */
package com.ixvoro.android.netmonitor.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;

import java.text.SimpleDateFormat;

public class NetMonitorDetailActivity extends Activity {

    private TextView tvHost, tvProtocol, tvClientIp, tvUrl, tvType, tvCode, tvRequestTime, tvResponseTime, tvRequestLength,
            tvResponseLength, tvCostTime, tvServerIp, tvSequence, tvUploadStatus,tvPath;

    /**
     * Set once in onCreate from the intent extra.
     */
    private NetMonitorModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netmonitor_detail);
        initViews();

        // Null when the starting intent omitted "data", which makes bindData fail;
        // NetMonitorListActivity supplies it.
        model = (NetMonitorModel) getIntent().getSerializableExtra("data");
        bindData();
    }

    public void initViews() {
        tvHost = (TextView) findViewById(R.id.tv_host);
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        tvClientIp = (TextView) findViewById(R.id.tv_clientIp);
        tvUrl = (TextView) findViewById(R.id.tv_url);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvRequestTime = (TextView) findViewById(R.id.tv_requestTime);
        tvResponseTime = (TextView) findViewById(R.id.tv_responseTime);
        tvRequestLength = (TextView) findViewById(R.id.tv_requestLength);
        tvResponseLength = (TextView) findViewById(R.id.tv_responseLength);
        tvCostTime = (TextView) findViewById(R.id.tv_costTime);
        tvServerIp = (TextView) findViewById(R.id.tv_serverIp);
        tvSequence = (TextView) findViewById(R.id.tv_sequence);
        tvUploadStatus = (TextView) findViewById(R.id.tv_uploadstatus);
        tvPath= (TextView) findViewById(R.id.tv_path);
    }

    public void bindData() {
        tvHost.setText(model.host);
        tvProtocol.setText(model.protocol);
        tvClientIp.setText(model.clientIp);
        tvUrl.setText(model.url);
        tvType.setText(model.method);
        // Numbers are converted to strings because setText(int) would treat them as a resource id.
        tvCode.setText(Integer.toString(model.status));

        // Timestamps are epoch millis, shown to the minute in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tvRequestTime.setText(sdf.format(model.requestTime));
        tvResponseTime.setText(sdf.format(model.responseTime));
        // An unknown length shows as -1, as stored by the interceptor.
        tvRequestLength.setText(Long.toString(model.requestLength));

        tvResponseLength.setText(Long.toString(model.responseLength));
        // Shown as raw milliseconds, without a unit.
        tvCostTime.setText(Long.toString(model.costTime));
        tvServerIp.setText(model.serverIp);
        tvSequence.setText(model.sequence);
        tvUploadStatus.setText(Integer.toString(model.uploadstatus));
        tvPath.setText(model.path);
    }
}
