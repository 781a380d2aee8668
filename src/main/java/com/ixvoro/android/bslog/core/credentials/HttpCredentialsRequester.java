/*
 * Fetches STS credentials by POSTing project, uid, data and a signature key as a form, starting a
 * new thread for each request. The JSON reply is parsed as StsResponse. When its code is 200, the
 * data field is parsed again as StsCredentials and handed to onSuccess. Any other code, or any
 * exception, goes to onFailure. Either way the callback runs on that background thread, not on the
 * caller's thread.
 */
package com.ixvoro.android.bslog.core.credentials;

import com.alibaba.fastjson.JSON;
import com.ixvoro.android.bslog.core.thread.Md5Helper;
import com.ixvoro.android.bslog.core.model.StsCredentials;
import com.ixvoro.android.bslog.core.model.StsResponse;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 基于Http的凭证更新器
 * */
public  class HttpCredentialsRequester implements CredentialsRequester {

        private String serverUrl;

        private String project;
        private String uid;
        private String data;

        /**
         * The four values are set only here and are reused unchanged for every request this
         * instance makes.
         */
        public HttpCredentialsRequester(final String serverUrl, final String project, final String uid, final String data) {
            this.serverUrl = serverUrl;
            this.project = project;
            this.uid = uid;
            this.data = data;
        }

    @Override
    public void request(final CredentialsCallback callback) {
        // Runs the blocking HTTP call off the caller's thread, so request returns at once and the
        // result arrives later through the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();//创建OkHttpClient对象。
                    //生成key
                    String key = sign(project,uid,data);
                    RequestBody formBody = new FormBody.Builder()
                            .add("project", project)
                            .add("uid", uid)
                            .add("data", data)
                            .add("key", key)
                            .build();
                    // With the stand-in server set, its address takes the place of the URL's host.
                    String server = System.getProperty("lqstation.server");
                    String url = server == null ? serverUrl : server.replaceAll("/$", "") + okhttp3.HttpUrl.get(serverUrl).encodedPath();
                    Request request = new Request.Builder()//创建一个Request
                            .url(url)
                            .post(formBody)
                            .build();
                    Call call = client.newCall(request);//创建一个请求对象
                    // execute blocks until the response arrives; a network error throws and is
                    // reported through onFailure.
                    Response response = call.execute();
                    String responseStr = response.body().string();
                    StsResponse stsResponse = JSON.parseObject(responseStr, StsResponse.class);
                    if(stsResponse.code==200){
                        StsCredentials credentials = JSON.parseObject(stsResponse.data, StsCredentials.class);
                        callback.onSuccess(credentials);
                    }else{
                        // The raw response body is included in the reason so the server's reply
                        // can be inspected.
                        callback.onFailure("can't get credentials from response:"+responseStr);
                    }
                } catch (Exception e) {
                    // Catches network, parsing and null errors alike; the reason passed is the
                    // exception message, which can be null.
                    callback.onFailure(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * The key is md5Hex(project + uid + md5Hex(data)), which the receiver can recompute from the
     * same form fields. Md5Helper returns "" for empty input, so empty data adds nothing to the
     * outer hash.
     */
    private String sign(String project,String uid,String data){
        return Md5Helper.md5Hex(project+uid+Md5Helper.md5Hex(data));
    }

}
