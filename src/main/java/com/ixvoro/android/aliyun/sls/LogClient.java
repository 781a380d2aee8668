/*
 * Client for a log service over HTTP. The constructor normalises the endpoint and builds a
 * RequestExecutor, which handles the asynchronous requests passed to execute. putLogs takes a
 * separate synchronous path: it turns a LogGroup into UTF-8 JSON, deflates it, signs it in
 * buildHeaders with the key fields, and sends it through post with HttpURLConnection. A non-200
 * reply becomes a LogException, which carries the server's errorCode and errorMessage when the
 * body is JSON holding both.
 */
package com.ixvoro.android.aliyun.sls;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixvoro.android.aliyun.sls.model.LogGroup;
import com.ixvoro.android.aliyun.sls.request.LogRequest;
import com.ixvoro.android.aliyun.sls.result.LogResult;
import com.ixvoro.android.aliyun.sls.core.AsyncResult;
import com.ixvoro.android.aliyun.sls.core.RequestExecutor;
import com.ixvoro.android.aliyun.sls.core.auth.CredentialProvider;
import com.ixvoro.android.aliyun.sls.core.callback.ResultCallback;
import com.ixvoro.android.aliyun.sls.util.Base64Encoder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LogClient {
    private RequestExecutor requestExecutor;
    private URI endpointUri;

    /**
     * Read by buildHeaders and putLogs: the token header and its signed line are added only when
     * this is non-null and non-empty, and scheme, project, domain and the key pair build the URL,
     * the Host header and the Authorization header.
     */
    private String securityToken;
    private String scheme;
    private String project;
    private String domain;

    private String accessKeyId;
    private String accessKeySecret;

    /**
     * A null endpoint fails with NullPointerException at trim; the endpoint is checked before the
     * credential provider, so a bad URI is reported ahead of a null provider.
     */
    public LogClient(String endpoint, CredentialProvider credentialsProvider, ClientConfig config) {
        try {
            endpoint = endpoint.trim();
            if (!endpoint.startsWith("http")) {
                endpoint = "http://" + endpoint;
            }

            this.endpointUri = new URI(endpoint);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Endpoint must be a string like 'http://cn-****.log.aliyuncs.com',or your cname like 'http://image.cnamedomain.com'!");
        }

        if (credentialsProvider == null) {
            throw new IllegalArgumentException("CredentialProvider can't be null.");
        }

        this.requestExecutor = new RequestExecutor(this.endpointUri, credentialsProvider,
                config == null ? ClientConfig.create() : config);
    }

    public AsyncResult<LogResult> execute(LogRequest request, ResultCallback<LogRequest, LogResult> completedCallback) throws LogException {
        return this.requestExecutor.execute(request, completedCallback);
    }

    public void putLogs(LogGroup logGroup, String logStore) throws LogException {
        String url = this.scheme + this.project + "." + this.domain + "/logstores/" + logStore + "/shards/lb";

        byte[] content;
        try {
            content = logGroup.toJsonString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new LogException("LogClientError", "Failed to pass log to utf-8 bytes", e, "");
        }

        // Both arrays go to buildHeaders because the signature covers the raw JSON size, while
        // Content-MD5 and Content-Length describe the compressed body.
        byte[] out = this.deflate(content);
        Map headers = this.buildHeaders(logStore, content, out);

        this.post(url, headers, out);
    }

    /**
     * Sends the bytes as a POST body with every header from the map; it returns normally only for
     * HTTP 200 and reads no response body in that case.
     */
    public void post(String url, Map<String, String> headers, byte[] out) throws LogException {
        URL connectUrl;
        try {
            connectUrl = new URL(url);
        } catch (MalformedURLException e) {
            throw new LogException("LogClientError", "illegal post url", e, "");
        }

        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) connectUrl.openConnection();
        } catch (IOException e) {
            throw new LogException("LogClientError", "fail to create HttpURLConnection", e, "");
        }

        try {
            urlConnection.setRequestMethod("POST");
        } catch (ProtocolException e) {
            throw new LogException("LogClientError", "fail to set http request method to  POST", e, "");
        }

        // Headers are set before getOutputStream because HttpURLConnection rejects request
        // properties once the connection has started.
        urlConnection.setDoOutput(true);
        Iterator headerIterator = headers.entrySet().iterator();

        while (headerIterator.hasNext()) {
            Map.Entry header = (Map.Entry) headerIterator.next();
            urlConnection.setRequestProperty((String) header.getKey(), (String) header.getValue());
        }

        try {
            DataOutputStream bodyStream = new DataOutputStream(urlConnection.getOutputStream());
            bodyStream.write(out);
            bodyStream.flush();
            bodyStream.close();
        } catch (IOException ex) {
            throw new LogException("LogClientError", "fail to post data to URL:" + url, ex, "");
        }

        try {
            // getResponseCode waits for the reply; a missing x-log-requestid header becomes an
            // empty string, so each LogException below gets a non-null id.
            int responseCode = urlConnection.getResponseCode();
            String requestId = urlConnection.getHeaderField("x-log-requestid");

            if (requestId == null) {
                requestId = "";
            }

            if (responseCode != 200) {
                InputStream in = urlConnection.getErrorStream();
                if (in == null) {
                    throw new LogException("LogServerError", "Response code:" + String.valueOf(responseCode) + "\nMessage: fail to connect to the server", requestId);
                }

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer error = new StringBuffer();
                String inputLine;
                while ((inputLine = reader.readLine()) != null) {
                    error.append(inputLine);
                }

                reader.close();
                // A JSON body with errorCode and errorMessage throws here with the server's own
                // code; otherwise the generic LogServerError below carries the raw body, its lines
                // joined without separators.
                this.throwIfServerError(error.toString(), requestId);

                throw new LogException("LogServerError", "Response code:" + String.valueOf(responseCode) + "\nMessage:" + error.toString(), requestId);
            }
        } catch (IOException ex) {
            throw new LogException("LogServerError", "Failed to parse response data", "");
        }
    }

    /**
     * Throws only when the body parses to a JSON object holding both keys; a null parse result, a
     * body missing either key, or non-JSON text all return normally, so the caller falls back to
     * its generic error.
     */
    private void throwIfServerError(String response, String requestId) throws LogException {
        try {
            JSONObject serverInfo = JSON.parseObject(response);
            if (serverInfo != null && serverInfo.containsKey("errorCode") && serverInfo.containsKey("errorMessage")) {
                throw new LogException(serverInfo.getString("errorCode"), serverInfo.getString("errorMessage"), requestId);
            }
        } catch (JSONException ex) {
            // 响应不是JSON时忽略
        }

    }

    /**
     * The string to sign is POST, Content-MD5, Content-Type and Date, each on its own line, then
     * the x- headers as name:value lines in alphabetical order of name, then the resource path.
     */
    public Map<String, String> buildHeaders(String logStore, byte[] content, byte[] out) throws LogException {
        String apiVersion = "0.6.0";
        String signatureMethod = "hmac-sha1";

        HashMap headers = new HashMap();
        headers.put("x-log-apiversion", apiVersion);
        headers.put("x-log-signaturemethod", signatureMethod);
        headers.put("Content-Type", "application/json");
        headers.put("Date", currentGmtDate());
        // MD5 and length describe the deflated bytes actually sent, while x-log-bodyrawsize is the
        // uncompressed JSON length: 1000 JSON bytes deflated to 300 give Content-Length 300 and
        // bodyrawsize 1000.
        headers.put("Content-MD5", md5Hex(out));
        headers.put("Content-Length", String.valueOf(out.length));
        headers.put("x-log-bodyrawsize", String.valueOf(content.length));
        headers.put("x-log-compresstype", "deflate");
        headers.put("Host", this.project + "." + this.domain);

        StringBuilder signStr = new StringBuilder("POST\n");
        signStr.append((String) headers.get("Content-MD5") + "\n");
        signStr.append((String) headers.get("Content-Type") + "\n");
        signStr.append((String) headers.get("Date") + "\n");

        // When the token is present its signed line comes first because x-acs sorts before x-log.
        if (this.securityToken != null && !this.securityToken.isEmpty()) {
            headers.put("x-acs-security-token", this.securityToken);
            signStr.append("x-acs-security-token:" + (String) headers.get("x-acs-security-token") + "\n");
        }

        // These literals repeat header values set above, so changing apiVersion, the signature
        // method or the compression type means changing both places, or the signature covers
        // values other than those sent.
        signStr.append("x-log-apiversion:0.6.0\n")
                .append("x-log-bodyrawsize:" + (String) headers.get("x-log-bodyrawsize") + "\n")
                .append("x-log-compresstype:deflate\n")
                .append("x-log-signaturemethod:hmac-sha1\n")
                .append("/logstores/" + logStore + "/shards/lb");

        try {
            String signature = hmacSha1Base64(signStr.toString(), this.accessKeySecret);
            headers.put("Authorization", "LOG " + this.accessKeyId + ":" + signature);

            return headers;
        } catch (Exception e) {
            throw new LogException("LogClientError", "fail to get encode signature", e, "");
        }
    }

    /**
     * Uses GMT and the US locale so weekday and month names stay English whatever the device
     * locale; a new SimpleDateFormat per call keeps that non-thread-safe class unshared.
     */
    public static String currentGmtDate() {
        Calendar cd = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));


        return sdf.format(cd.getTime());
    }

    /**
     * Encodes key and data as UTF-8, computes the 20-byte HMAC-SHA1 of the data and returns it
     * Base64-encoded through Base64Encoder.
     */
    public static String hmacSha1Base64(String data, String key) throws Exception {
        byte[] keyBytes = key.getBytes("UTF-8");
        byte[] dataBytes = data.getBytes("UTF-8");

        Mac mac = Mac.getInstance("HmacSHA1");
        SecretKeySpec signKey = new SecretKeySpec(keyBytes, "HmacSHA1");
        mac.init(signKey);

        byte[] rawHmac = mac.doFinal(dataBytes);
        return new String(Base64Encoder.encode(rawHmac));
    }

    public static String md5Hex(byte[] out) throws LogException {
        try {
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            md5Digest.update(out);
            byte[] hash = md5Digest.digest();
            // Signum 1 keeps the number non-negative, but toString(16) drops leading zeros, so the
            // loop pads back to 32 uppercase hex digits: a digest whose first byte is 0x0A gives
            // 31 digits and gets one 0 in front.
            BigInteger bi = new BigInteger(1, hash);
            String md5 = bi.toString(16).toUpperCase();

            StringBuilder md5zero = new StringBuilder();
            for (int i = 0; md5.length() + i < 32; ++i) {
                md5zero.append("0");
            }

            return md5zero.toString() + md5;
        } catch (NoSuchAlgorithmException ex) {
            throw new LogException("LogClientError", "Not Supported signature method MD5", ex, "");
        }
    }

    /**
     * Uses a default Deflater, so the output is zlib-wrapped; finish is called before the loop so
     * that deflate drains everything in 10240-byte chunks until finished, and even empty input
     * yields a small non-empty result.
     */
    public static byte[] deflate(byte[] data) throws LogException {
        Deflater compresser = new Deflater();
        ByteArrayOutputStream bos = null;

        byte[] result;
        try {
            byte[] compressed = null;

            try {
                bos = new ByteArrayOutputStream(data.length);
                compresser.setInput(data);
                compresser.finish();
                byte[] buf = new byte[10240];

                while (!compresser.finished()) {
                    int compressedDataLength = compresser.deflate(buf);
                    bos.write(buf, 0, compressedDataLength);
                }

                compressed = bos.toByteArray();
            } catch (Exception e) {
                throw new LogException("LogClientError", "fail to zip data", "");
            }

            result = compressed;
        } finally {
            compresser.end();

            try {
                if (bos.size() != 0) {
                    bos.close();
                }
            } catch (IOException e) {
            }

        }

        return result;
    }
}
