package com.ixvoro.android.lqstation.widget;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.MergedDataBinderMapper;
import android.databinding.ViewDataBinding;
import android.view.View;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * For the tests: maps the widget's bound layouts to their binding classes, as the app's generated mapper
 * (DataBinderMapperImpl, not in the build until all its binding classes are) maps them.
 */
public final class WidgetBindings {
    private static final Map<String, String> BINDINGS = new HashMap<>();
    private static boolean installed;

    static {
        String[] pairs = {"dialog_send_transfer_msg", "RadioDialogBindingImpl", "dialog_message_type", "ServiceTypeDialogBinding",
                "view_express_error", "ExpDialogBinding", "ad_main_dialog", "SignInBindingImpl",
                "view_bill_problem_select", "ScanMenuBinding", "ad_fail_dialog", "TextPairBindingImpl",
                "dialog_arrive_sitecode", "ArriveSiteDialogBinding", "dialog_dispatch_area", "AreaDialogBinding",
                "view_single_modify_phone", "ViewSingleModifyPhoneBinding2", "view_decode_bitmap_fail", "ScanDialogBinding",
                "dialog_select_time", "WheelPickerBinding", "dialog_change_site", "RecyclerDialogBinding2",
                "item_service_site_change", "MemberTypeBinding", "multiple_choice_dialog", "ListDialogBindingImpl",
                "multiple_choice_dialog_item", "CheckItemBindingImpl", "bt_eof_dialog", "RecyclerBinding",
                "bt_eof_dialog_item", "TextBinding", "empty_view", "EmptyViewBindingImpl", "error_view", "ErrorViewBindingImpl",
                "footer_view", "ProgressFooterBindingImpl", "view_add_customer", "AddContactBinding",
                "dialog_custom_time", "DateRangeBinding", "dialog_edit_phonenum", "PhoneNumDialogBinding",
                "dialog_reject_add_bill", "RejectReasonBinding", "inbound_send_sms_dialog", "SendOptionBinding",
                "ad_success_dialog", "RewardsDialogBindingImpl", "view_bill_code_select", "RecyclerDialogBinding3",
                "view_bill_code_select_item", "ItemRadioBinding", "single_choice_dialog", "SelectItemBindingImpl",
                "single_choice_dialog_item", "RadioItemBindingImpl", "dialog_web_tip", "WebUrlDialogBindingImpl",
                "dialog_other_exp_dredge", "PermissionTipBinding", "view_photo_pick_confirm", "ViewPhotoPickConfirmBinding",
                "view_add_bill", "ExpressBindingImpl", "code_rule_dialog", "RecyclerCardBinding",
                "code_rule_dialog_item", "SingleTextItemBinding"};
        for (int i = 0; i < pairs.length; i += 2) {
            BINDINGS.put(pairs[i], "com.ixvoro.android.lqstation.binding." + pairs[i + 1]);
        }
    }

    private WidgetBindings() {
    }

    public static synchronized void install() throws ReflectiveOperationException {
        if (installed) {
            return;
        }
        Field field = DataBindingUtil.class.getDeclaredField("sMapper");
        field.setAccessible(true);
        ((MergedDataBinderMapper) field.get(null)).addMapper(new DataBinderMapper() {
            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
                String binding = BINDINGS.get(view.getResources().getResourceEntryName(layoutId));
                try {
                    return binding == null ? null : (ViewDataBinding) Class.forName(binding)
                            .getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
                return null;
            }
        });
        installed = true;
    }
}
