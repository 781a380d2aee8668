/*
 * Persists the app's settings and session values in Android SharedPreferences spread over three
 * files: a fixed app-wide file, a file named from the URL-encoded user id, and a file named from
 * the URL-encoded site code and user id joined by an underscore. One lazily created instance holds
 * the app-wide file. Most accessors look up the user and site+user files from SessionManager on
 * each call, so reads and writes follow whoever is logged in. Credentials, the user and site
 * objects and the remind settings pass through AesCipher with a shared key, while lists and maps
 * are stored as JSON through JsonUtils. migrateData moves entries between the files according to a
 * level table and records completion in the site+user file.
 */
package com.ixvoro.android.lqstation.base.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.common.AesCipher;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.model.BtAuth;
import com.ixvoro.android.lqstation.base.model.CustomerCareTimeStamp;
import com.ixvoro.android.lqstation.base.model.OCRImgUploadConfig;
import com.ixvoro.android.lqstation.base.model.ProblemTypeModel;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpConfig {

    /**
     * The app-wide file, opened once in the constructor. It holds app-level keys and is also the
     * fallback that getPreferences, getPreferencesForUser and getSiteUserPreferences return when a
     * name is empty or cannot be built. In those cases user-level values are read from and written
     * to this file instead of a per-user one.
     */
    private SharedPreferences prefs = null;

    /**
     * volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object, not one whose prefs field is still unset.
     */
    private static volatile SpConfig instance = null;

    /**
     * 数据迁移级别：0 应用级，1 用户级，2 网点+用户级（二级结构），3 迁移时丢弃
     */
    private static Map<String, Integer> getKeyTypes() {
        // A new HashMap is built on every call, so each of migrateData's lookups builds the whole
        // table again. Migration leaves keys that are absent from the table where they are. A
        // key's level should match the file its accessors use: KEY_REMIND_FILTER is level 1 and
        // read through getUserPreferences, while KEY_REMIND_NOTICE is level 2 and read through
        // getSiteUserPreferences. A mismatch would move data into a file that no accessor reads.
        Map<String, Integer> result = new HashMap<>();
        result.put(Key.KEY_REMIND_FILTER, 1);
        result.put(Key.KEY_REMIND_NOTICE, 2);
        // Level 3 keys are deleted from both the user file and the app file during migration and
        // are copied nowhere. Their accessors keep writing fresh values into the site+user file
        // afterwards.
        result.put(Key.KEY_SYNC_REJECT_LIST, 3);
        result.put(Key.KEY_SCAN_LIST_DRAFT, 2);
        //运单号关键字  二级结构
        result.put(Key.KEY_KEYWORD_RELATIONSHIP, 2);
        // Both relationship entries move out of the user file, or are copied from the app file,
        // into the site+user file, which is where the keyword getters read them.
        result.put(Key.KEY_KEYWORD_DEFAULT_RELATIONSHIP, 2);
        //二级结构 同步时间
        result.put(Key.KEY_SYNC_TIME, 2);
        result.put(Key.KEY_SEND_SMS_WITH_INSTORAGE, 1);
        result.put(Key.KEY_INSTORAGE_TEMPLATE, 2);

        //快递编码
        result.put(Key.KEY_LAST_EXPRESS_CODE, 2);
        //通知类型
        result.put(Key.KEY_LAST_NOTIFY_TYPE, 2);
        //上次使用单号规则
        result.put(Key.KEY_LAST_CODE_RULE, 2);
        //无货位模式下的当日最大码  二级结构
        result.put(Key.KEY_MAX_CODE_WITHOUT_SHELF, 2);
        //上次使用自定义单号规则模板  二级结构
        result.put(Key.KEY_LAST_MAX_SELF_CODE_MAP, 2);
        //当前日期
        result.put(Key.KEY_CURRENT_DAY, 2);
        //当日的自定义模板中的最大码
        result.put(Key.KEY_DATE_MAX_CODE, 2);
        //上次使用货位名称
        result.put(Key.KEY_SHELF_NAME, 2);
        //入库时的最小时间戳
        result.put(Key.KEY_INBOUND_MIN_TIMESTAMP, 2);
        //上次使用的货位的最大时间戳  根据货位来存储
        result.put(Key.KEY_LAST_SHELF_TIME_STAMP_MAP, 2);
        result.put(Key.KEY_LAST_TIME_STAMP_WITHOUT_SHELF, 2);
        result.put(Key.KEY_LAST_TIME_STAMP_DATE, 2);
        result.put(Key.KEY_FIXED_RECEIVER_PHONE, 2);
        // The three voice switches are dropped rather than moved. Unless the site+user file
        // already holds them, they read as their getter defaults (true, true and false) until they
        // are set again.
        result.put(Key.KEY_VOICE_ANNOUNCE_SWITCH, 3);
        result.put(Key.KEY_VOICE_TAG_SWITCH, 3);
        result.put(Key.KEY_VOICE_PICK_SWITCH, 3);


        result.put(Key.KEY_CUSTOMERCARE_TIMESTAMP, 2);

        result.put(Key.KEY_SPLASH_DATA, 2);
        //快递公司同步时间
        result.put(Key.KEY_SYNC_EXPRESS_MILLIS, 2);

        //上次拒收原因
        result.put(Key.KEY_LAST_REJECT_REASON, 2);
        // Level 1: a copy found in the app file is copied into the user file, and a copy already
        // in the user file stays there.
        result.put(Key.KEY_MOBILE_DEVICE_NUMBER, 1);
        result.put(Key.KEY_LAST_SELECT_PROBLEM_DES_CONTENT, 2);
        //上次转单单号规则  二级结构
        result.put(Key.KEY_LAST_TRANSFER_CODE_RULE, 2);
        //上次使用的转单货位名称
        result.put(Key.KEY_TRANSFER_SHELF_NAME, 2);
        //是否已提示其他快递开通
        result.put(Key.KEY_HAS_REMIND_OTHER_EXP_DREDGE, 2);
        //上次保存的拦截标签
        result.put(Key.KEY_LAST_INTERCEPT_TAG, 2);
        result.put(Key.KEY_SHELF_LIST, 3);
        //特殊单号校验，true：校验，false：不校验
        result.put(Key.KEY_BILL_CODE_SPECIAL_CHECK_SWITCH, 0);

        return result;
    }

    /**
     * Copies one entry into an editor according to its runtime type. The six branches cover every
     * value type SharedPreferences stores (Long, String, Integer, Boolean, Float and string sets),
     * so entries taken from getAll() keep their type. A null value, or any other type, writes
     * nothing. The Set cast is unchecked, but preference sets can only hold strings.
     */
    private void putEntry(Editor editor, Map.Entry<String, ?> entry) {
        if (entry.getValue() == null) {
            return;
        } else if (entry.getValue() instanceof Long) {
            editor.putLong(entry.getKey(), (Long) entry.getValue());
        } else if (entry.getValue() instanceof String) {
            editor.putString(entry.getKey(), (String) entry.getValue());
        } else if (entry.getValue() instanceof Integer) {
            editor.putInt(entry.getKey(), (Integer) entry.getValue());
        } else if (entry.getValue() instanceof Boolean) {
            editor.putBoolean(entry.getKey(), (Boolean) entry.getValue());
        } else if (entry.getValue() instanceof Float) {
            editor.putFloat(entry.getKey(), (Float) entry.getValue());
        } else if (entry.getValue() instanceof Set) {
            editor.putStringSet(entry.getKey(), (Set<String>) entry.getValue());
        }
    }

    /**
     * 按迁移级别把用户级和应用级数据迁移到对应的存储中
     */
    public void migrateData() {
        try {
            // Here the site code and user id both come from the user info. If either is empty the
            // method returns without recording completion, so the next call tries again.
            String serviceSiteCode = SessionManager.getInstance().getUserInfo().serviceSiteCode;
            String userId = SessionManager.getInstance().getUserInfo().userId;
            if (TextUtils.isEmpty(serviceSiteCode) || TextUtils.isEmpty(userId)) {
                return;
            }
            // Uses the same naming as getSiteUserPreferences. For example, site "S01" and user "u
            // 7" give a file named "S01_u+7", because URLEncoder turns a space into '+'. Encoding
            // also turns '/' into "%2F", so path separators never reach getSharedPreferences.
            SharedPreferences siteUserPrefs = getPreferences(URLEncoder.encode(serviceSiteCode + "_" + userId, "UTF-8"));
            SharedPreferences userPrefs = getPreferences(URLEncoder.encode(userId, "UTF-8"));
            // With no user-level and no app-level data there is nothing to migrate. The run is
            // marked done without touching either file. This check comes before the completion
            // flag, so empty files always re-mark completion.
            if (CollectionUtils.isEmpty(userPrefs.getAll()) && CollectionUtils.isEmpty(prefs.getAll())) {
                setDataTransferComplete(true);
                return;
            }
            // This test runs only after the emptiness test above. A site+user file that already
            // carries the flag skips all copying, even if the old files have gained data again.
            if (isDataTransferComplete()) {
                return;
            }
            // Three editors collect every change, and nothing reaches disk until the commits
            // below. The loops therefore read getAll() snapshots that the pending puts and
            // removals do not alter.
            Editor userEditor = userPrefs.edit();
            Editor siteUserEditor = siteUserPrefs.edit();
            Editor appEditor = prefs.edit();
            // First pass, over the user file. Level 0 moves to the app file, level 2 moves to the
            // site+user file, level 3 is deleted, and level 1 stays. Here "moves" means a put into
            // the target editor plus a remove on the user editor.
            for (Map.Entry<String, ?> entry : userPrefs.getAll().entrySet()) {
                if (getKeyTypes().containsKey(entry.getKey())) {
                    // containsKey was checked first and every table value is an int literal, so
                    // get never returns null here and the unboxing cannot throw.
                    int type = getKeyTypes().get(entry.getKey());
                    switch (type) {
                        case 0:
                            putEntry(appEditor, entry);
                            userEditor.remove(entry.getKey());
                            break;
                        case 2:
                            putEntry(siteUserEditor, entry);
                            userEditor.remove(entry.getKey());
                            break;
                        case 3:
                            userEditor.remove(entry.getKey());
                            break;
                        default:
                            break;
                    }
                }
            }
            // Second pass, over the app file. Level 1 and level 2 entries are copied into the user
            // and site+user editors but are not removed from the app file. Level 3 entries are
            // deleted and level 0 entries stay. A level 2 key present in both files is put into
            // siteUserEditor twice, and the later put from this pass replaces the first, so the
            // app file's value is the one written.
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                if (getKeyTypes().containsKey(entry.getKey())) {
                    switch (getKeyTypes().get(entry.getKey())) {
                        case 1:
                            putEntry(userEditor, entry);
                            break;
                        case 2:
                            putEntry(siteUserEditor, entry);
                            break;
                        case 3:
                            appEditor.remove(entry.getKey());
                            break;
                        default:
                            break;
                    }
                }
            }
            // commit is used instead of apply because its boolean result is needed. The && chain
            // short-circuits: if the app commit succeeds and the user commit returns false, the
            // site+user editor is never committed, while the app file already holds its new
            // values.
            if (appEditor.commit() && userEditor.commit() && siteUserEditor.commit()) {
                setDataTransferComplete(true);
            } else {
                Log.e("SPConfig", "sp迁移失败,同步提交失败");
                setDataTransferComplete(true);
            }
        } catch (Exception ex) {
            // Any exception, such as a null user info, also marks completion. If the session lacks
            // a site or user object, getSiteUserPreferences falls back and the flag lands in the
            // app file.
            setDataTransferComplete(true);
            ex.printStackTrace();
        }
    }

    /**
     * 构造函数（初始化）
     */
    private SpConfig() {
        // BaseConfig.getContext2() must return a usable context the first time getInstance runs.
        // The app-wide file bound here never changes for the life of the instance.
        prefs = BaseConfig.getContext2().getSharedPreferences(Key.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 单例模式
     */
    public static SpConfig getInstance() {
        // Double-checked locking. The outer check avoids the lock once the instance exists, and
        // the inner check stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (SpConfig.class) {
                if (instance == null) {
                    instance = new SpConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 获取磁盘数据
     */
    private SharedPreferences getPreferences(String userId) {
        // An empty name maps to the app-wide file rather than to a file with an empty name. A
        // non-empty name opens the private file of that name, which Android caches per name, so
        // calling this repeatedly does not reread the file.
        if (TextUtils.isEmpty(userId)) {
            return prefs;
        } else {
            return BaseConfig.getContext2().getSharedPreferences(userId, Context.MODE_PRIVATE);
        }
    }

    /**
     * 获取磁盘数据
     */
    private SharedPreferences getUserPreferences() {
        // The user id is read from the session on every call, so after a user switch this resolves
        // to the new user's file without reinitialization.
        return getPreferencesForUser(SessionManager.getInstance().getUserInfo().userId);
    }

    /**
     * Encodes the given id into a file name, for example "u 7" becomes "u+7". An empty id reaches
     * the app file through getPreferences. A null id makes URLEncoder throw, which is caught, so
     * the app file is returned in that case as well.
     */
    private SharedPreferences getPreferencesForUser(String userId) {
        try {
            return getPreferences(URLEncoder.encode(userId, "UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return prefs;
    }

    /**
     * 获取用户和网点信息(二级结构)
     */
    private SharedPreferences getSiteUserPreferences() {
        try {
            // The site code comes from getSiteInfo() here, while migrateData reads it from the
            // user info. A null site code or user id still concatenates, giving for example
            // "null_u7". Only a missing site or user object throws, and that case returns the app
            // file.
            return getPreferences(URLEncoder.encode(SessionManager.getInstance().getSiteInfo().serviceSiteCode + "_" + SessionManager.getInstance().getUserInfo().userId, "UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return prefs;
    }

    /* 记住密码*/
    public void setAutoLogin(boolean isAutoLogin) {
        // Stored in the app file, so the choice applies to whichever account logs in next.
        Editor editor = prefs.edit();
        editor.putBoolean(Key.KEY_AUTO_LOGIN, isAutoLogin).apply();
    }

    public boolean isAutoLogin() {
        return prefs.getBoolean(Key.KEY_AUTO_LOGIN, false);
    }

    public void saveToken(final String token) {
        try {
            // Empty or null tokens skip encryption. Android treats putString with a null value as
            // a removal, so saveToken(null) clears the stored token and getToken then returns "".
            String tmp = token;
            if (!TextUtils.isEmpty(tmp)) {
                tmp = AesCipher.encrypt(Key.ENCRYPT_KEY, tmp);
            }
            prefs.edit().putString(Key.KEY_SESSION, tmp).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "saveToken error", ex);
        }
    }

    public String getToken() {
        try {
            // A missing key gives "", which is returned without decrypting. A stored value that
            // fails to decrypt is logged and null is returned, so callers can receive either "" or
            // null for "no token".
            String tmp = prefs.getString(Key.KEY_SESSION, "");
            if (!TextUtils.isEmpty(tmp)) {
                tmp = AesCipher.decrypt(Key.ENCRYPT_KEY, tmp);
            }
            return tmp;
        } catch (Exception ex) {
            Log.e("SPConfig", "getToken error", ex);
            return null;
        }
    }

    /*保存用户名*/
    public void saveUserCode(String userCode) {
        try {
            // Uses the same encrypt-or-pass-through scheme as saveToken, under KEY_USERNAME and in
            // the app file.
            String tmp = userCode;
            if (!TextUtils.isEmpty(tmp)) {
                tmp = AesCipher.encrypt(Key.ENCRYPT_KEY, tmp);
            }
            prefs.edit().putString(Key.KEY_USERNAME, tmp).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "saveUserCode error", ex);
        }
    }

    /**
     * 获取用户名
     */
    public String getUserCode() {
        try {
            // Like getToken: returns "" when absent and null when decryption throws.
            String tmp = prefs.getString(Key.KEY_USERNAME, "");
            if (!TextUtils.isEmpty(tmp)) {
                tmp = AesCipher.decrypt(Key.ENCRYPT_KEY, tmp);
            }
            return tmp;
        } catch (Exception ex) {
            Log.e("SPConfig", "getUserCode error", ex);
            return null;
        }
    }

    /*保存用户密码用于自动登录继续登陆使用*/
    public void savePassword(String password) {
        try {
            // Same scheme as saveToken. A null password removes the stored entry.
            String tmp = password;
            if (!TextUtils.isEmpty(tmp)) {
                tmp = AesCipher.encrypt(Key.ENCRYPT_KEY, tmp);
            }
            prefs.edit().putString(Key.KEY_PASSWORD, tmp).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "savePassword error", ex);
        }
    }

    /*
     * 获取用户密码
     */
    public String getPassword() {
        try {
            // Returns "" when nothing is stored and null if AesCipher throws.
            String tmp = prefs.getString(Key.KEY_PASSWORD, "");
            if (!TextUtils.isEmpty(tmp)) {
                tmp = AesCipher.decrypt(Key.ENCRYPT_KEY, tmp);
            }
            return tmp;
        } catch (Exception ex) {
            Log.e("SPConfig", "getPassword error", ex);
            return null;
        }
    }


    public void saveRemindFilter(final String remindFilter) {
        try {
            // Encrypted like the token but written to the current user's file, which matches this
            // key's level 1 entry in the migration table.
            String tmp = remindFilter;
            if (!TextUtils.isEmpty(tmp)) {
                tmp = AesCipher.encrypt(Key.ENCRYPT_KEY, tmp);
            }
            getUserPreferences().edit().putString(Key.KEY_REMIND_FILTER, tmp).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "saveUserCode error", ex);
        }
    }


    public String getRemindFilter() {
        try {
            // Reads the same per-user file that saveRemindFilter writes. Returns "" when absent
            // and null when decryption fails.
            String tmp = getUserPreferences().getString(Key.KEY_REMIND_FILTER, "");
            if (!TextUtils.isEmpty(tmp)) {
                tmp = AesCipher.decrypt(Key.ENCRYPT_KEY, tmp);
            }
            return tmp;
        } catch (Exception ex) {
            Log.e("SPConfig", "getLoginMobile error", ex);
            return null;
        }
    }

    public void saveRemindNotice(final String remindNotice) {
        try {
            // Same as saveRemindFilter but stored in the site+user file, so each site a user works
            // at keeps its own value.
            String tmp = remindNotice;
            if (!TextUtils.isEmpty(tmp)) {
                tmp = AesCipher.encrypt(Key.ENCRYPT_KEY, tmp);
            }
            getSiteUserPreferences().edit().putString(Key.KEY_REMIND_NOTICE, tmp).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "saveUserCode error", ex);
        }
    }


    public String getRemindNotice() {
        try {
            String tmp = getSiteUserPreferences().getString(Key.KEY_REMIND_NOTICE, "");
            if (!TextUtils.isEmpty(tmp)) {
                tmp = AesCipher.decrypt(Key.ENCRYPT_KEY, tmp);
            }
            return tmp;
        } catch (Exception ex) {
            Log.e("SPConfig", "getLoginMobile error", ex);
            return null;
        }
    }


    /**
     * *常用原因
     */
    public void saveRejectList(List<ProblemTypeModel> rejectReasons) {
        try {
            // A null or empty list writes nothing, so the previously stored list is kept. Nothing
            // in this method clears it.
            if (!CollectionUtils.isEmpty(rejectReasons)) {
                getSiteUserPreferences().edit().putString(Key.KEY_SYNC_REJECT_LIST, JsonUtils.toJson(rejectReasons)).apply();
            }
        } catch (Exception ex) {
            Log.e("SPConfig", "saveRejectList error", ex);
        }
    }

    public List<ProblemTypeModel> getRejectList() {
        try {
            // Returns whatever JsonUtils.fromJson yields for the stored text from the site+user
            // file; an exception while parsing becomes null.
            List<ProblemTypeModel> rejectReasons = JsonUtils.fromJson(getSiteUserPreferences().getString(Key.KEY_SYNC_REJECT_LIST, ""), new TypeReference<List<ProblemTypeModel>>() {
            });
            return rejectReasons;
        } catch (Exception ex) {
            Log.e("SPConfig", "getRejectList error", ex);
            return null;
        }
    }

    public List<String> getRejectReasonList() {
        try {
            List<ProblemTypeModel> rejectReasons = getRejectList();
            List<String> rejectReason = new ArrayList<>();
            // Null and empty lists both give an empty result, and null is returned only when
            // something throws. For example, models whose problem fields are "A" and "B" give
            // ["A", "B"] in the same order.
            if (!(rejectReasons == null || rejectReasons.isEmpty())) {
                for (ProblemTypeModel rejectReasonsModel : rejectReasons) {
                    rejectReason.add(rejectReasonsModel.problem);
                }
            }
            return rejectReason;
        } catch (Exception ex) {
            Log.e("SPConfig", "getRejectReasonList error", ex);
            return null;
        }
    }

    /**
     * 保存用户信息
     */
    public void saveUser(UserInfo userInfo) {
        String value = null;
        try {
            // A null user leaves value null, and putString with null removes the key, so
            // saveUser(null) erases the stored user. Otherwise the object is turned into JSON and
            // then encrypted before it is written.
            if (userInfo != null) {
                value = JsonUtils.toJson(userInfo);
                value = AesCipher.encrypt(Key.ENCRYPT_KEY, value);
            }
            prefs.edit().putString(Key.KEY_USER, value).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "saveUser error", ex);
        }
    }

    /**
     * 获取用户信息
     */
    public UserInfo getUser() {
        try {
            // Runs saveUser's steps in reverse: decrypt, then parse. A missing or empty value
            // yields null without calling AesCipher, and any decrypt or parse failure also yields
            // null.
            String value = prefs.getString(Key.KEY_USER, "");
            UserInfo userInfo = null;
            if (!TextUtils.isEmpty(value)) {
                value = AesCipher.decrypt(Key.ENCRYPT_KEY, value);
                userInfo = JsonUtils.fromJson(value, UserInfo.class);
            }
            return userInfo;
        } catch (Exception ex) {
            Log.e("SPConfig", "getUser error", ex);
            return null;
        }
    }

    /**
     * 保存网点信息
     */
    public void saveServiceSite(SiteInfo siteInfo) {
        String value = null;
        try {
            // Same scheme as saveUser, under KEY_SERVICE_SITE; passing null removes the entry.
            if (siteInfo != null) {
                value = JsonUtils.toJson(siteInfo);
                value = AesCipher.encrypt(Key.ENCRYPT_KEY, value);
            }
            prefs.edit().putString(Key.KEY_SERVICE_SITE, value).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "saveServiceSite error", ex);
        }
    }

    /**
     * 获取网点信息
     */
    public SiteInfo getServiceSite() {
        try {
            String value = prefs.getString(Key.KEY_SERVICE_SITE, "");
            SiteInfo siteInfo = null;
            // Mirrors getUser: null when absent, empty or unreadable.
            if (!TextUtils.isEmpty(value)) {
                value = AesCipher.decrypt(Key.ENCRYPT_KEY, value);
                siteInfo = JsonUtils.fromJson(value, SiteInfo.class);
            }
            return siteInfo;
        } catch (Exception ex) {
            Log.e("SPConfig", "getServiceSite error", ex);
            return null;
        }
    }

    public int getAppVersionCode() {
        // Returns 0 when no version has been stored yet.
        return prefs.getInt(Key.APP_VERSION_CODE, 0);
    }

    public void setAppVersionCode(int versionCode) {
        prefs.edit().putInt(Key.APP_VERSION_CODE, versionCode).apply();
    }

    /**
     * 添加收件人轨迹
     */
    public void setAddReceiver(boolean isOpen) {
        prefs.edit().putBoolean(Key.KEY_ADD_RECEIVER, isOpen).apply();
    }

    public boolean isAddReceiver() {
        // Defaults to true when never set. It lives in the app file, so every user on the device
        // shares it.
        return prefs.getBoolean(Key.KEY_ADD_RECEIVER, true);
    }

    /**
     * 添加收件人单号时轨迹提醒
     */
    public void setAddReceiverRemind(boolean isOpen) {
        prefs.edit().putBoolean(Key.KEY_ADD_RECEIVER_REMIND, isOpen).apply();
    }

    public boolean isAddReceiverRemind() {
        return prefs.getBoolean(Key.KEY_ADD_RECEIVER_REMIND, true);
    }

    /**
     * 设置自动OCR开关
     */
    public void setAutoOcr(boolean isOpen) {
        prefs.edit().putBoolean(Key.KEY_AUTO_OCR, isOpen).apply();
    }

    public boolean isAutoOcr(boolean defValue) {
        // The default comes from the caller, so two callers passing different defaults can see
        // different results until a value has been stored.
        return prefs.getBoolean(Key.KEY_AUTO_OCR, defValue);
    }

    /**
     * 设置OCR提醒开关
     */
    public void setAutoOcrRemind(boolean isOpen) {
        prefs.edit().putBoolean(Key.KEY_AUTO_OCR_REMIDN, isOpen).apply();
    }

    public boolean isAutoOcrRemind(boolean defValue) {
        return prefs.getBoolean(Key.KEY_AUTO_OCR_REMIDN, defValue);
    }

    /**
     * 独立运单保存
     */
    public void saveScanDraft(final List<WayBill> scanList) {
        try {
            // Same rule as saveRejectList: a null or empty list leaves the previous draft in
            // place, and clearScanDraft is how a draft is removed.
            if (!CollectionUtils.isEmpty(scanList)) {
                getSiteUserPreferences().edit().putString(Key.KEY_SCAN_LIST_DRAFT, JsonUtils.toJson(scanList)).apply();
            }
        } catch (Exception ex) {
            Log.e("SPConfig", "saveScanDraft error", ex);
        }
    }

    public List<WayBill> getScanDraft() {
        try {
            List<WayBill> scanList = JsonUtils.fromJson(getSiteUserPreferences().getString(Key.KEY_SCAN_LIST_DRAFT, ""), new TypeReference<List<WayBill>>() {
            });
            return scanList;
        } catch (Exception ex) {
            Log.e("SPConfig", "getScanDraft error", ex);
            return null;
        }
    }

    public void clearScanDraft() {
        // Removes the draft from the current site+user file only; drafts saved under other site
        // and user pairs are untouched.
        getSiteUserPreferences().edit().remove(Key.KEY_SCAN_LIST_DRAFT).apply();
    }

    /**
     * 上次拉取OCR图片上传配置的时间
     */
    public void setLastOcrImageUploadConfigMills(long mills) {
        prefs.edit().putLong(Key.LAST_OCR_IMAGE_UPLOAD_CONFIG_MILLS, mills).apply();
    }

    public long getLastOcrImageUploadConfigMills() {
        // Returns 0 when nothing has been stored, so the time elapsed since this value is the full
        // time since the epoch.
        return prefs.getLong(Key.LAST_OCR_IMAGE_UPLOAD_CONFIG_MILLS, 0);
    }

    /**
     * 保存上报照片的配置
     */
    public void saveOcrImageUploadConfig(OCRImgUploadConfig model) {
        // Stored as plain JSON in the app file, without the encryption applied to the user and
        // site objects.
        prefs.edit().putString(Key.KEY_OCR_IMAGE_UPLOAD, JsonUtils.toJson(model)).apply();
    }

    public OCRImgUploadConfig getOcrImageUploadConfig() {
        // Passes null as the default, so an absent entry hands null to JsonUtils.fromJson. This
        // method has no try block of its own.
        return JsonUtils.fromJson(prefs.getString(Key.KEY_OCR_IMAGE_UPLOAD, null), OCRImgUploadConfig.class);
    }

    public void setBluetoothMacAddress(String address) {
        prefs.edit().putString(Key.KEY_BLUETOOTH_MAC_ADDRESS, address).apply();
    }

    public String getBluetoothMacAddress() {
        // Returns "" when no address has been stored.
        return prefs.getString(Key.KEY_BLUETOOTH_MAC_ADDRESS, "");
    }

    public BtAuth getBtAuth(String macDevice) {
        try {
            // The key is the prefix followed directly by the device string, so device "AA:BB" is
            // read from "key_bluetooth_requestAA:BB", and a null device gives a key ending in
            // "null".
            String value = prefs.getString(Key.KEY_BLUETOOTH_REQUEST + macDevice, null);
            // An absent or empty value returns null. A decrypt or parse failure is printed and
            // also ends in null.
            if (!TextUtils.isEmpty(value)) {
                value = AesCipher.decrypt(Key.ENCRYPT_KEY, value);
                return JsonUtils.fromJson(value, BtAuth.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 是否首次登录
     *
     * @return true: 首次登录
     */
    public boolean isFirstLogin() {
        // Returns true until setFirstLogin stores false. It is kept in the per-user file, so each
        // account on the device has its own first login.
        return getUserPreferences().getBoolean(Key.KEY_IS_FIRST_LOGIN, true);
    }

    /**
     * 设置 是否是首次登录
     */
    public void setFirstLogin(boolean isFirstLogin) {
        getUserPreferences().edit().putBoolean(Key.KEY_IS_FIRST_LOGIN, isFirstLogin).apply();
    }

    public void setKeywordRelationship(String value) {
        getSiteUserPreferences().edit().putString(Key.KEYWORD_RELATIONSHIP, value).apply();
    }

    public String getKeywordRelationship() {
        // Returns null, not "", when nothing has been set; the default-relationship getter below
        // behaves the same way.
        return getSiteUserPreferences().getString(Key.KEYWORD_RELATIONSHIP, null);
    }

    public void setKeywordDefaultRelationship(String value) {
        getSiteUserPreferences().edit().putString(Key.KEYWORD_DEFAULT_RELATIONSHIP, value).apply();
    }

    public String getKeywordDefaultRelationship() {
        return getSiteUserPreferences().getString(Key.KEYWORD_DEFAULT_RELATIONSHIP, null);
    }

    public String getSyncTime() {
        // Returns "" before the first sync at the current site and user pair.
        return getSiteUserPreferences().getString(Key.KEY_SYNC_TIME, "");
    }

    public void setSyncTime(String value) {
        getSiteUserPreferences().edit().putString(Key.KEY_SYNC_TIME, value).apply();
    }

    public void setSendSmsWithInstorage(int value) {
        getUserPreferences().edit().putInt(Key.KEY_SEND_SMS_WITH_INSTORAGE, value).apply();
    }

    public int getSendSmsWithInstorage() {
        // Defaults to 1 when never set, and it is per user rather than per site.
        return getUserPreferences().getInt(Key.KEY_SEND_SMS_WITH_INSTORAGE, 1);
    }

    public void setInstorageTemplate(String value) {
        getSiteUserPreferences().edit().putString(Key.KEY_INSTORAGE_TEMPLATE, value).apply();
    }

    public String getInstorageTemplate() {
        return getSiteUserPreferences().getString(Key.KEY_INSTORAGE_TEMPLATE, "");
    }

    public void clearInstorageTemplate() {
        // Writes an empty string instead of removing the key; getInstorageTemplate returns "" in
        // both cases.
        getSiteUserPreferences().edit().putString(Key.KEY_INSTORAGE_TEMPLATE, "").apply();
    }

    public void setLastExpressCode(String value) {
        getSiteUserPreferences().edit().putString(Key.KEY_LAST_EXPRESS_CODE, value).apply();
    }

    public String getLastExpressCode() {
        // Returns "mix" when no express code has been stored for this site and user pair.
        return getSiteUserPreferences().getString(Key.KEY_LAST_EXPRESS_CODE, "mix");
    }

    public void setLastNotifyType(String value) {
        getSiteUserPreferences().edit().putString(Key.KEY_LAST_NOTIFY_TYPE, value).apply();
    }

    public String getLastNotifyType() {
        // The literal label is the default until a notify type is stored.
        return getSiteUserPreferences().getString(Key.KEY_LAST_NOTIFY_TYPE, "短信/微信");
    }

    public void setLastCodeRule(String value) {
        getSiteUserPreferences().edit().putString(Key.KEY_LAST_CODE_RULE, value).apply();
    }

    public String getLastCodeRule() {
        return getSiteUserPreferences().getString(Key.KEY_LAST_CODE_RULE, "");
    }

    public void setMaxCodeWithoutShelf(int value) {
        getSiteUserPreferences().edit().putInt(Key.KEY_MAX_CODE_WITHOUT_SHELF, value).apply();
    }

    public int getMaxCodeWithoutShelf() {
        // -1 means nothing is stored in the current site+user file, which is distinct from a
        // stored 0.
        return getSiteUserPreferences().getInt(Key.KEY_MAX_CODE_WITHOUT_SHELF, -1);
    }

    /**
     * The map is stored as JSON under one key, keyed by the caller's shelf name. For
     * example, saving ("a", 12) into {"b":3} stores {"b":3,"a":12}. This read-modify-write is not
     * atomic across threads.
     */
    public void saveMaxSelfCode(String shelfName, int code) {
        // A fresh ObjectMapper supplies only the HashMap<String, Integer> type description that
        // JsonUtils parses into. When fromJson returns null, a new empty map is started, so the
        // first save creates the map.
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, Integer.class);
        HashMap<String, Integer> hashMap = JsonUtils.fromJson(getLastMaxSelfCodeMap(), javaType);
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put(shelfName, code);
        setLastMaxSelfCodeMap(JsonUtils.toJson(hashMap));
    }

    public int getMaxSelfCode(String key) {
        // Parses the whole map on each call. A missing map and a missing shelf both give -1: with
        // {"a":12}, key "a" gives 12 and key "b" gives -1.
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, Integer.class);
        HashMap<String, Integer> hashMap = JsonUtils.fromJson(getLastMaxSelfCodeMap(), javaType);
        if (hashMap == null) {
            return -1;
        }
        return hashMap.get(key) != null ? hashMap.get(key) : -1;
    }

    public void removeMaxSelfCode(String key) {
        // Example: removing "a" from {"a":12,"b":3} stores {"b":3}, and removing an absent key
        // rewrites the map unchanged. When fromJson returns null, null is passed to toJson and its
        // output is stored.
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, Integer.class);
        HashMap<String, Integer> hashMap = JsonUtils.fromJson(getLastMaxSelfCodeMap(), javaType);
        if (hashMap != null) {
            hashMap.remove(key);
        }
        setLastMaxSelfCodeMap(JsonUtils.toJson(hashMap));
    }

    public void setLastMaxSelfCodeMap(String value) {
        // This raw JSON setter backs the three map methods above. Any text written here is what
        // their fromJson calls will parse.
        getSiteUserPreferences().edit().putString(Key.KEY_LAST_MAX_SELF_CODE_MAP, value).apply();
    }

    public String getLastMaxSelfCodeMap() {
        return getSiteUserPreferences().getString(Key.KEY_LAST_MAX_SELF_CODE_MAP, "");
    }

    public void setCurrentDay(String value) {
        // Stored as text exactly as passed; nothing in this class parses or compares it.
        getSiteUserPreferences().edit().putString(Key.KEY_CURRENT_DAY, value).apply();
    }

    public String getCurrentDay() {
        return getSiteUserPreferences().getString(Key.KEY_CURRENT_DAY, "");
    }

    public void setDateMaxCode(int value) {
        getSiteUserPreferences().edit().putInt(Key.KEY_DATE_MAX_CODE, value).apply();
    }

    public int getDateMaxCode() {
        // Returns 0 when never stored, unlike getMaxCodeWithoutShelf, whose default is -1.
        return getSiteUserPreferences().getInt(Key.KEY_DATE_MAX_CODE, 0);
    }

    public String getShelfName() {
        return getSiteUserPreferences().getString(Key.KEY_SHELF_NAME, "");
    }

    public void setShelfName(String value) {
        getSiteUserPreferences().edit().putString(Key.KEY_SHELF_NAME, value).apply();
    }

    public long getInboundMinTimestamp() {
        // Returns 0 when never stored for the current site and user pair.
        return getSiteUserPreferences().getLong(Key.KEY_INBOUND_MIN_TIMESTAMP, 0);
    }

    public void setInboundMinTimestamp(long value) {
        getSiteUserPreferences().edit().putLong(Key.KEY_INBOUND_MIN_TIMESTAMP, value).apply();
    }

    public void saveShelfTimeStamp(String shelf, long timestamp) {
        // Same read-modify-write as saveMaxSelfCode, but with Long values. Saving ("a", 1700) into
        // {"b":5} stores {"b":5,"a":1700}.
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, Long.class);
        HashMap<String, Long> hashMap = JsonUtils.fromJson(getLastShelfTimeStampMap(), javaType);
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put(shelf, timestamp);
        setLastShelfTimeStampMap(JsonUtils.toJson(hashMap));
    }

    public long getShelfTimeStamp(String shelf) {
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, Long.class);
        // A missing map and a missing shelf both give 0. Values parse as Long and are unboxed on
        // return.
        HashMap<String, Long> hashMap = JsonUtils.fromJson(getLastShelfTimeStampMap(), javaType);
        if (hashMap == null) {
            return 0;
        }
        return hashMap.get(shelf) != null ? hashMap.get(shelf) : 0;
    }

    public void setLastShelfTimeStampMap(String value) {
        getSiteUserPreferences().edit().putString(Key.KEY_LAST_SHELF_TIME_STAMP_MAP, value).apply();
    }

    public String getLastShelfTimeStampMap() {
        return getSiteUserPreferences().getString(Key.KEY_LAST_SHELF_TIME_STAMP_MAP, "");
    }

    public void setLastTimeStampWithoutShelf(long value) {
        getSiteUserPreferences().edit().putLong(Key.KEY_LAST_TIME_STAMP_WITHOUT_SHELF, value).apply();
    }

    public long getLastTimeStampWithoutShelf() {
        // Returns 0 when no timestamp has been stored.
        return getSiteUserPreferences().getLong(Key.KEY_LAST_TIME_STAMP_WITHOUT_SHELF, 0);
    }

    public void setLastTimeStampDate(long value) {
        getSiteUserPreferences().edit().putLong(Key.KEY_LAST_TIME_STAMP_DATE, value).apply();
    }

    public long getLastTimeStampDate() {
        return getSiteUserPreferences().getLong(Key.KEY_LAST_TIME_STAMP_DATE, 0);
    }

    public int getFullScan() {
        // A per-user int that is 0 when never set. Its key is not in the migration table, so
        // migration never moves it.
        return getUserPreferences().getInt(Key.KEY_FULL_SCAN, 0);
    }

    public void setFullScan(int value) {
        getUserPreferences().edit().putInt(Key.KEY_FULL_SCAN, value).apply();
    }

    public String getFixedReceiverPhone() {
        return getSiteUserPreferences().getString(Key.KEY_FIXED_RECEIVER_PHONE, "");
    }

    public void setFixedReceiverPhone(String value) {
        getSiteUserPreferences().edit().putString(Key.KEY_FIXED_RECEIVER_PHONE, value).apply();
    }


    public boolean isOtherExpPhoneSwitch() {
        // Per user, and true when never set.
        return getUserPreferences().getBoolean(Key.KEY_OTHER_EXP_PHONE_SWITCH, true);
    }

    public void setOtherExpPhoneSwitch(boolean isOtherExpPhoneSwitch) {
        getUserPreferences().edit().putBoolean(Key.KEY_OTHER_EXP_PHONE_SWITCH, isOtherExpPhoneSwitch).apply();
    }


    /**
     * 语音播报开关
     */
    public boolean isVoiceAnnounceSwitch() {
        // Defaults to true; the tag switch below also defaults to true and the pick switch to
        // false.
        return getSiteUserPreferences().getBoolean(Key.KEY_VOICE_ANNOUNCE_SWITCH, true);
    }

    public void setVoiceAnnounceSwitch(boolean show) {
        getSiteUserPreferences().edit().putBoolean(Key.KEY_VOICE_ANNOUNCE_SWITCH, show).apply();
    }

    public boolean isVoiceTagSwitch() {
        return getSiteUserPreferences().getBoolean(Key.KEY_VOICE_TAG_SWITCH, true);
    }

    public void setVoiceTagSwitch(boolean Switch) {
        getSiteUserPreferences().edit().putBoolean(Key.KEY_VOICE_TAG_SWITCH, Switch).apply();
    }

    public boolean isVoicePickSwitch() {
        return getSiteUserPreferences().getBoolean(Key.KEY_VOICE_PICK_SWITCH, false);
    }

    public void setVoicePickSwitch(boolean Switch) {
        getSiteUserPreferences().edit().putBoolean(Key.KEY_VOICE_PICK_SWITCH, Switch).apply();
    }

    public boolean isSpecialDispatchSwitch() {
        // Per-user switch that is false until it is set.
        return getUserPreferences().getBoolean(Key.KEY_SPECIAL_DISPATCH_SWITCH, false);
    }

    public void setSpecialDispatchSwitch(boolean Switch) {
        getUserPreferences().edit().putBoolean(Key.KEY_SPECIAL_DISPATCH_SWITCH, Switch).apply();
    }

    public boolean isProblemSwitch() {
        return getUserPreferences().getBoolean(Key.KEY_PROBLEM_SWITCH, true);
    }

    public void setProblemSwitch(boolean Switch) {
        getUserPreferences().edit().putBoolean(Key.KEY_PROBLEM_SWITCH, Switch).apply();
    }

    public boolean isDianlianSwitch() {
        return getUserPreferences().getBoolean(Key.KEY_DIANLIAN_SWITCH, true);
    }

    public void setDianlianSwitch(boolean Switch) {
        getUserPreferences().edit().putBoolean(Key.KEY_DIANLIAN_SWITCH, Switch).apply();
    }

    public int getLastImportWay() {
        // Returns 0 when no import way has been recorded for this user.
        return getUserPreferences().getInt(Key.KEY_LAST_IMPORT_WAY, 0);
    }

    public void setLastImportWay(int value) {
        getUserPreferences().edit().putInt(Key.KEY_LAST_IMPORT_WAY, value).apply();
    }

    public boolean isImportDispatchManageStatus() {
        return getUserPreferences().getBoolean(Key.KEY_IMPORT_DISPATCH_MANAGE_STATUS, false);
    }

    public void setImportDispatchManageStatus(boolean value) {
        getUserPreferences().edit().putBoolean(Key.KEY_IMPORT_DISPATCH_MANAGE_STATUS, value).apply();
    }

    public CustomerCareTimeStamp getCustomerCareTimeStamp() {
        // Plain JSON kept in the site+user file. This method has no try block, so how a missing
        // entry or bad text is handled is up to JsonUtils.
        return JsonUtils.fromJson(getSiteUserPreferences().getString(Key.KEY_CUSTOMERCARE_TIMESTAMP, ""), CustomerCareTimeStamp.class);
    }

    public void saveCustomerCareTimeStamp(CustomerCareTimeStamp value) {
        // The object is serialized without encryption and overwrites any previous value.
        getSiteUserPreferences().edit().putString(Key.KEY_CUSTOMERCARE_TIMESTAMP, JsonUtils.toJson(value)).apply();
    }

    /**
     * 系统标签提醒开关
     */
    public boolean isSystemTagRemindSwitch() {
        return getUserPreferences().getBoolean(Key.KEY_SYSTEM_TAG_REMIND_SWITCH, true);
    }

    public void setSystemTagRemindSwitch(boolean show) {
        getUserPreferences().edit().putBoolean(Key.KEY_SYSTEM_TAG_REMIND_SWITCH, show).apply();
    }

    public String getLatestSigninStateDate() {
        // The sign-in date strings and the state int use separate keys and are each written
        // independently; nothing here keeps them in step.
        return getUserPreferences().getString(Key.KEY_LATEST_SIGNIN_STATE_DATE, "");
    }

    public void setLatestSigninStateDate(String value) {
        getUserPreferences().edit().putString(Key.KEY_LATEST_SIGNIN_STATE_DATE, value).apply();
    }

    public int getLatestSigninState() {
        return getUserPreferences().getInt(Key.KEY_LATEST_SIGNIN_STATE, 0);
    }

    public void setLatestSigninState(int value) {
        getUserPreferences().edit().putInt(Key.KEY_LATEST_SIGNIN_STATE, value).apply();
    }

    public String getLatestSigninDate() {
        return getUserPreferences().getString(Key.KEY_LATEST_SIGNIN_DATE, "");
    }

    public void setLatestSigninDate(String value) {
        getUserPreferences().edit().putString(Key.KEY_LATEST_SIGNIN_DATE, value).apply();
    }

    public boolean isScanMediaSetting() {
        return getUserPreferences().getBoolean(Key.KEY_SCAN_MEDIA_SETTING, false);
    }

    public void setScanMediaSetting(boolean Switch) {
        getUserPreferences().edit().putBoolean(Key.KEY_SCAN_MEDIA_SETTING, Switch).apply();
    }

    public int getLastSelectOutboundTab() {
        return getUserPreferences().getInt(Key.KEY_LAST_SELECT_OUTBOUND_TAB, 0);
    }

    public void setLastSelectOutboundTab(int value) {
        getUserPreferences().edit().putInt(Key.KEY_LAST_SELECT_OUTBOUND_TAB, value).apply();
    }

    public int getLastManualOutboundTab() {
        return getUserPreferences().getInt(Key.KEY_LAST_MANUAL_OUTBOUND_TAB, 0);
    }

    public void setLastManualOutboundTab(int value) {
        getUserPreferences().edit().putInt(Key.KEY_LAST_MANUAL_OUTBOUND_TAB, value).apply();
    }

    public boolean isPickupAutoTakePhoto() {
        return getUserPreferences().getBoolean(Key.KEY_PICKUP_AUTO_TAKE_PHOTO, true);
    }

    public void setPickupAutoTakePhoto(boolean Switch) {
        getUserPreferences().edit().putBoolean(Key.KEY_PICKUP_AUTO_TAKE_PHOTO, Switch).apply();
    }

    public long getSyncExpressMillis() {
        // Returns 0 before the first express sync at this site and user pair.
        return getSiteUserPreferences().getLong(Key.KEY_SYNC_EXPRESS_MILLIS, 0);
    }

    public void setSyncExpressMillis(long value) {
        getSiteUserPreferences().edit().putLong(Key.KEY_SYNC_EXPRESS_MILLIS, value).apply();
    }

    public String getLastRejectReason() {
        return getSiteUserPreferences().getString(Key.KEY_LAST_REJECT_REASON, "");
    }

    public void setLastRejectReason(String value) {
        getSiteUserPreferences().edit().putString(Key.KEY_LAST_REJECT_REASON, value).apply();
    }

    public String getMobileDeviceNumber() {
        // Returns "" when no device number has been stored for this user.
        return getUserPreferences().getString(Key.KEY_MOBILE_DEVICE_NUMBER, "");
    }

    public void setMobileDeviceNumber(String value) {
        getUserPreferences().edit().putString(Key.KEY_MOBILE_DEVICE_NUMBER, value).apply();
    }

    public int getLastSelectProblemTab() {
        return getUserPreferences().getInt(Key.KEY_LAST_SELECT_PROBLEM_TAB, 0);
    }

    public void setLastSelectProblemTab(int value) {
        getUserPreferences().edit().putInt(Key.KEY_LAST_SELECT_PROBLEM_TAB, value).apply();
    }


    public List<String> getLastSelectProblemTypeAndId() {
        // The list always has two elements: index 0 is the type and index 1 is the id, each ""
        // when never saved.
        List<String> list = new ArrayList<>();
        list.add(getUserPreferences().getString(Key.KEY_LAST_SELECT_PROBLEM_TYPE, ""));
        list.add(getUserPreferences().getString(Key.KEY_LAST_SELECT_PROBLEM_ID, ""));
        return list;
    }

    public void saveLastSelectProblem(String type, String id) {
        // These are two separate edits, each applied on its own, so a reader between them can see
        // the new type together with the old id. The user file is also resolved twice.
        getUserPreferences().edit().putString(Key.KEY_LAST_SELECT_PROBLEM_TYPE, type).apply();
        getUserPreferences().edit().putString(Key.KEY_LAST_SELECT_PROBLEM_ID, id).apply();
    }

    public String getLastSelectProblemDesContent() {
        return getSiteUserPreferences().getString(Key.KEY_LAST_SELECT_PROBLEM_DES_CONTENT, "");
    }

    public void setLastSelectProblemDesContent(String value) {
        getSiteUserPreferences().edit().putString(Key.KEY_LAST_SELECT_PROBLEM_DES_CONTENT, value).apply();
    }

    public void setLastTransferCodeRule(String value) {
        getSiteUserPreferences().edit().putString(Key.KEY_LAST_TRANSFER_CODE_RULE, value).apply();
    }

    public String getLastTransferCodeRule() {
        return getSiteUserPreferences().getString(Key.KEY_LAST_TRANSFER_CODE_RULE, "");
    }

    public String getTransferShelfName() {
        return getSiteUserPreferences().getString(Key.KEY_TRANSFER_SHELF_NAME, "");
    }

    public void setTransferShelfName(String value) {
        getSiteUserPreferences().edit().putString(Key.KEY_TRANSFER_SHELF_NAME, value).apply();
    }

    public int getHasRemindOtherExpDredge() {
        // An int flag read as 0 until something is stored for this site and user pair.
        return getSiteUserPreferences().getInt(Key.KEY_HAS_REMIND_OTHER_EXP_DREDGE, 0);
    }

    public void setHasRemindOtherExpDredge(int value) {
        getSiteUserPreferences().edit().putInt(Key.KEY_HAS_REMIND_OTHER_EXP_DREDGE, value).apply();
    }

    public boolean isShakeInboundSwitch() {
        // Per-user switch that defaults to true.
        return getUserPreferences().getBoolean(Key.KEY_SHAKE_INBOUND_SWITCH, true);
    }

    public void setShakeInboundSwitch(boolean Switch) {
        getUserPreferences().edit().putBoolean(Key.KEY_SHAKE_INBOUND_SWITCH, Switch).apply();
    }


    public String getShakeType() {
        // Defaults to the literal label "入库"; getSlidingType uses the same default.
        return getUserPreferences().getString(Key.KEY_SHAKE_TYPE, "入库");
    }

    public void setShakeType(String shakeType) {
        getUserPreferences().edit().putString(Key.KEY_SHAKE_TYPE, shakeType).apply();
    }


    public boolean isSlidingInboundSwitch() {
        // Unlike the shake switch, this one defaults to false.
        return getUserPreferences().getBoolean(Key.KEY_SLIDING_INBOUND_SWITCH, false);
    }

    public void setSlidingInboundSwitch(boolean Switch) {
        getUserPreferences().edit().putBoolean(Key.KEY_SLIDING_INBOUND_SWITCH, Switch).apply();
    }

    public String getSlidingType() {
        return getUserPreferences().getString(Key.KEY_SLIDING_TYPE, "入库");
    }

    public void setSlidingType(String slidingType) {
        getUserPreferences().edit().putString(Key.KEY_SLIDING_TYPE, slidingType).apply();
    }

    public boolean isNotificationQuickEntrySwitch() {
        // Per-user switch that defaults to true.
        return getUserPreferences().getBoolean(Key.KEY_NOTIFICATION_QUICK_ENTRY_SWITCH, true);
    }

    public void setNotificationQuickEntrySwitch(boolean value) {
        getUserPreferences().edit().putBoolean(Key.KEY_NOTIFICATION_QUICK_ENTRY_SWITCH, value).apply();
    }

    public boolean isBillCodeSpecialCheckSwitch() {
        // Read from the app file, so it is shared by every user and site on the device.
        return prefs.getBoolean(Key.KEY_BILL_CODE_SPECIAL_CHECK_SWITCH, false);
    }

    public void setBillCodeSpecialCheckSwitch(boolean value) {
        prefs.edit().putBoolean(Key.KEY_BILL_CODE_SPECIAL_CHECK_SWITCH, value).apply();
    }

    public String getLastInterceptTag() {
        // Returns the literal default label until a tag is stored for this site and user pair.
        return getSiteUserPreferences().getString(Key.KEY_LAST_INTERCEPT_TAG, "入库拦截");
    }

    public void setLastInterceptTag(String tag) {
        getSiteUserPreferences().edit().putString(Key.KEY_LAST_INTERCEPT_TAG, tag).apply();
    }

    public List<String> getShelfList() {
        // Parsed from JSON in the site+user file; what an absent entry yields depends on
        // JsonUtils.fromJson.
        return JsonUtils.fromJson(getSiteUserPreferences().getString(Key.KEY_SHELF_LIST, ""), new TypeReference<List<String>>() {
        });
    }

    public void setShelfList(List<String> list) {
        // A null list is passed to toJson unchanged, and whatever that returns is stored.
        getSiteUserPreferences().edit().putString(Key.KEY_SHELF_LIST, JsonUtils.toJson(list)).apply();
    }

    public void setDianLianCall(boolean isCall) {
        getUserPreferences().edit().putBoolean(Key.KEY_DIAN_LIAN_CALL, isCall).apply();
    }

    public boolean isDianLianCall() {
        // Per user, and false until setDianLianCall stores true.
        return getUserPreferences().getBoolean(Key.KEY_DIAN_LIAN_CALL, false);
    }

    public long getLastShowBindMillis() {
        // Returns 0 when the dialog time has never been recorded for this user.
        return getUserPreferences().getLong(Key.KEY_LAST_SHOW_BIND_MILLIS, 0);
    }

    public void setLastShowBindMillis(long value) {
        getUserPreferences().edit().putLong(Key.KEY_LAST_SHOW_BIND_MILLIS, value).apply();
    }


    /**
     * The flag is per site+user file. See migrateData() for when it is set.
     */
    private void setDataTransferComplete(boolean isComplete) {
        getSiteUserPreferences().edit().putBoolean(Key.KEY_DATA_TRANSFER_COMPLETE, isComplete).apply();
    }

    /**
     * Returns false when the site+user file lacks the flag. The first call at a new site and user
     * pair therefore goes on to migrate, unless the emptiness check returns first.
     */
    private boolean isDataTransferComplete() {
        return getSiteUserPreferences().getBoolean(Key.KEY_DATA_TRANSFER_COMPLETE, false);
    }

    public void setRecentLoginServiceSite(String value) {
        // Written into the current user's file. getRecentLoginServiceSite can read it back for any
        // user id, because it resolves the file from its argument rather than from the session.
        getUserPreferences().edit().putString(Key.KEY_RECENT_LOGIN_SERVICE_SITE, value).apply();
    }

    public String getRecentLoginServiceSite(String user) {
        // For example, user "u 7" is read from file "u+7". A null or unencodable id falls back to
        // the app file.
        return getPreferencesForUser(user).getString(Key.KEY_RECENT_LOGIN_SERVICE_SITE, "");
    }

    /**
     * The peer business state the home page shows; 0 (the default) makes it ask the server again.
     */
    public int getPeerBusinessStatus() {
        return getSiteUserPreferences().getInt(Key.KEY_PEER_BUSINESS_STATUS, 0);
    }

    public void setPeerBusinessStatus(int status) {
        // Stored per site and user pair, so each pair keeps its own status.
        getSiteUserPreferences().edit().putInt(Key.KEY_PEER_BUSINESS_STATUS, status).apply();
    }

    public boolean isFeatureDisabled(String featureCode) {
        return false;
    }

    /**
     * String constants for the app file name and every preference key. These strings are what sits
     * on disk, so renaming one orphans the values already stored under the old string. Fields of
     * an interface are implicitly public static final.
     */
    public interface Key {
        /**
         * Name of the app-wide file that the prefs field holds.
         */
        String PREFERENCES_NAME = "app_preferences";
        String KEY_AUTO_LOGIN = "auto_login";
        String KEY_USERNAME = "key_username";
        String KEY_SESSION = "key_session";
        String KEY_PASSWORD = "key_password";
        String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";
        String KEY_REMIND_FILTER = "key_remind_filter";
        String KEY_REMIND_NOTICE = "key_remind_notice";
        //用户
        String KEY_USER = "key_user";
        //网点
        String KEY_SERVICE_SITE = "key_service_site";
        String KEY_SYNC_REJECT_LIST = "key_sync_problem_type";
        String APP_VERSION_CODE = "app_version_code";
        String KEY_ADD_RECEIVER = "key_add_receiver";
        String KEY_AUTO_OCR = "key_auto_ocr";
        String KEY_ADD_RECEIVER_REMIND = "key_add_receiver_remind";
        String KEY_AUTO_OCR_REMIDN = "key_auto_ocr_remind";
        //运单默认草稿保存
        String KEY_SCAN_LIST_DRAFT = "key_scan_list_draft";
        String LAST_OCR_IMAGE_UPLOAD_CONFIG_MILLS = "key_last_ocr_image_upload_config_mills";

        //应用级 最后一次缓存对象
        String KEY_OCR_IMAGE_UPLOAD = "key_ocr_image_upload";
        //蓝牙mac
        String KEY_BLUETOOTH_MAC_ADDRESS = "key_bluetooth_mac_address";
        //蓝牙认证
        String KEY_BLUETOOTH_REQUEST = "key_bluetooth_request";
        //是否首次登录
        String KEY_IS_FIRST_LOGIN = "key_is_first_login";
        String KEY_CUSTOMERCARE_TIMESTAMP = "key_customer_care_timestamp";
        //运单号关键字(经常使用)
        String KEYWORD_RELATIONSHIP = "keyword_relationship";
        //运单号关键字(系统默认)
        String KEYWORD_DEFAULT_RELATIONSHIP = "keyword_default_relationship";
        /**
         * These aliases have the same values as the keyword constants, so getKeyTypes and the
         * keyword accessors refer to one stored key.
         */
        String KEY_KEYWORD_RELATIONSHIP = KEYWORD_RELATIONSHIP;
        String KEY_KEYWORD_DEFAULT_RELATIONSHIP = KEYWORD_DEFAULT_RELATIONSHIP;
        String KEY_SYNC_TIME = "key_sync_time";
        String KEY_SEND_SMS_WITH_INSTORAGE = "key_send_sms_with_instorage";
        String KEY_INSTORAGE_TEMPLATE = "key_instorage_template";
        String KEY_LAST_EXPRESS_CODE = "key_last_express_code";
        String KEY_LAST_NOTIFY_TYPE = "key_last_notify_type";

        String KEY_LAST_CODE_RULE = "key_last_code_rule";
        String KEY_MAX_CODE_WITHOUT_SHELF = "key_max_code_without_shelf";
        String KEY_LAST_MAX_SELF_CODE_MAP = "key_last_max_self_code_map";
        String KEY_CURRENT_DAY = "key_current_day";
        String KEY_DATE_MAX_CODE = "key_date_max_code";
        String KEY_SHELF_NAME = "key_shelf_name";
        String KEY_INBOUND_MIN_TIMESTAMP = "key_inbound_min_timestamp";
        String KEY_LAST_SHELF_TIME_STAMP_MAP = "key_last_shelf_time_stamp_map";
        String KEY_LAST_TIME_STAMP_WITHOUT_SHELF = "key_last_time_stamp_without_shelf";
        String KEY_LAST_TIME_STAMP_DATE = "key_last_time_stamp_date";
        String KEY_FULL_SCAN = "key_full_scan";

        String KEY_FIXED_RECEIVER_PHONE = "key_fixed_receiver_phone";
        //其他快递公司来电
        String KEY_OTHER_EXP_PHONE_SWITCH = "key_other_exp_phone_switch";
        String KEY_VOICE_ANNOUNCE_SWITCH = "key_voice_announce_switch";
        String KEY_VOICE_TAG_SWITCH = "key_voice_tag_switch";
        String KEY_VOICE_PICK_SWITCH = "key_voice_pick_switch";
        String KEY_SPECIAL_DISPATCH_SWITCH = "key_special_dispatch_switch";

        String KEY_PROBLEM_SWITCH = "key_problem_switch";

        String KEY_DIANLIAN_SWITCH = "key_dianlian_switch";
        //上次批量导入选择的方式
        String KEY_LAST_IMPORT_WAY = "key_last_import_way";
        String KEY_IMPORT_DISPATCH_MANAGE_STATUS = "key_import_dispatch_manage_status";

        /**
         * Kept in the site+user file, so completion is tracked separately for each site and user
         * pair.
         */
        String KEY_DATA_TRANSFER_COMPLETE = "key_data_transfer_complete";
        String KEY_SYSTEM_TAG_REMIND_SWITCH = "key_system_tag_remind_switch";
        String KEY_LATEST_SIGNIN_STATE_DATE = "key_latest_signin_state_date";
        String KEY_LATEST_SIGNIN_STATE = "key_latest_signin_state";
        String KEY_LATEST_SIGNIN_DATE = "key_latest_signin_date";

        //扫描播放提示声的设置
        String KEY_SCAN_MEDIA_SETTING = "key_scan_media_setting";
        String KEY_LAST_SELECT_OUTBOUND_TAB = "key_last_select_outbound_tab";
        String KEY_LAST_MANUAL_OUTBOUND_TAB = "key_last_manual_outbound_tab";
        String KEY_PICKUP_AUTO_TAKE_PHOTO = "key_pickup_auto_take_photo";
        String KEY_SPLASH_DATA = "key_splash_data";
        String KEY_SYNC_EXPRESS_MILLIS = "key_sync_express_millis";
        String KEY_LAST_REJECT_REASON = "key_last_reject_reason";
        String KEY_MOBILE_DEVICE_NUMBER = "key_mobile_device_number";
        String KEY_LAST_SELECT_PROBLEM_TAB = "key_last_select_problem_tab";
        String KEY_LAST_SELECT_PROBLEM_TYPE = "key_last_select_problem_type";
        String KEY_LAST_SELECT_PROBLEM_ID = "key_last_select_problem_id";
        String KEY_LAST_SELECT_PROBLEM_DES_CONTENT = "key_last_select_problem_des_content";
        String KEY_LAST_TRANSFER_CODE_RULE = "key_last_transfer_code_rule";
        String KEY_TRANSFER_SHELF_NAME = "key_transfer_shelf_name";
        String KEY_HAS_REMIND_OTHER_EXP_DREDGE = "key_has_remind_other_exp_dredge";

        String KEY_SHAKE_INBOUND_SWITCH = "key_shake_inbound_switch";
        String KEY_SHAKE_TYPE = "key_shake_type";

        String KEY_SLIDING_INBOUND_SWITCH = "key_sliding_inbound_switch";
        String KEY_SLIDING_TYPE = "key_sliding_type";

        //入库桌面常驻
        String KEY_NOTIFICATION_QUICK_ENTRY_SWITCH = "key_notification_quick_entry_switch";
        String KEY_BILL_CODE_SPECIAL_CHECK_SWITCH = "key_bill_code_special_check_switch";
        //记录上次使用的拦截标签
        String KEY_LAST_INTERCEPT_TAG = "key_last_intercept_tag";
        //货位列表
        String KEY_SHELF_LIST = "key_shelf_list";
        //调号显示免打扰弹窗的时间
        String KEY_LAST_SHOW_BIND_MILLIS = "key_last_show_bind_millis";
        //调号功能开关
        String KEY_DIAN_LIAN_CALL = "key_dian_lian_call";
        //记住上次登录的网点
        String KEY_RECENT_LOGIN_SERVICE_SITE = "key_recent_login_service_site";
        String KEY_PEER_BUSINESS_STATUS = "key_peer_business_status";
    }

}
