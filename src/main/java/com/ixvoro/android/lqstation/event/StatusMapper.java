/*
 * Converts between the server's codes and what the screens show: status codes, message types,
 * express codes, send types and outbound types become labels, and message types and company codes
 * become drawable ids. labelToExpressCode, sendTypeLabelToCode, statusCodeOf and statusCodeToIndex
 * turn labels and indexes back into codes. The public arrays hold the option labels offered in
 * pickers, and several of them are the exact strings that the reverse mappings accept. The mapping
 * methods keep no state. albumPath, however, is computed when the class loads, so
 * BaseConfig.getContext2() must already return a context before StatusMapper is first touched.
 */
package com.ixvoro.android.lqstation.event;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.model.response.MsgStatusModel;

import java.util.List;

public class StatusMapper {
    /**
     * These arrays are public and mutable, so any caller that writes to an element changes the
     * list for every screen that reads it.
     */
    public static final String[] regionLevels = new String[]{"市区", "县区", "乡镇"};
    public static final String[] communityTypes = new String[]{"社区", "校园", "便利店", "物业"};
    public static final String[] unsentReasons = new String[]{"派件员事先未与客户沟通", "联系不上客户", "物品受损"};
    public static final String[] firstArrivalTimes = new String[]{"1天内", "已入库1-3天", "已入库4-7天", "已入库7天以上"};
    public static final String[] sendTimeRanges = new String[]{"今天", "昨天", "前天", "已入库2天以上", "已入库7天以上", "自定义时间"};
    public static final String[] shortTimeRanges = new String[]{"今天", "昨天", "前天", "自定义时间"};
    public static final String[] lastWeekTimeRanges = new String[]{"今天", "昨天", "最近3天", "最近7天", "自定义时间"};
    public static final String[] periodRanges = new String[]{"今天", "本周", "本月", "自定义时间"};
    /**
     * These are the same three labels that labelToExpressCode recognises, so a picked entry maps
     * back to "laiqu", "bestexp" or "bestling".
     */
    public static final String[] billTypes = new String[]{"【来取】", "【百世快递】", "【百世邻里】"};
    public static final String[] inOutTypes = new String[]{"入库", "出库"};
    public static final String[] inputModes = new String[]{"入库时间+快递公司", "扫描条码"};
    /**
     * sendTypeLabelToCode matches exactly these three labels and returns "text", "yunhu" or
     * "text+yunhu" for them.
     */
    public static final String[] notifyModes = new String[]{"短信/微信", "云呼（语音短信）", "短信/微信+云呼"};
    /**
     * expressCompanyIcon has a specific icon for each of these codes, so none of them falls back
     * to the generic icon.
     */
    public static final String[] expressCompanyCodes = new String[]{"STO", "YTO", "BESTEXP", "ZTO", "YUNDA", "EMS", "TTKDEX"};
    /**
     * Evaluated once when the class initialises; the trailing slash lets callers append a file
     * name directly.
     */
    public static final String albumPath = (BaseConfig.getContext2().getFilesDir() + "/fromAlbum/");

    /**
     * Returns "- -" for null, empty or unknown codes; the five known codes are "00", "20", "30",
     * "40" and "60", and for example "40" ends at case 4.
     */
    public static String statusLabel(String statusCode) {
        String label;
        if (TextUtils.isEmpty(statusCode)) {
            return "- -";
        }
        int caseIndex = -1;
        // The hash test only narrows the string down to one candidate, and equals then confirms
        // it, so a different string with the same hash still ends at the default.
        int hashCode = statusCode.hashCode();
        if (hashCode != 1536) {
            if (hashCode != 1598) {
                if (hashCode != 1629) {
                    if (hashCode != 1660) {
                        if (hashCode == 1722 && statusCode.equals("60")) {
                            caseIndex = 3;
                        }
                    } else if (statusCode.equals("40")) {
                        caseIndex = 4;
                    }
                } else if (statusCode.equals("30")) {
                    caseIndex = 2;
                }
            } else if (statusCode.equals("20")) {
                caseIndex = 1;
            }
        } else if (statusCode.equals("00")) {
            caseIndex = 0;
        }
        switch (caseIndex) {
            case 0:
                label = "全部";
                break;
            case 1:
                label = "入库中";
                break;
            case 2:
                label = "待出库";
                break;
            case 3:
                label = "异常退回";
                break;
            case 4:
                label = "已出库";
                break;
            default:
                label = "- -";
                break;
        }
        return label;
    }

    /**
     * There is no empty check here, so a null code throws NullPointerException at hashCode. "00",
     * "20" and any unknown code all give index 0, while "30" gives 1, "60" gives 2 and "40" gives
     * 3. This makes it the inverse of statusCodeOf for those four codes: "40" gives index 3, and
     * statusCodeOf(3) gives "40".
     */
    public static int statusCodeToIndex(String statusCode) {
        int hashCode = statusCode.hashCode();
        int index = 0;
        // For "00", caseIndex becomes 0, which lands in default and leaves index at its starting
        // 0; that is the same result as an unknown code.
        int caseIndex = -1;
        if (hashCode != 1536) {
            if (hashCode != 1629) {
                if (hashCode != 1660) {
                    if (hashCode == 1722 && statusCode.equals("60")) {
                        caseIndex = 2;
                    }
                } else if (statusCode.equals("40")) {
                    caseIndex = 3;
                }
            } else if (statusCode.equals("30")) {
                caseIndex = 1;
            }
        } else if (statusCode.equals("00")) {
            caseIndex = 0;
        }
        switch (caseIndex) {
            case 1:
                index = 1;
                break;
            case 2:
                index = 2;
                break;
            case 3:
                index = 3;
                break;
            default:
                break;
        }
        return index;
    }

    /**
     * Any index outside 0 to 3, including a negative one, returns the empty string.
     */
    public static String statusCodeOf(int index) {
        String statusCode = "";
        switch (index) {
            case 0:
                statusCode = "00";
                break;
            case 1:
                statusCode = "30";
                break;
            case 2:
                statusCode = "60";
                break;
            case 3:
                statusCode = "40";
                break;
        }
        return statusCode;
    }

    /**
     * Matches "sms", "yunhu" and "smsyunhu". Null, empty or unknown input returns "", including
     * the "wx" and "both" values that the icon methods accept.
     */
    public static String messageTypeLabel(String messageType) {
        String label = "";
        if (TextUtils.isEmpty(messageType)) {
            return label;
        }
        int caseIndex = -1;
        int hashCode = messageType.hashCode();
        if (hashCode != -78927962) {
            if (hashCode != 114009) {
                if (hashCode == 115340639 && messageType.equals("yunhu")) {
                    caseIndex = 1;
                }
            } else if (messageType.equals("sms")) {
                caseIndex = 0;
            }
        } else if (messageType.equals("smsyunhu")) {
            caseIndex = 2;
        }
        switch (caseIndex) {
            case 0:
                return "短信/微信";
            case 1:
                return "云呼";
            case 2:
                return "短信/微信+云呼";
            default:
                return label;
        }
    }

    /**
     * Returns -1 when nothing matches, since no drawable id is negative; "both" gets the combined
     * icon here.
     */
    public static int messageTypeSendIcon(String messageType) {
        if (!TextUtils.isEmpty(messageType)) {
            if (messageType.equals("wx")) {
                return R.drawable.icon_wx_send;
            }
            if (messageType.equals("sms")) {
                return R.drawable.icon_sms_send;
            }
            if (messageType.equals("both")) {
                return R.drawable.icon_wx_sms_send;
            }
            if (messageType.equals("yunhu")) {
                return R.drawable.icon_yh_send;
            }
        }
        return -1;
    }

    /**
     * There is no "both" case, so unlike messageTypeSendIcon a "both" type returns -1.
     */
    public static int messageTypeFailIcon(String messageType) {
        if (!TextUtils.isEmpty(messageType)) {
            if (messageType.equals("wx")) {
                return R.drawable.icon_wx_send_fail;
            }
            if (messageType.equals("sms")) {
                return R.drawable.icon_sms_send_fail;
            }
            if (messageType.equals("yunhu")) {
                return R.drawable.icon_yh_send_fail;
            }
        }
        return -1;
    }

    /**
     * Returns -1 for a null or empty list and for any key that matches no case.
     */
    public static int messageStatusIcon(List<MsgStatusModel> list) {
        if (list == null || list.size() == 0) {
            return -1;
        }
        // The key is every message's type followed by its result, e.g. "sms1yunhu0".
        StringBuilder sb = new StringBuilder();
        for (MsgStatusModel model : list) {
            sb.append(model.type);
            sb.append(model.result);
        }
        String key = sb.toString();
        switch (key) {
            case "sms1":
                return R.drawable.icon_sms_send;
            case "sms0":
            // For sms, results 0, 2 and -1 all count as failures; wx lists only 0, so "wx2" falls
            // to default and returns -1.
            case "sms2":
            case "sms-1":
                return R.drawable.icon_sms_send_fail;
            case "wx1":
                return R.drawable.icon_wx_send;
            case "wx0":
                return R.drawable.icon_wx_send_fail;
            case "yunhu1":
                return R.drawable.icon_yh_send;
            case "yunhu0":
            case "yunhu2":
            case "yunhu-1":
                return R.drawable.icon_yh_send_fail;
            case "sms1yunhu0":
                return R.drawable.icon_sms_success_yh_fail;
            case "sms1yunhu1":
                return R.drawable.icon_sms_yh_success;
            // Both channels must have the same failing result: "sms0yunhu2" matches none of these
            // cases and returns -1.
            case "sms0yunhu0":
            case "sms2yunhu2":
            case "sms-1yunhu-1":
                return R.drawable.icon_sms_yh_fail;
            case "sms0yunhu1":
                return R.drawable.icon_sm_fail_yh_success;
            case "wx1yunhu0":
                return R.drawable.icon_wx_success_yh_fail;
            case "wx1yunhu1":
                return R.drawable.icon_wx_yh_success;
            case "wx0yunhu0":
                return R.drawable.icon_wx_yh_fail;
            case "wx0yunhu1":
                return R.drawable.icon_wx_fail_yh_success;
            default:
                return -1;
        }
    }

    /**
     * True for the three single-channel failure icons and the two icons where both channels
     * failed; mixed icons such as icon_sms_success_yh_fail give false.
     */
    public static boolean isSendFailIcon(int iconId) {
        return R.drawable.icon_wx_send_fail == iconId || R.drawable.icon_sms_send_fail == iconId || R.drawable.icon_yh_send_fail == iconId || R.drawable.icon_wx_yh_fail == iconId || R.drawable.icon_sms_yh_fail == iconId;
    }

    /**
     * Only 1, -1 and 2 get their own labels, so 0 and every other value, such as 3, return the
     * failure label.
     */
    public static String sendStatusLabel(int sendStatus) {
        if (sendStatus == 1) {
            return "发送成功";
        }
        if (sendStatus == -1) {
            return "--";
        }
        if (sendStatus == 2) {
            return "待发送";
        }
        return "发送失败";
    }

    /**
     * A null code throws at hashCode. "laiqu", "default" and any unknown code all give the same
     * label, so labelToExpressCode(expressCodeToLabel("default")) returns "laiqu", not "default".
     */
    public static String expressCodeToLabel(String expressCode) {
        String label;
        int caseIndex = -1;
        int hashCode = expressCode.hashCode();
        if (hashCode != -217646663) {
            if (hashCode != 102734520) {
                if (hashCode != 1544803905) {
                    if (hashCode == 1843082202 && expressCode.equals("bestling")) {
                        caseIndex = 3;
                    }
                } else if (expressCode.equals("default")) {
                    caseIndex = 1;
                }
            } else if (expressCode.equals("laiqu")) {
                caseIndex = 0;
            }
        } else if (expressCode.equals("bestexp")) {
            caseIndex = 2;
        }
        switch (caseIndex) {
            case 0:
                label = "【来取】";
                break;
            case 1:
                label = "【来取】";
                break;
            case 2:
                label = "【百世快递】";
                break;
            case 3:
                label = "【百世邻里】";
                break;
            default:
                label = "【来取】";
                break;
        }
        return label;
    }

    /**
     * Any label outside the three in billTypes gives "laiqu"; a null label throws at hashCode.
     */
    public static String labelToExpressCode(String label) {
        String code;
        int caseIndex = -1;
        int hashCode = label.hashCode();
        if (hashCode != -1364654334) {
            if (hashCode != -1352631976) {
                if (hashCode == 392662800 && label.equals("【来取】")) {
                    caseIndex = 0;
                }
            } else if (label.equals("【百世邻里】")) {
                caseIndex = 2;
            }
        } else if (label.equals("【百世快递】")) {
            caseIndex = 1;
        }

        switch (caseIndex) {
            case 0:
                code = "laiqu";
                break;
            case 1:
                code = "bestexp";
                break;
            case 2:
                code = "bestling";
                break;
            default:
                code = "laiqu";
                break;
        }

        return code;
    }

    /**
     * Returns "" for a label outside notifyModes, and throws on null because of the hashCode call.
     */
    public static String sendTypeLabelToCode(String label) {
        String code = "";
        int caseIndex = -1;
        int hashCode = label.hashCode();
        if (hashCode != -1101731762) {
            if (hashCode != -918048174) {
                if (hashCode == 449840744 && label.equals("短信/微信+云呼")) {
                    caseIndex = 2;
                }
            } else if (label.equals("云呼（语音短信）")) {
                caseIndex = 1;
            }
        } else if (label.equals("短信/微信")) {
            caseIndex = 0;
        }
        switch (caseIndex) {
            case 0:
                return "text";
            case 1:
                return "yunhu";
            case 2:
                return "text+yunhu";
            default:
                return code;
        }
    }

    /**
     * Matching is case-sensitive: "sto" finds no case and, like "OTHERS", null or empty input,
     * gets icon_others; "mix" is the only lowercase code.
     */
    public static int expressCompanyIcon(String expressCode) {
        if (TextUtils.isEmpty(expressCode)) {
            return R.drawable.icon_others;
        }
        switch (expressCode) {
            case "mix":
                return R.drawable.icon_exp_mix;
            case "BESTEXP":
                return R.drawable.icon_best;
            case "STO":
                return R.drawable.icon_sto;
            case "YTO":
                return R.drawable.icon_yto;
            case "ZTO":
                return R.drawable.icon_zto;
            case "YUNDA":
                return R.drawable.icon_yd;
            case "QFKD":
                return R.drawable.icon_qf;
            case "TTKDEX":
                return R.drawable.icon_tt;
            case "SFEXP":
                return R.drawable.icon_sf;
            case "EMS":
                return R.drawable.icon_ems;
            case "ZGYZ":
                return R.drawable.icon_youzheng;
            case "DBKD":
                return R.drawable.icon_debang;
            case "ZJS":
                return R.drawable.icon_zjs;
            case "JD":
                return R.drawable.icon_jd;
            case "TMCS":
                return R.drawable.icon_maochao;
            case "ANKD":
                return R.drawable.icon_anneng;
            case "YSKD":
                return R.drawable.icon_yousu;
            case "KJKD":
                return R.drawable.icon_kuaijie;
            case "WXWL":
                return R.drawable.icon_wanxiang;
            case "RRSWL":
                return R.drawable.icon_rrs;
            case "QRT":
                return R.drawable.icon_qrt;
            case "ZMKM":
                return R.drawable.icon_zmkm;
            case "DSWL":
                return R.drawable.icon_dsu;
            case "PJKD":
                return R.drawable.icon_pinjun;
            case "SNWL":
                return R.drawable.icon_suning;
            case "OTHERS":
            default:
                return R.drawable.icon_others;
        }
    }

    public static String wxAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    /**
     * A null title throws NullPointerException, because a switch on a String calls hashCode on it;
     * "寄件" and any unknown title share the default icon.
     */
    public static int homeMenuIcon(String title) {
        switch (title) {
            case "通讯":
                return R.drawable.icon_new_home_coumm;
            case "催件":
                return R.drawable.icon_new_home_remind;
            case "批量出库":
                return R.drawable.icon_new_home_ob_manual;
            case "移库":
                return R.drawable.icon_new_hone_transfer;
            case "客户关怀":
                return R.drawable.icon_new_home_customer_care;
            case "异常退回":
                return R.drawable.icon_new_home_customer_reject;
            case "问题件":
                return R.drawable.icon_new_home_bill_problem;
            case "邻里驿站码":
                return R.drawable.icon_new_home_laiquma;
            case "入库拦截":
                return R.drawable.icon_new_home_intercept;
            case "盘库":
                return R.drawable.icon_home_inventory;
            case "寄件":
            default:
                return R.drawable.icon_new_home_56ll;
        }
    }

    /**
     * Null, empty or unknown types return "- -", the same placeholder that statusLabel uses.
     */
    public static String outboundTypeLabel(String outboundType) {
        if (TextUtils.isEmpty(outboundType)) {
            return "- -";
        }
        switch (outboundType) {
            case "tel":
                return "手机号码";
            case "billCode":
                return "单号出库";
            case "scan":
                return "扫描出库";
            case "batch":
                return "批量出库";
            case "photo":
                return "拍照出库";
            default:
                return "- -";
        }
    }
}
