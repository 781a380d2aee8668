/*
 * Loads the forty-two "my" group routes into the caller's map, covering account settings, site and
 * user info, binding, update and help screens. Each put keys a mixed-case path to a RouteBase
 * built from the same path lowercased, the group "my", the screen class and RouteType.ACTIVITY.
 * Key paths are chosen per entry and often differ from the class's package. Some screens from deep
 * packages sit directly under "/my/", while the site-alliance classes are keyed under
 * ".../union/". The group string matches the "my" key that BestRoute$$Root$$app uses for this
 * class.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.my.MyActivity;
import com.ixvoro.android.lqstation.ui.my.about.AboutActivity;
import com.ixvoro.android.lqstation.ui.my.accountbind.AccountBindActivity;
import com.ixvoro.android.lqstation.ui.my.accountbind.AccountBindResActivity;
import com.ixvoro.android.lqstation.ui.my.accountbind.AccountBindScanActivity;
import com.ixvoro.android.lqstation.ui.my.accountbind.AccountHasBindActivity;
import com.ixvoro.android.lqstation.ui.my.device.LoginDeviceActivity;
import com.ixvoro.android.lqstation.ui.my.expresssiteinquiry.ExpressSiteInquiryActivity;
import com.ixvoro.android.lqstation.ui.my.expresssiteinquiry.sitedetail.SiteDetailActivity;
import com.ixvoro.android.lqstation.ui.my.help.HelpFunctionActivity;
import com.ixvoro.android.lqstation.ui.my.info.site.SiteInfoActivity;
import com.ixvoro.android.lqstation.ui.my.info.site.alliance.BindAllianceActivity;
import com.ixvoro.android.lqstation.ui.my.info.site.alliance.qrcode.QRCodeActivity;
import com.ixvoro.android.lqstation.ui.my.info.site.alliance.select.SelectExpressActivity;
import com.ixvoro.android.lqstation.ui.my.info.site.edit.SiteEditActivity;
import com.ixvoro.android.lqstation.ui.my.info.user.UserInfoActivity;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.UserAddActivity;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.UserAddSuccessActivity;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.UserAuthActivity;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.UserManageActivity;
import com.ixvoro.android.lqstation.ui.my.info.user.setting.UserCodeSettingActivity;
import com.ixvoro.android.lqstation.ui.my.info.user.setting.UserNameSettingActivity;
import com.ixvoro.android.lqstation.ui.my.purchase.LaiQuMallActivity;
import com.ixvoro.android.lqstation.ui.my.pwd.ModifyPwdActivity;
import com.ixvoro.android.lqstation.ui.my.setting.ExpDredgeSettingActivity;
import com.ixvoro.android.lqstation.ui.my.setting.GuoGuoPushActivity;
import com.ixvoro.android.lqstation.ui.my.setting.OtherExpPhoneActivity;
import com.ixvoro.android.lqstation.ui.my.setting.SettingActivity;
import com.ixvoro.android.lqstation.ui.my.setting.ShakeControlActivity;
import com.ixvoro.android.lqstation.ui.my.setting.SmsSignSettingActivity;
import com.ixvoro.android.lqstation.ui.my.setting.SpecialDispatchActivity;
import com.ixvoro.android.lqstation.ui.my.setting.VoiceAnnounceManageActivity;
import com.ixvoro.android.lqstation.ui.my.setting.WxNotifySettingActivity;
import com.ixvoro.android.lqstation.ui.my.setting.expmanage.ExpressManageActivity;
import com.ixvoro.android.lqstation.ui.my.setting.expmanage.add.AddCooExpressActivity;
import com.ixvoro.android.lqstation.ui.my.setting.myphone.ChangeMyPhoneNumberActivity;
import com.ixvoro.android.lqstation.ui.my.setting.myphone.MyPhoneNumberActivity;
import com.ixvoro.android.lqstation.ui.my.setting.rulemanage.CodeRuleManageActivity;
import com.ixvoro.android.lqstation.ui.my.setting.shortcut.ShortcutSettingActivity;
import com.ixvoro.android.lqstation.ui.my.signin.SignInRecodeActivity;
import com.ixvoro.android.lqstation.ui.my.update.UpdateActivity;
import com.ixvoro.android.lqstation.ui.my.update.UpdateExplainActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

/**
 * Holds no state; every call only writes into the map it is given.
 */
public class BestRoute$$Group$$my implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        // The first nine keys sit directly under "/my/", although several of their classes come
        // from setting, expresssiteinquiry, purchase and other subpackages.
        routeBaseMap.put("/my/ExpDredgeSettingActivity", RouteBase.create("/my/expdredgesettingactivity", "my", ExpDredgeSettingActivity.class, RouteType.ACTIVITY));
        // ExpressSiteInquiryActivity is keyed under "/my/", while SiteDetailActivity from the same
        // package tree is keyed later under "/my/setting/expresssiteinquiry/". The two related
        // routes therefore do not share a prefix.
        routeBaseMap.put("/my/ExpressSiteInquiryActivity", RouteBase.create("/my/expresssiteinquiryactivity", "my", ExpressSiteInquiryActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/GuoGuoPushActivity", RouteBase.create("/my/guoguopushactivity", "my", GuoGuoPushActivity.class, RouteType.ACTIVITY));
        // Worked example: "/my/LaiQuMallActivity" is passed to create as "/my/laiqumallactivity";
        // the class itself comes from the purchase package.
        routeBaseMap.put("/my/LaiQuMallActivity", RouteBase.create("/my/laiqumallactivity", "my", LaiQuMallActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/MyActivity", RouteBase.create("/my/myactivity", "my", MyActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/OtherExpPhoneActivity", RouteBase.create("/my/otherexpphoneactivity", "my", OtherExpPhoneActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/SettingActivity", RouteBase.create("/my/settingactivity", "my", SettingActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/SignInRecodeActivity", RouteBase.create("/my/signinrecodeactivity", "my", SmsSignSettingActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/SpecialDispatchActivity", RouteBase.create("/my/specialdispatchactivity", "my", SpecialDispatchActivity.class, RouteType.ACTIVITY));
        // From here on, the keys keep one or more sub-segments below "/my/", such as about,
        // accountbind, device and help.
        routeBaseMap.put("/my/about/AboutActivity", RouteBase.create("/my/about/aboutactivity", "my", AboutActivity.class, RouteType.ACTIVITY));
        // The four accountbind routes share the "/my/accountbind/" prefix and lowercase to paths
        // such as "/my/accountbind/accountbindactivity".
        routeBaseMap.put("/my/accountbind/AccountBindActivity", RouteBase.create("/my/accountbind/accountbindactivity", "my", AccountBindActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/accountbind/AccountBindResActivity", RouteBase.create("/my/accountbind/accountbindresactivity", "my", AccountBindResActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/accountbind/AccountBindScanActivity", RouteBase.create("/my/accountbind/accountbindscanactivity", "my", AccountBindScanActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/accountbind/AccountHasbindActivity", RouteBase.create("/my/accountbind/accounthasbindactivity", "my", AccountHasBindActivity.class, RouteType.ACTIVITY));
        // LoginDeviceActivity is keyed under "/my/device/", which matches its device package.
        routeBaseMap.put("/my/device/LoginDeviceActivity", RouteBase.create("/my/device/logindeviceactivity", "my", LoginDeviceActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/help/HelpFunctionActivity", RouteBase.create("/my/help/helpfunctionactivity", "my", HelpFunctionActivity.class, RouteType.ACTIVITY));
        // The site-info key "/my/info/site/SiteInfoActivity" and its edit screen at
        // "/my/info/site/edit/SiteEditActivity" follow the package layout.
        routeBaseMap.put("/my/info/site/SiteInfoActivity", RouteBase.create("/my/info/site/siteinfoactivity", "my", SiteInfoActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/info/site/edit/SiteEditActivity", RouteBase.create("/my/info/site/edit/siteeditactivity", "my", SiteEditActivity.class, RouteType.ACTIVITY));
        // The three alliance screens come from packages under info.site.alliance but are keyed
        // under "/my/info/site/union/". Their keys also drop the qrcode and select subpackage
        // segments.
        routeBaseMap.put("/my/info/site/union/BindAllianceActivity", RouteBase.create("/my/info/site/union/bindallianceactivity", "my", BindAllianceActivity.class, RouteType.ACTIVITY));
        // Example: "/my/info/site/union/QRCodeActivity" lowercases to
        // "/my/info/site/union/qrcodeactivity". The acronym loses its capitals only in the path
        // argument, not in the map key.
        routeBaseMap.put("/my/info/site/union/QRCodeActivity", RouteBase.create("/my/info/site/union/qrcodeactivity", "my", QRCodeActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/info/site/union/SelectExpressActivity", RouteBase.create("/my/info/site/union/selectexpressactivity", "my", SelectExpressActivity.class, RouteType.ACTIVITY));
        // The user-info routes follow the package tree: the profile sits at "/my/info/user/", four
        // management screens under ".../manage/" and two settings under ".../setting/".
        routeBaseMap.put("/my/info/user/UserInfoActivity", RouteBase.create("/my/info/user/userinfoactivity", "my", UserInfoActivity.class, RouteType.ACTIVITY));
        // UserAddActivity and UserAddSuccessActivity share the prefix
        // "/my/info/user/manage/UserAdd". They stay separate entries because their full keys
        // differ.
        routeBaseMap.put("/my/info/user/manage/UserAddActivity", RouteBase.create("/my/info/user/manage/useraddactivity", "my", UserAddActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/info/user/manage/UserAddSuccessActivity", RouteBase.create("/my/info/user/manage/useraddsuccessactivity", "my", UserAddSuccessActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/info/user/manage/UserAuthActivity", RouteBase.create("/my/info/user/manage/userauthactivity", "my", UserAuthActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/info/user/manage/UserManageActivity", RouteBase.create("/my/info/user/manage/usermanageactivity", "my", UserManageActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/info/user/setting/UserCodeSettingActivity", RouteBase.create("/my/info/user/setting/usercodesettingactivity", "my", UserCodeSettingActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/info/user/setting/UserNameSettingActivity", RouteBase.create("/my/info/user/setting/usernamesettingactivity", "my", UserNameSettingActivity.class, RouteType.ACTIVITY));
        // The pwd segment in this key matches the class's pwd package.
        routeBaseMap.put("/my/pwd/ModifyPwdActivity", RouteBase.create("/my/pwd/modifypwdactivity", "my", ModifyPwdActivity.class, RouteType.ACTIVITY));
        // The two phone-number screens come from the setting.myphone package but are keyed under
        // "/my/setting/" without a myphone segment.
        routeBaseMap.put("/my/setting/ChangeMyPhoneNumberActivity", RouteBase.create("/my/setting/changemyphonenumberactivity", "my", ChangeMyPhoneNumberActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/setting/MyPhoneNumberActivity", RouteBase.create("/my/setting/myphonenumberactivity", "my", MyPhoneNumberActivity.class, RouteType.ACTIVITY));
        // ShakeControl, ShortcutSetting, VoiceAnnounceManage and WxNotifySetting are all keyed
        // under "/my/setting/". ShortcutSettingActivity comes from the setting.shortcut subpackage
        // yet gets no extra segment.
        routeBaseMap.put("/my/setting/ShakeControlActivity", RouteBase.create("/my/setting/shakecontrolactivity", "my", ShakeControlActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/setting/ShortcutSettingActivity", RouteBase.create("/my/setting/shortcutsettingactivity", "my", ShortcutSettingActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/setting/VoiceAnnounceManageActivity", RouteBase.create("/my/setting/voiceannouncemanageactivity", "my", VoiceAnnounceManageActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/setting/WxNotifySettingActivity", RouteBase.create("/my/setting/wxnotifysettingactivity", "my", WxNotifySettingActivity.class, RouteType.ACTIVITY));
        // The key names the screen "AddCooperateExpressActivity" while the registered class is
        // AddCooExpressActivity, so searching the keys by the class's simple name will not find
        // this route.
        routeBaseMap.put("/my/setting/expmanage/AddCooperateExpressActivity", RouteBase.create("/my/setting/expmanage/addcooperateexpressactivity", "my", AddCooExpressActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/setting/expmanage/ExpressManageActivity", RouteBase.create("/my/setting/expmanage/expressmanageactivity", "my", ExpressManageActivity.class, RouteType.ACTIVITY));
        // SiteDetailActivity is imported from expresssiteinquiry.sitedetail but keyed under
        // "/my/setting/expresssiteinquiry/": the key adds a setting segment and has no sitedetail
        // segment.
        routeBaseMap.put("/my/setting/expresssiteinquiry/SiteDetailActivity", RouteBase.create("/my/setting/expresssiteinquiry/sitedetailactivity", "my", SiteDetailActivity.class, RouteType.ACTIVITY));
        // CodeRuleManageActivity keeps its rulemanage segment, giving the path
        // "/my/setting/rulemanage/coderulemanageactivity".
        routeBaseMap.put("/my/setting/rulemanage/CodeRuleManageActivity", RouteBase.create("/my/setting/rulemanage/coderulemanageactivity", "my", CodeRuleManageActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/signin/SignInRecodeActivity", RouteBase.create("/my/signin/signinrecodeactivity", "my", SignInRecodeActivity.class, RouteType.ACTIVITY));
        // The two update screens share "/my/update/" and differ only after "Update", giving the
        // paths "/my/update/updateactivity" and "/my/update/updateexplainactivity".
        routeBaseMap.put("/my/update/UpdateActivity", RouteBase.create("/my/update/updateactivity", "my", UpdateActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/my/update/UpdateExplainActivity", RouteBase.create("/my/update/updateexplainactivity", "my", UpdateExplainActivity.class, RouteType.ACTIVITY));
    }
}
