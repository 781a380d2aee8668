/*
 * Turns a layout resource id and its inflated root view into the matching ViewDataBinding object.
 * A static SparseIntArray first maps each known R.layout id to a dense index from 1 to 290.
 * getDataBinder switches on that index, checks that the root view's tag equals "layout/<name>_0"
 * for that layout, and constructs the one binding class paired with the index. An unknown layout
 * gives null, a missing tag throws RuntimeException and a tag for some other layout throws
 * IllegalArgumentException. The array overload only checks the first root's tag and returns null,
 * and collectDependencies returns one further mapper from the base adapters package.
 */
package com.ixvoro.android.lqstation;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixvoro.android.lqstation.binding.ShareDialogBinding;
import com.ixvoro.android.lqstation.binding.BindAccountBinding;
import com.ixvoro.android.lqstation.binding.BindResultBinding;
import com.ixvoro.android.lqstation.binding.ScanCaptureBindingImpl;
import com.ixvoro.android.lqstation.binding.InterceptSearchBindingImpl;
import com.ixvoro.android.lqstation.binding.BillListBinding;
import com.ixvoro.android.lqstation.binding.ToolbarRecyclerBinding;
import com.ixvoro.android.lqstation.binding.ProvinceInquiryBindingImpl;
import com.ixvoro.android.lqstation.binding.SettingActivityBindingImpl;
import com.ixvoro.android.lqstation.binding.BindAccountBinding2;
import com.ixvoro.android.lqstation.binding.ActivityStateSwitchBinding;
import com.ixvoro.android.lqstation.binding.ImportBindingImpl;
import com.ixvoro.android.lqstation.binding.ScanBindingImpl;
import com.ixvoro.android.lqstation.binding.TabViewpagerBinding;
import com.ixvoro.android.lqstation.binding.ExpressDetailBinding;
import com.ixvoro.android.lqstation.binding.SendSmsDetailBinding;
import com.ixvoro.android.lqstation.binding.MaskPhoneOcrBinding;
import com.ixvoro.android.lqstation.binding.PickupListBinding;
import com.ixvoro.android.lqstation.binding.SearchListBinding;
import com.ixvoro.android.lqstation.binding.ProblemDetailBinding;
import com.ixvoro.android.lqstation.binding.SearchGoodsBinding;
import com.ixvoro.android.lqstation.binding.SubmitListBinding;
import com.ixvoro.android.lqstation.binding.ViewPagerBinding;
import com.ixvoro.android.lqstation.binding.ProblemTemplateBinding;
import com.ixvoro.android.lqstation.binding.ShareQRBinding;
import com.ixvoro.android.lqstation.binding.RejectTemplateBinding;
import com.ixvoro.android.lqstation.binding.ScanActivityBinding;
import com.ixvoro.android.lqstation.binding.QrSelectBinding;
import com.ixvoro.android.lqstation.binding.ProgressTemplateBinding;
import com.ixvoro.android.lqstation.binding.ShakeSettingsBinding;
import com.ixvoro.android.lqstation.binding.SignCalendarBinding;
import com.ixvoro.android.lqstation.binding.SiteDetailBinding;
import com.ixvoro.android.lqstation.binding.SmsSignBinding;
import com.ixvoro.android.lqstation.binding.EditNoteBinding;
import com.ixvoro.android.lqstation.binding.ReasonInputBinding;
import com.ixvoro.android.lqstation.binding.ExpressDetailBinding2;
import com.ixvoro.android.lqstation.binding.TransferBinding;
import com.ixvoro.android.lqstation.binding.ClearRecordBinding;
import com.ixvoro.android.lqstation.binding.ScanBinding;
import com.ixvoro.android.lqstation.binding.CodeRuleSettingBinding;
import com.ixvoro.android.lqstation.binding.CommRecordBinding;
import com.ixvoro.android.lqstation.binding.CheckItemBinding;
import com.ixvoro.android.lqstation.binding.ActivityRecordBindingImpl;
import com.ixvoro.android.lqstation.binding.TextPairBindingImpl;
import com.ixvoro.android.lqstation.binding.SignInBindingImpl;
import com.ixvoro.android.lqstation.binding.RewardsDialogBindingImpl;
import com.ixvoro.android.lqstation.binding.RecyclerDialogBindingImpl;
import com.ixvoro.android.lqstation.binding.MessageTemplateEditBindingImpl;
import com.ixvoro.android.lqstation.binding.UnbindBindingImpl;
import com.ixvoro.android.lqstation.binding.BarChartBindingImpl;
import com.ixvoro.android.lqstation.binding.PickupListBindingImpl;
import com.ixvoro.android.lqstation.binding.ToolbarTabPagerBinding;
import com.ixvoro.android.lqstation.binding.ServiceProviderLoginBinding;
import com.ixvoro.android.lqstation.binding.ArrowStatusItemBinding;
import com.ixvoro.android.lqstation.binding.ScanLayoutBinding;
import com.ixvoro.android.lqstation.binding.RecyclerSearchBinding;
import com.ixvoro.android.lqstation.binding.RecyclerBinding;
import com.ixvoro.android.lqstation.binding.TextBinding;
import com.ixvoro.android.lqstation.binding.SettingsBinding;
import com.ixvoro.android.lqstation.binding.SmsLoginBinding;
import com.ixvoro.android.lqstation.binding.PaymentActivityBinding;
import com.ixvoro.android.lqstation.binding.OrderHistoryItemBinding;
import com.ixvoro.android.lqstation.binding.SearchHistoryActivityBinding;
import com.ixvoro.android.lqstation.binding.CheckItemBinding2;
import com.ixvoro.android.lqstation.binding.RecyclerCardBinding;
import com.ixvoro.android.lqstation.binding.SingleTextItemBinding;
import com.ixvoro.android.lqstation.binding.ButtonRecyclerActivityBinding;
import com.ixvoro.android.lqstation.binding.RuleItemBinding;
import com.ixvoro.android.lqstation.binding.ExpressItemBinding;
import com.ixvoro.android.lqstation.binding.ExpressSortItemBinding;
import com.ixvoro.android.lqstation.binding.ReopenBinding;
import com.ixvoro.android.lqstation.binding.CustomerDetailBinding;
import com.ixvoro.android.lqstation.binding.EditCustomerBinding;
import com.ixvoro.android.lqstation.binding.CustomerInfoBinding;
import com.ixvoro.android.lqstation.binding.SearchCustomerBinding;
import com.ixvoro.android.lqstation.binding.ArriveSiteDialogBinding;
import com.ixvoro.android.lqstation.binding.RecyclerDialogBinding2;
import com.ixvoro.android.lqstation.binding.PlayRecordBinding;
import com.ixvoro.android.lqstation.binding.DateRangeBinding;
import com.ixvoro.android.lqstation.binding.AreaDialogBinding;
import com.ixvoro.android.lqstation.binding.PhoneNumDialogBinding;
import com.ixvoro.android.lqstation.binding.PictureDialogBinding;
import com.ixvoro.android.lqstation.binding.ServiceTypeDialogBinding;
import com.ixvoro.android.lqstation.binding.VersionUpdateBinding;
import com.ixvoro.android.lqstation.binding.PermissionTipBinding;
import com.ixvoro.android.lqstation.binding.ProblemReportBinding;
import com.ixvoro.android.lqstation.binding.VoiceRecordBinding;
import com.ixvoro.android.lqstation.binding.RejectReasonBinding;
import com.ixvoro.android.lqstation.binding.WheelPickerBinding;
import com.ixvoro.android.lqstation.binding.RadioDialogBindingImpl;
import com.ixvoro.android.lqstation.binding.SyncProgressBindingImpl;
import com.ixvoro.android.lqstation.binding.WebUrlDialogBindingImpl;
import com.ixvoro.android.lqstation.binding.ToolbarContainerBindingImpl;
import com.ixvoro.android.lqstation.binding.EmptyViewBindingImpl;
import com.ixvoro.android.lqstation.binding.EmptyLayoutBindingImpl;
import com.ixvoro.android.lqstation.binding.ErrorNoticeBindingImpl;
import com.ixvoro.android.lqstation.binding.ErrorViewBindingImpl;
import com.ixvoro.android.lqstation.binding.EmptyImageBindingImpl;
import com.ixvoro.android.lqstation.binding.NoticeDialogBindingImpl;
import com.ixvoro.android.lqstation.binding.RecyclerSheetBindingImpl;
import com.ixvoro.android.lqstation.binding.CooperateSortBindingImpl;
import com.ixvoro.android.lqstation.binding.ProgressFooterBindingImpl;
import com.ixvoro.android.lqstation.binding.RecyclerBindingImpl;
import com.ixvoro.android.lqstation.binding.ViewPagerBindingImpl;
import com.ixvoro.android.lqstation.binding.SubmitListBindingImpl;
import com.ixvoro.android.lqstation.binding.SelectListBindingImpl;
import com.ixvoro.android.lqstation.binding.ScanProblemBindingImpl;
import com.ixvoro.android.lqstation.binding.ScanResultBindingImpl;
import com.ixvoro.android.lqstation.binding.SiteBindingImpl;
import com.ixvoro.android.lqstation.binding.PictureBinding;
import com.ixvoro.android.lqstation.binding.RecyclerRefreshTipsBinding;
import com.ixvoro.android.lqstation.binding.PhotoToolbarBinding;
import com.ixvoro.android.lqstation.binding.HistoryBinding;
import com.ixvoro.android.lqstation.binding.StatisticsBinding;
import com.ixvoro.android.lqstation.binding.MessageListBinding;
import com.ixvoro.android.lqstation.binding.SearchToolbarBinding;
import com.ixvoro.android.lqstation.binding.HomeBinding;
import com.ixvoro.android.lqstation.binding.FunctionListBindingImpl;
import com.ixvoro.android.lqstation.binding.ExpressScanBindingImpl;
import com.ixvoro.android.lqstation.binding.BillInputBindingImpl;
import com.ixvoro.android.lqstation.binding.ExpressItemBindingImpl;
import com.ixvoro.android.lqstation.binding.SendSmsBindingImpl;
import com.ixvoro.android.lqstation.binding.ReceiverItemBindingImpl;
import com.ixvoro.android.lqstation.binding.ClearListBinding;
import com.ixvoro.android.lqstation.binding.BillDetailBinding;
import com.ixvoro.android.lqstation.binding.ScanBinding2;
import com.ixvoro.android.lqstation.binding.ScanLayoutBinding2;
import com.ixvoro.android.lqstation.binding.SingleViewBinding;
import com.ixvoro.android.lqstation.binding.SendOptionBinding;
import com.ixvoro.android.lqstation.binding.InterceptManageBindingImpl;
import com.ixvoro.android.lqstation.binding.ItemBillBindingImpl;
import com.ixvoro.android.lqstation.binding.InterceptBillDialogBindingImpl;
import com.ixvoro.android.lqstation.binding.AddTagBindingImpl;
import com.ixvoro.android.lqstation.binding.ItemTitleSubtitleBindingImpl;
import com.ixvoro.android.lqstation.binding.ItemTitleIntroBindingImpl;
import com.ixvoro.android.lqstation.binding.ItemTimeBindingImpl;
import com.ixvoro.android.lqstation.binding.RecordItemBindingImpl;
import com.ixvoro.android.lqstation.binding.ExpressItemBindingImpl2;
import com.ixvoro.android.lqstation.binding.ExpressNameBinding;
import com.ixvoro.android.lqstation.binding.SiteInfoBinding;
import com.ixvoro.android.lqstation.binding.BillCardBinding;
import com.ixvoro.android.lqstation.binding.TraceItemBinding;
import com.ixvoro.android.lqstation.binding.ExpressDetailBinding3;
import com.ixvoro.android.lqstation.binding.ExpressGroupBinding;
import com.ixvoro.android.lqstation.binding.CheckItemBinding3;
import com.ixvoro.android.lqstation.binding.ExpressSwitchBinding;
import com.ixvoro.android.lqstation.binding.ExpressPermissionBinding;
import com.ixvoro.android.lqstation.binding.MemberTypeBinding;
import com.ixvoro.android.lqstation.binding.RecordTemplateBinding;
import com.ixvoro.android.lqstation.binding.OrderInfoBinding;
import com.ixvoro.android.lqstation.binding.LaisaoBinding;
import com.ixvoro.android.lqstation.binding.PackageItemBinding;
import com.ixvoro.android.lqstation.binding.ItemDotLineBinding;
import com.ixvoro.android.lqstation.binding.LoginBinding;
import com.ixvoro.android.lqstation.binding.RecyclerViewBinding;
import com.ixvoro.android.lqstation.binding.DeviceItemBinding;
import com.ixvoro.android.lqstation.binding.NavViewPagerBindingImpl;
import com.ixvoro.android.lqstation.binding.MapRecyclerBindingImpl;
import com.ixvoro.android.lqstation.binding.MessageDialogBindingImpl;
import com.ixvoro.android.lqstation.binding.PasswordBindingImpl;
import com.ixvoro.android.lqstation.binding.ListDialogBindingImpl;
import com.ixvoro.android.lqstation.binding.CheckItemBindingImpl;
import com.ixvoro.android.lqstation.binding.MineBindingImpl;
import com.ixvoro.android.lqstation.binding.AboutBindingImpl;
import com.ixvoro.android.lqstation.binding.PhoneSettingBinding;
import com.ixvoro.android.lqstation.binding.InstorageListBinding;
import com.ixvoro.android.lqstation.binding.ExpressItemBinding4;
import com.ixvoro.android.lqstation.binding.IconTextItemBinding;
import com.ixvoro.android.lqstation.binding.FilterDrawerBinding;
import com.ixvoro.android.lqstation.binding.MessageDetailBinding;
import com.ixvoro.android.lqstation.binding.GetMessageBinding;
import com.ixvoro.android.lqstation.binding.PickupListBinding3;
import com.ixvoro.android.lqstation.binding.ExpressItemBinding5;
import com.ixvoro.android.lqstation.binding.PickupBinding;
import com.ixvoro.android.lqstation.binding.ViewPagerBinding3;
import com.ixvoro.android.lqstation.binding.ScanResultBinding2;
import com.ixvoro.android.lqstation.binding.EditBillBinding;
import com.ixvoro.android.lqstation.binding.SelectBinding;
import com.ixvoro.android.lqstation.binding.ItemSelectBinding;
import com.ixvoro.android.lqstation.binding.PhotoCaptureBinding;
import com.ixvoro.android.lqstation.binding.ScanBinding3;
import com.ixvoro.android.lqstation.binding.PickupItemBinding;
import com.ixvoro.android.lqstation.binding.SwipeListBinding;
import com.ixvoro.android.lqstation.binding.ListCountBinding;
import com.ixvoro.android.lqstation.binding.ExpressFormBinding;
import com.ixvoro.android.lqstation.binding.RegisterBinding;
import com.ixvoro.android.lqstation.binding.RecyclerViewBinding2;
import com.ixvoro.android.lqstation.binding.NameBinding;
import com.ixvoro.android.lqstation.binding.PopItemLayoutBinding;
import com.ixvoro.android.lqstation.binding.TextBinding2;
import com.ixvoro.android.lqstation.binding.ProblemDetailBinding2;
import com.ixvoro.android.lqstation.binding.ProblemDetailBinding3;
import com.ixvoro.android.lqstation.binding.ExpressItemBinding6;
import com.ixvoro.android.lqstation.binding.RecyclerCountBinding;
import com.ixvoro.android.lqstation.binding.PasswordBinding2;
import com.ixvoro.android.lqstation.binding.WebViewBinding;
import com.ixvoro.android.lqstation.binding.SiteEditBinding;
import com.ixvoro.android.lqstation.binding.ScanBinding4;
import com.ixvoro.android.lqstation.binding.ScanRejectBinding;
import com.ixvoro.android.lqstation.binding.ExpressBillDetailBinding;
import com.ixvoro.android.lqstation.binding.ExpressItemBinding7;
import com.ixvoro.android.lqstation.binding.SearchLocationBinding;
import com.ixvoro.android.lqstation.binding.SettingsBinding2;
import com.ixvoro.android.lqstation.binding.SpecialDispatchBinding;
import com.ixvoro.android.lqstation.binding.ShakeTypeBinding;
import com.ixvoro.android.lqstation.binding.ShelfEditBinding;
import com.ixvoro.android.lqstation.binding.CountRecyclerBinding;
import com.ixvoro.android.lqstation.binding.ShelfNameBinding;
import com.ixvoro.android.lqstation.binding.SelectItemBindingImpl;
import com.ixvoro.android.lqstation.binding.RadioItemBindingImpl;
import com.ixvoro.android.lqstation.binding.SiteEditBindingImpl;
import com.ixvoro.android.lqstation.binding.SiteDetailBindingImpl;
import com.ixvoro.android.lqstation.binding.SyncProgressBindingImpl2;
import com.ixvoro.android.lqstation.binding.FilterBindingImpl;
import com.ixvoro.android.lqstation.binding.SearchListBindingImpl;
import com.ixvoro.android.lqstation.binding.VerifyCodeBindingImpl;
import com.ixvoro.android.lqstation.binding.SplashBindingImpl;
import com.ixvoro.android.lqstation.binding.ItemBillStatsBindingImpl;
import com.ixvoro.android.lqstation.binding.StatisticsBindingImpl;
import com.ixvoro.android.lqstation.binding.FilterListBindingImpl;
import com.ixvoro.android.lqstation.binding.ExpressItemBindingImpl3;
import com.ixvoro.android.lqstation.binding.TagManageBindingImpl;
import com.ixvoro.android.lqstation.binding.TagItemBindingImpl;
import com.ixvoro.android.lqstation.binding.TagEditBinding;
import com.ixvoro.android.lqstation.binding.SortBinding;
import com.ixvoro.android.lqstation.binding.TagItemBinding2;
import com.ixvoro.android.lqstation.binding.EditTagBinding;
import com.ixvoro.android.lqstation.binding.RejectReasonBinding2;
import com.ixvoro.android.lqstation.binding.TemplateManageBinding;
import com.ixvoro.android.lqstation.binding.ListBinding;
import com.ixvoro.android.lqstation.binding.MessageTemplateItemBinding;
import com.ixvoro.android.lqstation.binding.TextItemBinding;
import com.ixvoro.android.lqstation.binding.ToolbarBindingImpl;
import com.ixvoro.android.lqstation.binding.AboutActivityBindingImpl;
import com.ixvoro.android.lqstation.binding.ProgressLayoutBindingImpl;
import com.ixvoro.android.lqstation.binding.RecyclerLayoutBindingImpl;
import com.ixvoro.android.lqstation.binding.VersionCardBindingImpl;
import com.ixvoro.android.lqstation.binding.StepIndicatorBindingImpl;
import com.ixvoro.android.lqstation.binding.RegisterFormBindingImpl;
import com.ixvoro.android.lqstation.binding.PasswordFormBindingImpl;
import com.ixvoro.android.lqstation.binding.SuccessActivityBindingImpl;
import com.ixvoro.android.lqstation.binding.ProfileBindingImpl;
import com.ixvoro.android.lqstation.binding.AuthSwitchBindingImpl;
import com.ixvoro.android.lqstation.binding.UserCodeSaveBindingImpl;
import com.ixvoro.android.lqstation.binding.UserCodeNextBindingImpl;
import com.ixvoro.android.lqstation.binding.UserCenterBindingImpl;
import com.ixvoro.android.lqstation.binding.SiteBinding2;
import com.ixvoro.android.lqstation.binding.AuthInfoBindingImpl;
import com.ixvoro.android.lqstation.binding.UserNameEditBindingImpl;
import com.ixvoro.android.lqstation.binding.ExpressBindingImpl;
import com.ixvoro.android.lqstation.binding.AddContactBinding;
import com.ixvoro.android.lqstation.binding.SendEditBinding;
import com.ixvoro.android.lqstation.binding.ExpressPageBinding;
import com.ixvoro.android.lqstation.binding.RecyclerDialogBinding3;
import com.ixvoro.android.lqstation.binding.ItemRadioBinding;
import com.ixvoro.android.lqstation.binding.ScanMenuBinding;
import com.ixvoro.android.lqstation.binding.ListPageBinding;
import com.ixvoro.android.lqstation.binding.StartCodeBinding;
import com.ixvoro.android.lqstation.binding.CloseSiteBinding;
import com.ixvoro.android.lqstation.binding.ScanDialogBinding;
import com.ixvoro.android.lqstation.binding.ExpDialogBinding;
import com.ixvoro.android.lqstation.binding.FilterDialogBinding;
import com.ixvoro.android.lqstation.binding.ItemEditBinding;
import com.ixvoro.android.lqstation.binding.ItemTextBinding2;
import com.ixvoro.android.lqstation.binding.ScanChoiceDialogBinding;
import com.ixvoro.android.lqstation.binding.ListMessageBinding;
import com.ixvoro.android.lqstation.binding.FilterTagsBinding;
import com.ixvoro.android.lqstation.binding.InterceptListBinding;
import com.ixvoro.android.lqstation.binding.ProblemReportBinding2;
import com.ixvoro.android.lqstation.binding.CheckItemBinding5;
import com.ixvoro.android.lqstation.binding.ViewPhoneModifyBinding;
import com.ixvoro.android.lqstation.binding.ViewPhotoPickConfirmBinding;
import com.ixvoro.android.lqstation.binding.ViewPickUpBillBinding;
import com.ixvoro.android.lqstation.binding.ViewScanProblemResultSingleBinding;
import com.ixvoro.android.lqstation.binding.ViewScanResultListBinding;
import com.ixvoro.android.lqstation.binding.ViewScanResultSingleBinding;
import com.ixvoro.android.lqstation.binding.ViewSecondaryInboundRemindBinding;
import com.ixvoro.android.lqstation.binding.ViewShakeAnimateMaskBinding;
import com.ixvoro.android.lqstation.binding.ViewSingleModifyPhoneBinding2;
import com.ixvoro.android.lqstation.binding.ViewWayBillRelatedHintBinding2;
import com.ixvoro.android.lqstation.binding.VoiceAnnounceManageBinding2;
import com.ixvoro.android.lqstation.binding.ActivityPickupDetailBinding;
import com.ixvoro.android.lqstation.binding.ActivityEditBillBinding;
import com.ixvoro.android.lqstation.binding.ActivityRemindSettingBinding;
import com.ixvoro.android.lqstation.binding.ItemBillBinding2;
import com.ixvoro.android.lqstation.binding.ActivityListBinding;
import com.ixvoro.android.lqstation.binding.ReminderBindingImpl;
import com.ixvoro.android.lqstation.binding.BillItemBindingImpl;
import com.ixvoro.android.lqstation.binding.SearchGoodsBindingImpl;
import com.ixvoro.android.lqstation.binding.BillItemSimpleBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The only state is the static table, which is filled once during class initialisation and only
 * read afterwards. Lookups therefore depend on nothing but their arguments. Adding a layout takes
 * two edits that must agree: one put with a fresh index in the static block, and one case with
 * that same index in getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout resource ids and values are the case labels used by getDataBinder. The
   * initial capacity of 290 equals the number of put calls below, so the array holds every entry
   * without regrowing. SparseIntArray.get reports an absent key as 0, so 0 is never stored as a
   * value; index 1 is the lowest in use, which leaves 0 free to mean "not registered".
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(290);

  static {
    // R.layout.about takes index 1, the first case. Entries follow in ascending layout-name order
    // and the index rises by one on each line, so the last entry is 290 and the indexes have no
    // gaps.
    layoutIdMap.put(R.layout.about, 1);
    layoutIdMap.put(R.layout.activity_account_bind, 2);
    layoutIdMap.put(R.layout.activity_account_bind_result, 3);
    layoutIdMap.put(R.layout.activity_account_bind_scan, 4);
    layoutIdMap.put(R.layout.activity_call_before_his, 5);
    layoutIdMap.put(R.layout.activity_charge_history, 6);
    // Each key may appear only once. A second put with R.layout.activity_exp_dredge_setting would
    // overwrite 7 with the new value, and case 7 would then never be reached.
    layoutIdMap.put(R.layout.activity_exp_dredge_setting, 7);
    layoutIdMap.put(R.layout.activity_express_site_inquiry, 8);
    layoutIdMap.put(R.layout.activity_guoguo_status, 9);
    layoutIdMap.put(R.layout.activity_has_account_bind, 10);
    layoutIdMap.put(R.layout.activity_help_function, 11);
    layoutIdMap.put(R.layout.activity_import_dispatch, 12);
    layoutIdMap.put(R.layout.activity_inventory_bound, 13);
    layoutIdMap.put(R.layout.activity_inventory_bound_list, 14);
    layoutIdMap.put(R.layout.activity_logistics_details, 15);
    layoutIdMap.put(R.layout.activity_notify_detail, 16);
    // Index 17 and case 17 are linked only by sharing a number. Renumbering this line without
    // editing the case would send this layout to another case, and that case's tag check would
    // then throw for it.
    layoutIdMap.put(R.layout.activity_other_exp_phone, 17);
    layoutIdMap.put(R.layout.activity_over_time, 18);
    layoutIdMap.put(R.layout.activity_phone_call_history, 19);
    layoutIdMap.put(R.layout.activity_problem_edit, 20);
    layoutIdMap.put(R.layout.activity_problem_history, 21);
    layoutIdMap.put(R.layout.activity_problem_list, 22);
    layoutIdMap.put(R.layout.activity_problem_main, 23);
    layoutIdMap.put(R.layout.activity_problem_template, 24);
    layoutIdMap.put(R.layout.activity_qrcode, 25);
    layoutIdMap.put(R.layout.activity_reject_template, 26);
    // SparseIntArray keeps its keys in ascending order of the resource id itself. The order of
    // these put lines therefore has no effect on lookups; it only keeps the indexes easy to
    // follow.
    layoutIdMap.put(R.layout.activity_remind_scan, 27);
    layoutIdMap.put(R.layout.activity_select_express, 28);
    layoutIdMap.put(R.layout.activity_set_rules, 29);
    layoutIdMap.put(R.layout.activity_shortcut_setting, 30);
    layoutIdMap.put(R.layout.activity_signin_recode, 31);
    layoutIdMap.put(R.layout.activity_site_detail, 32);
    layoutIdMap.put(R.layout.activity_smssign_setting, 33);
    layoutIdMap.put(R.layout.activity_temp_problem_edit, 34);
    layoutIdMap.put(R.layout.activity_temp_reject_edit, 35);
    layoutIdMap.put(R.layout.activity_transfer_detail, 36);
    // get binary-searches the sorted keys. With 290 keys that takes at most nine comparisons,
    // because 2^9 = 512 is the first power of two above 290.
    layoutIdMap.put(R.layout.activity_transfer_list, 37);
    layoutIdMap.put(R.layout.activity_transfer_record, 38);
    layoutIdMap.put(R.layout.activity_transfer_scan, 39);
    layoutIdMap.put(R.layout.activity_transfer_shelf, 40);
    layoutIdMap.put(R.layout.activity_wait_notify, 41);
    layoutIdMap.put(R.layout.activity_wx_notify_setting, 42);
    layoutIdMap.put(R.layout.activity_yh_custom_add, 43);
    layoutIdMap.put(R.layout.ad_fail_dialog, 44);
    layoutIdMap.put(R.layout.ad_main_dialog, 45);
    layoutIdMap.put(R.layout.ad_success_dialog, 46);
    // A value only has to be positive and to match exactly one case label. The values are not
    // resource ids and mean nothing outside this class.
    layoutIdMap.put(R.layout.add_coo_express, 47);
    layoutIdMap.put(R.layout.add_template_activity, 48);
    layoutIdMap.put(R.layout.alliance_user_list_item, 49);
    layoutIdMap.put(R.layout.bar_chart_horizonal, 50);
    layoutIdMap.put(R.layout.batch_pickup, 51);
    layoutIdMap.put(R.layout.bind_alliance, 52);
    layoutIdMap.put(R.layout.bind_twinkle, 53);
    layoutIdMap.put(R.layout.bluetooth_device_item, 54);
    layoutIdMap.put(R.layout.bscan, 55);
    layoutIdMap.put(R.layout.bt_device_list, 56);
    layoutIdMap.put(R.layout.bt_eof_dialog, 57);
    // This row layout has its own entry, 58, separate from the entry 57 just above it, because
    // every layout is looked up by its own resource id.
    layoutIdMap.put(R.layout.bt_eof_dialog_item, 58);
    layoutIdMap.put(R.layout.bt_settings, 59);
    layoutIdMap.put(R.layout.change_my_phone_number, 60);
    layoutIdMap.put(R.layout.charge_activity, 61);
    layoutIdMap.put(R.layout.charge_history_item, 62);
    layoutIdMap.put(R.layout.charge_result_layout, 63);
    layoutIdMap.put(R.layout.chat_poilist_item_layout, 64);
    layoutIdMap.put(R.layout.code_rule_dialog, 65);
    layoutIdMap.put(R.layout.code_rule_dialog_item, 66);
    layoutIdMap.put(R.layout.code_rule_manage, 67);
    layoutIdMap.put(R.layout.code_rule_manage_list_item, 68);
    layoutIdMap.put(R.layout.comm_history_item, 69);
    layoutIdMap.put(R.layout.cooperate_express_list_item, 70);
    layoutIdMap.put(R.layout.crash_page, 71);
    // Worked example: getDataBinder(c, v, R.layout.customer_detail) reads 72 here and then runs
    // case 72, which checks for the tag "layout/customer_detail_0".
    layoutIdMap.put(R.layout.customer_detail, 72);
    layoutIdMap.put(R.layout.customer_edit, 73);
    layoutIdMap.put(R.layout.customer_list_item, 74);
    layoutIdMap.put(R.layout.customer_search, 75);
    layoutIdMap.put(R.layout.dialog_arrive_sitecode, 76);
    layoutIdMap.put(R.layout.dialog_change_site, 77);
    layoutIdMap.put(R.layout.dialog_choose_notify, 78);
    layoutIdMap.put(R.layout.dialog_custom_time, 79);
    layoutIdMap.put(R.layout.dialog_dispatch_area, 80);
    layoutIdMap.put(R.layout.dialog_edit_phonenum, 81);
    layoutIdMap.put(R.layout.dialog_home_popup, 82);
    layoutIdMap.put(R.layout.dialog_message_type, 83);
    // A new layout can be appended as 291 with a matching case 291 without renumbering any
    // existing pair. The capacity of 290 would then be one short, so the array would grow once
    // during initialisation.
    layoutIdMap.put(R.layout.dialog_new_version, 84);
    layoutIdMap.put(R.layout.dialog_other_exp_dredge, 85);
    layoutIdMap.put(R.layout.dialog_problem_add_bill, 86);
    layoutIdMap.put(R.layout.dialog_record_yunhu, 87);
    layoutIdMap.put(R.layout.dialog_reject_add_bill, 88);
    layoutIdMap.put(R.layout.dialog_select_time, 89);
    layoutIdMap.put(R.layout.dialog_send_transfer_msg, 90);
    layoutIdMap.put(R.layout.dialog_sync_site_info, 91);
    layoutIdMap.put(R.layout.dialog_web_tip, 92);
    layoutIdMap.put(R.layout.discovery, 93);
    // Indexes 94 to 99 each lead to a different binding class, so every layout in this run needs
    // its own distinct index.
    layoutIdMap.put(R.layout.empty_view, 94);
    layoutIdMap.put(R.layout.empty_view_no_staff, 95);
    layoutIdMap.put(R.layout.empty_view_sad, 96);
    layoutIdMap.put(R.layout.error_view, 97);
    layoutIdMap.put(R.layout.error_view_logistics_detail, 98);
    layoutIdMap.put(R.layout.error_view_search, 99);
    layoutIdMap.put(R.layout.express_center, 100);
    layoutIdMap.put(R.layout.express_manage, 101);
    // The table holds only ints. Which class a layout produces is decided by its case alone, so
    // this line stays the same if the binding class for footer_view changes.
    layoutIdMap.put(R.layout.footer_view, 102);
    layoutIdMap.put(R.layout.fragment_bind_alliance_setting, 103);
    layoutIdMap.put(R.layout.fragment_container, 104);
    layoutIdMap.put(R.layout.fragment_inventory_not_out_bound, 105);
    layoutIdMap.put(R.layout.fragment_pending_handle, 106);
    layoutIdMap.put(R.layout.fragment_problem_photo, 107);
    layoutIdMap.put(R.layout.fragment_problem_scan, 108);
    layoutIdMap.put(R.layout.fragment_qrcode_edit, 109);
    layoutIdMap.put(R.layout.fragment_splash, 110);
    layoutIdMap.put(R.layout.fragment_yhcustom_record, 111);
    layoutIdMap.put(R.layout.full_width_photo, 112);
    layoutIdMap.put(R.layout.history_detail_fragment, 113);
    layoutIdMap.put(R.layout.history_index_layout, 114);
    layoutIdMap.put(R.layout.history_resend_dialog_layout, 115);
    layoutIdMap.put(R.layout.history_search_result_activity, 116);
    layoutIdMap.put(R.layout.home, 117);
    layoutIdMap.put(R.layout.home_function_edit, 118);
    layoutIdMap.put(R.layout.in_bound, 119);
    layoutIdMap.put(R.layout.in_bound_edit, 120);
    layoutIdMap.put(R.layout.in_bound_fail_list_item, 121);
    layoutIdMap.put(R.layout.in_bound_list, 122);
    layoutIdMap.put(R.layout.in_bound_list_item, 123);
    layoutIdMap.put(R.layout.in_bound_record, 124);
    layoutIdMap.put(R.layout.in_bound_record_detail, 125);
    // in_bound_scan and in_bound_scan_v2 are separate resources with separate ids. They therefore
    // need the two entries 126 and 127, and each is checked against its own tag.
    layoutIdMap.put(R.layout.in_bound_scan, 126);
    layoutIdMap.put(R.layout.in_bound_scan_v2, 127);
    layoutIdMap.put(R.layout.inbound_list_footer, 128);
    layoutIdMap.put(R.layout.inbound_send_sms_dialog, 129);
    layoutIdMap.put(R.layout.intercept_list, 130);
    layoutIdMap.put(R.layout.intercept_list_item, 131);
    layoutIdMap.put(R.layout.intercept_manual_add, 132);
    layoutIdMap.put(R.layout.intercept_tag_manage, 133);
    // item_banner (134) and item_banner_promotion (135) share a prefix but are distinct keys. The
    // tag check compares whole strings, so one layout's tag cannot pass for the other's.
    layoutIdMap.put(R.layout.item_banner, 134);
    layoutIdMap.put(R.layout.item_banner_promotion, 135);
    layoutIdMap.put(R.layout.item_call_before_history, 136);
    layoutIdMap.put(R.layout.item_commun_history_detail, 137);
    layoutIdMap.put(R.layout.item_express_select, 138);
    layoutIdMap.put(R.layout.item_express_selected, 139);
    layoutIdMap.put(R.layout.item_express_site_info, 140);
    layoutIdMap.put(R.layout.item_inventory, 141);
    layoutIdMap.put(R.layout.item_logistics_details, 142);
    layoutIdMap.put(R.layout.item_other_exp_setting, 143);
    layoutIdMap.put(R.layout.item_phone_call_history, 144);
    layoutIdMap.put(R.layout.item_phone_checked, 145);
    layoutIdMap.put(R.layout.item_push_taobao_more, 146);
    layoutIdMap.put(R.layout.item_related_alliance, 147);
    layoutIdMap.put(R.layout.item_service_site_change, 148);
    layoutIdMap.put(R.layout.item_template_record, 149);
    layoutIdMap.put(R.layout.item_transfer_record_list, 150);
    layoutIdMap.put(R.layout.laiqu_mall, 151);
    // Index 152 follows 150 with no 151 gap in the table, because 151 is taken by the entry just
    // above. Skipping a number would leave a case label that no key can reach.
    layoutIdMap.put(R.layout.layout_package_item, 152);
    layoutIdMap.put(R.layout.list_pop_item, 153);
    layoutIdMap.put(R.layout.login, 154);
    layoutIdMap.put(R.layout.login_device, 155);
    layoutIdMap.put(R.layout.login_device_list_item, 156);
    layoutIdMap.put(R.layout.main, 157);
    layoutIdMap.put(R.layout.map, 158);
    layoutIdMap.put(R.layout.message_template_preview, 159);
    layoutIdMap.put(R.layout.modify_pwd, 160);
    layoutIdMap.put(R.layout.multiple_choice_dialog, 161);
    // Index 162 belongs to the item layout and 161 to its list layout. Each is bound separately,
    // through the root view inflated from that resource.
    layoutIdMap.put(R.layout.multiple_choice_dialog_item, 162);
    layoutIdMap.put(R.layout.my, 163);
    layoutIdMap.put(R.layout.my_bt_device, 164);
    layoutIdMap.put(R.layout.my_phone_number, 165);
    layoutIdMap.put(R.layout.need_remind, 166);
    layoutIdMap.put(R.layout.no_cooperate_express_list_item, 167);
    layoutIdMap.put(R.layout.not_miss_list_item, 168);
    layoutIdMap.put(R.layout.notify_fail, 169);
    layoutIdMap.put(R.layout.notify_fail_waybill_detail, 170);
    layoutIdMap.put(R.layout.out_bound, 171);
    layoutIdMap.put(R.layout.out_bound_list, 172);
    layoutIdMap.put(R.layout.out_bound_list_item, 173);
    layoutIdMap.put(R.layout.out_bound_manual, 174);
    layoutIdMap.put(R.layout.out_bound_new, 175);
    // Entries 176 to 180 are five out_bound_photo layouts. Each must keep the index its case uses,
    // so none of them can be reordered on its own.
    layoutIdMap.put(R.layout.out_bound_photo, 176);
    layoutIdMap.put(R.layout.out_bound_photo_detail, 177);
    layoutIdMap.put(R.layout.out_bound_photo_list, 178);
    layoutIdMap.put(R.layout.out_bound_photo_list_item, 179);
    layoutIdMap.put(R.layout.out_bound_photo_single, 180);
    layoutIdMap.put(R.layout.out_bound_scan, 181);
    layoutIdMap.put(R.layout.overtime_list_item, 182);
    layoutIdMap.put(R.layout.package_layout, 183);
    layoutIdMap.put(R.layout.phone_batch_modify, 184);
    layoutIdMap.put(R.layout.phone_batch_modify_list_item, 185);
    layoutIdMap.put(R.layout.phone_register, 186);
    layoutIdMap.put(R.layout.pop_comm_filter, 187);
    layoutIdMap.put(R.layout.pop_item_child_view, 188);
    layoutIdMap.put(R.layout.pop_item_layout, 189);
    layoutIdMap.put(R.layout.popup_copy, 190);
    layoutIdMap.put(R.layout.problem_history_detail, 191);
    // Index 192 is the case that returns ProblemDetailBinding3, and index 191 is the case that
    // returns ProblemDetailBinding2. The table alone keeps the two apart.
    layoutIdMap.put(R.layout.problem_record_detail, 192);
    layoutIdMap.put(R.layout.problem_upload_list_item, 193);
    layoutIdMap.put(R.layout.problem_upload_record, 194);
    layoutIdMap.put(R.layout.pwd_setting, 195);
    layoutIdMap.put(R.layout.recharge_introduction_layout, 196);
    layoutIdMap.put(R.layout.register_laiqu, 197);
    layoutIdMap.put(R.layout.register_scan, 198);
    layoutIdMap.put(R.layout.reject_scan, 199);
    layoutIdMap.put(R.layout.scan_list_item_in_bound, 200);
    layoutIdMap.put(R.layout.scan_list_item_out_bound, 201);
    layoutIdMap.put(R.layout.search_location, 202);
    layoutIdMap.put(R.layout.setting, 203);
    layoutIdMap.put(R.layout.setting_special_dispatch, 204);
    layoutIdMap.put(R.layout.shake_control, 205);
    // Worked example: R.layout.shelf_edit gives 206 and R.layout.shelf_list gives 207. A view
    // carrying the shelf_list tag but passed with the shelf_edit id fails case 206's tag check.
    layoutIdMap.put(R.layout.shelf_edit, 206);
    layoutIdMap.put(R.layout.shelf_list, 207);
    layoutIdMap.put(R.layout.shelf_list_item, 208);
    layoutIdMap.put(R.layout.single_choice_dialog, 209);
    layoutIdMap.put(R.layout.single_choice_dialog_item, 210);
    layoutIdMap.put(R.layout.site_edit, 211);
    layoutIdMap.put(R.layout.site_info, 212);
    layoutIdMap.put(R.layout.site_register_success, 213);
    layoutIdMap.put(R.layout.sms_history_activity, 214);
    layoutIdMap.put(R.layout.sms_search_activity, 215);
    layoutIdMap.put(R.layout.sms_verify, 216);
    // splash (217) and fragment_splash (110) are distinct keys that sit far apart, because the
    // indexes follow name order rather than any grouping.
    layoutIdMap.put(R.layout.splash, 217);
    layoutIdMap.put(R.layout.statistic_list_item, 218);
    layoutIdMap.put(R.layout.statistics, 219);
    layoutIdMap.put(R.layout.statistics_detail, 220);
    layoutIdMap.put(R.layout.statistics_detail_list_item, 221);
    layoutIdMap.put(R.layout.tag_list, 222);
    layoutIdMap.put(R.layout.tag_list_item, 223);
    layoutIdMap.put(R.layout.tag_manage, 224);
    layoutIdMap.put(R.layout.tag_sort, 225);
    layoutIdMap.put(R.layout.tag_sort_list_item, 226);
    layoutIdMap.put(R.layout.tag_update, 227);
    layoutIdMap.put(R.layout.temp_reject_item, 228);
    layoutIdMap.put(R.layout.template_activity, 229);
    layoutIdMap.put(R.layout.template_fragment, 230);
    layoutIdMap.put(R.layout.template_item, 231);
    // Index 232 is the last of the four template entries from 229 to 232. Each is matched against
    // a different tag string.
    layoutIdMap.put(R.layout.template_preview_item, 232);
    layoutIdMap.put(R.layout.toolbar, 233);
    layoutIdMap.put(R.layout.update, 234);
    layoutIdMap.put(R.layout.update_dialog, 235);
    layoutIdMap.put(R.layout.update_explain, 236);
    layoutIdMap.put(R.layout.update_explain_list_item, 237);
    layoutIdMap.put(R.layout.user_add, 238);
    layoutIdMap.put(R.layout.user_add_step1, 239);
    // The three user_add_step entries use 239 and 240 for the two step layouts, and 241 for the
    // success layout. The numbers say nothing about the order in which the screens are shown.
    layoutIdMap.put(R.layout.user_add_step2, 240);
    layoutIdMap.put(R.layout.user_add_success, 241);
    layoutIdMap.put(R.layout.user_auth, 242);
    layoutIdMap.put(R.layout.user_auth_list_item, 243);
    layoutIdMap.put(R.layout.user_code_setting, 244);
    layoutIdMap.put(R.layout.user_code_verify, 245);
    layoutIdMap.put(R.layout.user_info, 246);
    layoutIdMap.put(R.layout.user_manage, 247);
    layoutIdMap.put(R.layout.user_manage_list_item, 248);
    layoutIdMap.put(R.layout.user_name_setting, 249);
    // From 250 on, the keys are view_ layouts. They are registered exactly like the activity
    // layouts, because the table does not record how a layout is used.
    layoutIdMap.put(R.layout.view_add_bill, 250);
    layoutIdMap.put(R.layout.view_add_customer, 251);
    layoutIdMap.put(R.layout.view_add_receiver, 252);
    layoutIdMap.put(R.layout.view_batch_modify_phone, 253);
    layoutIdMap.put(R.layout.view_bill_code_select, 254);
    layoutIdMap.put(R.layout.view_bill_code_select_item, 255);
    layoutIdMap.put(R.layout.view_bill_problem_select, 256);
    layoutIdMap.put(R.layout.view_cancel_sign, 257);
    layoutIdMap.put(R.layout.view_change_shelf, 258);
    layoutIdMap.put(R.layout.view_close_collect, 259);
    layoutIdMap.put(R.layout.view_decode_bitmap_fail, 260);
    layoutIdMap.put(R.layout.view_express_error, 261);
    // Index 262 pairs with case 262, which returns FilterDialogBinding for the tag
    // "layout/view_filter_0".
    layoutIdMap.put(R.layout.view_filter, 262);
    layoutIdMap.put(R.layout.view_home_function_edit_item, 263);
    layoutIdMap.put(R.layout.view_home_function_item, 264);
    layoutIdMap.put(R.layout.view_in_bound_select, 265);
    layoutIdMap.put(R.layout.view_inbound_add_result, 266);
    layoutIdMap.put(R.layout.view_intercept_filter, 267);
    layoutIdMap.put(R.layout.view_intercept_inbound_remind, 268);
    layoutIdMap.put(R.layout.view_modify_problem, 269);
    layoutIdMap.put(R.layout.view_not_show, 270);
    layoutIdMap.put(R.layout.view_phone_modify, 271);
    layoutIdMap.put(R.layout.view_photo_pick_confirm, 272);
    layoutIdMap.put(R.layout.view_pick_up_bill, 273);
    // The names at 274 and 276 differ only by "problem_". Their full tag strings still differ, so
    // each view matches only its own case.
    layoutIdMap.put(R.layout.view_scan_problem_result_single, 274);
    layoutIdMap.put(R.layout.view_scan_result_list, 275);
    layoutIdMap.put(R.layout.view_scan_result_single, 276);
    layoutIdMap.put(R.layout.view_secondary_inbound_remind, 277);
    layoutIdMap.put(R.layout.view_shake_animate_mask, 278);
    layoutIdMap.put(R.layout.view_single_modify_phone, 279);
    layoutIdMap.put(R.layout.view_way_bill_related_hint, 280);
    layoutIdMap.put(R.layout.voice_announce_manage, 281);
    // Index 282 is the first waybill_ entry. The nine entries from 282 to 290 end the table.
    layoutIdMap.put(R.layout.waybill_detail, 282);
    layoutIdMap.put(R.layout.waybill_detail_edit, 283);
    layoutIdMap.put(R.layout.waybill_filter, 284);
    layoutIdMap.put(R.layout.waybill_list_item, 285);
    layoutIdMap.put(R.layout.waybill_manage, 286);
    layoutIdMap.put(R.layout.waybill_remind, 287);
    layoutIdMap.put(R.layout.waybill_remind_list_item, 288);
    layoutIdMap.put(R.layout.waybill_search, 289);
    // The last entry takes index 290, which equals the array's initial capacity and the highest
    // case label in getDataBinder.
    layoutIdMap.put(R.layout.waybill_transfer_list_item, 290);
  }

  /**
   * Produces the binding for one root view. The method translates layoutId through layoutIdMap and
   * returns null when the layout is not registered. For a registered layout it requires a non-null
   * tag, then lets the case for that index compare the tag before constructing the binding from
   * bindingComponent and view. Every case either returns a new object or throws, so control never
   * falls from one case into the next, and only unregistered layouts reach the final null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold. Any layout id missing from the
    // table therefore yields 0 here, for example one from another module.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Only indexes 1 to 290 are stored, so this test is true exactly for registered layouts. A
    // result of 0 skips every tag check and goes straight to return null.
    if(localizedLayoutId > 0) {
      // The tag is read once and then used both by the null check and by whichever case runs
      // below.
      final Object tag = view.getTag();
      // A registered layout whose view has no tag is rejected here, before any case runs. The
      // cases below therefore only ever see a non-null tag.
      if(tag == null) {
        // A missing tag throws RuntimeException, while a tag naming the wrong layout throws
        // IllegalArgumentException, so the two failures can be told apart.
        throw new RuntimeException("view must have a tag");
      }
      // The cases run from 1 to 290 in the same order as the puts. There is no default branch, but
      // every stored value is between 1 and 290, so each positive index meets exactly one case.
      switch(localizedLayoutId) {
        // Trace: R.layout.about gives index 1. A view tagged "layout/about_0" gets a
        // ShareDialogBinding. A tag of "layout/about_1", or a tag that is not a String, fails
        // equals and reaches the throw.
        case 1: {
          // The literal is on the left of equals, so the comparison works for a tag of any type;
          // an Integer tag, for instance, simply compares unequal.
          if ("layout/about_0".equals(tag)) {
            // bindingComponent and view are passed on unchanged; this method neither checks nor
            // keeps either of them.
            return new ShareDialogBinding(bindingComponent, view);
          }
          // The message names the layout and appends the received tag by string concatenation,
          // which calls the tag's toString, so a mismatched tag shows up as readable text.
          throw new IllegalArgumentException("The tag for about is invalid. Received: " + tag);
        }
        // Index 2 comes only from R.layout.activity_account_bind. Its tag must match character for
        // character, so a view tagged "layout/activity_account_bind_result_0" fails here and
        // throws.
        case 2: {
          if ("layout/activity_account_bind_0".equals(tag)) {
            return new BindAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_bind is invalid. Received: " + tag);
        }
        // Index 3, the _result layout, has its own tag. A view carrying case 2's tag throws here,
        // even though the two layout names share a prefix.
        case 3: {
          if ("layout/activity_account_bind_result_0".equals(tag)) {
            return new BindResultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_bind_result is invalid. Received: " + tag);
        }
        // Index 4 returns ScanCaptureBindingImpl. Classes with and without the Impl suffix are
        // both returned as ViewDataBinding, so the declared return type does not tell them apart.
        case 4: {
          if ("layout/activity_account_bind_scan_0".equals(tag)) {
            return new ScanCaptureBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_bind_scan is invalid. Received: " + tag);
        }
        // Reached only through R.layout.activity_call_before_his. The "_0" suffix is part of the
        // required tag, so a tag of "layout/activity_call_before_his" without it throws.
        case 5: {
          if ("layout/activity_call_before_his_0".equals(tag)) {
            return new InterceptSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_call_before_his is invalid. Received: " + tag);
        }
        // Case 6 compares case-sensitively, so a tag such as "Layout/activity_charge_history_0"
        // throws just as a wholly different tag does.
        case 6: {
          if ("layout/activity_charge_history_0".equals(tag)) {
            return new BillListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_charge_history is invalid. Received: " + tag);
        }
        // Index 7 yields ToolbarRecyclerBinding. The braces around each case keep its statements
        // apart from those of the next case.
        case 7: {
          if ("layout/activity_exp_dredge_setting_0".equals(tag)) {
            return new ToolbarRecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_exp_dredge_setting is invalid. Received: " + tag);
        }
        // For index 8, a correctly tagged view returns ProvinceInquiryBindingImpl at once, so no
        // later case is ever tested.
        case 8: {
          if ("layout/activity_express_site_inquiry_0".equals(tag)) {
            return new ProvinceInquiryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_express_site_inquiry is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/activity_guoguo_status_0".equals(tag)) {
            return new SettingActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_guoguo_status is invalid. Received: " + tag);
        }
        // Index 10 matches the tag of activity_has_account_bind. Case 2, whose layout name is
        // similar, would reject this view because its tag differs.
        case 10: {
          if ("layout/activity_has_account_bind_0".equals(tag)) {
            return new BindAccountBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_has_account_bind is invalid. Received: " + tag);
        }
        // Index 11 returns ActivityStateSwitchBinding. A wrong tag produces an exception that
        // names activity_help_function and the tag actually found.
        case 11: {
          if ("layout/activity_help_function_0".equals(tag)) {
            return new ActivityStateSwitchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_function is invalid. Received: " + tag);
        }
        // Reached when layoutId is R.layout.activity_import_dispatch. Any tag other than
        // "layout/activity_import_dispatch_0" ends in IllegalArgumentException.
        case 12: {
          if ("layout/activity_import_dispatch_0".equals(tag)) {
            return new ImportBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_import_dispatch is invalid. Received: " + tag);
        }
        // Index 13 yields ScanBindingImpl, which is a different class from the ScanBinding
        // returned by case 39.
        case 13: {
          if ("layout/activity_inventory_bound_0".equals(tag)) {
            return new ScanBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_inventory_bound is invalid. Received: " + tag);
        }
        // Index 14 belongs to the _list layout. A view tagged for index 13's layout is refused
        // here.
        case 14: {
          if ("layout/activity_inventory_bound_list_0".equals(tag)) {
            return new TabViewpagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_inventory_bound_list is invalid. Received: " + tag);
        }
        // Worked example: a view tagged "layout/activity_logistics_details_0" with layoutId
        // R.layout.activity_logistics_details returns ExpressDetailBinding. Cases 36 and 143
        // return ExpressDetailBinding2 and ExpressDetailBinding3.
        case 15: {
          if ("layout/activity_logistics_details_0".equals(tag)) {
            return new ExpressDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_logistics_details is invalid. Received: " + tag);
        }
        // Index 16 returns SendSmsDetailBinding. The tag must name activity_notify_detail exactly.
        case 16: {
          if ("layout/activity_notify_detail_0".equals(tag)) {
            return new SendSmsDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_notify_detail is invalid. Received: " + tag);
        }
        // Index 17 returns MaskPhoneOcrBinding once the tag "layout/activity_other_exp_phone_0"
        // matches.
        case 17: {
          if ("layout/activity_other_exp_phone_0".equals(tag)) {
            return new MaskPhoneOcrBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_other_exp_phone is invalid. Received: " + tag);
        }
        // Index 18 yields PickupListBinding, while case 51 yields PickupListBindingImpl and case
        // 172 yields PickupListBinding3; each is chosen only by its own index.
        case 18: {
          if ("layout/activity_over_time_0".equals(tag)) {
            return new PickupListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_over_time is invalid. Received: " + tag);
        }
        // Index 19 returns SearchListBinding. Case 215 returns the separate class
        // SearchListBindingImpl.
        case 19: {
          if ("layout/activity_phone_call_history_0".equals(tag)) {
            return new SearchListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_call_history is invalid. Received: " + tag);
        }
        // Index 20 returns ProblemDetailBinding, and the numbered variants belong to cases 191 and
        // 192.
        case 20: {
          if ("layout/activity_problem_edit_0".equals(tag)) {
            return new ProblemDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_problem_edit is invalid. Received: " + tag);
        }
        // Index 21 yields SearchGoodsBinding, while index 289 yields SearchGoodsBindingImpl.
        case 21: {
          if ("layout/activity_problem_history_0".equals(tag)) {
            return new SearchGoodsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_problem_history is invalid. Received: " + tag);
        }
        // Index 22 yields SubmitListBinding, and case 105 yields SubmitListBindingImpl.
        case 22: {
          if ("layout/activity_problem_list_0".equals(tag)) {
            return new SubmitListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_problem_list is invalid. Received: " + tag);
        }
        // Index 23 returns ViewPagerBinding, while case 104 returns ViewPagerBindingImpl and case
        // 175 returns ViewPagerBinding3.
        case 23: {
          if ("layout/activity_problem_main_0".equals(tag)) {
            return new ViewPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_problem_main is invalid. Received: " + tag);
        }
        // Index 24 returns ProblemTemplateBinding for the tag
        // "layout/activity_problem_template_0".
        case 24: {
          if ("layout/activity_problem_template_0".equals(tag)) {
            return new ProblemTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_problem_template is invalid. Received: " + tag);
        }
        // Index 25 returns ShareQRBinding. Any other non-null tag throws IllegalArgumentException
        // that names activity_qrcode.
        case 25: {
          if ("layout/activity_qrcode_0".equals(tag)) {
            return new ShareQRBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_qrcode is invalid. Received: " + tag);
        }
        // Index 26 checks the activity_reject_template tag. A view tagged for
        // activity_problem_template, case 24, is refused here.
        case 26: {
          if ("layout/activity_reject_template_0".equals(tag)) {
            return new RejectTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_reject_template is invalid. Received: " + tag);
        }
        // Index 27 returns ScanActivityBinding once its tag matches.
        case 27: {
          if ("layout/activity_remind_scan_0".equals(tag)) {
            return new ScanActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_remind_scan is invalid. Received: " + tag);
        }
        // Index 28 returns QrSelectBinding for the activity_select_express tag.
        case 28: {
          if ("layout/activity_select_express_0".equals(tag)) {
            return new QrSelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_express is invalid. Received: " + tag);
        }
        // Index 29 returns ProgressTemplateBinding for the tag "layout/activity_set_rules_0".
        case 29: {
          if ("layout/activity_set_rules_0".equals(tag)) {
            return new ProgressTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_rules is invalid. Received: " + tag);
        }
        // Index 30 returns ShakeSettingsBinding once the activity_shortcut_setting tag matches.
        case 30: {
          if ("layout/activity_shortcut_setting_0".equals(tag)) {
            return new ShakeSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_shortcut_setting is invalid. Received: " + tag);
        }
        // Index 31 returns SignCalendarBinding. The layout name is compared exactly as spelled,
        // including "recode".
        case 31: {
          if ("layout/activity_signin_recode_0".equals(tag)) {
            return new SignCalendarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_signin_recode is invalid. Received: " + tag);
        }
        // Index 32 yields SiteDetailBinding, and case 212 yields SiteDetailBindingImpl for
        // site_info.
        case 32: {
          if ("layout/activity_site_detail_0".equals(tag)) {
            return new SiteDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_site_detail is invalid. Received: " + tag);
        }
        // Index 33 returns SmsSignBinding for the activity_smssign_setting tag.
        case 33: {
          if ("layout/activity_smssign_setting_0".equals(tag)) {
            return new SmsSignBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_smssign_setting is invalid. Received: " + tag);
        }
        // Index 34 returns EditNoteBinding for the activity_temp_problem_edit tag.
        case 34: {
          if ("layout/activity_temp_problem_edit_0".equals(tag)) {
            return new EditNoteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_temp_problem_edit is invalid. Received: " + tag);
        }
        // Index 35 returns ReasonInputBinding. The problem_edit tag of index 34 would not match
        // here.
        case 35: {
          if ("layout/activity_temp_reject_edit_0".equals(tag)) {
            return new ReasonInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_temp_reject_edit is invalid. Received: " + tag);
        }
        // Index 36 yields ExpressDetailBinding2 for the activity_transfer_detail tag.
        case 36: {
          if ("layout/activity_transfer_detail_0".equals(tag)) {
            return new ExpressDetailBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_transfer_detail is invalid. Received: " + tag);
        }
        // Indexes 36 to 40 are the five activity_transfer_ layouts, each with its own tag. Index
        // 37 returns TransferBinding.
        case 37: {
          if ("layout/activity_transfer_list_0".equals(tag)) {
            return new TransferBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_transfer_list is invalid. Received: " + tag);
        }
        // Index 38 returns ClearRecordBinding for the activity_transfer_record tag.
        case 38: {
          if ("layout/activity_transfer_record_0".equals(tag)) {
            return new ClearRecordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_transfer_record is invalid. Received: " + tag);
        }
        // Index 39 returns ScanBinding, a different class from the ScanBinding2, 3 and 4 returned
        // by cases 126, 181 and 198.
        case 39: {
          if ("layout/activity_transfer_scan_0".equals(tag)) {
            return new ScanBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_transfer_scan is invalid. Received: " + tag);
        }
        // Index 40 returns CodeRuleSettingBinding for the activity_transfer_shelf tag.
        case 40: {
          if ("layout/activity_transfer_shelf_0".equals(tag)) {
            return new CodeRuleSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_transfer_shelf is invalid. Received: " + tag);
        }
        // Index 41 returns CommRecordBinding once the activity_wait_notify tag matches.
        case 41: {
          if ("layout/activity_wait_notify_0".equals(tag)) {
            return new CommRecordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_wait_notify is invalid. Received: " + tag);
        }
        case 42: {
          if ("layout/activity_wx_notify_setting_0".equals(tag)) {
            return new CheckItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_wx_notify_setting is invalid. Received: " + tag);
        }
        case 43: {
          if ("layout/activity_yh_custom_add_0".equals(tag)) {
            return new ActivityRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_yh_custom_add is invalid. Received: " + tag);
        }
        // Index 44 returns TextPairBindingImpl for ad_fail_dialog. Index 46 handles the _success_
        // variant separately.
        case 44: {
          if ("layout/ad_fail_dialog_0".equals(tag)) {
            return new TextPairBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ad_fail_dialog is invalid. Received: " + tag);
        }
        // Index 45 returns SignInBindingImpl for the tag "layout/ad_main_dialog_0".
        case 45: {
          if ("layout/ad_main_dialog_0".equals(tag)) {
            return new SignInBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ad_main_dialog is invalid. Received: " + tag);
        }
        // Index 46 returns RewardsDialogBindingImpl. A view carrying the ad_fail_dialog tag throws
        // here.
        case 46: {
          if ("layout/ad_success_dialog_0".equals(tag)) {
            return new RewardsDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ad_success_dialog is invalid. Received: " + tag);
        }
        // Index 47 returns RecyclerDialogBindingImpl for add_coo_express. Cases 77 and 254 return
        // RecyclerDialogBinding2 and RecyclerDialogBinding3.
        case 47: {
          if ("layout/add_coo_express_0".equals(tag)) {
            return new RecyclerDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_coo_express is invalid. Received: " + tag);
        }
        // Index 48 returns MessageTemplateEditBindingImpl for the add_template_activity tag.
        case 48: {
          if ("layout/add_template_activity_0".equals(tag)) {
            return new MessageTemplateEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_template_activity is invalid. Received: " + tag);
        }
        // Index 49 returns UnbindBindingImpl. The layout name contains "list_item", but the
        // mapping ignores that and keys only on the index.
        case 49: {
          if ("layout/alliance_user_list_item_0".equals(tag)) {
            return new UnbindBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for alliance_user_list_item is invalid. Received: " + tag);
        }
        // Index 50 matches the spelling "horizonal" in the tag exactly. A correctly spelt
        // "horizontal" tag would throw.
        case 50: {
          if ("layout/bar_chart_horizonal_0".equals(tag)) {
            return new BarChartBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bar_chart_horizonal is invalid. Received: " + tag);
        }
        // Index 51 returns PickupListBindingImpl for the batch_pickup tag.
        case 51: {
          if ("layout/batch_pickup_0".equals(tag)) {
            return new PickupListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for batch_pickup is invalid. Received: " + tag);
        }
        // Index 52 returns ToolbarTabPagerBinding for the bind_alliance tag.
        case 52: {
          if ("layout/bind_alliance_0".equals(tag)) {
            return new ToolbarTabPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bind_alliance is invalid. Received: " + tag);
        }
        case 53: {
          if ("layout/bind_twinkle_0".equals(tag)) {
            return new ServiceProviderLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bind_twinkle is invalid. Received: " + tag);
        }
        // Index 54 returns ArrowStatusItemBinding for bluetooth_device_item.
        case 54: {
          if ("layout/bluetooth_device_item_0".equals(tag)) {
            return new ArrowStatusItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bluetooth_device_item is invalid. Received: " + tag);
        }
        // Index 55 returns ScanLayoutBinding for bscan, and case 127 returns ScanLayoutBinding2.
        case 55: {
          if ("layout/bscan_0".equals(tag)) {
            return new ScanLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bscan is invalid. Received: " + tag);
        }
        // Index 56 returns RecyclerSearchBinding for bt_device_list.
        case 56: {
          if ("layout/bt_device_list_0".equals(tag)) {
            return new RecyclerSearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bt_device_list is invalid. Received: " + tag);
        }
        // Index 57 returns RecyclerBinding, and case 103 returns the separate class
        // RecyclerBindingImpl.
        case 57: {
          if ("layout/bt_eof_dialog_0".equals(tag)) {
            return new RecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bt_eof_dialog is invalid. Received: " + tag);
        }
        // Index 58 returns TextBinding for the item layout, and case 190 returns TextBinding2.
        case 58: {
          if ("layout/bt_eof_dialog_item_0".equals(tag)) {
            return new TextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bt_eof_dialog_item is invalid. Received: " + tag);
        }
        // Index 59 returns SettingsBinding for bt_settings, and case 203 returns SettingsBinding2
        // for setting.
        case 59: {
          if ("layout/bt_settings_0".equals(tag)) {
            return new SettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bt_settings is invalid. Received: " + tag);
        }
        // Index 60 returns SmsLoginBinding for the change_my_phone_number tag.
        case 60: {
          if ("layout/change_my_phone_number_0".equals(tag)) {
            return new SmsLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for change_my_phone_number is invalid. Received: " + tag);
        }
        // Index 61 returns PaymentActivityBinding for charge_activity.
        case 61: {
          if ("layout/charge_activity_0".equals(tag)) {
            return new PaymentActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for charge_activity is invalid. Received: " + tag);
        }
        // Index 62 returns OrderHistoryItemBinding. The tag names charge_history_item, not
        // activity_charge_history, which is case 6.
        case 62: {
          if ("layout/charge_history_item_0".equals(tag)) {
            return new OrderHistoryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for charge_history_item is invalid. Received: " + tag);
        }
        // Index 63 returns SearchHistoryActivityBinding for charge_result_layout.
        case 63: {
          if ("layout/charge_result_layout_0".equals(tag)) {
            return new SearchHistoryActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for charge_result_layout is invalid. Received: " + tag);
        }
        // Index 64 returns CheckItemBinding2. The tag must carry the full name
        // chat_poilist_item_layout.
        case 64: {
          if ("layout/chat_poilist_item_layout_0".equals(tag)) {
            return new CheckItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for chat_poilist_item_layout is invalid. Received: " + tag);
        }
        // Index 65 returns RecyclerCardBinding for code_rule_dialog. Its item layout is case 66.
        case 65: {
          if ("layout/code_rule_dialog_0".equals(tag)) {
            return new RecyclerCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for code_rule_dialog is invalid. Received: " + tag);
        }
        // Index 66 returns SingleTextItemBinding for code_rule_dialog_item.
        case 66: {
          if ("layout/code_rule_dialog_item_0".equals(tag)) {
            return new SingleTextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for code_rule_dialog_item is invalid. Received: " + tag);
        }
        // Index 67 returns ButtonRecyclerActivityBinding for code_rule_manage.
        case 67: {
          if ("layout/code_rule_manage_0".equals(tag)) {
            return new ButtonRecyclerActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for code_rule_manage is invalid. Received: " + tag);
        }
        // Index 68 returns RuleItemBinding for code_rule_manage_list_item.
        case 68: {
          if ("layout/code_rule_manage_list_item_0".equals(tag)) {
            return new RuleItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for code_rule_manage_list_item is invalid. Received: " + tag);
        }
        // Index 69 returns ExpressItemBinding. The numbered and Impl variants of that name belong
        // to other indexes.
        case 69: {
          if ("layout/comm_history_item_0".equals(tag)) {
            return new ExpressItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for comm_history_item is invalid. Received: " + tag);
        }
        // Index 70 returns ExpressSortItemBinding for cooperate_express_list_item. Case 167
        // handles the no_ variant.
        case 70: {
          if ("layout/cooperate_express_list_item_0".equals(tag)) {
            return new ExpressSortItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cooperate_express_list_item is invalid. Received: " + tag);
        }
        // Index 71 returns ReopenBinding for crash_page.
        case 71: {
          if ("layout/crash_page_0".equals(tag)) {
            return new ReopenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for crash_page is invalid. Received: " + tag);
        }
        // Indexes 72 to 75 are the customer_ layouts. Index 72 returns CustomerDetailBinding.
        case 72: {
          if ("layout/customer_detail_0".equals(tag)) {
            return new CustomerDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for customer_detail is invalid. Received: " + tag);
        }
        // Index 73 returns EditCustomerBinding for customer_edit.
        case 73: {
          if ("layout/customer_edit_0".equals(tag)) {
            return new EditCustomerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for customer_edit is invalid. Received: " + tag);
        }
        // Index 74 returns CustomerInfoBinding for customer_list_item.
        case 74: {
          if ("layout/customer_list_item_0".equals(tag)) {
            return new CustomerInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for customer_list_item is invalid. Received: " + tag);
        }
        // Index 75 returns SearchCustomerBinding for customer_search.
        case 75: {
          if ("layout/customer_search_0".equals(tag)) {
            return new SearchCustomerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for customer_search is invalid. Received: " + tag);
        }
        // Index 76 returns ArriveSiteDialogBinding for dialog_arrive_sitecode.
        case 76: {
          if ("layout/dialog_arrive_sitecode_0".equals(tag)) {
            return new ArriveSiteDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_arrive_sitecode is invalid. Received: " + tag);
        }
        // Index 77 returns RecyclerDialogBinding2 for dialog_change_site.
        case 77: {
          if ("layout/dialog_change_site_0".equals(tag)) {
            return new RecyclerDialogBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_change_site is invalid. Received: " + tag);
        }
        // Index 78 returns PlayRecordBinding for dialog_choose_notify.
        case 78: {
          if ("layout/dialog_choose_notify_0".equals(tag)) {
            return new PlayRecordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_choose_notify is invalid. Received: " + tag);
        }
        // Index 79 returns DateRangeBinding for dialog_custom_time. Case 89 handles
        // dialog_select_time.
        case 79: {
          if ("layout/dialog_custom_time_0".equals(tag)) {
            return new DateRangeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_time is invalid. Received: " + tag);
        }
        // Index 80 returns AreaDialogBinding for dialog_dispatch_area.
        case 80: {
          if ("layout/dialog_dispatch_area_0".equals(tag)) {
            return new AreaDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dispatch_area is invalid. Received: " + tag);
        }
        // Index 81 returns PhoneNumDialogBinding. The tag spells the name as dialog_edit_phonenum.
        case 81: {
          if ("layout/dialog_edit_phonenum_0".equals(tag)) {
            return new PhoneNumDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_phonenum is invalid. Received: " + tag);
        }
        // Index 82 returns PictureDialogBinding for dialog_home_popup.
        case 82: {
          if ("layout/dialog_home_popup_0".equals(tag)) {
            return new PictureDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_home_popup is invalid. Received: " + tag);
        }
        // Index 83 returns ServiceTypeDialogBinding for dialog_message_type.
        case 83: {
          if ("layout/dialog_message_type_0".equals(tag)) {
            return new ServiceTypeDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_message_type is invalid. Received: " + tag);
        }
        // Index 84 returns VersionUpdateBinding for dialog_new_version.
        case 84: {
          if ("layout/dialog_new_version_0".equals(tag)) {
            return new VersionUpdateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_new_version is invalid. Received: " + tag);
        }
        // Index 85 returns PermissionTipBinding for dialog_other_exp_dredge, which is a separate
        // layout from case 7's activity_exp_dredge_setting.
        case 85: {
          if ("layout/dialog_other_exp_dredge_0".equals(tag)) {
            return new PermissionTipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_other_exp_dredge is invalid. Received: " + tag);
        }
        // Index 86 returns ProblemReportBinding, and case 269 returns ProblemReportBinding2.
        case 86: {
          if ("layout/dialog_problem_add_bill_0".equals(tag)) {
            return new ProblemReportBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_problem_add_bill is invalid. Received: " + tag);
        }
        case 87: {
          if ("layout/dialog_record_yunhu_0".equals(tag)) {
            return new VoiceRecordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_record_yunhu is invalid. Received: " + tag);
        }
        // Index 88 returns RejectReasonBinding, and case 228 returns RejectReasonBinding2.
        case 88: {
          if ("layout/dialog_reject_add_bill_0".equals(tag)) {
            return new RejectReasonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reject_add_bill is invalid. Received: " + tag);
        }
        // Index 89 returns WheelPickerBinding for dialog_select_time.
        case 89: {
          if ("layout/dialog_select_time_0".equals(tag)) {
            return new WheelPickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_time is invalid. Received: " + tag);
        }
        // Index 90 returns RadioDialogBindingImpl for dialog_send_transfer_msg.
        case 90: {
          if ("layout/dialog_send_transfer_msg_0".equals(tag)) {
            return new RadioDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_send_transfer_msg is invalid. Received: " + tag);
        }
        // Index 91 returns SyncProgressBindingImpl, and case 213 returns SyncProgressBindingImpl2.
        case 91: {
          if ("layout/dialog_sync_site_info_0".equals(tag)) {
            return new SyncProgressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sync_site_info is invalid. Received: " + tag);
        }
        // Index 92 returns WebUrlDialogBindingImpl for dialog_web_tip, the last of the dialog_
        // entries.
        case 92: {
          if ("layout/dialog_web_tip_0".equals(tag)) {
            return new WebUrlDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_web_tip is invalid. Received: " + tag);
        }
        // Index 93 returns ToolbarContainerBindingImpl for discovery.
        case 93: {
          if ("layout/discovery_0".equals(tag)) {
            return new ToolbarContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for discovery is invalid. Received: " + tag);
        }
        // Index 94 returns EmptyViewBindingImpl. The tag "layout/empty_view_no_staff_0" belongs to
        // index 95 and is refused here.
        case 94: {
          if ("layout/empty_view_0".equals(tag)) {
            return new EmptyViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty_view is invalid. Received: " + tag);
        }
        // Index 95 returns EmptyLayoutBindingImpl for empty_view_no_staff.
        case 95: {
          if ("layout/empty_view_no_staff_0".equals(tag)) {
            return new EmptyLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty_view_no_staff is invalid. Received: " + tag);
        }
        // Index 96 returns ErrorNoticeBindingImpl for empty_view_sad.
        case 96: {
          if ("layout/empty_view_sad_0".equals(tag)) {
            return new ErrorNoticeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty_view_sad is invalid. Received: " + tag);
        }
        // Index 97 returns ErrorViewBindingImpl. Longer names that start with error_view are cases
        // 98 and 99.
        case 97: {
          if ("layout/error_view_0".equals(tag)) {
            return new ErrorViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for error_view is invalid. Received: " + tag);
        }
        // Index 98 returns EmptyImageBindingImpl for error_view_logistics_detail.
        case 98: {
          if ("layout/error_view_logistics_detail_0".equals(tag)) {
            return new EmptyImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for error_view_logistics_detail is invalid. Received: " + tag);
        }
        // Index 99 returns NoticeDialogBindingImpl for error_view_search.
        case 99: {
          if ("layout/error_view_search_0".equals(tag)) {
            return new NoticeDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for error_view_search is invalid. Received: " + tag);
        }
        // Index 100 returns RecyclerSheetBindingImpl for express_center.
        case 100: {
          if ("layout/express_center_0".equals(tag)) {
            return new RecyclerSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for express_center is invalid. Received: " + tag);
        }
        // Index 101 returns CooperateSortBindingImpl for express_manage.
        case 101: {
          if ("layout/express_manage_0".equals(tag)) {
            return new CooperateSortBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for express_manage is invalid. Received: " + tag);
        }
        // Index 102 returns ProgressFooterBindingImpl for footer_view. Case 128 handles
        // inbound_list_footer.
        case 102: {
          if ("layout/footer_view_0".equals(tag)) {
            return new ProgressFooterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for footer_view is invalid. Received: " + tag);
        }
        // Index 103 returns RecyclerBindingImpl for fragment_bind_alliance_setting.
        case 103: {
          if ("layout/fragment_bind_alliance_setting_0".equals(tag)) {
            return new RecyclerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bind_alliance_setting is invalid. Received: " + tag);
        }
        // Index 104 returns ViewPagerBindingImpl for fragment_container.
        case 104: {
          if ("layout/fragment_container_0".equals(tag)) {
            return new ViewPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_container is invalid. Received: " + tag);
        }
        // Index 105 returns SubmitListBindingImpl for fragment_inventory_not_out_bound.
        case 105: {
          if ("layout/fragment_inventory_not_out_bound_0".equals(tag)) {
            return new SubmitListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inventory_not_out_bound is invalid. Received: " + tag);
        }
        // Index 106 returns SelectListBindingImpl for fragment_pending_handle.
        case 106: {
          if ("layout/fragment_pending_handle_0".equals(tag)) {
            return new SelectListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pending_handle is invalid. Received: " + tag);
        }
        // Index 107 returns ScanProblemBindingImpl for fragment_problem_photo.
        case 107: {
          if ("layout/fragment_problem_photo_0".equals(tag)) {
            return new ScanProblemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_problem_photo is invalid. Received: " + tag);
        }
        // Index 108 returns ScanResultBindingImpl, and case 176 returns ScanResultBinding2.
        case 108: {
          if ("layout/fragment_problem_scan_0".equals(tag)) {
            return new ScanResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_problem_scan is invalid. Received: " + tag);
        }
        // Index 109 returns SiteBindingImpl for fragment_qrcode_edit, and case 247 returns
        // SiteBinding2.
        case 109: {
          if ("layout/fragment_qrcode_edit_0".equals(tag)) {
            return new SiteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qrcode_edit is invalid. Received: " + tag);
        }
        // Index 110 returns PictureBinding for fragment_splash. The plain splash layout is case
        // 217.
        case 110: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new PictureBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case 111: {
          if ("layout/fragment_yhcustom_record_0".equals(tag)) {
            return new RecyclerRefreshTipsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_yhcustom_record is invalid. Received: " + tag);
        }
        // Index 112 returns PhotoToolbarBinding for full_width_photo.
        case 112: {
          if ("layout/full_width_photo_0".equals(tag)) {
            return new PhotoToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for full_width_photo is invalid. Received: " + tag);
        }
        // Indexes 113 to 116 are the history_ layouts. Index 113 returns HistoryBinding.
        case 113: {
          if ("layout/history_detail_fragment_0".equals(tag)) {
            return new HistoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for history_detail_fragment is invalid. Received: " + tag);
        }
        // Index 114 returns StatisticsBinding, and case 219 returns StatisticsBindingImpl.
        case 114: {
          if ("layout/history_index_layout_0".equals(tag)) {
            return new StatisticsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for history_index_layout is invalid. Received: " + tag);
        }
        // Index 115 returns MessageListBinding for history_resend_dialog_layout.
        case 115: {
          if ("layout/history_resend_dialog_layout_0".equals(tag)) {
            return new MessageListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for history_resend_dialog_layout is invalid. Received: " + tag);
        }
        // Index 116 returns SearchToolbarBinding for history_search_result_activity.
        case 116: {
          if ("layout/history_search_result_activity_0".equals(tag)) {
            return new SearchToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for history_search_result_activity is invalid. Received: " + tag);
        }
        // Index 117 accepts only "layout/home_0". The home_function_edit tag belongs to case 118.
        case 117: {
          if ("layout/home_0".equals(tag)) {
            return new HomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home is invalid. Received: " + tag);
        }
        // Index 118 returns FunctionListBindingImpl for home_function_edit.
        case 118: {
          if ("layout/home_function_edit_0".equals(tag)) {
            return new FunctionListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_function_edit is invalid. Received: " + tag);
        }
        // Indexes 119 to 127 are the in_bound_ layouts. Index 119 returns ExpressScanBindingImpl
        // for the tag "layout/in_bound_0".
        case 119: {
          if ("layout/in_bound_0".equals(tag)) {
            return new ExpressScanBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for in_bound is invalid. Received: " + tag);
        }
        // Index 120 returns BillInputBindingImpl for in_bound_edit.
        case 120: {
          if ("layout/in_bound_edit_0".equals(tag)) {
            return new BillInputBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for in_bound_edit is invalid. Received: " + tag);
        }
        // Index 121 returns ExpressItemBindingImpl, and cases 138 and 221 return
        // ExpressItemBindingImpl2 and ExpressItemBindingImpl3.
        case 121: {
          if ("layout/in_bound_fail_list_item_0".equals(tag)) {
            return new ExpressItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for in_bound_fail_list_item is invalid. Received: " + tag);
        }
        // Index 122 returns SendSmsBindingImpl for in_bound_list.
        case 122: {
          if ("layout/in_bound_list_0".equals(tag)) {
            return new SendSmsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for in_bound_list is invalid. Received: " + tag);
        }
        // Index 123 returns ReceiverItemBindingImpl for in_bound_list_item.
        case 123: {
          if ("layout/in_bound_list_item_0".equals(tag)) {
            return new ReceiverItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for in_bound_list_item is invalid. Received: " + tag);
        }
        // Index 124 returns ClearListBinding for in_bound_record.
        case 124: {
          if ("layout/in_bound_record_0".equals(tag)) {
            return new ClearListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for in_bound_record is invalid. Received: " + tag);
        }
        // Index 125 returns BillDetailBinding for in_bound_record_detail.
        case 125: {
          if ("layout/in_bound_record_detail_0".equals(tag)) {
            return new BillDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for in_bound_record_detail is invalid. Received: " + tag);
        }
        // Index 126 returns ScanBinding2 for in_bound_scan.
        case 126: {
          if ("layout/in_bound_scan_0".equals(tag)) {
            return new ScanBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for in_bound_scan is invalid. Received: " + tag);
        }
        // Index 127 returns ScanLayoutBinding2. Its tag ends "_v2_0", so a view tagged for case
        // 126 cannot pass.
        case 127: {
          if ("layout/in_bound_scan_v2_0".equals(tag)) {
            return new ScanLayoutBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for in_bound_scan_v2 is invalid. Received: " + tag);
        }
        // Index 128 returns SingleViewBinding for inbound_list_footer, a name written without the
        // underscore after "in".
        case 128: {
          if ("layout/inbound_list_footer_0".equals(tag)) {
            return new SingleViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for inbound_list_footer is invalid. Received: " + tag);
        }
        // Index 129 returns SendOptionBinding for inbound_send_sms_dialog.
        case 129: {
          if ("layout/inbound_send_sms_dialog_0".equals(tag)) {
            return new SendOptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for inbound_send_sms_dialog is invalid. Received: " + tag);
        }
        // Indexes 130 to 133 are the intercept_ layouts. Index 130 returns
        // InterceptManageBindingImpl.
        case 130: {
          if ("layout/intercept_list_0".equals(tag)) {
            return new InterceptManageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for intercept_list is invalid. Received: " + tag);
        }
        // Index 131 returns ItemBillBindingImpl, and case 285 returns ItemBillBinding2.
        case 131: {
          if ("layout/intercept_list_item_0".equals(tag)) {
            return new ItemBillBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for intercept_list_item is invalid. Received: " + tag);
        }
        // Index 132 returns InterceptBillDialogBindingImpl for intercept_manual_add.
        case 132: {
          if ("layout/intercept_manual_add_0".equals(tag)) {
            return new InterceptBillDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for intercept_manual_add is invalid. Received: " + tag);
        }
        // Index 133 returns AddTagBindingImpl for intercept_tag_manage.
        case 133: {
          if ("layout/intercept_tag_manage_0".equals(tag)) {
            return new AddTagBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for intercept_tag_manage is invalid. Received: " + tag);
        }
        // Index 134 returns ItemTitleSubtitleBindingImpl for item_banner.
        case 134: {
          if ("layout/item_banner_0".equals(tag)) {
            return new ItemTitleSubtitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
        }
        // Index 135 returns ItemTitleIntroBindingImpl for item_banner_promotion.
        case 135: {
          if ("layout/item_banner_promotion_0".equals(tag)) {
            return new ItemTitleIntroBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_banner_promotion is invalid. Received: " + tag);
        }
        // Index 136 returns ItemTimeBindingImpl for item_call_before_history. Case 5 handles the
        // activity layout with a similar name.
        case 136: {
          if ("layout/item_call_before_history_0".equals(tag)) {
            return new ItemTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_call_before_history is invalid. Received: " + tag);
        }
        // Index 137 returns RecordItemBindingImpl for item_commun_history_detail.
        case 137: {
          if ("layout/item_commun_history_detail_0".equals(tag)) {
            return new RecordItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_commun_history_detail is invalid. Received: " + tag);
        }
        // Index 138 returns ExpressItemBindingImpl2 for item_express_select.
        case 138: {
          if ("layout/item_express_select_0".equals(tag)) {
            return new ExpressItemBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_express_select is invalid. Received: " + tag);
        }
        // Index 139 returns ExpressNameBinding. Its tag ends "selected_0", so case 138's
        // "select_0" tag fails here.
        case 139: {
          if ("layout/item_express_selected_0".equals(tag)) {
            return new ExpressNameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_express_selected is invalid. Received: " + tag);
        }
        // Index 140 returns SiteInfoBinding for item_express_site_info.
        case 140: {
          if ("layout/item_express_site_info_0".equals(tag)) {
            return new SiteInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_express_site_info is invalid. Received: " + tag);
        }
        // Index 141 returns BillCardBinding for item_inventory.
        case 141: {
          if ("layout/item_inventory_0".equals(tag)) {
            return new BillCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_inventory is invalid. Received: " + tag);
        }
        // Index 142 returns TraceItemBinding for item_logistics_details.
        case 142: {
          if ("layout/item_logistics_details_0".equals(tag)) {
            return new TraceItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_logistics_details is invalid. Received: " + tag);
        }
        // Index 143 returns ExpressDetailBinding3 for item_other_exp_setting.
        case 143: {
          if ("layout/item_other_exp_setting_0".equals(tag)) {
            return new ExpressDetailBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_other_exp_setting is invalid. Received: " + tag);
        }
        // Index 144 returns ExpressGroupBinding for item_phone_call_history.
        case 144: {
          if ("layout/item_phone_call_history_0".equals(tag)) {
            return new ExpressGroupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_phone_call_history is invalid. Received: " + tag);
        }
        // Index 145 returns CheckItemBinding3 for item_phone_checked.
        case 145: {
          if ("layout/item_phone_checked_0".equals(tag)) {
            return new CheckItemBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_phone_checked is invalid. Received: " + tag);
        }
        case 146: {
          if ("layout/item_push_taobao_more_0".equals(tag)) {
            return new ExpressSwitchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_push_taobao_more is invalid. Received: " + tag);
        }
        // Index 147 returns ExpressPermissionBinding for item_related_alliance.
        case 147: {
          if ("layout/item_related_alliance_0".equals(tag)) {
            return new ExpressPermissionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_related_alliance is invalid. Received: " + tag);
        }
        // Index 148 returns MemberTypeBinding for item_service_site_change.
        case 148: {
          if ("layout/item_service_site_change_0".equals(tag)) {
            return new MemberTypeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_service_site_change is invalid. Received: " + tag);
        }
        // Index 149 returns RecordTemplateBinding for item_template_record.
        case 149: {
          if ("layout/item_template_record_0".equals(tag)) {
            return new RecordTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_template_record is invalid. Received: " + tag);
        }
        // Index 150 returns OrderInfoBinding for item_transfer_record_list.
        case 150: {
          if ("layout/item_transfer_record_list_0".equals(tag)) {
            return new OrderInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_transfer_record_list is invalid. Received: " + tag);
        }
        case 151: {
          if ("layout/laiqu_mall_0".equals(tag)) {
            return new LaisaoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for laiqu_mall is invalid. Received: " + tag);
        }
        // Index 152 returns PackageItemBinding for layout_package_item. Case 183 handles
        // package_layout.
        case 152: {
          if ("layout/layout_package_item_0".equals(tag)) {
            return new PackageItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_package_item is invalid. Received: " + tag);
        }
        // Index 153 returns ItemDotLineBinding for list_pop_item.
        case 153: {
          if ("layout/list_pop_item_0".equals(tag)) {
            return new ItemDotLineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_pop_item is invalid. Received: " + tag);
        }
        // Index 154 accepts only "layout/login_0". The login_device tags belong to cases 155 and
        // 156.
        case 154: {
          if ("layout/login_0".equals(tag)) {
            return new LoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
        }
        // Index 155 returns RecyclerViewBinding, and case 187 returns RecyclerViewBinding2.
        case 155: {
          if ("layout/login_device_0".equals(tag)) {
            return new RecyclerViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_device is invalid. Received: " + tag);
        }
        // Index 156 returns DeviceItemBinding for login_device_list_item.
        case 156: {
          if ("layout/login_device_list_item_0".equals(tag)) {
            return new DeviceItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_device_list_item is invalid. Received: " + tag);
        }
        // Index 157 returns NavViewPagerBindingImpl for the tag "layout/main_0".
        case 157: {
          if ("layout/main_0".equals(tag)) {
            return new NavViewPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main is invalid. Received: " + tag);
        }
        // Index 158 returns MapRecyclerBindingImpl for the tag "layout/map_0".
        case 158: {
          if ("layout/map_0".equals(tag)) {
            return new MapRecyclerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for map is invalid. Received: " + tag);
        }
        // Index 159 returns MessageDialogBindingImpl for message_template_preview.
        case 159: {
          if ("layout/message_template_preview_0".equals(tag)) {
            return new MessageDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_template_preview is invalid. Received: " + tag);
        }
        // Index 160 returns PasswordBindingImpl for modify_pwd, and case 195 returns
        // PasswordBinding2 for pwd_setting.
        case 160: {
          if ("layout/modify_pwd_0".equals(tag)) {
            return new PasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for modify_pwd is invalid. Received: " + tag);
        }
        // Index 161 returns ListDialogBindingImpl for multiple_choice_dialog.
        case 161: {
          if ("layout/multiple_choice_dialog_0".equals(tag)) {
            return new ListDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for multiple_choice_dialog is invalid. Received: " + tag);
        }
        // Index 162 returns CheckItemBindingImpl for the item layout.
        case 162: {
          if ("layout/multiple_choice_dialog_item_0".equals(tag)) {
            return new CheckItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for multiple_choice_dialog_item is invalid. Received: " + tag);
        }
        // Index 163 accepts only "layout/my_0". The my_bt_device and my_phone_number tags are
        // cases 164 and 165.
        case 163: {
          if ("layout/my_0".equals(tag)) {
            return new MineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for my is invalid. Received: " + tag);
        }
        // Index 164 returns AboutBindingImpl for my_bt_device, and case 234 returns
        // AboutActivityBindingImpl.
        case 164: {
          if ("layout/my_bt_device_0".equals(tag)) {
            return new AboutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for my_bt_device is invalid. Received: " + tag);
        }
        // Index 165 returns PhoneSettingBinding for my_phone_number.
        case 165: {
          if ("layout/my_phone_number_0".equals(tag)) {
            return new PhoneSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for my_phone_number is invalid. Received: " + tag);
        }
        // Index 166 returns InstorageListBinding for need_remind.
        case 166: {
          if ("layout/need_remind_0".equals(tag)) {
            return new InstorageListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for need_remind is invalid. Received: " + tag);
        }
        // Index 167 returns ExpressItemBinding4 for no_cooperate_express_list_item.
        case 167: {
          if ("layout/no_cooperate_express_list_item_0".equals(tag)) {
            return new ExpressItemBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for no_cooperate_express_list_item is invalid. Received: " + tag);
        }
        // Index 168 returns IconTextItemBinding for not_miss_list_item.
        case 168: {
          if ("layout/not_miss_list_item_0".equals(tag)) {
            return new IconTextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for not_miss_list_item is invalid. Received: " + tag);
        }
        // Index 169 returns FilterDrawerBinding for notify_fail. Case 170 handles the longer name.
        case 169: {
          if ("layout/notify_fail_0".equals(tag)) {
            return new FilterDrawerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for notify_fail is invalid. Received: " + tag);
        }
        // Index 170 returns MessageDetailBinding for notify_fail_waybill_detail.
        case 170: {
          if ("layout/notify_fail_waybill_detail_0".equals(tag)) {
            return new MessageDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for notify_fail_waybill_detail is invalid. Received: " + tag);
        }
        // Indexes 171 to 181 are the out_bound_ layouts. Index 171 accepts only
        // "layout/out_bound_0".
        case 171: {
          if ("layout/out_bound_0".equals(tag)) {
            return new GetMessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for out_bound is invalid. Received: " + tag);
        }
        // Index 172 returns PickupListBinding3 for out_bound_list.
        case 172: {
          if ("layout/out_bound_list_0".equals(tag)) {
            return new PickupListBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for out_bound_list is invalid. Received: " + tag);
        }
        // Index 173 returns ExpressItemBinding5 for out_bound_list_item.
        case 173: {
          if ("layout/out_bound_list_item_0".equals(tag)) {
            return new ExpressItemBinding5(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for out_bound_list_item is invalid. Received: " + tag);
        }
        // Index 174 returns PickupBinding for out_bound_manual.
        case 174: {
          if ("layout/out_bound_manual_0".equals(tag)) {
            return new PickupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for out_bound_manual is invalid. Received: " + tag);
        }
        // Index 175 returns ViewPagerBinding3 for out_bound_new.
        case 175: {
          if ("layout/out_bound_new_0".equals(tag)) {
            return new ViewPagerBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for out_bound_new is invalid. Received: " + tag);
        }
        // Index 176 returns ScanResultBinding2 for out_bound_photo.
        case 176: {
          if ("layout/out_bound_photo_0".equals(tag)) {
            return new ScanResultBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for out_bound_photo is invalid. Received: " + tag);
        }
        // Index 177 returns EditBillBinding for out_bound_photo_detail.
        case 177: {
          if ("layout/out_bound_photo_detail_0".equals(tag)) {
            return new EditBillBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for out_bound_photo_detail is invalid. Received: " + tag);
        }
        // Index 178 returns SelectBinding for out_bound_photo_list.
        case 178: {
          if ("layout/out_bound_photo_list_0".equals(tag)) {
            return new SelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for out_bound_photo_list is invalid. Received: " + tag);
        }
        // Index 179 returns ItemSelectBinding for out_bound_photo_list_item.
        case 179: {
          if ("layout/out_bound_photo_list_item_0".equals(tag)) {
            return new ItemSelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for out_bound_photo_list_item is invalid. Received: " + tag);
        }
        // Index 180 returns PhotoCaptureBinding for out_bound_photo_single.
        case 180: {
          if ("layout/out_bound_photo_single_0".equals(tag)) {
            return new PhotoCaptureBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for out_bound_photo_single is invalid. Received: " + tag);
        }
        // Index 181 returns ScanBinding3 for out_bound_scan.
        case 181: {
          if ("layout/out_bound_scan_0".equals(tag)) {
            return new ScanBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for out_bound_scan is invalid. Received: " + tag);
        }
        // Index 182 returns PickupItemBinding for overtime_list_item.
        case 182: {
          if ("layout/overtime_list_item_0".equals(tag)) {
            return new PickupItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for overtime_list_item is invalid. Received: " + tag);
        }
        // Index 183 returns SwipeListBinding for package_layout.
        case 183: {
          if ("layout/package_layout_0".equals(tag)) {
            return new SwipeListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for package_layout is invalid. Received: " + tag);
        }
        // Index 184 returns ListCountBinding for phone_batch_modify.
        case 184: {
          if ("layout/phone_batch_modify_0".equals(tag)) {
            return new ListCountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for phone_batch_modify is invalid. Received: " + tag);
        }
        // Index 185 returns ExpressFormBinding for phone_batch_modify_list_item.
        case 185: {
          if ("layout/phone_batch_modify_list_item_0".equals(tag)) {
            return new ExpressFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for phone_batch_modify_list_item is invalid. Received: " + tag);
        }
        // Index 186 returns RegisterBinding for phone_register.
        case 186: {
          if ("layout/phone_register_0".equals(tag)) {
            return new RegisterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for phone_register is invalid. Received: " + tag);
        }
        // Index 187 returns RecyclerViewBinding2 for pop_comm_filter.
        case 187: {
          if ("layout/pop_comm_filter_0".equals(tag)) {
            return new RecyclerViewBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pop_comm_filter is invalid. Received: " + tag);
        }
        // Index 188 returns NameBinding for pop_item_child_view.
        case 188: {
          if ("layout/pop_item_child_view_0".equals(tag)) {
            return new NameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pop_item_child_view is invalid. Received: " + tag);
        }
        // Index 189 returns PopItemLayoutBinding for pop_item_layout.
        case 189: {
          if ("layout/pop_item_layout_0".equals(tag)) {
            return new PopItemLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pop_item_layout is invalid. Received: " + tag);
        }
        // Index 190 returns TextBinding2 for popup_copy.
        case 190: {
          if ("layout/popup_copy_0".equals(tag)) {
            return new TextBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_copy is invalid. Received: " + tag);
        }
        // Index 191 returns ProblemDetailBinding2 for problem_history_detail.
        case 191: {
          if ("layout/problem_history_detail_0".equals(tag)) {
            return new ProblemDetailBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for problem_history_detail is invalid. Received: " + tag);
        }
        // Index 192 returns ProblemDetailBinding3 for problem_record_detail.
        case 192: {
          if ("layout/problem_record_detail_0".equals(tag)) {
            return new ProblemDetailBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for problem_record_detail is invalid. Received: " + tag);
        }
        // Index 193 returns ExpressItemBinding6 for problem_upload_list_item.
        case 193: {
          if ("layout/problem_upload_list_item_0".equals(tag)) {
            return new ExpressItemBinding6(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for problem_upload_list_item is invalid. Received: " + tag);
        }
        // Index 194 returns RecyclerCountBinding for problem_upload_record.
        case 194: {
          if ("layout/problem_upload_record_0".equals(tag)) {
            return new RecyclerCountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for problem_upload_record is invalid. Received: " + tag);
        }
        // Index 195 returns PasswordBinding2 for pwd_setting.
        case 195: {
          if ("layout/pwd_setting_0".equals(tag)) {
            return new PasswordBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pwd_setting is invalid. Received: " + tag);
        }
        // Index 196 returns WebViewBinding for recharge_introduction_layout.
        case 196: {
          if ("layout/recharge_introduction_layout_0".equals(tag)) {
            return new WebViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recharge_introduction_layout is invalid. Received: " + tag);
        }
        case 197: {
          if ("layout/register_laiqu_0".equals(tag)) {
            return new SiteEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_laiqu is invalid. Received: " + tag);
        }
        // Index 198 returns ScanBinding4 for register_scan.
        case 198: {
          if ("layout/register_scan_0".equals(tag)) {
            return new ScanBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_scan is invalid. Received: " + tag);
        }
        // Index 199 returns ScanRejectBinding for reject_scan.
        case 199: {
          if ("layout/reject_scan_0".equals(tag)) {
            return new ScanRejectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for reject_scan is invalid. Received: " + tag);
        }
        // Index 200 returns ExpressBillDetailBinding for scan_list_item_in_bound. The out_bound
        // variant is case 201.
        case 200: {
          if ("layout/scan_list_item_in_bound_0".equals(tag)) {
            return new ExpressBillDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scan_list_item_in_bound is invalid. Received: " + tag);
        }
        // Index 201 returns ExpressItemBinding7 for scan_list_item_out_bound.
        case 201: {
          if ("layout/scan_list_item_out_bound_0".equals(tag)) {
            return new ExpressItemBinding7(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scan_list_item_out_bound is invalid. Received: " + tag);
        }
        // Index 202 returns SearchLocationBinding for search_location.
        case 202: {
          if ("layout/search_location_0".equals(tag)) {
            return new SearchLocationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_location is invalid. Received: " + tag);
        }
        // Index 203 accepts only "layout/setting_0". The setting_special_dispatch tag belongs to
        // case 204.
        case 203: {
          if ("layout/setting_0".equals(tag)) {
            return new SettingsBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for setting is invalid. Received: " + tag);
        }
        // Index 204 returns SpecialDispatchBinding for setting_special_dispatch.
        case 204: {
          if ("layout/setting_special_dispatch_0".equals(tag)) {
            return new SpecialDispatchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for setting_special_dispatch is invalid. Received: " + tag);
        }
        // Index 205 returns ShakeTypeBinding for shake_control.
        case 205: {
          if ("layout/shake_control_0".equals(tag)) {
            return new ShakeTypeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shake_control is invalid. Received: " + tag);
        }
        // Index 206 returns ShelfEditBinding for shelf_edit.
        case 206: {
          if ("layout/shelf_edit_0".equals(tag)) {
            return new ShelfEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shelf_edit is invalid. Received: " + tag);
        }
        // Index 207 returns CountRecyclerBinding for shelf_list.
        case 207: {
          if ("layout/shelf_list_0".equals(tag)) {
            return new CountRecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shelf_list is invalid. Received: " + tag);
        }
        // Index 208 returns ShelfNameBinding for shelf_list_item.
        case 208: {
          if ("layout/shelf_list_item_0".equals(tag)) {
            return new ShelfNameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shelf_list_item is invalid. Received: " + tag);
        }
        // Index 209 returns SelectItemBindingImpl for single_choice_dialog.
        case 209: {
          if ("layout/single_choice_dialog_0".equals(tag)) {
            return new SelectItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for single_choice_dialog is invalid. Received: " + tag);
        }
        // Index 210 returns RadioItemBindingImpl for single_choice_dialog_item.
        case 210: {
          if ("layout/single_choice_dialog_item_0".equals(tag)) {
            return new RadioItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for single_choice_dialog_item is invalid. Received: " + tag);
        }
        // Index 211 returns SiteEditBindingImpl for site_edit.
        case 211: {
          if ("layout/site_edit_0".equals(tag)) {
            return new SiteEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for site_edit is invalid. Received: " + tag);
        }
        // Index 212 returns SiteDetailBindingImpl for site_info.
        case 212: {
          if ("layout/site_info_0".equals(tag)) {
            return new SiteDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for site_info is invalid. Received: " + tag);
        }
        // Index 213 returns SyncProgressBindingImpl2 for site_register_success.
        case 213: {
          if ("layout/site_register_success_0".equals(tag)) {
            return new SyncProgressBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for site_register_success is invalid. Received: " + tag);
        }
        // Index 214 returns FilterBindingImpl for sms_history_activity.
        case 214: {
          if ("layout/sms_history_activity_0".equals(tag)) {
            return new FilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sms_history_activity is invalid. Received: " + tag);
        }
        // Index 215 returns SearchListBindingImpl for sms_search_activity.
        case 215: {
          if ("layout/sms_search_activity_0".equals(tag)) {
            return new SearchListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sms_search_activity is invalid. Received: " + tag);
        }
        // Index 216 returns VerifyCodeBindingImpl for sms_verify.
        case 216: {
          if ("layout/sms_verify_0".equals(tag)) {
            return new VerifyCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sms_verify is invalid. Received: " + tag);
        }
        // Index 217 returns SplashBindingImpl for the tag "layout/splash_0".
        case 217: {
          if ("layout/splash_0".equals(tag)) {
            return new SplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splash is invalid. Received: " + tag);
        }
        // Index 218 returns ItemBillStatsBindingImpl. Its tag reads statistic_list_item, in the
        // singular.
        case 218: {
          if ("layout/statistic_list_item_0".equals(tag)) {
            return new ItemBillStatsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for statistic_list_item is invalid. Received: " + tag);
        }
        // Index 219 returns StatisticsBindingImpl for the tag "layout/statistics_0".
        case 219: {
          if ("layout/statistics_0".equals(tag)) {
            return new StatisticsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for statistics is invalid. Received: " + tag);
        }
        // Index 220 returns FilterListBindingImpl for statistics_detail.
        case 220: {
          if ("layout/statistics_detail_0".equals(tag)) {
            return new FilterListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for statistics_detail is invalid. Received: " + tag);
        }
        // Index 221 returns ExpressItemBindingImpl3 for statistics_detail_list_item.
        case 221: {
          if ("layout/statistics_detail_list_item_0".equals(tag)) {
            return new ExpressItemBindingImpl3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for statistics_detail_list_item is invalid. Received: " + tag);
        }
        // Indexes 222 to 227 are the tag_ layouts, where "tag" is part of the resource name and is
        // unrelated to the view tag. Index 222 returns TagManageBindingImpl.
        case 222: {
          if ("layout/tag_list_0".equals(tag)) {
            return new TagManageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tag_list is invalid. Received: " + tag);
        }
        // Index 223 returns TagItemBindingImpl, and case 226 returns TagItemBinding2.
        case 223: {
          if ("layout/tag_list_item_0".equals(tag)) {
            return new TagItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tag_list_item is invalid. Received: " + tag);
        }
        // Index 224 returns TagEditBinding for tag_manage.
        case 224: {
          if ("layout/tag_manage_0".equals(tag)) {
            return new TagEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tag_manage is invalid. Received: " + tag);
        }
        // Index 225 returns SortBinding for tag_sort.
        case 225: {
          if ("layout/tag_sort_0".equals(tag)) {
            return new SortBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tag_sort is invalid. Received: " + tag);
        }
        // Index 226 returns TagItemBinding2 for tag_sort_list_item.
        case 226: {
          if ("layout/tag_sort_list_item_0".equals(tag)) {
            return new TagItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tag_sort_list_item is invalid. Received: " + tag);
        }
        // Index 227 returns EditTagBinding for tag_update.
        case 227: {
          if ("layout/tag_update_0".equals(tag)) {
            return new EditTagBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tag_update is invalid. Received: " + tag);
        }
        // Index 228 returns RejectReasonBinding2 for temp_reject_item.
        case 228: {
          if ("layout/temp_reject_item_0".equals(tag)) {
            return new RejectReasonBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for temp_reject_item is invalid. Received: " + tag);
        }
        // Index 229 returns TemplateManageBinding for template_activity.
        case 229: {
          if ("layout/template_activity_0".equals(tag)) {
            return new TemplateManageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_activity is invalid. Received: " + tag);
        }
        // Index 230 returns ListBinding for template_fragment.
        case 230: {
          if ("layout/template_fragment_0".equals(tag)) {
            return new ListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_fragment is invalid. Received: " + tag);
        }
        // Index 231 returns MessageTemplateItemBinding for template_item.
        case 231: {
          if ("layout/template_item_0".equals(tag)) {
            return new MessageTemplateItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_item is invalid. Received: " + tag);
        }
        // Index 232 returns TextItemBinding for template_preview_item.
        case 232: {
          if ("layout/template_preview_item_0".equals(tag)) {
            return new TextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_preview_item is invalid. Received: " + tag);
        }
        // Index 233 returns ToolbarBindingImpl for the tag "layout/toolbar_0".
        case 233: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        // Index 234 accepts only "layout/update_0". The three longer update_ names are cases 235
        // to 237.
        case 234: {
          if ("layout/update_0".equals(tag)) {
            return new AboutActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for update is invalid. Received: " + tag);
        }
        // Index 235 returns ProgressLayoutBindingImpl for update_dialog.
        case 235: {
          if ("layout/update_dialog_0".equals(tag)) {
            return new ProgressLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for update_dialog is invalid. Received: " + tag);
        }
        // Index 236 returns RecyclerLayoutBindingImpl for update_explain.
        case 236: {
          if ("layout/update_explain_0".equals(tag)) {
            return new RecyclerLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for update_explain is invalid. Received: " + tag);
        }
        // Index 237 returns VersionCardBindingImpl for update_explain_list_item.
        case 237: {
          if ("layout/update_explain_list_item_0".equals(tag)) {
            return new VersionCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for update_explain_list_item is invalid. Received: " + tag);
        }
        // Index 238 returns StepIndicatorBindingImpl for the tag "layout/user_add_0".
        case 238: {
          if ("layout/user_add_0".equals(tag)) {
            return new StepIndicatorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_add is invalid. Received: " + tag);
        }
        // Index 239 returns RegisterFormBindingImpl for user_add_step1.
        case 239: {
          if ("layout/user_add_step1_0".equals(tag)) {
            return new RegisterFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_add_step1 is invalid. Received: " + tag);
        }
        // Index 240 returns PasswordFormBindingImpl for user_add_step2.
        case 240: {
          if ("layout/user_add_step2_0".equals(tag)) {
            return new PasswordFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_add_step2 is invalid. Received: " + tag);
        }
        // Index 241 returns SuccessActivityBindingImpl for user_add_success.
        case 241: {
          if ("layout/user_add_success_0".equals(tag)) {
            return new SuccessActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_add_success is invalid. Received: " + tag);
        }
        // Index 242 returns ProfileBindingImpl for user_auth.
        case 242: {
          if ("layout/user_auth_0".equals(tag)) {
            return new ProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_auth is invalid. Received: " + tag);
        }
        // Index 243 returns AuthSwitchBindingImpl for user_auth_list_item.
        case 243: {
          if ("layout/user_auth_list_item_0".equals(tag)) {
            return new AuthSwitchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_auth_list_item is invalid. Received: " + tag);
        }
        // Index 244 returns UserCodeSaveBindingImpl for user_code_setting.
        case 244: {
          if ("layout/user_code_setting_0".equals(tag)) {
            return new UserCodeSaveBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_code_setting is invalid. Received: " + tag);
        }
        // Index 245 returns UserCodeNextBindingImpl for user_code_verify.
        case 245: {
          if ("layout/user_code_verify_0".equals(tag)) {
            return new UserCodeNextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_code_verify is invalid. Received: " + tag);
        }
        // Index 246 returns UserCenterBindingImpl for user_info.
        case 246: {
          if ("layout/user_info_0".equals(tag)) {
            return new UserCenterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_info is invalid. Received: " + tag);
        }
        // Index 247 returns SiteBinding2 for user_manage.
        case 247: {
          if ("layout/user_manage_0".equals(tag)) {
            return new SiteBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_manage is invalid. Received: " + tag);
        }
        // Index 248 returns AuthInfoBindingImpl for user_manage_list_item.
        case 248: {
          if ("layout/user_manage_list_item_0".equals(tag)) {
            return new AuthInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_manage_list_item is invalid. Received: " + tag);
        }
        // Index 249 returns UserNameEditBindingImpl for user_name_setting.
        case 249: {
          if ("layout/user_name_setting_0".equals(tag)) {
            return new UserNameEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_name_setting is invalid. Received: " + tag);
        }
        // Index 250 returns ExpressBindingImpl for view_add_bill.
        case 250: {
          if ("layout/view_add_bill_0".equals(tag)) {
            return new ExpressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_add_bill is invalid. Received: " + tag);
        }
        // Index 251 returns AddContactBinding for view_add_customer.
        case 251: {
          if ("layout/view_add_customer_0".equals(tag)) {
            return new AddContactBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_add_customer is invalid. Received: " + tag);
        }
        // Index 252 returns SendEditBinding for view_add_receiver.
        case 252: {
          if ("layout/view_add_receiver_0".equals(tag)) {
            return new SendEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_add_receiver is invalid. Received: " + tag);
        }
        // Index 253 returns ExpressPageBinding for view_batch_modify_phone.
        case 253: {
          if ("layout/view_batch_modify_phone_0".equals(tag)) {
            return new ExpressPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_batch_modify_phone is invalid. Received: " + tag);
        }
        // Index 254 returns RecyclerDialogBinding3 for view_bill_code_select.
        case 254: {
          if ("layout/view_bill_code_select_0".equals(tag)) {
            return new RecyclerDialogBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_bill_code_select is invalid. Received: " + tag);
        }
        // Index 255 returns ItemRadioBinding for view_bill_code_select_item.
        case 255: {
          if ("layout/view_bill_code_select_item_0".equals(tag)) {
            return new ItemRadioBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_bill_code_select_item is invalid. Received: " + tag);
        }
        // Index 256 returns ScanMenuBinding for view_bill_problem_select.
        case 256: {
          if ("layout/view_bill_problem_select_0".equals(tag)) {
            return new ScanMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_bill_problem_select is invalid. Received: " + tag);
        }
        // Index 257 returns ListPageBinding for view_cancel_sign.
        case 257: {
          if ("layout/view_cancel_sign_0".equals(tag)) {
            return new ListPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_cancel_sign is invalid. Received: " + tag);
        }
        // Index 258 returns StartCodeBinding for view_change_shelf.
        case 258: {
          if ("layout/view_change_shelf_0".equals(tag)) {
            return new StartCodeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_change_shelf is invalid. Received: " + tag);
        }
        // Index 259 returns CloseSiteBinding for view_close_collect.
        case 259: {
          if ("layout/view_close_collect_0".equals(tag)) {
            return new CloseSiteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_close_collect is invalid. Received: " + tag);
        }
        // Index 260 returns ScanDialogBinding for view_decode_bitmap_fail.
        case 260: {
          if ("layout/view_decode_bitmap_fail_0".equals(tag)) {
            return new ScanDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_decode_bitmap_fail is invalid. Received: " + tag);
        }
        // Index 261 returns ExpDialogBinding for view_express_error.
        case 261: {
          if ("layout/view_express_error_0".equals(tag)) {
            return new ExpDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_express_error is invalid. Received: " + tag);
        }
        // Index 262 returns FilterDialogBinding. Case 267's view_intercept_filter tag fails here.
        case 262: {
          if ("layout/view_filter_0".equals(tag)) {
            return new FilterDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_filter is invalid. Received: " + tag);
        }
        // Index 263 returns ItemEditBinding for view_home_function_edit_item.
        case 263: {
          if ("layout/view_home_function_edit_item_0".equals(tag)) {
            return new ItemEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_home_function_edit_item is invalid. Received: " + tag);
        }
        // Index 264 returns ItemTextBinding2 for view_home_function_item.
        case 264: {
          if ("layout/view_home_function_item_0".equals(tag)) {
            return new ItemTextBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_home_function_item is invalid. Received: " + tag);
        }
        // Index 265 returns ScanChoiceDialogBinding for view_in_bound_select.
        case 265: {
          if ("layout/view_in_bound_select_0".equals(tag)) {
            return new ScanChoiceDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_in_bound_select is invalid. Received: " + tag);
        }
        // Index 266 returns ListMessageBinding for view_inbound_add_result.
        case 266: {
          if ("layout/view_inbound_add_result_0".equals(tag)) {
            return new ListMessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_inbound_add_result is invalid. Received: " + tag);
        }
        // Index 267 returns FilterTagsBinding for view_intercept_filter.
        case 267: {
          if ("layout/view_intercept_filter_0".equals(tag)) {
            return new FilterTagsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_intercept_filter is invalid. Received: " + tag);
        }
        // Index 268 returns InterceptListBinding for view_intercept_inbound_remind.
        case 268: {
          if ("layout/view_intercept_inbound_remind_0".equals(tag)) {
            return new InterceptListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_intercept_inbound_remind is invalid. Received: " + tag);
        }
        // Index 269 returns ProblemReportBinding2 for view_modify_problem.
        case 269: {
          if ("layout/view_modify_problem_0".equals(tag)) {
            return new ProblemReportBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_modify_problem is invalid. Received: " + tag);
        }
        // Index 270 returns CheckItemBinding5 for view_not_show.
        case 270: {
          if ("layout/view_not_show_0".equals(tag)) {
            return new CheckItemBinding5(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_not_show is invalid. Received: " + tag);
        }
        // From 271 to 281, each class name is built from its layout's name, but the index alone
        // decides the class. Index 271 returns ViewPhoneModifyBinding.
        case 271: {
          if ("layout/view_phone_modify_0".equals(tag)) {
            return new ViewPhoneModifyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_phone_modify is invalid. Received: " + tag);
        }
        // Index 272 returns ViewPhotoPickConfirmBinding.
        case 272: {
          if ("layout/view_photo_pick_confirm_0".equals(tag)) {
            return new ViewPhotoPickConfirmBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_photo_pick_confirm is invalid. Received: " + tag);
        }
        // Index 273 returns ViewPickUpBillBinding.
        case 273: {
          if ("layout/view_pick_up_bill_0".equals(tag)) {
            return new ViewPickUpBillBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_pick_up_bill is invalid. Received: " + tag);
        }
        // Index 274 returns ViewScanProblemResultSingleBinding.
        case 274: {
          if ("layout/view_scan_problem_result_single_0".equals(tag)) {
            return new ViewScanProblemResultSingleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_scan_problem_result_single is invalid. Received: " + tag);
        }
        // Index 275 returns ViewScanResultListBinding. Case 276's _single tag fails here.
        case 275: {
          if ("layout/view_scan_result_list_0".equals(tag)) {
            return new ViewScanResultListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_scan_result_list is invalid. Received: " + tag);
        }
        // Index 276 returns ViewScanResultSingleBinding.
        case 276: {
          if ("layout/view_scan_result_single_0".equals(tag)) {
            return new ViewScanResultSingleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_scan_result_single is invalid. Received: " + tag);
        }
        // Index 277 returns ViewSecondaryInboundRemindBinding.
        case 277: {
          if ("layout/view_secondary_inbound_remind_0".equals(tag)) {
            return new ViewSecondaryInboundRemindBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_secondary_inbound_remind is invalid. Received: " + tag);
        }
        // Index 278 returns ViewShakeAnimateMaskBinding.
        case 278: {
          if ("layout/view_shake_animate_mask_0".equals(tag)) {
            return new ViewShakeAnimateMaskBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_shake_animate_mask is invalid. Received: " + tag);
        }
        // Index 279 returns ViewSingleModifyPhoneBinding2.
        case 279: {
          if ("layout/view_single_modify_phone_0".equals(tag)) {
            return new ViewSingleModifyPhoneBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_single_modify_phone is invalid. Received: " + tag);
        }
        // Index 280 returns ViewWayBillRelatedHintBinding2.
        case 280: {
          if ("layout/view_way_bill_related_hint_0".equals(tag)) {
            return new ViewWayBillRelatedHintBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_way_bill_related_hint is invalid. Received: " + tag);
        }
        // Index 281 returns VoiceAnnounceManageBinding2 for voice_announce_manage.
        case 281: {
          if ("layout/voice_announce_manage_0".equals(tag)) {
            return new VoiceAnnounceManageBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for voice_announce_manage is invalid. Received: " + tag);
        }
        // Index 282 returns ActivityPickupDetailBinding for the tag "layout/waybill_detail_0". The
        // _edit variant is case 283.
        case 282: {
          if ("layout/waybill_detail_0".equals(tag)) {
            return new ActivityPickupDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for waybill_detail is invalid. Received: " + tag);
        }
        // Index 283 returns ActivityEditBillBinding for waybill_detail_edit.
        case 283: {
          if ("layout/waybill_detail_edit_0".equals(tag)) {
            return new ActivityEditBillBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for waybill_detail_edit is invalid. Received: " + tag);
        }
        // Index 284 returns ActivityRemindSettingBinding for waybill_filter.
        case 284: {
          if ("layout/waybill_filter_0".equals(tag)) {
            return new ActivityRemindSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for waybill_filter is invalid. Received: " + tag);
        }
        // Index 285 returns ItemBillBinding2 for waybill_list_item.
        case 285: {
          if ("layout/waybill_list_item_0".equals(tag)) {
            return new ItemBillBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for waybill_list_item is invalid. Received: " + tag);
        }
        // Index 286 returns ActivityListBinding for waybill_manage.
        case 286: {
          if ("layout/waybill_manage_0".equals(tag)) {
            return new ActivityListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for waybill_manage is invalid. Received: " + tag);
        }
        // Index 287 returns ReminderBindingImpl for waybill_remind.
        case 287: {
          if ("layout/waybill_remind_0".equals(tag)) {
            return new ReminderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for waybill_remind is invalid. Received: " + tag);
        }
        // Index 288 returns BillItemBindingImpl for waybill_remind_list_item.
        case 288: {
          if ("layout/waybill_remind_list_item_0".equals(tag)) {
            return new BillItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for waybill_remind_list_item is invalid. Received: " + tag);
        }
        // Index 289 returns SearchGoodsBindingImpl for waybill_search.
        case 289: {
          if ("layout/waybill_search_0".equals(tag)) {
            return new SearchGoodsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for waybill_search is invalid. Received: " + tag);
        }
        // Index 290 is the highest label and matches the last put. A new layout would add case 291
        // after this block.
        case 290: {
          if ("layout/waybill_transfer_list_item_0".equals(tag)) {
            return new BillItemSimpleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for waybill_transfer_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the index is 0, that is, when layoutId is not in the table. An
    // unregistered layout gets null rather than an exception.
    return null;
  }

  /**
   * Handles a layout inflated with several root views. A null or empty array returns null before
   * the table is consulted, and views after index 0 are never read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Only the first view's tag is checked; no binding is created for multiple root views
    if(views == null || views.length == 0) {
      // Returning here keeps views[0] below from throwing ArrayIndexOutOfBoundsException on an
      // empty array or NullPointerException on a null one.
      return null;
    }
    // This is the same translation as in the single-view overload; 0 means layoutId is not
    // registered.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // The && short-circuits, so views[0].getTag() is called only for registered layouts. A null
    // first element would still throw NullPointerException at that call.
    if(localizedLayoutId > 0 && views[0].getTag() == null) {
      // The message and exception type match the single-view overload, so a missing tag fails the
      // same way whichever overload is used.
      throw new RuntimeException("view must have a tag");
    }
    // Reached for unregistered layouts and for registered ones whose first view has a tag; the
    // value of that tag is never compared.
    return null;
  }

  /**
   * Returns the further mapper objects that go with this one. The list is built anew on every
   * call, so a caller can change it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single element added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that class has the same simple name,
    // DataBinderMapperImpl, as this one, and importing it would clash.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The list always holds exactly one element.
    return result;
  }
}
