/*
 * Sends signed form posts to a server API over a shared, pooled Apache HTTP client and turns the
 * JSON replies into typed response objects. Constructors derive the API and image base URLs from a
 * root URL and then build the client. login and setToken fill the session and token that later
 * calls carry: each request gets the session attached, and the token is used to sign its data.
 * excute and imgUpload block the calling thread, while the execute overloads run them on a small
 * thread pool and post the outcome back through a Handler.
 */
package com.sydelix.logistics.mobile.protocol;

import android.graphics.Bitmap;
import android.os.Handler;

import com.sydelix.logistics.mobile.protocol.entity.User;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.exception.ErrorCode;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.request.account.LoginRequest;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;
import com.sydelix.logistics.mobile.protocol.response.account.LoginResponse;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.socket.protocal.util.SignUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class BestClient {

    private String rootUrl;
    private String serverUrl;
    private String imageUrl;

    /**
     * Only stored and returned here; none of the request methods shown read it.
     */
    private int sceneId;

    private BestSession session;// 当前请求的用户信息
    /**
     * Replaced only by setToken, so requests sent before a successful login are signed with this
     * initial value.
     */
    private String token = "";// 用户的token

    /**
     * Read once by initHttpClient as the pool's total connection cap, so it must be set before
     * that call.
     */
    private int maxConnections = 5;// 最大链接数
    /**
     * Milliseconds, used for both the socket read timeout and the connect timeout.
     */
    private int soTimeOut = 10000;// 超时时间
    private int socketBufferSize = 8192;// 缓存
    private HttpClient httpClient;// 客户端请求

    // 被拒绝的任务会阻塞等待放回队列
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 1000, TimeUnit.MICROSECONDS, new LinkedBlockingDeque<Runnable>(10), new RejectedExecutionHandler() {

        // Runs when all 10 threads are busy and the 10-slot queue is full. put then blocks the
        // thread that called execute until a slot frees up, so execute can stall its caller
        // instead of throwing. If the wait is interrupted, the exception is printed and the task
        // is dropped without any callback.
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            try {
                executor.getQueue().put(r);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    public BestClient(String url) {
        this.rootUrl= url;
        serverUrl = url+"/mobile/api/";
        imageUrl = url+"/mobile/api/";
        initHttpClient();
    }

    public BestClient(String url, int maxConnections, int soTimeOut) {
        this.rootUrl= url;
        serverUrl = url+"/api/";
        imageUrl = url+"/api/";
        this.maxConnections = maxConnections;
        this.soTimeOut = soTimeOut;
        initHttpClient();
    }

    /**
     * The three limit fields are assigned before initHttpClient because that method reads them.
     */
    public BestClient(String url, int maxConnections, int soTimeOut, int socketBufferSize) {
        this.maxConnections = maxConnections;
        this.soTimeOut = soTimeOut;
        this.socketBufferSize = socketBufferSize;
        this.rootUrl= url;
        serverUrl = url+"/api/";
        imageUrl = url+"/api/";
        initHttpClient();
    }

    public BestSession getSession() {
        return session;
    }

    public void setSession(BestSession session) {
        this.session = session;
    }

    /**
     * A null user leaves the existing session and token unchanged. Otherwise a new session
     * replaces the old one, so fields the user does not supply are not carried over.
     */
    public void setToken(User user) {
        if (user == null) {
            return;
        }
        session = new BestSession();
        session.setDbName(user.getDbName());
        session.setDomain(user.getDomain());
        session.setAccount(user.getAccount());
        session.setCompanyId(user.getCompanyId());
        session.setUserId(user.getId());
        token = user.getToken();
    }

    /**
     * 初始化httpClient， 设置链接管理器
     */
    private void initHttpClient() {
        HttpParams params = new BasicHttpParams();
        // 设置ConnManagerParams参数，定一些连接需要使用的参数
        ConnManagerParams.setTimeout(params, 1000);// 从连接池获取连接的超时1s
        // The per-route cap is 10, but the total cap is maxConnections, so with the default of 5
        // the total cap is what limits connections.
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10)); // 设置每个路由的最大连接数
        ConnManagerParams.setMaxTotalConnections(params, maxConnections);

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1); // 设置http版本
        HttpProtocolParams.setContentCharset(params, "UTF-8"); // 设置默认编码

        HttpConnectionParams.setStaleCheckingEnabled(params, false); // 去除检查链接是否可用

        HttpClientParams.setRedirecting(params, false);// 禁用重定向

        HttpProtocolParams.setUserAgent(params, "Android client");// 设置userAgent
        HttpConnectionParams.setSoTimeout(params, soTimeOut);
        // The same soTimeOut value bounds both connecting and waiting for data.
        HttpConnectionParams.setConnectionTimeout(params, soTimeOut);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSocketBufferSize(params, socketBufferSize);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // The thread-safe manager lets every pool thread share this one httpClient at the same
        // time.
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        httpClient = new DefaultHttpClient(manager, params);
    }

    /**
     * The token and session are stored only when isSuccess is true, and all later requests are
     * sent with them.
     */
    public LoginResponse login(LoginRequest request) throws ApiException {
        LoginResponse response = excute(request);
        if (response.isSuccess()) {
            setToken(response.getUser());
        }
        return response;
    }

    /**
     * Returns null instead of throwing when the concatenated string is not a valid URL.
     */
    public URL getImage(String imageId, int type) {
        try {
            return new URL(imageUrl + "/downloadPic.do?imageId=" + imageId + "&type=" + type);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * 服务端接口请求方法
     * @param request
     * @param <T>
     * @return
     * @throws ApiException
     */
    public <T extends BestResponse> T excute(BestRequest<T> request) throws ApiException {

        // Any IOException from building the body, sending or reading becomes NETWORK_ERROR.
        // ApiExceptions thrown inside, including any from check, pass through unchanged.
        try {
            request.check();
            // The current session is attached before getData is called. It can be null if neither
            // login nor setSession has run.
            request.setSession(session);
            HttpPost httppost = new HttpPost(serverUrl+"/"+request.getApiMethodName());

            String dataStr = request.getData(this);

            List<NameValuePair> formparams = new LinkedList<NameValuePair>();
            formparams.add(new BasicNameValuePair("data", dataStr));
            // The sign is computed over the exact string placed in "data", so both fields must
            // come from the same dataStr.
            formparams.add(new BasicNameValuePair("sign", SignUtil.makeSign(dataStr, token)));
            UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(formparams, "utf-8");

            httppost.setEntity(encodedFormEntity);
            HttpResponse response = httpClient.execute(httppost);
            // The body is read before the status check so that a non-200 body can be printed.
            // Reading it fully also consumes the entity.
            String body = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

            // Only status 200 counts as success. Any other code, including other 2xx codes, raises
            // SERVER_ERROR.
            if (response.getStatusLine().getStatusCode() != 200) {
                System.out.println(body);
                throw new ApiException(ErrorCode.SERVER_ERROR, "服务器异常，请稍后重试");
            }

            // A null result from parsing is treated as a server error, the same as a bad status.
            T responseRtn = JsonUtil.fromJson(body, request.getResponseClass());
            if (responseRtn == null) {
                throw new ApiException(ErrorCode.SERVER_ERROR, "服务器异常，请稍后重试");
            }

            // The raw JSON is kept on the response so callers can read fields the typed class does
            // not map.
            responseRtn.setBody(body);
            return responseRtn;
        } catch (IOException e) {
            e.printStackTrace();
            throw new ApiException(e, ErrorCode.NETWORK_ERROR, "无法连接服务器，请检查网络设置");
        }

    }

    /**
     * imgUpload wraps every failure as ApiException, so each task ends in exactly one of success
     * or error. Both run on the Handler's thread, not on the pool thread.
     */
    public <T extends BestResponse> void execute(final Bitmap bitmap, final BestRequest<T> request, final ApiCallBack<T> callback, final Handler handler) {
        executor.execute(new Runnable() {
            public void run() {
                try {
                    final T response = imgUpload(bitmap, request);
                    handler.post(new Runnable() {
                        public void run() {
                            callback.success(response);
                        }
                    });
                } catch (final ApiException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            callback.error(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * 图片上传的接口
     * @param bitmap
     * @param request
     * @param <T>
     * @return
     * @throws ApiException
     */
    public <T extends BestResponse> T imgUpload(Bitmap bitmap,BestRequest<T> request) throws ApiException {
        // The bitmap is PNG-encoded completely in memory before anything is sent. Unlike excute,
        // request.check() is not called here.
        try {
            final MultipartEntity reqEntity = new MultipartEntity();
            //将bitmap转byte
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
            byte[] baos = bao.toByteArray();

            ByteArrayBody fileBody = new ByteArrayBody(baos, "file");
            reqEntity.addPart("file", fileBody);

            request.setSession(session);
            HttpPost httppost = new HttpPost(imageUrl+"/"+request.getApiMethodName());
            String dataStr = request.getData(this);

            reqEntity.addPart("data", new StringBody(dataStr, Charset.forName("UTF-8")));
            // The sign covers the same dataStr as the "data" part, as it does in excute.
            reqEntity.addPart("sign", new StringBody(SignUtil.makeSign(dataStr, token)));

            httppost.setEntity(reqEntity);
            HttpResponse response = httpClient.execute(httppost);
            String body = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            if (response.getStatusLine().getStatusCode() != 200) {
                System.out.println(body);
                throw new ApiException(ErrorCode.SERVER_ERROR, "服务器异常，请稍后重试");
            }
            T responseRtn = JsonUtil.fromJson(body, request.getResponseClass());
            responseRtn.setBody(body);
            return responseRtn;
        } catch (Exception e) {
            // Every failure, including network errors and parse problems, is reported as
            // SERVER_ERROR with the upload-failed message, so callers cannot tell network failures
            // apart here.
            throw new ApiException(e, ErrorCode.SERVER_ERROR, "图片上传失败");
        }
    }

    /**
     * Sends the given file as the "file" part instead of encoding a bitmap. Otherwise it follows
     * the same session, sign, status and parse steps as the Bitmap overload.
     */
    public <T extends BestResponse> T imgUpload(File file,BestRequest<T> request) throws ApiException {
        try {
            final MultipartEntity reqEntity = new MultipartEntity();

            FileBody fileBody = new FileBody(file);
            reqEntity.addPart("file", fileBody);

            request.setSession(session);
            HttpPost httppost = new HttpPost(imageUrl+"/"+request.getApiMethodName());
            String dataStr = request.getData(this);

            // Here StringBody is built with UTF-8, as in the Bitmap variant.
            reqEntity.addPart("data", new StringBody(dataStr, Charset.forName("UTF-8")));
            reqEntity.addPart("sign", new StringBody(SignUtil.makeSign(dataStr, token)));

            httppost.setEntity(reqEntity);
            HttpResponse response = httpClient.execute(httppost);
            String body = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            if (response.getStatusLine().getStatusCode() != 200) {
                System.out.println(body);
                throw new ApiException(ErrorCode.SERVER_ERROR, "服务器异常，请稍后重试");
            }
            T responseRtn = JsonUtil.fromJson(body, request.getResponseClass());
            responseRtn.setBody(body);
            return responseRtn;
        } catch (Exception e) {
            throw new ApiException(e, ErrorCode.SERVER_ERROR, "图片上传失败");
        }
    }

    /**
     * Only ApiException is caught. A RuntimeException from excute ends the pool task without
     * calling either callback.
     */
    public <T extends BestResponse> void execute(final BestRequest<T> request, final ApiCallBack<T> callback, final Handler handler) {
        executor.execute(new Runnable() {
            public void run() {
                try {
                    final T response = excute(request);
                    handler.post(new Runnable() {
                        public void run() {
                            callback.success(response);
                        }
                    });
                } catch (final ApiException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            callback.error(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * start is taken when the pool thread begins the task, not when it is queued. cost is computed
     * inside the posted runnable, so it also includes the wait in the Handler's queue. For
     * example, a start at 1000 ms with the handler running at 1350 ms reports 350 ms. costTime
     * runs before the result callback.
     */
    public <T extends BestResponse> void execute(final BestRequest<T> request, final ApiCallBack<T> callback, final Handler handler, final ApiFabricCallBack fabricCallBack) {
        executor.execute(new Runnable() {
            public void run() {
                // 整个接口执行的耗时统计
                final long start = System.currentTimeMillis();
                try {
                    final T response = excute(request);
                    handler.post(new Runnable() {
                        public void run() {
                            Long cost = System.currentTimeMillis() - start;
                            fabricCallBack.costTime(request.getApiMethodName(), cost, true);
                            callback.success(response);
                        }
                    });
                } catch (final ApiException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            long cost = System.currentTimeMillis() - start;
                            fabricCallBack.costTime(request.getApiMethodName(), cost, false);
                            callback.error(e);
                        }
                    });
                }
            }
        });
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Changes only the base used by imgUpload and getImage. serverUrl, used by excute, stays as
     * the constructor set it.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getQrCodeUrl(String qrCodeId) {
        return rootUrl + "/qrcode/" + qrCodeId + ".jpg";
    }

    /**
     * Same pattern under "/queryOrderMinaCode/", keyed by order id.
     */
    public String getMinaCodeQrCodeUrl(String orderId) {
        return rootUrl + "/queryOrderMinaCode/" + orderId + ".jpg";
    }

    /**
     * Same pattern under "/paymentCode/".
     */
    public String getPayCodeUrl(String qrCodeId) {
        return rootUrl + "/paymentCode/" + qrCodeId + ".jpg";
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

}
