/*
 * Shared string and number constants: keys for saved settings and intent data, broadcast action
 * names, page and template names, Bluetooth identifiers and a fixed list of goods names. Nothing
 * here runs. A value only has meaning where other code reads or writes it, so changing a key's
 * text changes which stored or passed value that code finds.
 */
package com.sydelix.mobile.module.common;

import java.util.ArrayList;
import java.util.Arrays;

public class Constants {
    /**
     * Primitive and String static final constants are inlined by the Java compiler into each class
     * that reads them, so after changing one, every using class must be recompiled with it.
     */
    public static final int PAGE_ROW_COUNT = 10;

    public static final String PREFERENCE_NAME="com.sydelix.mobile";
    public static final String VERSION_KEY = "androidLatestVersion";
    public static final String USER_JSON="userJson";
    public static final String BLUE_TOOTH_NUMBER = "bluetoothNumber";//打印机SN号
    public static final String Printer_Permission = "printerPermission2";//打印机使用权限 0：未定 1：为普通用户 2：为管理员，默认普通
    public static final String ADD_ALIAS="addAlias";
    /**
     * Broadcast actions are matched by exact string, so a sender and its receiver must both use
     * this constant; altering the text silently stops delivery rather than failing.
     */
    public static final String BROADCAST_ACTION_REG_ALIAS="com.sydelix.mobile.module.ui.addAlias";
    public static final String BROADCAST_ACTION_BLE_MACHINE_CODE="com.sydelix.mobile.ble.machineCode";//蓝牙自动填充打印机sn号
    public static final String BLUE_TOOTH = "bluetooth";
    public static final String Is_Bluetooth_Enabled="isBluetoothEnabled"; //是否开启蓝牙
    public static final String Is_SHOPPING_CODE_Enabled="isShoppingCodeEnabled";//是否是电商单号打印
    public static final String SENDER_SELECT = "senderSelect";//选择的寄件人信息
    public static final String SIMPLE_INPUT = "simpleInput";//简单输入
    public static final String SIMPLE_INPUT_SENDER="simpleInputSender"; //是否在发货人界面跳转到输入界面了
    public static final String SENDER_SELECT_BIND_STAMP_RANGE = "senderSelectBindSatampRange";//给申通运单绑定单号时选择寄件人信息
    public static final String KEYBOARD_AUTO = "keyboardAuto";//输入单号时键盘自动变上
    public static final String Zxing_Capture_Is_One_Code = "Zxing.Capture.Is.One.Code";//扫描界面拍照扫描单号后处理方式
    /**
     * These five values look like class names but are plain string keys; nothing loads or checks a
     * class from them, so renaming those classes leaves these values unchanged.
     */
    public static final String Com_Sydelix_Mobile_Module_Ui_TakePhoteActivity = "com.sydelix.mobile.module.ui.TakePhoteActivity";
    public static final String Com_Sydelix_Mobile_Module_Ui_ModifiedApproveActivity = "com.sydelix.mobile.module.ui.modifiedApproveActivity";
    public static final String Com_Sydelix_Mobile_Module_Ui_MeFragment = "com.sydelix.mobile.module.ui.MeFragment";
    public static final String Com_Sydelix_Mobile_Module_Ui_LaiQuUseridAndTokenStr = "com.sydelix.mobile.module.ui.laiQuUseridAndTokenStr";
    public static final String Com_Sydelix_Mobile_Module_Ui_ZxingCapturePrintActivity_isReturnOrder = "Com_Sydelix_Mobile_Module_Ui_ZxingCapturePrintActivity_isReturnOrder";
    public static final String CHECK_BOX_IS_OPEN="checkBoxIsOpen";//用做系统填充功能判断下次打开是否也填充
    public static final int RESULT_GATHERING = 20;

    public static final String WeCat_APP_ID= "WeCatAPPID";//申请到的app_id
    public static final String XUNFEI_APPID="YOUR_XUNFEI_APP_ID";


    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//微信登陆

    public static final int notify_22=22;//微信开关

    public static final int notify_23=23;//绑定品牌

    public static final String LAIQU_LOAD_SUCCESS="laiqu_load_success";

    /**
     * User-facing message text, unlike the surrounding values, which are identifiers never shown
     * to the user.
     */
    public static final String WARNING_DELETE_ADDRESS = "请选择需要删除的地址记录";


    public static final String USER_PAYCODE = "paycode";//用户码


    public static final String SENT_SMS_ACTION="SYDELIX_SENT_SMS_ACTION";//短信

    public static final String DEFAULT_MEDIA_DIR_NAME = "56laileMedia";//照片默认名称


    //for laiqu--
    public static final String AREA_INIT = "areaInit";

    /**
     * A separate key from LAIQU_LOAD_SUCCESS, so the values saved under the two names never
     * overwrite each other.
     */
    public static final String RLSZ_LOAD_SUCCESS="rlsz_load_success";

    //各种通知次数的保存
    public static final String RLSZ_WECHAT_ATTENTION_NUM = "rlsz_wechat_attention_num";

    /**
     * Four distinct keys, one per prefix and kind, so a machine code saved under one prefix never
     * replaces the one saved under another.
     */
    public static final String LAIQU_MACHINE_CODE = "laiqu_machineCode";

    public static final String RLSZ_MACHINE_CODE = "rlsz_machineCode";

    public static final String LAIQU_REL_MACHINE_CODE = "laiqu_relMachineCode";

    public static final String RLSZ_REL_MACHINE_CODE = "rlsz_relMachineCode";
    //for laiqu--end
    public static final String FLITER_MY_DIALOG_CLOSE = "fliter.my.dialog.close";
    /**
     * The 'fliter' spelling is part of the string values too, so matching code must use these
     * constants rather than retyping the text.
     */
    public static final String FLITER_MY_DIALOG_RETURN = "fliter.my.dialog.return";
    // 绑定地址邮戳申通号选择寄件人
    public static final String FLITER_BIND_STAMP_RANGE_MY_DIALOG_SELECT = "fliter.bind.stamp.range.my.dialog.select";
    /**
     * 单项选择
     */
    public static final String FLITER_PARA_POSITION_ACTIVITY = "fliterParaPositionActivity";
    /**
     * 单项选择(接单、发单)
     */
    public static final String FLITER_Account_PARA_POSITION_ACTIVITY = "fliterAccountParaPositionActivity";
    /**
     * 一般文字内容
     */
    public static final String FLITER_STR_ACTIVITY = "fliterStrActivity";
    /**
     * 设置中间弹出框选择时间土打印模版
     */
    public static final String FLITER_PREFERENCE_DIALOG_TATA = "fliterPreferenceDialogData";

    /**
     * 选择的货物Item
     */
    public static final String ITEM_NAME_SELECT = "itemNameIndex";
    /**
     *货物列表
     */
    public static final ArrayList<String> ITEM_NAME_LIST = new ArrayList<String>(
            Arrays.asList("文件书刊", "衣帽鞋服", "生活用品", "电子产品",
                    "食品", "配件", "其他"));

    //--appRcv
    public static final String ORDER_BIZ_TYPE_CHANGE_ADDRESS = "ORDER_BIZ_TYPE_CHANGE_ADDRESS";
    /**
     * These business-type values equal their field names and are compared as strings, so case and
     * underscores must match exactly.
     */
    public static final String ORDER_BIZ_TYPE_MISMATCH_PRINT = "ORDER_BIZ_TYPE_MISMATCH_PRINT";
    public static final String ORDER_BIZ_TYPE_RETURN_DELIVERY = "ORDER_BIZ_TYPE_RETURN_DELIVERY";

    public static final String JI_TYPE_NORMAL = "normal";

    public static final String BLUETOOTH_TEMPLATE = "bluetooth_template";
    public static final String BLUETOOTH_TEMPLATE_100_76 = "bluetooth_template_100_76";
    public static final String BLUETOOTH_TEMPLATE_130_76 = "bluetooth_template_130_76";
    public static final String BLUETOOTH_TEMPLATE_160_76 = "bluetooth_template_160_76";
    public static final String BLUETOOTH_ADDRESS_MVC = "com.sydelix.mobile.bluetooth.address.mvc";//绑定打印机后回调携带参数
    public static final String MINA_CODE_SMALL_PROGRAM = "pages/qrcodeSearch/index";//小程序支付页面
    /**
     * Ends in '?token=', so callers append the token value directly after it;
     * MINA_CODE_SMALL_PROGRAM above carries no query and is used as it stands.
     */
    public static final String ORDER_DETAIL_SMALL_PROGRAM = "pages/orderDetail/index?token=";//分享运单小程序支付页面

    public static final String DEVICE_NAME = "56laile";//蓝牙设备名称
    public static final String DEVICE_NAME_OLD = "raspberrypi";//原蓝牙设备名称

    /**
     * Same text as BLUE_TOOTH ("bluetooth") but a separate constant, so the two can be changed
     * independently; while both keep this text they compare equal.
     */
    public static final String MACHINE_CODE_BLUETOOTH = "bluetooth";//蓝牙设备串口

    /**
     * A full 128-bit UUID string with the Bluetooth base-UUID suffix; Bluetooth APIs take a
     * java.util.UUID, so it must go through UUID.fromString before use.
     */
    public static final String DEVICE_UUID = "01195c43-0000-1000-8000-00805f9b34fb";//蓝牙设备串口
}
