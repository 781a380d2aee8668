package com.sydelix.mobile.module.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.BestClient;
import com.sydelix.logistics.mobile.protocol.entity.Address;
import com.sydelix.logistics.mobile.protocol.entity.User;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.shoppingcode.ScanShoppingCode;
import com.sydelix.mobile.module.xunfei.AudioUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The print module's state shared by its screens: the order service's client with the signed-in
 * user's token, the data handed from one screen to the next, and the version that tells screens to
 * reload.
 */
public class ModuleApplication {

    private static ModuleApplication instance;

    private Context context;
    private final BestClient client;
    private boolean voiceReady;

    private int version;
    private Boolean postForm;
    private Long id;
    private Long id1;
    private int position;
    private String uuid;
    private String remark;
    private String mailNo;
    private Address sender;
    private Address receiver;
    private Address receiverAddress;
    /** When the copy and screenshot caches were filled (ms); 0, long past, so they start expired. */
    private Long copyTime = 0L;
    private String screenShotImagePath;
    private Long screenShotTime = 0L;
    private boolean notificationService = true;
    private List<ScanShoppingCode> list = new ArrayList<ScanShoppingCode>();

    private ModuleApplication(Context context) {
        this.context = context.getApplicationContext();
        client = new BestClient(NetConfig.getServiceUrl());
        client.setToken(Util.getUser(this.context));
    }

    /**
     * Sets the module up anew at the order service's configured address, with the stored user.
     */
    static synchronized ModuleApplication init(Context context) {
        instance = new ModuleApplication(context);
        return instance;
    }

    public static synchronized ModuleApplication getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleApplication(context);
        } else {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public BestClient getClient() {
        return client;
    }

    public String getServiceUrl() {
        return NetConfig.getServiceUrl();
    }

    public void doNetwork(BestRequest request, ApiCallBack callBack, Handler handler) {
        client.execute(request, callBack, handler);
    }

    public boolean isLogin() {
        return Util.isLogin(context);
    }

    /**
     * Forgets the signed-in user here and in the client, and tells the screens to reload.
     */
    public void logout() {
        Util.removePreferences("userJson", context);
        Util.setDockNoLogin(context);
        client.setSession(null);
        version++;
    }

    /**
     * Whether the signed-in user may use what belongs to userId: a main account may use all of its
     * company's, any other account only its own.
     */
    public boolean hasPermission(Long userId) {
        User user = Util.getUser(context);
        if (user == null) {
            return false;
        }
        return Util.isMain(user) || userId == null || userId.equals(user.getId());
    }

    /**
     * Speaks the text, setting the voice up on first use.
     */
    public void xunFeiTextToVoice(Context context, String text) {
        if (!voiceReady) {
            AudioUtils.getInstance().init(context.getApplicationContext());
            voiceReady = true;
        }
        AudioUtils.getInstance().speakText(text);
    }

    /**
     * The app's version name, which the version check compares with the server's.
     */
    public String getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Boolean getPostForm() {
        return postForm;
    }

    public void setPostForm(Boolean postForm) {
        this.postForm = postForm;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId1() {
        return id1;
    }

    public void setId1(Long id1) {
        this.id1 = id1;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public Address getSender() {
        return sender;
    }

    public void setSender(Address sender) {
        this.sender = sender;
    }

    public Address getReceiver() {
        return receiver;
    }

    public void setReceiver(Address receiver) {
        this.receiver = receiver;
    }

    public Address getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(Address receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public Long getCopyTime() {
        return copyTime;
    }

    public void setCopyTime(Long copyTime) {
        this.copyTime = copyTime;
    }

    public String getScreenShotImagePath() {
        return screenShotImagePath;
    }

    public void setScreenShotImagePath(String screenShotImagePath) {
        this.screenShotImagePath = screenShotImagePath;
    }

    public Long getScreenShotTime() {
        return screenShotTime;
    }

    public void setScreenShotTime(Long screenShotTime) {
        this.screenShotTime = screenShotTime;
    }

    public boolean getNotificationService() {
        return notificationService;
    }

    public void setNotificationService(boolean notificationService) {
        this.notificationService = notificationService;
    }

    public List<ScanShoppingCode> getList() {
        return list;
    }

    public void setList(List<ScanShoppingCode> list) {
        this.list = list;
    }
}
