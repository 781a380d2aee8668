/*
 * Acts as the one shared instance that owns the Room database, the background LogThread that
 * writes entries into it, and the LogUploader that sends stored rows. Call init before addLog or
 * addLogs: those methods hand entries to the thread's Handler, and they drop the entry with an
 * error log if the thread or Handler does not exist yet. Call initUploader before upload, or
 * upload only logs and returns. Batch size and flush interval live here and are read by the thread
 * and uploader through getInstance. The last fetched credentials are cached here for LogUploader
 * to reuse.
 */
package com.ixvoro.android.bslog.core;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.ixvoro.android.aliyun.sls.SdkLogger;
import com.ixvoro.android.bslog.core.credentials.CredentialsCallback;
import com.ixvoro.android.bslog.core.credentials.CredentialsRequester;
import com.ixvoro.android.bslog.core.thread.LogThread;
import com.ixvoro.android.bslog.core.db.BSLogDB;
import com.ixvoro.android.bslog.core.model.StsCredentials;

import java.util.List;

public class BSLogManager {
    /**
     * Volatile is needed for the double-checked locking below, so another thread never sees a
     * reference to a partly constructed instance.
     */
    private static volatile BSLogManager instance;

    private LogUploader uploader;//上报器
    private LogThread logThread;//入库线程

    private  boolean enabled=true;//总开关
    private int maxBatchSize=200;//每批上传日志数量
    private int flushIntervalMs =300000;//提交执行间隔


    private CredentialsRequester stsProvider;//凭证更新器
    private StsCredentials credentials;//上次请求到的上传凭证
    private BSLogDB db;//数据库


    private BSLogManager() {
    }

    public static BSLogManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (BSLogManager.class) {
                if (instance == null) {
                    instance = new BSLogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     * */
    public void init(Context context){
        // The database must be assigned before the thread starts, because the thread's message
        // handlers reach it through getDb when inserting rows.
        db=(BSLogDB) Room.databaseBuilder(context,BSLogDB.class,"BSLogDB").build();
        BsLog.debug("BSLogManager","init start bLogThread");
        // The thread takes the current flushIntervalMs, so a setFlushInterval call made before
        // init still takes effect here.
        logThread =new LogThread(flushIntervalMs);//开启入库线程
        logThread.start();
    }

    /**
     * 初始化上报器
     * @param project 阿里云SLS project
     * @param logStore 阿里云SLS logstore
     * @param stsProvider 凭证提供器
     * */
    public void initUploader(String project, String logStore, CredentialsRequester stsProvider){
        // Each call builds a fresh uploader, so any client from an earlier configuration is
        // discarded. The provider stored below is used only by fetchCredentials.
        uploader=new LogUploader();
        uploader.configure(project,logStore);
        this.stsProvider=stsProvider;
    }

    public boolean isEnabled(){
        return enabled;
    }

    /**
     * 设置提交间隔
     * 运行中修改后,下次提交时应用,不影响下次入库
     * */
    public void setFlushInterval(int flushIntervalMs){
        // Kept in this field so a later init picks it up; a running thread receives it too and
        // applies it only to the next timer it creates.
        this.flushIntervalMs=flushIntervalMs;
        if(logThread !=null){
            logThread.setFlushInterval(flushIntervalMs);
        }
    }

    /**
     * 设置每次提交日志数量
     * */
    public void setMaxBatchSize(int maxBatchSize){
        // Read by LogUploader on every upload to cap how many rows it loads; the value is not
        // checked here.
        this.maxBatchSize=maxBatchSize;
    }

    public int getMaxBatchSize(){
        return maxBatchSize;
    }

    /**
     * Returns null until the first successful fetchCredentials call.
     */
    StsCredentials getCredentials(){
        return credentials;
    }

    public BSLogDB getDb(){
        return db;
    }

    /**
     * 添加日志
     * */
    public void addLog(LogEntry entry){
        if(logThread ==null){
            Log.e("BSLogManager","bsLogThread is null,can't add log,log may lost");
            return;
        }
        // The Handler is created inside LogThread.run, so it can still be null just after init;
        // the entry is then dropped, not queued.
        if(logThread.getHandler() ==null){
            Log.e("BSLogManager","bsLogThread.handler is null,can't add log,log may lost");
            return;
        }
        Message msg=new Message();
        // Code 1 tells LogThread that obj is a single LogEntry; it must match the code the thread
        // checks.
        msg.what =1;
        msg.obj=entry;
        logThread.getHandler().sendMessage(msg);
    }

    /**
     * 添加多条日志
     * */
    public void addLogs(List<LogEntry> entries){
        if(logThread ==null){
            Log.e("BSLogManager","bsLogThread is null,can't add log,log may lost");
            return;
        }
        if(logThread.getHandler() ==null){
            Log.e("BSLogManager","bsLogThread.handler is null,can't add log,log may lost");
            return;
        }
        Message msg=new Message();
        // Code 2 marks obj as a List of LogEntry. The list is passed by reference, so changes the
        // caller makes before the thread handles it change what gets stored.
        msg.what =2;
        msg.obj=entries;
        logThread.getHandler().sendMessage(msg);
    }

    /**
     * 上报
     * */
    public void upload(){
        if(uploader==null){
            BsLog.debug("BSLogManager","uploader not init");
            return;
        }
        uploader.upload();
    }

    /**
     * 更新提交凭证
     * */
    void fetchCredentials(final CredentialsCallback callback){
         // With no provider set, neither callback ever fires, so an upload waiting on new
         // credentials simply stops.
         if(stsProvider!=null){
             stsProvider.request(new CredentialsCallback() {
                 @Override
                 public void onSuccess(StsCredentials credentials) {
                     // The cache is updated before the caller is notified, so later getCredentials
                     // calls see the new value. A failure leaves the old cached credentials in
                     // place.
                     BSLogManager.this.credentials=credentials;
                     if(callback!=null) {
                         callback.onSuccess(credentials);
                     }
                 }

                 @Override
                 public void onFailure(String errorReason) {
                     if(callback!=null) {
                         callback.onFailure(errorReason);
                     }
                 }
             });
         }
    }

    /**
     * 设置日志内部debug开关
     * */
    public void setLogDebug(boolean debug){
        BsLog.setDebug(debug);
    }

    /**
     * 设置Alilog上报debug开关
     * */
    public void setUploadDebug(boolean debug){
        if(debug){
            SdkLogger.enable();
        }else {
            SdkLogger.disable();
        }
    }
}
