package com.ixvoro.android.lqstation.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.model.response.OrderHistoryModel;
import com.ixvoro.android.lqstation.model.response.PackageListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A binding's variables and observed fields show on its views when its bindings execute, as the screens set them. */
@RunWith(RobolectricTestRunner.class)
public class BoundExpressionsTest {

    private Activity activity;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // A set-up Activity with the app theme gives the inflated layouts a real context. The
        // theme is set before inflating.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        inflater = LayoutInflater.from(activity);
    }

    /** Text: the order's fields go to their views, and a change the model reports is shown on the next frame. */
    @Test
    public void orderTextsShowAndFollowTheModel() {
        // Inflated against a parent for its layout params, but not attached. A detached binding
        // only rebinds when executePendingBindings() is called.
        BaseOrderHistoryBinding binding = DataBindingUtil.inflate(inflater, R.layout.charge_history_item, new FrameLayout(activity), false);
        OrderHistoryModel order = new OrderHistoryModel();
        order.packageName = "100 SMS";
        order.orderNumber = "D20190301";
        order.tradingNumber = "T42";
        order.createTime = 1551398400000L;
        binding.setOrderHistory(order);
        // Without this call, the views would stay empty until a frame runs.
        binding.executePendingBindings();
        assertEquals("100 SMS", binding.amount.getText().toString());
        assertEquals("D20190301", binding.orderNumber.getText().toString());
        assertEquals("T42", binding.time.getText().toString());
        // Compared with the model's own getter, so the expected text follows the model's
        // formatting.
        assertEquals(order.getCreateTime(), binding.remarks.getText().toString());

        // shown: a reported change rebinds by itself on the main thread
        activity.setContentView(binding.getRoot());
        // Attached, the binding rebinds on the main looper. Idling first flushes any frame already
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
        // The change is reported to the binding but waits for the main looper, so it is still
        // pending here.
        order.setCreateTime(0);
        assertTrue(binding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        // A createTime of 0 shows as an empty text.
        assertEquals("", binding.remarks.getText().toString());
        assertEquals("100 SMS", binding.amount.getText().toString());

        // a replaced model is no longer observed
        binding.setOrderHistory(new OrderHistoryModel());
        shadowOf(Looper.getMainLooper()).idle();
        order.setCreateTime(1551398400000L);
        assertFalse(binding.hasPendingBindings());
        assertEquals("", binding.amount.getText().toString());
    }

    /** Visibility: the discount label shows only when the price is below the original price, and the text fields show. */
    @Test
    public void discountLabelShowsForARealDiscount() {
        PackageItemBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_package_item, new FrameLayout(activity), false);
        PackageListModel item = new PackageListModel();
        item.packageName = "SMS 100";
        item.price = 10;
        // A price equal to the original hides the label as INVISIBLE, not GONE.
        item.setOriginalPrice(10);
        binding.setPackageListModel(item);
        binding.executePendingBindings();
        assertEquals(View.INVISIBLE, binding.discountLabel.getVisibility());
        assertEquals("SMS 100", binding.packageNameText.getText().toString());

        // The price field is set directly. It reaches the view only when the binding rebinds,
        // which here comes after setDiscount().
        item.price = 8;
        item.setDiscount(80);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.discountLabel.getVisibility());
    }

    /** Included layout: the filter drawer is bound to its own binding, rebound with the screen's. */
    @Test
    public void includedFilterIsBoundWithTheScreen() {
        AbstractListBinding binding = DataBindingUtil.inflate(inflater, R.layout.waybill_manage, new FrameLayout(activity), false);
        // The included layout's root is a direct child of the drawer.
        assertSame(binding.drawerLayout, binding.filterLayout.getRoot().getParent());
        assertSame(binding.filterLayout, DataBindingUtil.getBinding(binding.filterLayout.getRoot()));
        // The included binding starts out pending. The parent's executePendingBindings() runs it,
        // and the parent's invalidateAll() marks it pending again.
        assertTrue(binding.filterLayout.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.filterLayout.hasPendingBindings());
        binding.invalidateAll();
        assertTrue(binding.filterLayout.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
    }
}
