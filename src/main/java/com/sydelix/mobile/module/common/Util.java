/*
 * Static helpers: a courier icon, whether a shipment may be deleted, values in one private
 * SharedPreferences file, the logged-in User stored as JSON, bitmap loading and saving, a device
 * identity string, and small string checks. Login state comes from the stored user JSON, plus two
 * boolean flags that setDockNoLogin clears together. Preference getters return 0, false or "" when
 * a key is absent. Most I/O helpers print exceptions and return null, false or 0 instead of
 * throwing.
 */
package com.sydelix.mobile.module.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydelix.logistics.mobile.protocol.entity.Address;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.entity.User;
import com.sydelix.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class Util {
    private static final String TAG = "Util";

    /**
     * Digit alphabet for getNumberToken; r.nextInt(10) can pick any of the ten characters.
     */
    public static final String numbertoken = "1234567890";

    @SuppressWarnings("deprecation")
    public static void setExpressIcon(Context context, ExpCompanyEnum expCompanyEnum, ImageView image) {
        // Any null argument leaves the image as it was.
        if (context == null || expCompanyEnum == null || image == null) {
            return;
        }

        // Each listed enum value has its own drawable; every other value shows express_htky.
        switch (expCompanyEnum) {
            case ZTO://中通通用
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.express_zto));
                break;
            case YTO://圆通通用
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.express_yto));
                break;
            case SF://顺丰
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.express_sf));
                break;
            case EMS://EMS
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.express_ems));
                break;
            case TTKDEX://天天物流
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.express_ttkdex));
                break;
            case FAST://快捷物流
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.express_fast));
                break;
            case ZJS://宅急送
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.express_zjs));
                break;
            case UC://优速物流
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.express_uc));
                break;
            case STO://申通快递
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.express_sto));
                break;
            case QFKD://全峰快递
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.express_qfkd));
                break;
            case POSTB://邮政小包
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.express_postb));
                break;
            case GTO://国通快递
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.express_gto));
                break;
            case YUNDA://韵达快递
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.express_yunda));
                break;
            case DBKD://德邦快递
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.express_dbkd));
                break;
            default:
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.express_htky));
                break;
        }
    }

    /**
     * Returns whether a shipment may be deleted. In transit or signed: never. NOMESSAGE: only once
     * at least three days have passed since the last update. Any other status, null included:
     * always. A null request gives false.
     */
    public static boolean canDelete(ShippingRequest sr) {
        if (sr != null) {
            if (sr.getShippingStatus() == ShippingStatus.TRANSIT || sr.getShippingStatus() == ShippingStatus.SIGNED) {
                return false;
            }
            else if (sr.getShippingStatus() == ShippingStatus.NOMESSAGE) {
                // daysBetween truncates, so a NOMESSAGE shipment last updated 71 hours ago counts
                // as 2 days and stays.
                return daysBetween(sr.getLastUpdateTime(), new Date()) >= 3? true : false;
            }
            else {
                return true;
            }
        }
        else {
            return false;
        }
    }

    /**
     * Subtracts the two millisecond times and divides by 86,400,000 with integer division, so it
     * counts whole 24-hour spans from date to date1, not calendar days. 23:00 to 01:00 the next
     * day gives 0, and a later first date gives a negative count truncated toward zero.
     */
    public static int daysBetween(Date date, Date date1) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        long t = c.getTimeInMillis();
        c.setTime(date1);
        return (int)((c.getTimeInMillis() - t) / (1000 * 60 * 60 * 24));
    }

    /**
     * All preference helpers share the "com.sydelix.mobile" file. commit() writes to disk before
     * returning.
     */
    public static void savePreferences(String key, int value, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.sydelix.mobile", Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * A user counts as main when id or mainId is missing or the two are equal. Only a user whose
     * mainId differs from its id, or a null user, gives false.
     */
    public static boolean isMain(User u) {
        if (u == null) {
            return false;
        }
        return u.getId() == null || u.getMainId() == null || u.getId().longValue() == u.getMainId().longValue() ? true : false;
    }

    public static int getIntPreferences(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.sydelix.mobile", Context.MODE_PRIVATE);
        // A missing key reads as 0, the same as a stored 0.
        return sp.getInt(key, 0);
    }

    public static void savePreferences(String key, long value, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.sydelix.mobile", Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public static long getLongPreferences(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.sydelix.mobile", Context.MODE_PRIVATE);
        // As with ints, a missing key reads as 0.
        return sp.getLong(key, 0);
    }

    public static void savePreferences(String key, String value, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.sydelix.mobile", Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static String getStringPreferences(String key, Context context) {
        try {
            // A null context or other exception is printed and gives "", the same as a missing
            // key.
            SharedPreferences sp = context.getSharedPreferences("com.sydelix.mobile", Context.MODE_PRIVATE);
            return sp.getString(key, "");
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static void saveBooleanPreferences(String key, boolean value, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.sydelix.mobile", Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static boolean getBooleanPreferences(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.sydelix.mobile", Context.MODE_PRIVATE);
        // A missing key reads as false, so flags start unset.
        return sp.getBoolean(key, false);
    }

    public static void setUser(Context context, User user) {
        // Stores the user as JSON under userJson, the key getUser and isLogin read back.
        savePreferences("userJson", JsonUtil.toJson(user), context);
    }

    public static User getUser(Context context) {
        String stringPreferences = getStringPreferences("userJson", context);
        // An empty or missing value means no user is stored, so null is returned without parsing.
        if (!StringUtil.isEmpty(stringPreferences)) {
            return JsonUtil.fromJson(stringPreferences, User.class);
        }
        return null;
    }

    /**
     * 删除缓存
     */
    public static void removePreferences(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.sydelix.mobile", Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * Instance method, unlike the other helpers. The whole list is stored as one JSON string under
     * key.
     */
    public <T> void saveDataListPreferences(String key, List<T> datalist, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.sydelix.mobile", Context.MODE_PRIVATE);
        Editor mEdit1 = sp.edit();
        String strJson = JsonUtil.toJson(datalist);
        // Only this key is replaced in the edit. Other entries in the shared file stay after
        // commit.
        mEdit1.remove(key);
        mEdit1.putString(key, strJson);
        mEdit1.commit();
    }

    public <T> List<T> getDataListPreferences(String key, Class<T[]> type, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.sydelix.mobile", Context.MODE_PRIVATE);
        List<T> datalist = new ArrayList<T>();
        String strJson = sp.getString(key, null);
        // A missing key gives an empty list, but a stored value the mapper turns into null gives
        // null, so callers must handle both.
        if (null == strJson) {
            return datalist;
        }
        // Read with the same JSON mapper that saved it, as elements of the given array type.
        T[] data = JsonUtil.fromJson(strJson, type);
        return data == null ? null : new ArrayList<T>(Arrays.asList(data));

    }

    public static boolean isLogin(Context context) {
        // Logged in means only that a non-empty user JSON is stored.
        return !StringUtil.isEmpty(getStringPreferences("userJson", context));
    }

    public static boolean isRlszLogin(Context context) {
        // The flag counts only while isLogin is true, so removing userJson makes this false even
        // when the flag is still set.
        return getBooleanPreferences("rlsz_load_success", context) && isLogin(context);
    }

    public static boolean isLaiquLogin(Context context) {
        return getBooleanPreferences("laiqu_load_success", context) && isLogin(context);
    }

    public static void setRlszLogin(Context ctx, Boolean flag) {
        Util.saveBooleanPreferences("rlsz_load_success", flag, ctx);
    }

    public static void setLaiquLogin(Context ctx, Boolean flag) {
        Util.saveBooleanPreferences("laiqu_load_success", flag, ctx);
    }

    /**
     * Clears both flags but keeps the stored user, so isLogin stays true.
     */
    public static void setDockNoLogin(Context context) {
        setRlszLogin(context, false);
        setLaiquLogin(context, false);
    }

    /**
     * Downloads and decodes an image. A blank or malformed URL, an I/O failure or data
     * BitmapFactory can't decode gives null. The connection is opened and read on the calling
     * thread, so on Android this can't run on the main thread.
     */
    public static Bitmap getBitMap(String networkUrl) {
        if (isEmpty(networkUrl)) return null;
        Bitmap bitmap = null;
        URL url = null;
        InputStream is = null;
        if (networkUrl != null) {
            try {
                url = new URL(networkUrl);
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        if (url != null) {
            try {
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                if (conn != null) {
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Treats url as a file path; a missing file gives null before any stream is opened.
     */
    public static Bitmap getLocalBitmap(String url) {
        try {
            File file = new File(url);
            if (!file.exists()) return null;
            FileInputStream fis = new FileInputStream(file);
            return BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片

        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // A null bitmap or blank path gives false before any file is touched.
        if (bitmap == null || isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parentFile = file.getParentFile();
        // Parent directories are created first because FileOutputStream fails when they are
        // missing.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG has no alpha channel, so any transparency in the bitmap is not kept in the
            // file.
            Boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            if (compress) {
                fos.flush();
                fos.close();
            }
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns a JSON string with mac and device_id, or null if anything throws, for example a
     * SecurityException when the phone-state permission is missing.
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            // device_id falls back to the Wi-Fi MAC, then to ANDROID_ID, each only when the value
            // before it is empty. mac is put into the JSON before either fallback.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts bytes in GBK, where ASCII characters take 1 byte and common Chinese characters take
     * 2, so "ab中" gives 4. A blank or whitespace-only string gives 0.
     */
    public static int getCharLength(String s) {
        if (isEmpty(s)) {
            return 0;
        }
        try {
            return s.getBytes("GBK").length;
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isEmpty(String s) {
        // Trims first, so "  " counts as empty.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isPhone(String phone, String mobile) {
        // True when either number is non-blank; neither is checked for format.
        return !isEmpty(phone) || !isEmpty(mobile) ? true : false;
    }

    public static boolean isValidAddress(Address a) {
        // All five fields must be non-blank, and isEmpty rejects whitespace-only values.
        return a != null && !isEmpty(a.getName())
                && !isEmpty(a.getProvince())
                && !isEmpty(a.getDistrict())
                && !isEmpty(a.getCity())
                && !isEmpty(a.getAddress())? true : false;
    }

    /**
     * Returns length random decimal digits. A result may start with 0, and length <= 0 gives "".
     */
    public static String getNumberToken(int length) {
        Random r = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(numbertoken.charAt(r.nextInt(10)));
        }
        return sb.toString();
    }

    /**
     * 执行命令,并返回执行结果
     */
    public static List<String> excuteCommand(String cmd) {
        List<String> list = new ArrayList<String>();
        try {
            ProcessBuilder builder = new ProcessBuilder("/system/bin/sh", "-c", cmd);
            // Merging stderr into stdout lets the single reader drain both, so error messages
            // appear in the list too.
            builder.redirectErrorStream(true);
            Process p = builder.start();
            BufferedReader stdInput = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                stdInput = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
            }
            String s;
            while ((s = stdInput.readLine()) != null) {
                list.add(s);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a JSON object into string pairs; invalid JSON is swallowed and gives null, as does a
     * null input.
     */
    public static Map<String, String> stringToMap(String mapString) {
        Gson g = new Gson();
        Map<String, String> infoMap = null;
        try {
            infoMap = g.fromJson(mapString, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        catch (Exception e) {
        }
        return infoMap;
    }

    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bytes are already in output after compress, so recycling does not affect the result;
        // the bitmap can't be drawn afterwards.
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
