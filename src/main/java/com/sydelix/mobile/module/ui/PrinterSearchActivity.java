/*
 * Finds devices on the local Wi-Fi by broadcasting UDP datagrams to port 9527 and collecting the
 * JSON replies into a list. A listener thread started in onCreate polls the shared socket, parses
 * each reply into a ClientReport, stamps it with the sender's address and posts it to the
 * main-thread handler. A search thread started from the scan button broadcasts every 3 seconds
 * until searchFlag is cleared. The two threads share m_MulticastSocket: searchDevice creates it on
 * demand, and the listener reads only while it exists and is open. The handler message codes are
 * -1 for missing Wi-Fi address or broadcast address, 1 for a new report and 2 for a finished
 * search.
 */
package com.sydelix.mobile.module.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.ClientReportAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bean.ClientReport;
import com.sydelix.mobile.module.common.WifiApAdmin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PrinterSearchActivity extends BaseActivity implements Handler.Callback{
    private final String TAG = PrinterSearchActivity.class.getSimpleName();

    /**
     * Payload of each broadcast, encoded as UTF-8 on API 19 and above. Below API 19 a zero-length
     * buffer is sent instead.
     */
    private static final String HELLO = "";
    private TextView button_scan;
    private ImageView radar;
    private View radarLayout;
    private ListView scanList;
    private ModuleApplication app;
    /**
     * Created during field initialisation, so it runs on the main thread. Both background threads
     * post here, which lets only the UI thread touch views and the adapter.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sent by searchDevice. It does not stop the search loop, so this toast can repeat
            // every 3 seconds.
            if(msg.what==-1){
                Toast.makeText(PrinterSearchActivity.this, "", Toast.LENGTH_SHORT).show();
                return;
            }
            if(msg.what==1){
                try{
                    // The cast sits inside the try, so an object that is not a ClientReport is
                    // logged and dropped.
                    ClientReport report = (ClientReport)msg.obj;
                    addReport(report);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(msg.what==2){
                if (radarEnable) {
                    radarEnable = false;
                    radarLayout.setVisibility(View.GONE);
                    if (m_MulticastSocket != null && !m_MulticastSocket.isClosed()){
                        try {
                            m_MulticastSocket.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    button_scan.setText("");
                }
            }
        }
    };

    /**
     * Read and written only on the UI thread. It is true while the radar is shown and a search is
     * meant to run.
     */
    private boolean radarEnable = false;
    /**
     * Shared by the search thread, which creates it and sends on it, the listener thread, which
     * receives on it, and the UI thread, which closes it.
     */
    private DatagramSocket m_MulticastSocket = null;
    /**
     * Both loop flags are cleared in onDestroy so that the background loops exit.
     */
    private boolean listenFlag = false;
    private boolean searchFlag = false;
    private ClientReportAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_printer);
        app = ModuleApplication.getInstance(this);
        init();

        button_scan = (TextView) findViewById(R.id.button_scan);
        button_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Switching the scan on requires Wi-Fi to be connected. Switching it off needs no
                // check.
                if (!radarEnable) {
                    if(!isWifiOpen()){
                        Toast.makeText(PrinterSearchActivity.this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    radarEnable = true;
                } else {
                    radarEnable = false;
                }
                if (radarEnable) {
                    radarLayout.setVisibility(View.VISIBLE);
                    button_scan.setText("");
                    startSearch();
                } else {
                    radarLayout.setVisibility(View.GONE);
                    if (m_MulticastSocket != null && !m_MulticastSocket.isClosed()){
                        try {
                            m_MulticastSocket.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The search loop sees this after its current 3-second sleep and then posts
                    // what 2. Because radarEnable is already false, that message changes nothing.
                    searchFlag = false;
                    button_scan.setText("");
                }
            }
        });
        radar = (ImageView) findViewById(R.id.radar);
        radarLayout = findViewById(R.id.radar_layout);
        scanList = (ListView) findViewById(R.id.client_list);
// 实例化雷达扫描动画
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // Linear interpolation keeps the turning speed constant, so each 0 to 360 degree pass
        // joins the next without easing. The 0.5 values pivot the rotation on the image's own
        // centre.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
// 设置动画时长
        animation.setDuration(5000);
// 动画重复：RotateAnimation.INFINITE 表示无限重复动画
        animation.setRepeatCount(Animation.INFINITE);
// 动画风格：RESTART 表示每次重复都从初始状态重新开始
        animation.setRepeatMode(Animation.RESTART);
// 开始动画
        radar.startAnimation(animation);
        // The listener starts at once but reads only after a search has created the socket. Until
        // then it just sleeps 20 ms on each pass.
        startListen();
    }

    @Override
    protected void onDestroy() {
        listenFlag = false;
        searchFlag = false;
        super.onDestroy();
    }

    private void startListen(){
        listenFlag = true;
        Runnable task = new Runnable() {
            public void run() {
                while (listenFlag){
                    try{
                        if(m_MulticastSocket!=null&&!m_MulticastSocket.isClosed()){
                            // Only the first getLength() bytes are decoded, using the platform
                            // default charset. Bytes past 1024 in a longer datagram are cut off by
                            // receive.
                            byte[] buf = new byte[1024];
                            DatagramPacket dpack = new DatagramPacket(buf,buf.length);
                            m_MulticastSocket.receive(dpack);
                            byte[] data = dpack.getData();
                            if(data!=null&&data.length>0){
                                ClientReport report = JsonUtil.fromJson(new String(data,0,dpack.getLength()),ClientReport.class);
                                if(report!=null){
                                    InetAddress addr = dpack.getAddress();
                                    if(addr!=null){
                                        // The sender's address overrides whatever the JSON
                                        // carried. getHostName can do a reverse lookup, which
                                        // happens here on the background thread.
                                        report.setIp(addr.getHostAddress());
                                        report.setHostName(addr.getHostName());
                                    }
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = report;
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                        // The 20 ms pause keeps the loop from spinning while no socket is open. An
                        // exception from receive, such as one thrown when the socket is closed, is
                        // logged and the loop goes on.
                        Thread.sleep(20);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        };
        new Thread(task).start();
    }

    private void startSearch(){
        searchFlag = true;
        Runnable task = new Runnable() {
            public void run() {
                while (searchFlag){
                    try{
                        searchDevice();
                        // One broadcast every 3 seconds. Any exception, including an interrupt
                        // during the sleep, is logged and the loop continues.
                        Thread.sleep(3000);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        };
        new Thread(task).start();
    }

    private void searchDevice(){
        // Stays zero-length unless the API level check below replaces it.
        byte[] buf = new byte[0];
        if (Build.VERSION.SDK_INT >= 19) {
            buf = HELLO.getBytes(StandardCharsets.UTF_8);
        }
        try{
            // Only the null check matters here; the address string itself is not used.
            if(getWifiIp()==null){
                Message msg = new Message();
                msg.what = -1;
                handler.sendMessage(msg);
                return;
            }
            InetAddress addr = WifiApAdmin.getBroadcastAddress(this);
            if(addr==null){
                Message msg = new Message();
                msg.what = -1;
                handler.sendMessage(msg);
                return;
            }
            // Created lazily on the first send and again after any close. The listener picks up
            // the new instance on its next pass, and replies come back to this unbound socket's
            // local port.
            if(m_MulticastSocket==null||m_MulticastSocket.isClosed()){
                m_MulticastSocket = new DatagramSocket();
            }
            DatagramPacket dpack = new DatagramPacket(buf,buf.length,addr,9527);
            dpack.setData(buf);
            m_MulticastSocket.send(dpack);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     *
     * 检查手机wifi连接
     *
     * @return boolean
     */
    private boolean isWifiOpen() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService("");
        NetworkInfo wifiNetworkInfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = wifiNetworkInfo.getState();
        // Only CONNECTED counts. CONNECTING or any other state returns false.
        return wifiState == NetworkInfo.State.CONNECTED;
    }

    private String getWifiIp(){
        if(isWifiOpen()){
            WifiManager wifiManager=(WifiManager)getApplicationContext().getSystemService("");
            WifiInfo info=wifiManager.getConnectionInfo();
            // The int holds the IPv4 address with its first octet in the lowest byte. For example,
            // 0x0100A8C0 yields the parts 192, 168, 0, 1 in that order. A value of 0 is treated as
            // no address and gives null.
            int ip=info.getIpAddress();
            if(ip!=0){
                return (ip&0xff)+""
                        +(ip>>8&0xff)+""
                        +(ip>>16&0xff)+""
                        +(ip>>24&0xff);
            }
        }
        return null;
    }

    /**
     * The first report creates and attaches the adapter, and later ones are appended. This method
     * does no duplicate check, so it forwards every reply from the same device.
     */
    private void addReport(ClientReport report){
        if(adapter==null){
            List<ClientReport> list = new ArrayList<ClientReport>();
            list.add(report);
            adapter = new ClientReportAdapter(PrinterSearchActivity.this,list);
            scanList.setAdapter(adapter);
        }else{
            adapter.add(report);
        }
    }

    /**
     * Returns false. This callback goes unused because the handler field is an anonymous Handler,
     * not one built with this activity as its callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
