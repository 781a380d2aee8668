/*
 * Gathers static helpers used around parcel scanning: pulling a waybill number out of scanned
 * text, preparing and saving auto-increment shelf numbers, styling tag and tab views, turning
 * digits and numbers into Chinese readings, and building the speech or beep played after a scan.
 * Shelf counters, the last chosen express and code rule, and the voice switches all live in the
 * SpConfig singleton, so fillInboundDefaults and getNextShelfNum read what saveShelfNum wrote
 * earlier. showScanResult and showScanToast both use joinWithDash and toChineseDigits to build the
 * spoken pick-up code before handing text to FeedbackUtil. The rest covers template filling, URL
 * query parameters, CODE_128 barcodes, saving and sharing bitmaps, Base64 of a file, and
 * pinyin-based sorting.
 */
package com.ixvoro.android.lqstation.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.common.Base64Utils;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.BillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.FeedbackUtil;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.view.InboundDefaultModel;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.flexbox.FlexboxLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sydelix.mobile.module.common.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and one nested comparator and keeps no state of its own; persistent
 * values come from SpConfig or SessionManager.
 */
public class ImageUtils {

    /**
     * 解析运单号
     *
     * @param billCode
     * @return
     */
    public static String parseMailNo(String billCode) {
        // Structured codes are split on "-". With exactly four parts, the fourth is kept when it
        // passes either waybill check, e.g. "X-Y-Z-123" yields "123" if accepted. Otherwise the
        // whole input is returned.
        if (BillCodeValidator.isStructuredCode(billCode)) {
            String mailNo;

            String[] billCodeArr = billCode.split("-");
            if (billCodeArr.length == 4) {
                mailNo = billCodeArr[3];
                if (BillCodeValidator.isSpecialWaybill(mailNo) || BillCodeValidator.checkBillCode(mailNo)) {
                    billCode = mailNo;
                }
            }
        } else {
            // Any other input is tried as a JSON object whose "mn" value becomes the result. Text
            // that is not JSON only logs the parse error and is returned unchanged, as is JSON
            // without "mn".
            try {
                JSONObject billCodeObj = new JSONObject(billCode);
                if (billCodeObj.has("mn")) {
                    billCode = billCodeObj.getString("mn");
                }
            } catch (JSONException je) {
                Logger.debug("LaiquUtil", je.toString());
            }

        }
        return billCode;
    }

    /**
     * Joins two parts with a dash and drops empty ones: ("A3","12") gives "A3-12", ("A3","") gives
     * "A3", and two empty or null parts give "".
     */
    public static String joinWithDash(String a, String b) {
        return (!TextUtils.isEmpty(a) && !TextUtils.isEmpty(b)) ? a + "-" + b
                : !TextUtils.isEmpty(a) ? a
                : !TextUtils.isEmpty(b) ? b : "";
    }

    /**
     * 转义百分号，便于作为格式化字符串使用
     *
     * @param code
     * @return
     */
    public static String escapePercent(String code) {
        // Doubling each percent sign lets the code pass through String.format as a literal, e.g.
        // "50%" becomes "50%%" and prints as "50%".
        if (code.contains("%"))
            return code.replace("%", "%%");
        return code;
    }

    public static void fillInboundDefaults(InboundDefaultModel defaultModel) {
        if (defaultModel == null) defaultModel = new InboundDefaultModel();
        // The stored last express code "mix" selects the mixed-scan entry. Any other code is
        // looked up, and an express that is missing or whose cooperate flag is false also falls
        // back to mixed scan.
        if (TextUtils.equals("mix", SpConfig.getInstance().getLastExpressCode())) {
            defaultModel.express = new Express("mix", "全部快递 - 混扫模式");
        } else {
            defaultModel.express = ExpressDb.findByExpressCode(SpConfig.getInstance().getLastExpressCode());
            if (defaultModel.express == null || !defaultModel.express.cooperate) {
                defaultModel.express = new Express("mix", "全部快递 - 混扫模式");
            }
        }
        defaultModel.shelfName = SpConfig.getInstance().getShelfName();
        defaultModel.codeRule = SpConfig.getInstance().getLastCodeRule();
        // An empty stored rule becomes "ruleNone", which leaves shelfNum untouched below.
        if (TextUtils.isEmpty(defaultModel.codeRule)) {
            defaultModel.codeRule = "ruleNone";
        }
        if (TextUtils.equals(defaultModel.codeRule, "ruleAutoIncrease") || TextUtils.equals(defaultModel.codeRule, "ruleOnlyIncrease")) {
            // ruleAutoIncrease keeps a counter per shelf name, while ruleOnlyIncrease reads one
            // counter that takes no shelf argument; both propose the stored max plus one.
            if (TextUtils.equals(defaultModel.codeRule, "ruleAutoIncrease")) {
                defaultModel.shelfNum = SpConfig.getInstance().getMaxSelfCode(defaultModel.shelfName) + 1;
            } else {
                defaultModel.shelfNum = SpConfig.getInstance().getMaxCodeWithoutShelf() + 1;
            }
            //自增码下一数值为零时，视为上限重置
            if (defaultModel.shelfNum != 0) {
                // A next value of 0, or of 1000000 and above, wraps to 1; a stored max of 999999
                // gives 1000000 and so 1.
                if (defaultModel.shelfNum >= 1000000) {
                    defaultModel.shelfNum = 1;
                }
            } else {
                defaultModel.shelfNum = 1;
            }
        } else if (TextUtils.equals(defaultModel.codeRule, "ruleDateIncrease")) {
            // The date-based counter wraps at a lower bound: a stored max of 9999 gives 10000,
            // which becomes 1.
            defaultModel.shelfNum = SpConfig.getInstance().getDateMaxCode() + 1;
            //自增码达到上限，视为重置
            if (defaultModel.shelfNum >= 10000) {
                defaultModel.shelfNum = 1;
            }
        }

        //通知类型
        defaultModel.messageTypeValue = StatusMapper.sendTypeLabelToCode(SpConfig.getInstance().getLastNotifyType());
    }

    /**
     * 下一个自增码
     *
     * @return
     */
    public static int getNextShelfNum(String shelfName, String ruleCode) {
        int shelfNum;
        // Reads the same three counters as fillInboundDefaults but applies no wraparound, and any
        // other rule returns -1. ruleCode must not be null because equals is called on it.
        if (ruleCode.equals("ruleAutoIncrease")) {
            shelfNum = SpConfig.getInstance().getMaxSelfCode(shelfName) + 1;
        } else if (ruleCode.equals("ruleOnlyIncrease")) {
            shelfNum = SpConfig.getInstance().getMaxCodeWithoutShelf() + 1;
        } else if (ruleCode.equals("ruleDateIncrease")) {
            shelfNum = SpConfig.getInstance().getDateMaxCode() + 1;
        } else {
            shelfNum = -1;
        }
        return shelfNum;
    }


    public static void saveShelfNum(String shelfName, int num, String ruleCode) {
        // Writes back the counter that getNextShelfNum reads for the same rule, so the value
        // passed should be the number actually assigned. Other rules store nothing.
        if (TextUtils.equals(ruleCode, "ruleAutoIncrease")) {
            //缓存最大数
            SpConfig.getInstance().saveMaxSelfCode(shelfName, num);
        } else if (ruleCode.equals("ruleOnlyIncrease")) {
            //缓存最大数
            SpConfig.getInstance().setMaxCodeWithoutShelf(num);

        } else if (ruleCode.equals("ruleDateIncrease")) {
            //缓存最大数
            SpConfig.getInstance().setDateMaxCode(num);
        }
    }

    /**
     * 四舍五入取小数位
     *
     * @param value
     * @param scale
     * @return
     */
    public static double roundDouble(double value, int scale) {
        // The double is converted to its exact binary value and then rounded half up, so 3.14159
        // at scale 2 gives 3.14 and 2.5 at scale 0 gives 3.0.
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 设置展示的label样式
     *
     * @param item
     * @param tagModel
     * @param isLastRow
     */
    public static void bindTagView(View item, Tag tagModel, boolean isLastRow) {
        //获取文本内容控件
        TextView tvTag = item.findViewById(R.id.tvTag);
        // Names over five characters keep the first five and end in "...": for "ABCDEFG" the
        // suffix is "FG" and the tag shows "ABCDE...".
        if (tagModel.tagName.length() > 5) {
            String suffix = tagModel.tagName.substring(5, tagModel.tagName.length());
            tvTag.setText(tagModel.tagName.replace(suffix, "..."));
        } else {
            tvTag.setText(tagModel.tagName);
        }
        // The tag id is stored on the item view itself, not on tvTag.
        item.setTag(tagModel.tagId);
        //调整标签样式
        if (tagModel.isSysTag == 1) {
            // System tags (isSysTag == 1) get the sys background and c_f98a2f text; any other
            // value is styled as a custom tag.
            tvTag.setBackgroundResource(R.drawable.bg_sys_tag);
            tvTag.setTextColor(BaseConfig.getContext2().getResources().getColor(R.color.c_f98a2f));
        } else {
            tvTag.setBackgroundResource(R.drawable.bg_cus_tag);
            tvTag.setTextColor(BaseConfig.getContext2().getResources().getColor(R.color.c_4a90e2));
        }
        //调整字号与边距
        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12); //12sp

        // The layout params are built for a FlexboxLayout parent. The right margin is 5dp and the
        // bottom margin is 6dp, dropped to 0 on the last row.
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,// 通过自定义 Params 自定义item样式
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(0,
                0,
                DensityUtils.dpToPx(BaseConfig.getContext2(), 5),
                isLastRow ? 0 : DensityUtils.dpToPx(BaseConfig.getContext2(), 6)
        );
        tvTag.setLayoutParams(params);
    }

    /**
     * 底部"..."样式
     *
     * @param tvEllipsis
     * @param isSysTag
     */
    public static void setEllipsisStyle(TextView tvEllipsis, int isSysTag) {
        // Styles the trailing "..." with the same system-tag colour as bindTagView, a different
        // blue for custom tags, and no margins.
        tvEllipsis.setText("...");
        if (isSysTag == 1) {
            tvEllipsis.setTextColor(BaseConfig.getContext2().getResources().getColor(R.color.c_f98a2f));
        } else {
            tvEllipsis.setTextColor(BaseConfig.getContext2().getResources().getColor(R.color.c_36a4f5));
        }
        tvEllipsis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12); //12sp
        tvEllipsis.setGravity(Gravity.CENTER); //默认居中
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,// 通过自定义 Params 自定义item样式
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(0, 0, 0, 0);
        tvEllipsis.setLayoutParams(params);
    }

    /**
     * 运营商名称
     *
     * @param context
     * @return
     */
    public static String getCarrierName(Context context) {
        // The SIM operator string is matched against fixed groups of codes, each mapped to one of
        // three carrier names. A null result gives "未知", and any unlisted code, including an empty
        // one, gives "其他".
        String simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        String carrierName = "未知";
        if (simOperator != null) {
            switch (simOperator) {
                case "46000":
                case "46002":
                case "46007":
                case "46008":
                    carrierName = "中国移动";
                    break;
                case "46001":
                case "46006":
                case "46009":
                    carrierName = "中国联通";
                    break;
                case "46003":
                case "46005":
                case "46011":
                    carrierName = "中国电信";
                    break;

                default:
                    carrierName = "其他";
            }
        }
        return carrierName;
    }

    public static void shareQrToWx(Bitmap qrBitmap, int flag) {
        Bitmap bmp;

        // A missing bitmap stops the share with a toast before the share API is created.
        if (qrBitmap != null) {
            bmp = qrBitmap;
        } else {
            ToastUtil.showShortToast("二维码未生成，无法分享");
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(BaseConfig.getContext2(), StatusMapper.wxAppId());


        // When the app is not installed, only a toast is shown; the message is still built and
        // sendReq is still called.
        boolean installed = api.isWXAppInstalled();

        if (!installed) {
            ToastUtil.showShortToast("未安装微信，请安装后重试");
        }

        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is a 120 by 120 scaled copy encoded through Util.bmpToByteArray, while the
        // full bitmap travels as the image object.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is a fixed prefix plus the current time in milliseconds, so two
        // shares in the same millisecond get the same id.
        req.transaction = "lq_alliance_qr_" + System.currentTimeMillis();
        req.message = msg;
        // flag is used directly as the target scene, one of the constants listed below.
        req.scene = flag;
        //SendMessageToWX.Req.WXSceneSession  是分享到好友会话
        //SendMessageToWX.Req.WXSceneTimeline  是分享到朋友圈
        //SendMessageToWX.Req.WXSceneFavorite  是添加到微信收藏
        api.sendReq(req);
    }

    /**
     * 读取文件内容并编码为字符串
     *
     * @param path
     * @return
     */
    public static String encodeFileContent(String path) {
        File file;
        byte[] buffer = null;
        try {

            // Reads the whole file in 1000-byte chunks into memory before encoding, so memory use
            // grows with file size.
            file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (IOException e) {
            // If opening or reading fails, the trace is printed and the still-null buffer is
            // handed to Base64Utils.encode.
            e.printStackTrace();
        }
        return Base64Utils.encode(buffer);
    }

    /**
     * tab间距设置
     *
     * @param tabLayout
     * @param margin
     */
    public static void setTabMargin(final TabLayout tabLayout, final int margin) {
        // Posting defers the adjustment until the tab layout has been laid out, when the tab text
        // views can report real widths.
        tabLayout.post(() -> applyTabMargin(tabLayout, margin));
    }

    /**
     * tab间距调整，宽度取文字宽度，左右边距为margin
     *
     * @param tabLayout
     * @param margin
     */

    private static void applyTabMargin(TabLayout tabLayout, int margin) {
        //获取承载各个tab的容器
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        // One try wraps the whole loop, so a reflection failure on any tab prints the trace and
        // leaves the remaining tabs unchanged.
        try {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                // The tab's TextView is reached through a private field, so this depends on the
                // tab view class declaring a field named exactly "mTextView".
                Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                textViewField.setAccessible(true);
                //反射获取TabView中的TextView控件，以此来获取宽度
                TextView textView = (TextView) textViewField.get(tabView);
                // Padding is cleared so that the tab's width equals the text width exactly.
                tabView.setPadding(0, 0, 0, 0);
                int textViewWidth = textView.getWidth();
                // A width of 0 means the text has not been laid out yet, so it is measured with
                // unspecified constraints (measure(0, 0)) to get its natural width.
                if (textViewWidth == 0) {
                    textView.measure(0, 0);
                    textViewWidth = textView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams tabParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Each tab is sized to its text and given the same margin on both sides, so the
                // gap between neighbouring tabs is twice margin.
                tabParams.width = textViewWidth;
                tabParams.leftMargin = tabParams.rightMargin = margin;
                tabView.setLayoutParams(tabParams);
                tabView.invalidate();
            }

        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将号码逐位转为中文读法，便于语音播报
     *
     * @return
     */
    public static String digitsToChinese(String num) {
        // Characters are read one by one, with "1" read as 幺. Characters other than 0-9 and "*"
        // are dropped because the switch has no default.
        StringBuilder chineseNum = new StringBuilder();
        for (int i = 0; i < num.length(); i++) {
            String d = num.substring(i, i + 1);
            switch (d) {
                case "0":
                    chineseNum.append("零");
                    break;
                case "1":
                    chineseNum.append("幺");
                    break;
                case "2":
                    chineseNum.append("二");
                    break;
                case "3":
                    chineseNum.append("三");
                    break;
                case "4":
                    chineseNum.append("四");
                    break;
                case "5":
                    chineseNum.append("五");
                    break;
                case "6":
                    chineseNum.append("六");
                    break;
                case "7":
                    chineseNum.append("七");
                    break;
                case "8":
                    chineseNum.append("八");
                    break;
                case "9":
                    chineseNum.append("九");
                    break;
                case "*":
                    chineseNum.append("星");
                    break;
            }
            //按3-4-4分组，在第3、7位后加停顿
            if (i == 2 || i == 6) {
                // "13812345678" is read as "幺三八,幺二三四,五六七八"; the commas follow positions 2 and 6
                // whatever the string length.
                chineseNum.append(",");
            }
        }
        return chineseNum.toString();
    }

    /**
     * 多个数字单独转化为中文
     *
     * @param number
     * @return
     */
    public static String toChineseDigits(String number) {
        // Unlike digitsToChinese, this adds no pauses, reads "-" as 杠 and keeps any other
        // character as is, so "A3-12" becomes "A三杠幺二".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            String d = number.substring(i, i + 1);
            switch (d) {
                case "0":
                    builder.append("零");
                    break;
                case "1":
                    builder.append("幺");
                    break;
                case "2":
                    builder.append("二");
                    break;
                case "3":
                    builder.append("三");
                    break;
                case "4":
                    builder.append("四");
                    break;
                case "5":
                    builder.append("五");
                    break;
                case "6":
                    builder.append("六");
                    break;
                case "7":
                    builder.append("七");
                    break;
                case "8":
                    builder.append("八");
                    break;
                case "9":
                    builder.append("九");
                    break;
                case "*":
                    builder.append("星");
                    break;
                case "-":
                    builder.append("杠");
                    break;
                default:
                    builder.append(d);
            }
        }

        return builder.toString();
    }

    /**
     * 将整数转成中文数字
     *
     * @param num
     * @return
     */
    public static String numberToChinese(int num) {
        String digits = String.valueOf(num);
        String valStr = "";

        // Works by digit count, recursing on the remainder. One digit maps directly, and 0 gives
        // "" because digitToChineseChar has no case for it.
        if (digits.length() == 1) {
            valStr += digitToChineseChar(num);
        } else if (digits.length() == 2) {
            // In the tens, a leading 1 is left unsaid: 15 gives "十五", 25 gives "二十五", and 20 gives
            // "二十" because the remainder 0 adds nothing.
            valStr += digits.substring(0, 1).equals("1") ? "" : digitToChineseChar(num / 10);
            valStr += "十";
            valStr += numberToChinese(num % 10);
        } else if (digits.length() == 3) {
            // 125 gives "一百" plus the reading of 25, "一百二十五"; 110 gives "一百" plus "十", i.e. "一百十".
            valStr += digitToChineseChar(num / 100);
            valStr += "百";
            String twoStr = String.valueOf(num % 100);
            // A "零" is inserted when the remainder is non-zero and has fewer digits, e.g. 105 gives
            // "一百零五" and 1005 gives "一千零五".
            valStr += twoStr.length() < 2 && num % 100 != 0 ? "零" : "";
            valStr += numberToChinese(num % 100);
        } else if (digits.length() == 4) {
            valStr += digitToChineseChar(num / 1000);
            valStr += "千";
            String threeStr = String.valueOf(num % 1000);
            valStr += threeStr.length() < 3 && num % 1000 != 0 ? "零" : "";
            valStr += numberToChinese(num % 1000);
        } else if (digits.length() == 5) {
            // Five-digit numbers use 萬 the same way; numbers with six or more digits match no
            // branch and yield an empty string.
            valStr += digitToChineseChar(num / 10000);
            valStr += "萬";
            String fourStr = String.valueOf(num % 10000);
            valStr += fourStr.length() < 4 && num % 10000 != 0 ? "零" : "";
            valStr += numberToChinese(num % 10000);
        }
        return valStr;
    }


    /**
     * 将阿拉伯数字转为中文
     *
     * @param num
     * @return
     */
    private static String digitToChineseChar(int num) {
        // Maps 1 to 9 only; 0 and any other value return an empty string, which is how
        // numberToChinese drops zero digits.
        String chineseChar = "";
        switch (num) {
            case 1:
                chineseChar = "一";
                break;
            case 2:
                chineseChar = "二";
                break;
            case 3:
                chineseChar = "三";
                break;
            case 4:
                chineseChar = "四";
                break;
            case 5:
                chineseChar = "五";
                break;
            case 6:
                chineseChar = "六";
                break;
            case 7:
                chineseChar = "七";
                break;
            case 8:
                chineseChar = "八";
                break;
            case 9:
                chineseChar = "九";
                break;
        }
        return chineseChar;
    }

    public static String appendToken(String url) {
        // The session token is expected to start with "Bearer "; those seven characters are cut
        // off before the value goes into the query.
        String query = "token=" + SessionManager.getInstance().getToken().substring("Bearer ".length());
        // A '?' counts only after index 0, so "a?b=1" gets "&token=..." while "a" gets
        // "?token=...".
        if (url.indexOf('?') > 0)
            return url + "&" + query;
        return url + "?" + query;
    }

    public static String appendUserId(String url) {
        // Follows the same query-append rule as appendToken, using the session user's id.
        String query = "userId=" + SessionManager.getInstance().getUserInfo().userId;
        if (url.indexOf('?') > 0)
            return url + "&" + query;
        return url + "?" + query;
    }

    /**
     * 模板to语音内容
     *
     * @return
     */
    public static String fillTemplate(String template, String billCode, String expressName, String goodsNumber, boolean qrShown) {
        // The keyword map is parsed from SpConfig on every call; placeholders whose name is not a
        // key in it stay in the text verbatim.
        Map<String, String> keywordDefaults = JsonUtils.fromJson(
                SpConfig.getInstance().getKeywordDefaultRelationship()
                , new TypeReference<Map<String, String>>() {
                });
        StringBuilder builder = new StringBuilder(template);
        // Matches "${name}" where name is ASCII letters only, possibly empty. The matcher scans
        // the original template while edits go to the builder.
        String expReg = "\\$\\{[a-zA-Z]*\\}";
        Pattern patt = Pattern.compile(expReg);
        Matcher matcher = patt.matcher(template);//查询是否有替换词
        while (matcher.find()) {//不断寻找
            String value = matcher.group();
            value = value.substring(2, value.length() - 1);
            //根据字串查询映射关系
            if (keywordDefaults != null && keywordDefaults.containsKey(value)) {
                //找到所在位置，封装替换内容
                int startIndex = builder.indexOf("${" + value + "}");
                // startIndex is searched in the builder, not the template, because earlier
                // replacements shift offsets. endIndex adds 3 for "${" and "}", so "${phone}"
                // spans 8 characters.
                int endIndex = value.length() + startIndex + 3;
                String replaceValue = keywordDefaults.get(value);
                //如果是站点地址，就取站点信息里面的地址
                if (TextUtils.equals(value, "address")) {
                    replaceValue = SessionManager.getInstance().getSiteInfo().address;
                } else if (TextUtils.equals(value, "phone")) {
                    replaceValue = SessionManager.getInstance().getSiteInfo().serviceSitePhone;
                }
                //填充运单相关信息
                if (qrShown) {
                    // With qrShown, waybill fields come from the arguments: billCode "1234567890"
                    // gives "*7890", billCodeAll is used in full, and the express name "其他"
                    // becomes "快递".
                    if (TextUtils.equals(value, "billCode")) {
                        replaceValue = "*" + billCode.substring(billCode.length() - 4);
                    } else if (TextUtils.equals(value, "billCodeAll")) {
                        replaceValue = billCode;
                    } else if (TextUtils.equals(value, "expressCompanyName")) {
                        replaceValue = expressName.equals("其他") ? "快递" : expressName;
                    } else if (TextUtils.equals(value, "goodsNumber")) {
                        replaceValue = goodsNumber;
                    }
                }
                //替换
                builder = builder.replace(startIndex, endIndex, replaceValue);
            }
        }
        return builder.toString();
    }

    /**
     * 扫描结果展示播报
     *
     * @param isBillCode
     * @param isPhone
     * @param isSuccess
     * @param toastContent
     * @param billCode
     * @param billIntercepts
     * @param shelfNum
     * @param pickNum
     */
    public static void showScanResult(boolean isBillCode, boolean isPhone, boolean isSuccess, String toastContent, String billCode, List<BillIntercept> billIntercepts, String shelfNum, String pickNum) {
        // Delegates with a null prefixContent. Arguments pass by position, so isBillCode becomes
        // notBillScan, isPhone becomes notEmpty, billCode becomes preSpeechText, and shelfNum and
        // pickNum form the pick-up code.
        showScanResult(isBillCode, isPhone, isSuccess, null, toastContent, billCode, billIntercepts, shelfNum, pickNum);
    }

    /**
     * 扫描结果语音播报
     *
     * @param notBillScan
     * @param notEmpty
     * @param isSuccess
     * @param prefixContent
     * @param preToastText
     * @param preSpeechText
     * @param billIntercepts
     * @param autoShelfCode
     * @param pickUpCode
     */
    public static void showScanResult(boolean notBillScan, boolean notEmpty, boolean isSuccess, String prefixContent, String preToastText, String preSpeechText, List<BillIntercept> billIntercepts, String autoShelfCode, String pickUpCode) {
        // The first intercept's name, if there is one, replaces preSpeechText as the tag part of
        // the speech; with neither, the tag part is empty.
        String interceptTip = preSpeechText;
        if (!CollectionUtils.isEmpty(billIntercepts)) {
            interceptTip = billIntercepts.get(0).interceptName;
        } else if (TextUtils.isEmpty(preSpeechText)) {
            interceptTip = "";
        }

        // The shelf code and pick-up code are joined and read digit by digit, e.g. "A3" and "12"
        // become "A三杠幺二".
        String newPickNumber = joinWithDash(autoShelfCode, pickUpCode);
        if (!TextUtils.isEmpty(newPickNumber)) {
            newPickNumber = toChineseDigits(newPickNumber);

        }

        StringBuilder speechBuilder = new StringBuilder();
        // On success, each part is appended only when its voice switch in SpConfig is on, with
        // commas between parts; prefixContent, when given, is always spoken.
        if (isSuccess) {
            if (notBillScan) {
                if (prefixContent == null) {
                    String originBillCode = SpConfig.getInstance().isVoiceAnnounceSwitch() ? preToastText : "";
                    speechBuilder.append(originBillCode).append(SpConfig.getInstance().isVoiceTagSwitch() ? ("," + interceptTip) : "");
                    speechBuilder.append(SpConfig.getInstance().isVoicePickSwitch() ? ("," + newPickNumber) : "");
                } else {
                    speechBuilder.append(SpConfig.getInstance().isVoiceAnnounceSwitch() ? preToastText : "").append(",");
                    speechBuilder.append(prefixContent).append(SpConfig.getInstance().isVoiceTagSwitch() ? ("," + interceptTip) : "");
                    speechBuilder
                            .append(SpConfig.getInstance().isVoicePickSwitch() ? ("," + newPickNumber) : "");
                }
            } else {
                if (prefixContent == null) {
                    speechBuilder.append(SpConfig.getInstance().isVoiceTagSwitch() ? interceptTip : "");
                    speechBuilder.append(SpConfig.getInstance().isVoicePickSwitch() ? ("," + newPickNumber) : "");
                } else {
                    speechBuilder.append(prefixContent).append(SpConfig.getInstance().isVoiceTagSwitch() ? interceptTip : "");
                    speechBuilder.append(SpConfig.getInstance().isVoicePickSwitch() ? ("," + newPickNumber) : "");
                }
            }
            // If only punctuation remains, e.g. ",," with all switches off, "扫描成功" is appended and
            // spoken at once through speak instead of being queued.
            if (speechBuilder.toString().replaceAll("\\p{P}", "").isEmpty()) {
                FeedbackUtil.speak(speechBuilder.append("扫描成功").toString());
                return;
            }
        } else {
            // On failure, a missing number (notEmpty false) asks for later entry plus the pick-up
            // code. A non-bill scan with notEmpty set asks for the phone after the optional toast
            // text and is queued below.
            String voiceAnnounce = "";
            if (!notEmpty) {
                voiceAnnounce = SpConfig.getInstance().isVoicePickSwitch() ? ("," + newPickNumber) : "";
                speechBuilder.append("请稍后补录").append(voiceAnnounce);
            }
            if (notBillScan && notEmpty) {
                speechBuilder.append(SpConfig.getInstance().isVoiceAnnounceSwitch() ? preToastText + "," : "").append("请扫描手机号");
            }
            // A bill scan with notEmpty set asks only for the phone number and is spoken at once,
            // skipping the queue.
            if (!notBillScan && notEmpty) {
                speechBuilder.append("请扫描手机号");
                FeedbackUtil.speak(speechBuilder.toString());
                return;
            }
        }

        // All other outcomes reach the speech queue here.
        FeedbackUtil.enqueueSpeech(speechBuilder.toString());
    }

    /**
     * 扫描结果播报，无内容时提示音
     *
     * @param activity
     * @param preSuccess
     * @param prefixContent
     * @param interceptTip
     * @param billIntercepts
     * @param autoShelfCode
     * @param pickUpCode
     */
    public static void showScanToast(Context activity, boolean preSuccess, String prefixContent, String interceptTip, List<BillIntercept> billIntercepts, String autoShelfCode, String pickUpCode) {
        //有拦截信息时优先播报第一条拦截名称
        String interceptSummary = interceptTip;
        // Uses the same intercept preference as showScanResult, with interceptTip as the fallback
        // text.
        if (!CollectionUtils.isEmpty(billIntercepts)) {
            interceptSummary = billIntercepts.get(0).interceptName;
        } else if (TextUtils.isEmpty(interceptTip)) {
            interceptSummary = "";
        }


        String newPickNumber = joinWithDash(autoShelfCode, pickUpCode);
        if (!TextUtils.isEmpty(newPickNumber)) {
            newPickNumber = toChineseDigits(newPickNumber);
        }

        StringBuilder textBuilder = new StringBuilder();
        if (preSuccess) {
            // On preSuccess, the prefix is read with digitsToChinese, so it gets the 3-4-4 pauses
            // and loses characters other than digits and "*".
            textBuilder.append(digitsToChinese(prefixContent));
        }
        // The tag part carries a trailing comma whenever its switch is on, so an empty tag still
        // adds ",".
        textBuilder.append(SpConfig.getInstance().isVoiceTagSwitch() ? (interceptSummary + ",") : "");
        textBuilder.append(SpConfig.getInstance().isVoicePickSwitch() ? newPickNumber : "");

        // Punctuation is stripped only to test for content; the queued text keeps its commas.
        // Without preSuccess and with only punctuation, e.g. a lone ",", a beep plays instead.
        String output = textBuilder.toString().replaceAll("\\p{P}", "");
        if (preSuccess || !output.isEmpty()) {
            FeedbackUtil.enqueueSpeech(textBuilder.toString());
        } else {
            FeedbackUtil.playBeep(activity);
        }
    }

    /**
     * 生成条形码
     *
     * @param contents
     * @return
     */
    public static Bitmap createBarcode(String contents, int width, int height) {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix;
        try {
            // Encodes as CODE_128. Both checked and illegal-argument failures show a toast and
            // return null, so callers must handle a null bitmap.
            matrix = writer.encode(contents, BarcodeFormat.CODE_128, width, height);
        } catch (WriterException | IllegalArgumentException e) {
            ToastUtil.showShortToast("无法生成条码，请检查是否存在中文符号后重试");
            return null;
        }
        // Sizes come from the matrix rather than from the requested width and height, since the
        // encoder may return a different size.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // Pixels are filled row by row: row i starts at i * w, and matrix.get takes (x, y), hence
        // (j, i). Set bits become black and the rest white.
        int[] rawData = new int[w * h];
        for (int i = 0; i < h; i++) {
            int offset = i * w;
            for (int j = 0; j < w; j++) {
                int color = Color.WHITE;
                if (matrix.get(j, i)) {
                    color = Color.BLACK;
                }
                rawData[offset + j] = color;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 图片存至本地
     *
     * @param path
     * @param bitmap
     */
    public static void saveImageToGallery(String path, Bitmap bitmap) {
        StringBuilder filePath = new StringBuilder();
        // The file goes to a fixed subfolder of the public Downloads directory and is named path
        // plus ".jpg", so path is a file name, not a directory.
        String downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        String fileName = path + ".jpg";
        filePath.append(downloadsDir).append("/邻里驿站/").append(fileName);
        FileUtils.saveBitmap(filePath.toString(), bitmap);
        File img = new File(filePath.toString());
        Uri uri = Uri.fromFile(img);
        // The media-scan broadcast asks the system to index the new file so it appears in
        // galleries; the toast then shows the full path.
        BaseConfig.getContext2().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        ToastUtil.showShortToast(String.format("图片已保存至%s", filePath));
    }

    /**
     * 获取汉字串拼音，英文字符不变
     *
     * @param chinese 汉字串
     * @return 汉语拼音
     */
    public static String toPinyin(String chinese) {
        StringBuilder fastPinyin = new StringBuilder();

        // The output format is lowercase pinyin without tone marks.
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            // Chars above 128 are looked up, and the first reading is used for characters with
            // several readings. If the lookup throws or yields no reading, the char itself is
            // kept.
            if (arr[i] > 128) {
                try {
                    fastPinyin.append(PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat)[0]);
                } catch (Exception e) {
                    fastPinyin.append(String.valueOf(arr[i]));
                    e.printStackTrace();
                }
            } else {
                fastPinyin.append(arr[i]);
            }
        }
        // The final lowercase also lowers ASCII letters, so "Zhang三" becomes "zhangsan".
        return fastPinyin.toString().toLowerCase();
    }

    /**
     * 按拼音排序的比较器
     */
    public static class PinyinComparator implements Comparator {

        /**
         * A raw Comparator: both arguments are cast to String, so other types throw
         * ClassCastException.
         */
        @Override
        public int compare(Object o1, Object o2) {
            return comparePinyin((String) o1, (String) o2);
        }

        public int comparePinyin(String o1, String o2) {
            // Order is decided by the first character of each string's uppercased pinyin, so both
            // inputs must be non-empty.
            char firstLetter1 = toPinyin(o1).toUpperCase().charAt(0);
            char firstLetter2 = toPinyin(o2).toUpperCase().charAt(0);
            // When isLetter holds for both leading characters, the full pinyin strings are
            // compared, e.g. "北京" ("beijing") before "上海" ("shanghai"). A letter-led string sorts
            // before one that is not.
            if (BillCodeValidator.isLetter(firstLetter1) && BillCodeValidator.isLetter(firstLetter2)) {
                return toPinyin(o1).compareTo(toPinyin(o2));
            } else if (BillCodeValidator.isLetter(firstLetter1)) {
                return -1;
            } else if (BillCodeValidator.isLetter(firstLetter2)) {
                return 1;
            } else if (BillCodeValidator.isDigit(firstLetter1) && BillCodeValidator.isDigit(firstLetter2)) {
                return o1.toUpperCase().compareTo(o2.toUpperCase());
            } else if (BillCodeValidator.isDigit(firstLetter1) && BillCodeValidator.isNotUppercase(firstLetter2)) {
                return 1;
            } else if (BillCodeValidator.isDigit(firstLetter2) && BillCodeValidator.isNotUppercase(firstLetter1)) {
                return -1;
            } else {
                // All remaining cases compare the uppercased original strings.
                return o1.toUpperCase().compareTo(o2.toUpperCase());
            }
        }
    }
}
