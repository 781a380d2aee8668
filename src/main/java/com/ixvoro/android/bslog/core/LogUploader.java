/*
 * Sends stored log rows to the log service in batches. upload first makes sure valid STS
 * credentials exist, fetching new ones through BSLogManager when the cache is empty or expired. It
 * then builds a LogClient and calls uploadPending, which loads up to maxBatchSize rows from the
 * database. Rows are grouped by store and then by userid, and uploadGroup sends each group as one
 * LogGroup. Rows are deleted only after their group is sent, so rows from a failed group stay
 * stored for a later upload. Until configure runs, the mode is -1 and upload only logs an error.
 */
package com.ixvoro.android.bslog.core;

import android.util.Log;

import com.ixvoro.android.aliyun.sls.ClientConfig;
import com.ixvoro.android.aliyun.sls.LogClient;
import com.ixvoro.android.aliyun.sls.LogException;
import com.ixvoro.android.aliyun.sls.core.auth.StsTokenCredentialProvider;
import com.ixvoro.android.aliyun.sls.core.callback.ResultCallback;
import com.ixvoro.android.aliyun.sls.model.LogGroup;
import com.ixvoro.android.aliyun.sls.model.LogRecord;
import com.ixvoro.android.aliyun.sls.request.LogRequest;
import com.ixvoro.android.aliyun.sls.request.PostLogRequest;
import com.ixvoro.android.aliyun.sls.result.LogResult;
import com.ixvoro.android.bslog.core.credentials.CredentialsCallback;
import com.ixvoro.android.bslog.core.db.BSLogItem;
import com.ixvoro.android.bslog.core.model.StsCredentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 上报
 *
 * 每次上报时从数据库读取一批数据,分组后上传
 * */
public class LogUploader {
    private String project;//服务器配置
    private String logStore;//服务器配置

    private LogClient client;//服务

    /**
     * -1 means not configured; configure always sets it to 2.
     */
    private int uploadMode=-1;//1:同步上传 2:凭证异步上传

    /**
     * 配置上报环境
     * @param project 阿里云project
     * @param logStore logstore
     * */
    void configure(String project,String logStore){
        this.project=project;
        uploadMode=2;
        this.logStore=logStore;
    }

    /**
     * 上报
     * */
    void upload(){
        if(uploadMode==1){//同步上传
            uploadPending();
        }else if(uploadMode==2){//凭证异步上传
           StsCredentials credentials= BSLogManager.getInstance().getCredentials();
           // When credentials are missing or expired, the upload resumes inside the fetch
           // callback, on whatever thread the provider uses to call back.
           if(credentials==null || credentials.outTime()){
               BsLog.debug("BSLogUploader","credentials outTime,try request new one");
               BSLogManager.getInstance().fetchCredentials(new CredentialsCallback() {
                   @Override
                   public void onSuccess(StsCredentials credentials) {
                       BsLog.debug("BSLogUploader","request new credentials success");
                       createClient(credentials);
                       uploadPending();//继续上传
                   }

                   @Override
                   public void onFailure(String errorReason) {
                       // Nothing is sent, and every row stays in the database for the next upload
                       // call.
                       BsLog.error("BSLogUploader","requestNewStsCredentials fail,abort upload. msg:"+errorReason);
                   }
               });
           }else {
               // A new client is built on each upload, even when the cached credentials have not
               // changed.
               createClient(credentials);//凭证有效 可以创建上传客户端
               uploadPending();
           }
        }else{
            BsLog.error("BSLogUploader","unknow upload mode");
        }
    }

    private void createClient(StsCredentials credentials){
        StsTokenCredentialProvider ossProvider=new StsTokenCredentialProvider(credentials.AccessKeyId,credentials.AccessKeySecret,
                credentials.SecurityToken);
        ClientConfig conf=new ClientConfig();
        // These fixed timeouts, concurrency and retry limits apply to every request sent by the
        // client created for this upload.
        conf.setConnectTimeout(15*1000);
        conf.setReadTimeout(15*1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxRetries(2);
        client=new LogClient(project,ossProvider,conf);
    }

    private void uploadPending(){
        //按照store和uid分2层分组
        try {
            int maxBatchSize = BSLogManager.getInstance().getMaxBatchSize();
            // At most maxBatchSize rows are handled per call; any rows beyond that stay stored
            // until a later upload.
            List<BSLogItem> list = BSLogManager.getInstance().getDb().getBSLogItemDao().getAllLimited(maxBatchSize);
            if(list==null || list.isEmpty()){
                BsLog.info("BSLogUploader","no data list");
                return;
            }
            BsLog.info("BSLogUploader","uploadOnce load list size:"+list.size());
            //按store和uid分组
            HashMap<String, HashMap<String,ArrayList<BSLogItem>>> groupHashMap=new HashMap<>();

            // Example: rows (A,u1), (A,u2), (A,u1), (B,u1) give A→{u1:[2 rows], u2:[1 row]} and
            // B→{u1:[1 row]}, so three requests. A row that throws while being grouped is skipped
            // and, because it is never deleted, stays in the database.
            for(BSLogItem item:list){
                try {
                    HashMap<String, ArrayList<BSLogItem>> itemsByUser;
                    if(groupHashMap.containsKey(item.store)){
                        itemsByUser=groupHashMap.get(item.store);
                    }else{
                        itemsByUser=new HashMap<>();
                        groupHashMap.put(item.store,itemsByUser);
                    }
                    ArrayList<BSLogItem> userItems;
                    if(itemsByUser.containsKey(item.userid)){
                        userItems=itemsByUser.get(item.userid);
                    }else{
                        userItems=new ArrayList<>();
                        itemsByUser.put(item.userid,userItems);
                    }
                    userItems.add(item);
                } catch (Exception e) {
                    BsLog.error("BSLogUploader","trans data error",e);
                }
            }
            // This map can be empty only if every loaded row failed to be grouped.
            if(groupHashMap.size()==0){//防止只分组失败空组情况
                BsLog.warn("BSLogUploader","empty groupHashMap");
                return;
            }
            //一个store一个uid一组一次请求
            Set<String> stores = groupHashMap.keySet();

            //遍历上传
            for(String store:stores){
                HashMap<String, ArrayList<BSLogItem>> itemsByUser = groupHashMap.get(store);
                Set<String> uids = itemsByUser.keySet();
                for(String uid:uids) {
                    ArrayList<BSLogItem> userItems = itemsByUser.get(uid);
                    // Each group is sent on its own. In async mode this call returns before the
                    // request finishes, so the loop only starts the requests.
                    uploadGroup(store,uid,userItems);
                }
            }
        } catch (Exception e) {
            BsLog.error("BSLogUploader","uploadOnce fail",e);
        }


    }


    /**
     * 上传分组后的一组数据
     * 上传成功则删除
     * */
    private void uploadGroup(String store,String uid,List<BSLogItem> list){
        try {
            LogGroup logGroup=new LogGroup("",uid);
            for(BSLogItem item:list){
                LogRecord log =new LogRecord();
                // logTime is in milliseconds and the record takes whole seconds, so integer
                // division truncates; for example, 5,999 ms becomes 5.
                log.setTime( (int)(item.logTime.getTime()/1000));//传入秒
                // Each row's data must parse as a JSON object, and every top-level key becomes one
                // content field. A parse error jumps to the outer catch, so no row in this group
                // is sent or deleted.
                JSONObject jsonObject=new JSONObject(item.data);
                Iterator<String> keys = jsonObject.keys();
                if(keys==null){
                    Log.w("BSLogUploader","can't get data json keys:"+item.data);
                    continue;
                }
                while(keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.getString(key);
                    log.putContent(key,value);
                }
                // A record is added only after all its fields are copied, so a failure partway
                // through never leaves a partial record in the group.
                logGroup.putLog(log);
            }

            //发起上传
            if(uploadMode==1) {//同步上传
                // putLogs blocks until the send completes. If it throws, the delete below is
                // skipped and the rows remain stored.
                client.putLogs(logGroup, store);//发送
                //上传成功后删除
                BSLogManager.getInstance().getDb().getBSLogItemDao().delete(list);
                BsLog.debug("BSLogUploader", "upload and delete store:" + store + " userid:" + uid + " count:" + list.size());
            }else if(uploadMode==2){//异步上传
                //启动异步上传
                PostLogRequest request =
                        new PostLogRequest(logStore,store,logGroup);
                client.execute(request, new ResultCallback<LogRequest, LogResult>() {
                                    @Override
                                    public void onSuccess(LogRequest request, LogResult result) {
                                            //上传成功后删除
                                            if(list!=null && !list.isEmpty()) {
                                            // Deletes exactly the rows captured for this group;
                                            // other rows stored since the batch was read are not
                                            // touched.
                                            BSLogManager.getInstance().getDb().getBSLogItemDao().delete(list);
                                            BsLog.debug("BSLogUploader", "upload and delete store:" + request.logStoreName + " userid:" + uid + " count:" + list.size());
                                        }else {
                                            BsLog.warn("BSLogUploader", "asyncPostLog success,but can't get request data list");
                                        }
                                    }

                                    @Override
                                    public void onFailure(LogRequest request, LogException exception) {
                                        // On failure the rows are left stored, so the next upload
                                        // loads and sends them again.
                                        BsLog.warn("BSLogUploader", "asyncPostLog fail store:" + request.logStoreName + " userid:" + uid + " count:" + list.size());
                                    }
                                });
            }else{
                BsLog.error("BSLogUploader", "uploadList error,unknow upload mode");
            }
        } catch (Exception e) {
            // The catch is per group, so a failure here abandons only this group and the caller's
            // loop goes on to the next one.
            BsLog.error("BSLogUploader", "upload to alilog error",e);
        }
    }
}
