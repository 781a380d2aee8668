/*
 * Defines the event classes that parts of the app create and hand to one another, each one a
 * static nested class of this container. Signal and event classes have no fields, so a receiver
 * can tell them apart only by their class. Holder classes carry one or two values: constructors
 * set them, and plain getters read them back. ObjectListHolder, ObjectsHolder and the list
 * constructor of ObjectsTextHolder copy the given list into a new ArrayList. The other holders
 * keep the reference they are given, so later changes to that list show through their getters.
 */
package com.ixvoro.android.lqstation.event;

import android.graphics.Bitmap;

import com.ixvoro.android.lqstation.base.greendao.entity.BillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.BillTransfer;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.common.event.HomeRefreshEvent;
import com.ixvoro.android.lqstation.common.event.InterceptTagChangedEvent;
import com.ixvoro.android.lqstation.model.request.BeforeCallInfoModel;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.response.DispatchAndArrInfoResModel;
import com.ixvoro.android.lqstation.ui.inventory.BillInventory;

import java.util.ArrayList;
import java.util.List;

/**
 * Each event type is a static nested class, so it can be created with new ModelHolders.X() without
 * an instance of the outer class.
 */
public class ModelHolders {
    /**
     * Has no fields, so all instances are alike and only the type carries meaning; the same holds
     * for every empty class below.
     */
    public static class RefreshSignal {
    }

    public static class ReloadSignal {
    }

    public static class UpdateSignal {
    }

    public static class SyncSignal {
    }

    public static class BeforeCallHolder {
        /**
         * Package-private with no setter, so outside this package it can only be set through the
         * constructor.
         */
        BeforeCallInfoModel beforeCallInfo;

        public BeforeCallInfoModel getBeforeCallInfo() {
            return this.beforeCallInfo;
        }

        public BeforeCallHolder(BeforeCallInfoModel beforeCallInfoModel) {
            this.beforeCallInfo = beforeCallInfoModel;
        }
    }

    public static class ClearSignal {
    }

    /**
     * Has no constructor, so both public lists stay null until the sender assigns them directly.
     */
    public static class InventoryBillsHolder {
        public ArrayList<BillInventory> inventoryBills;
        public ArrayList<BillInventory> scannedBills;
    }

    public static class ResetSignal {
    }

    public static class CloseSignal {
    }

    public static class ExpressListHolder {
        /**
         * Keeps the caller's list rather than a copy, so changes the sender makes after posting
         * are seen by getExpresses.
         */
        List<Express> expresses;

        public ExpressListHolder(List<Express> list) {
            this.expresses = list;
        }

        public List<Express> getExpresses() {
            return this.expresses;
        }
    }

    public static class StringHolder {
        String text;

        public StringHolder(String text) {
            this.text = text;
        }

        public String getText() {
            return this.text;
        }
    }

    public static class ObjectListHolder {
        /**
         * Starts as an empty ArrayList that the constructor fills with addAll, so later changes to
         * the caller's list do not show here; a null list throws NullPointerException from addAll.
         */
        List<Object> items = new ArrayList();

        public ObjectListHolder(List<Object> list) {
            this.items.addAll(list);
        }

        public List<Object> getItems() {
            return this.items;
        }
    }

    public static class InterceptBillsHolder {
        List<BillIntercept> billIntercepts;
        /**
         * Defaults to false, both when the no-argument constructor is used and when the
         * one-argument constructor delegates.
         */
        boolean interceptFlag;

        public boolean isInterceptFlag() {
            return this.interceptFlag;
        }

        /**
         * Leaves billIntercepts null and interceptFlag false, so getBillIntercepts returns null
         * for an instance built this way.
         */
        public InterceptBillsHolder() {
        }

        public InterceptBillsHolder(List<BillIntercept> list) {
            // Delegates with false, so a holder built from just a list never has the flag set.
            this(list, false);
        }

        public InterceptBillsHolder(List<BillIntercept> list, boolean interceptFlag) {
            this.billIntercepts = list;
            this.interceptFlag = interceptFlag;
        }

        public List<BillIntercept> getBillIntercepts() {
            return this.billIntercepts;
        }
    }

    public static class TransferBillsHolder {
        /**
         * Keeps the caller's list as given; no copy is made.
         */
        List<BillTransfer> transferBills;

        public TransferBillsHolder(List<BillTransfer> list) {
            this.transferBills = list;
        }

        public List<BillTransfer> getTransferBills() {
            return this.transferBills;
        }
    }

    public static class FinishSignal {
    }

    public static class ChangeSignal {
    }

    public static class CompleteSignal {
    }

    public static class SelectedHolder {
        boolean selected;

        public SelectedHolder(boolean selected) {
            this.selected = selected;
        }

        public boolean getSelected() {
            return this.selected;
        }
    }

    public static class TitleHolder {
        String title;

        public TitleHolder(String title) {
            this.title = title;
        }

        public String getTitle() {
            return this.title;
        }
    }

    public static class DispatchInfoHolder {
        DispatchAndArrInfoResModel dispatchInfo;

        public DispatchInfoHolder(DispatchAndArrInfoResModel dispatchAndArrInfoResModel) {
            this.dispatchInfo = dispatchAndArrInfoResModel;
        }

        public DispatchAndArrInfoResModel getDispatchInfo() {
            return this.dispatchInfo;
        }
    }

    public static class CancelSignal {
    }

    public static class ConfirmSignal {
    }

    public static class CheckedHolder {
        boolean checked;

        /**
         * Leaves checked at its default of false, the same as new CheckedHolder(false).
         */
        public CheckedHolder() {
        }

        public CheckedHolder(boolean checked) {
            this.checked = checked;
        }

        public boolean getChecked() {
            return this.checked;
        }
    }

    public static class ShowSignal {
    }

    public static class PhoneItemsHolder {
        /**
         * Stores the list reference itself, so getPhoneItems returns the same list object the
         * sender passed in.
         */
        List<PhoneBatchModifyReqModel.PhoneBatchItem> phoneItems;

        public PhoneItemsHolder(List<PhoneBatchModifyReqModel.PhoneBatchItem> list) {
            this.phoneItems = list;
        }

        public List<PhoneBatchModifyReqModel.PhoneBatchItem> getPhoneItems() {
            return this.phoneItems;
        }
    }

    public static class HideSignal {
    }

    public static class TextImageHolder {
        /**
         * The Bitmap reference is stored as given; this holder neither copies nor recycles it.
         */
        Bitmap image;
        String text;

        public TextImageHolder(String text, Bitmap bitmap) {
            this.text = text;
            this.image = bitmap;
        }

        public String getText() {
            return this.text;
        }

        public Bitmap getImage() {
            return this.image;
        }
    }

    public static class EnabledHolder {
        boolean enabled;

        public EnabledHolder(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return this.enabled;
        }
    }

    public static class StartSignal {
    }

    public static class StopSignal {
    }

    public static class ValueHolder {
        String value;

        public ValueHolder(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    public static class RetrySignal {
    }

    public static class ObjectsHolder {
        /**
         * Copied with addAll in the constructor, just as in ObjectListHolder, so the sender's list
         * can change afterwards without affecting this holder.
         */
        List<Object> objects = new ArrayList();

        public ObjectsHolder(List<Object> list) {
            this.objects.addAll(list);
        }

        public List<Object> getObjects() {
            return this.objects;
        }
    }

    public static class ObjectsTextHolder {
        /**
         * Each constructor sets only one of these two fields, so the other stays null; a receiver
         * has to check which one it got.
         */
        List<Object> objects;
        String text;

        public ObjectsTextHolder(List<Object> list) {
            // The list is created here and not at the field declaration, so an instance built from
            // a String returns null from getObjects.
            this.objects = new ArrayList();
            this.objects.addAll(list);
        }

        public ObjectsTextHolder(String text) {
            this.text = text;
        }

        public List<Object> getObjects() {
            return this.objects;
        }

        public String getText() {
            return this.text;
        }
    }

    public static class CountHolder {
        int count;

        /**
         * Leaves count at 0.
         */
        public CountHolder() {
        }

        public CountHolder(int count) {
            this.count = count;
        }

        /**
         * Returns the count field; there is no separate type field.
         */
        public int getType() {
            return this.count;
        }
    }

    public static class ExitSignal {
    }

    public static class BackSignal {
    }

    /** The site changed: the pages showing it read it again. */
    public static class SiteChangedEvent {
    }

    /** Starts the main screen again. */
    public static class RestartEvent {
    }

    /** The user's information changed. */
    public static class UserInfoChangedEvent {
    }

    /** The daily sign-in state changed. */
    public static class SignInStateChangedEvent {
    }

    /**
     * Because it extends SignInStateChangedEvent, an instanceof check against that parent type
     * also matches this event.
     */
    public static class SignStateChangedEvent extends SignInStateChangedEvent {
    }

    /**
     * Carries no data; the class alone says the sign-in succeeded.
     */
    public static class SignInSuccessEvent {
    }

    /** The station's base data was synced. */
    public static class BaseDataSyncedEvent {
    }

    /**
     * Carries no data; receivers learn only that the sync progress finished.
     */
    public static class SyncProgressFinishedEvent {
    }

    /** The station's express companies changed. */
    public static class ExpressChangedEvent {
    }

    /** Posted by the express manager when the cooperating companies or their order changed. */
    public static class ExpressListChangedEvent extends com.ixvoro.android.lqstation.common.event.ExpressChangedEvent {
    }

    /** Customer tags changed. */
    public static class TagRefreshHolder {
    }

    /** Posted when the intercept tag manager closes. */
    public static class TagManageClosedEvent extends InterceptTagChangedEvent {
    }

    /**
     * Has no fields, so it signals a change of rules without saying which rule changed.
     */
    public static class RulesSetEvent {
    }

    /** Posted when parcels were taken out by photo, so the lists are read again. */
    public static class ListHolder {
    }

    /** Posted when problem waybills were scanned in. */
    public static class PlaceholderP {
    }

    /**
     * Has no fields, so the class alone marks the success.
     */
    public static class ListenSuccessEvent {
    }

    /**
     * Carries no amount or balance, only the fact that a recharge happened.
     */
    public static class SmsRechargedEvent {
    }

    /** Notices were sent. */
    public static class SmsSentHolder extends HomeRefreshEvent {
    }
}
