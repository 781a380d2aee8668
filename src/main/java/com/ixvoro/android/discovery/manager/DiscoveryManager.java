/*
 * Keeps process-wide configuration and session handling for the discovery chat module behind one
 * lazily created instance. init must run first, on the app's main process. It captures the
 * application context and theme, reads the map key, derives intent names from the package, and
 * then starts the Tencent IM SDK through initImSdk, which also installs the offline push handler.
 * Most user settings come from getters that return the in-memory field when it is set and
 * otherwise fall back to the "discovery" SharedPreferences file, which is reachable only once the
 * context exists. logout2 ends the IM session and resets the shared chat caches. The listener
 * fields are held here for other code to fetch.
 */
package com.ixvoro.android.discovery.manager;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.event.ChatEventCenter;
import com.ixvoro.android.discovery.event.ChatInputEvent;
import com.ixvoro.android.discovery.event.FriendshipEvent;
import com.ixvoro.android.discovery.event.GroupEvent;
import com.ixvoro.android.discovery.model.ConversationCache;
import com.ixvoro.android.discovery.model.FriendCache;
import com.ixvoro.android.discovery.model.GroupManager;
import com.ixvoro.android.discovery.model.ProfileManager;
import com.ixvoro.android.discovery.ui.chat.ChatActivity;
import com.ixvoro.android.discovery.util.AppForegroundMonitor;
import com.ixvoro.android.discovery.util.TaskExecutor2;
import com.ixvoro.android.discovery.util.ToastUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.qalsdk.sdk.MsfSdkUtils;

import java.util.Calendar;
import java.util.Set;

public final class DiscoveryManager {
    /**
     * volatile so that the double-checked lock in getInstance never publishes a reference before
     * the constructor's writes are visible to other threads.
     */
    private volatile static DiscoveryManager instance;
    /**
     * Application context set by init. While it is null, getPreferences returns null and the
     * getters return only their in-memory fields.
     */
    private Context context;
    private String baseUrl;                      //数据提供者Url
    private Integer appTheme;                    //主题风格id

    /**
     * These three stay empty strings until init derives them from the package name through
     * setPackageNames.
     */
    private String actionName = "";
    private String categoryName = "";
    private String providerName = "";

    private String userId;                       //discovery用户id
    private String appId;                        //Discover用户app
    private long menuUpdateTime;                 //Discover菜单更新时间
    private String amapApiKey;                   //amap key
    private String weiXinAppId;                  //微信APPID
    private String token;                        //Token
    private String userCode;                     //用户编号
    private String siteCode;                     //网点编号，可为空
    private String authType;                     //用户权限

    /**
     * Boxed so that null can mean "not set", in which case isLogEnabled falls back to the stored
     * preference.
     */
    private Boolean enableLog;                    //日志开关
    private boolean ready;
    private Integer notifyIconId;
    private Set<String> tags;                     //用户标签

    private StateListener stateListener;          //发现界面 login 状态监听
    /**
     * These are package-private with no setters here, so only code in this package can assign
     * them. Their getters return null until that happens.
     */
    Validator validator;
    EventListener eventListener;
    TokenListener tokenListener;
    DataListener dataListener;
    ParamsProvider paramsProvider;     //获取参数

    private DiscoveryManager() {
    }

    /**
     * With double-checked locking, the first unsynchronised check keeps later calls lock-free. The
     * second check inside the lock stops two racing threads from both constructing an instance.
     */
    public static DiscoveryManager getInstance() {
        if (instance == null) {
            synchronized (DiscoveryManager.class) {
                if (instance == null) {
                    instance = new DiscoveryManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing for a null application or a non-main process, so the context stays null in
     * other processes. The order is context and theme first, then the package-derived names, then
     * the IM SDK. The enableLog argument only picks the SDK log level (INFO or WARN); it is not
     * stored in the enableLog field that isLogEnabled reads.
     */
    public void init(Application application, int theme, boolean enableLog) {
        if (application == null) return;
        if (!MsfSdkUtils.isMainProcess(application)) return;
        AppForegroundMonitor.register(application);
        TaskExecutor2.getInstance().getMainHandler();
        context = application.getApplicationContext();
        appTheme = theme;
        //获取AmapApiKey
        try {
            ApplicationInfo appInfo = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo != null) {
                if (appInfo.metaData != null) {
                    // The map key comes from this manifest meta-data entry. It stays null when the
                    // app has no meta-data.
                    amapApiKey = appInfo.metaData.getString("com.amap.api.v2.apikey");
                }
                String packageName = appInfo.packageName;
                // For package a.b this yields a.b.Action, a.b.Category and a.b.provider. If the
                // lookup throws, the three names keep their empty defaults.
                setPackageNames(packageName + ".Action", packageName + ".Category",packageName + ".provider");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // This overwrites any icon set before init.
        setNotifyIconId(R.style.DiscoveryAppTheme);

        TIMLogLevel logLevel = enableLog ? TIMLogLevel.INFO : TIMLogLevel.WARN;
        // Passed as an ordinal and turned back into the enum in initImSdk, so any value given
        // there must be a valid index into TIMLogLevel.values().
        this.initImSdk(logLevel.ordinal());
    }

    /**
     * The offline push listener is installed before TIMManager.init is called. The non-empty
     * status message set at the end makes logout2 skip the SDK logout for as long as that message
     * stays non-empty.
     */
    void initImSdk(int logLevel) {
        setOfflinePushListener();
        TIMManager.getInstance().setLogLevel(TIMLogLevel.values()[logLevel]);
        TIMManager.getInstance().init(getContext());
        TIMManager.getInstance().disableAutoReport();
        TIMManager.getInstance().disableCrashReport();

        FriendshipEvent.getInstance().registerFriendshipListener();
        GroupEvent.getInstance().registerGroupListener();
        ChatInputEvent.getInstance().setStatusMessage("请重新登录");
        Log.d("Discovery", "initIMsdk");
    }


    void setOfflinePushListener() {
        TIMManager.getInstance()
                .setOfflinePushListener(new TIMOfflinePushListener() {
                    @Override
                    public void handleNotification(TIMOfflinePushNotification notification) {
                        // Only pushes whose group option is ReceiveAndNotify produce a
                        // notification; every other option is dropped silently.
                        if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                            Log.d("offLinePush", notification.getContent());
                            // The title prefers the sender nickname, then the notification title.
                            // The SDK's system sender marker is replaced by a readable label.
                            String title = notification.getSenderNickName();
                            if (TextUtils.isEmpty(title)) {
                                title = notification.getTitle();
                            }
                            if (TextUtils.equals(title, "@TIM#SYSTEM")) {
                                title = "系统通知";
                            }

                            NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext());
                            builder.setContentTitle(title);
                            builder.setContentText(notification.getContent());
                            // The small icon is the theme id passed to init, not notifyIconId.
                            builder.setSmallIcon(getAppTheme());
                            builder.setTicker("收到一条新消息");
                            builder.setAutoCancel(true);
                            // With both flags on, all defaults are used; otherwise only the
                            // enabled one is used. Between 21:00 and 8:59 both flags are false, so
                            // only lights are set.
                            if (isSoundEnabled() && isVibrateEnabled()) {
                                builder.setDefaults(Notification.DEFAULT_ALL);
                            } else if (isVibrateEnabled()) {
                                builder.setDefaults(Notification.DEFAULT_VIBRATE);
                            } else if (isSoundEnabled()) {
                                builder.setDefaults(Notification.DEFAULT_SOUND);
                            } else
                                builder.setDefaults(Notification.DEFAULT_LIGHTS);
                            Intent main = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
                            // The uptime cast to int is the request code, so PendingIntents built
                            // at different moments get different codes. Tapping the notification
                            // opens the app's launch activity.
                            builder.setContentIntent(PendingIntent.getActivity(getContext(), (int) SystemClock.uptimeMillis(), main, PendingIntent.FLAG_UPDATE_CURRENT));

                            NotificationManager notificationManager =
                                    (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                            // The tag is the conversation id and the id is fixed. A new push for
                            // the same conversation therefore replaces its earlier notification,
                            // while other conversations each keep their own.
                            notificationManager.notify(notification.getConversationId(), 520, builder.build());
                        }
                    }
                });
    }

    /**
     * With an empty status message, the SDK logout is attempted and the local caches are reset
     * only after it succeeds. With a non-empty one, the SDK call is skipped and the caches are
     * reset at once. Any Throwable is caught and printed, so callers get no failure signal beyond
     * the error toast.
     */
    public void logout2() {
        try {
            if (TextUtils.isEmpty(ChatInputEvent.getInstance().getStatusMessage())) {
                TIMManager.getInstance().logout(new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.i("discovery", desc);
                        // On failure the caches stay intact, and the user sees either the SDK's
                        // description or a generic retry message.
                        ToastUtil.showToast(getContext(), TextUtils.isEmpty(desc) ? "退出登录失败，请稍后重试" : desc);
                    }

                    @Override
                    public void onSuccess() {
                        // These are the same six resets as in the else branch below; keep both
                        // lists in step when adding a cache.
                        ChatInputEvent.getInstance().resetInstance();
                        ChatEventCenter.getInstance().resetInstance();
                        FriendCache.getInstance().resetInstance();
                        GroupManager.getInstance().release();
                        ConversationCache.getInstance().resetInstance();
                        ProfileManager.getInstance().clear();
                    }
                });
            } else {
                ChatInputEvent.getInstance().resetInstance();
                ChatEventCenter.getInstance().resetInstance();
                FriendCache.getInstance().resetInstance();
                GroupManager.getInstance().release();
                ConversationCache.getInstance().resetInstance();
                ProfileManager.getInstance().clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty key maps to the default preferences; null is returned until init has set the
     * context.
     */
    public SharedPreferences getPreferences(String key) {
        if (TextUtils.isEmpty(key)) {
            return getDefaultPreferences();
        }

        if (getContext() != null) {
            return getContext().getSharedPreferences(key, Context.MODE_PRIVATE);
        } else {
            return null;
        }
    }

    public SharedPreferences getDefaultPreferences() {
        if (getContext() != null) {
            return PreferenceManager.getDefaultSharedPreferences(getContext());
        } else {
            return null;
        }
    }

    public Context getContext() {
        return context;
    }

    public Integer getAppTheme() {
        return appTheme;
    }

    public String getUserId() {
        // Reads the stored value only when the field is empty and does not copy it back, so each
        // such call reads preferences again. A missing value yields an empty string.
        SharedPreferences spf = getPreferences("discovery");
        if (spf != null && TextUtils.isEmpty(userId)) {
            return spf.getString("userId", "");
        }
        return userId;
    }

    public String getUserCode() {
        SharedPreferences spf = getPreferences("discovery");
        if (spf != null && TextUtils.isEmpty(userCode)) {
            return spf.getString("userCode", "");
        }
        return userCode;
    }

    public String getSiteCode() {
        SharedPreferences spf = getPreferences("discovery");
        if (spf != null && TextUtils.isEmpty(siteCode)) {
            return spf.getString("siteCode", "");
        }
        return siteCode;
    }

    public long getMenuUpdateTime() {
        SharedPreferences spf = getPreferences("discovery");
        // A field value of 0 counts as unset, so the stored value is returned instead, which
        // defaults to 0 as well.
        if (menuUpdateTime == 0 && spf != null) {
            return spf.getLong("menuUpdateTime", 0);
        }
        return menuUpdateTime;
    }

    public String getAppId() {
        SharedPreferences spf = getPreferences("discovery");
        if (spf != null && TextUtils.isEmpty(appId)) {
            // Unlike the user id and the codes, a missing stored appId returns null rather than an
            // empty string.
            return spf.getString("appId", null);
        }
        return appId;
    }

    public String getAuthType() {
        SharedPreferences spf = getPreferences("discovery");
        if (spf != null && TextUtils.isEmpty(authType)) {
            return spf.getString("authType", null);
        }
        return authType;
    }

    public String getWeiXinAppId() {
        SharedPreferences spf = getPreferences("discovery");
        if (spf != null && TextUtils.isEmpty(weiXinAppId)) {
            // Only this getter caches the stored value into its field, so later calls stop reading
            // preferences once a non-null value has been found.
            weiXinAppId = spf.getString("weiXinAppId", null);
        }
        return weiXinAppId;
    }

    public String getAmapApiKey() {
        return amapApiKey;
    }

    public boolean isLogEnabled() {
        SharedPreferences spf = getPreferences("discovery");
        // A null field defers to the stored flag. When no preferences are available, a null field
        // yields false.
        if (spf != null && enableLog == null) {
            return spf.getBoolean("enableLog", false);
        }
        return enableLog != null && enableLog;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isSoundEnabled() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // 仅在 9 点到 21 点之间提醒
        if (hour < 21 && hour > 8) {
            SharedPreferences preferences = getPreferences("discovery");
            if (preferences != null) {
                return preferences.getBoolean("isSound", true);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean isVibrateEnabled() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // 仅在 9 点到 21 点之间提醒
        if (hour < 21 && hour > 8) {
            SharedPreferences preferences = getPreferences("discovery");
            if (preferences != null) {
                return preferences.getBoolean("isVibrate", true);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean isCustomNotification() {
        SharedPreferences preferences = getPreferences("discovery");
        if (preferences != null) {
            return preferences.getBoolean("CustomNotification", false);
        } else {
            return false;
        }
    }

    public String getBaseUrl() {
        SharedPreferences spf = getPreferences("discovery");
        if (spf != null && TextUtils.isEmpty(baseUrl)) {
            return spf.getString("baseUrl", null);
        }
        return baseUrl;
    }

    public String getActionName() {
        return actionName;
    }

    private void setPackageNames(String actionName, String categoryName,String providerName) {
        this.actionName = actionName;
        this.categoryName = categoryName;
        this.providerName = providerName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getProviderName() {
        return providerName;
    }

    /**
     * Get token.
     *
     * @return token string.
     */
    public String getToken() {
        SharedPreferences spf = getPreferences("discovery");
        if (spf != null && TextUtils.isEmpty(token)) {
            return spf.getString("token", null);
        }
        return token;
    }

    /**
     * Get user tags.
     *
     * @return tag set.
     */
    public Set<String> getTags() {
        return tags;
    }

    public DiscoveryManager setNotifyIconId(Integer iconId) {
        notifyIconId = iconId;
        return this;
    }

    public Integer getNotifyIconId() {
        return notifyIconId;
    }

    public boolean hasUnreadConversation() {
        long cnt = TIMManager.getInstance().getConversationCount();
        // Walks every conversation by index through the SDK, ignoring System conversations. The
        // first other conversation with a non-zero unread count ends the loop with true. With no
        // conversations the result is false.
        for (long i = 0; i < cnt; ++i) {
            TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
            if (conversation.getType() != TIMConversationType.System && conversation.getUnreadMessageNum() != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean handleChatIntent(Intent intent, ChatReturnListener listener) {
        if (intent != null) {
            // A fromChat extra takes priority: the listener is notified and true is returned. With
            // a null listener the method returns false and does not open a chat.
            if (intent.getBooleanExtra("fromChat", false)) {
                if (listener != null) {
                    listener.onReturnFromChat();
                    return true;
                }
            } else {
                String userId = intent.getStringExtra("identify");
                TIMConversationType type = (TIMConversationType) intent.getSerializableExtra("type");
                // Both the identify string and a serializable conversation type are required.
                // ChatActivity is started from the application context, not from the caller's.
                if (type != null && !TextUtils.isEmpty(userId)) {
                    ChatActivity.start(getContext(), userId, type);
                    return true;
                }
            }
        }
        return false;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public StateListener getStateListener() {
        return stateListener;
    }

    public Validator getValidator() {
        return validator;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public TokenListener getTokenListener() {
        return tokenListener;
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public DataListener getDataListener() {
        return dataListener;
    }

    public ParamsProvider getParamsProvider() {
        return paramsProvider;
    }
}
