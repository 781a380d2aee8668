package com.ixvoro.android.lqstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Every layout that DataBinderMapperImpl maps inflates, and sets an activity's content, as its binding class with each view bound. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    @Test
    public void everyMappedLayoutGivesItsBindingWithEachViewBound() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Set before inflating, so layouts that use theme attributes resolve.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // layoutIdMap is a private static field of the generated mapper, read by reflection.
        Field table = DataBinderMapperImpl.class.getDeclaredField("layoutIdMap");
        table.setAccessible(true);
        SparseIntArray layouts = (SparseIntArray) table.get(null);
        // Pins the number of mapped layouts. Adding or removing a binding layout means updating
        // it.
        assertEquals(290, layouts.size());
        for (int i = 0; i < layouts.size(); i++) {
            int layoutId = layouts.keyAt(i);
            String name = activity.getResources().getResourceEntryName(layoutId);
            // A parent is passed so layout params resolve, but the view is not attached to it.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, new FrameLayout(activity), false);
            assertNotNull(name, binding);
            // The root must carry its binding, so getBinding returns this same instance.
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            assertBound(name, binding);
            binding.executePendingBindings();
            assertFalse(name, binding.hasPendingBindings());

            // Each round replaces the same activity's content, so only the last layout stays
            // shown.
            ViewDataBinding content = DataBindingUtil.setContentView(activity, layoutId);
            assertEquals(name, binding.getClass(), content.getClass());
            assertSame(name, activity.findViewById(android.R.id.content), ((View) content.getRoot().getParent()));
        }
    }

    /** Each view and included binding that the binding class and its bases hold is there. */
    private static void assertBound(String name, ViewDataBinding binding) throws IllegalAccessException {
        // Walks up from the generated class through its bases, stopping before ViewDataBinding
        // itself.
        for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                // Only instance fields typed as a View, a binding or a ViewStubProxy are checked;
                // everything else is skipped.
                if (Modifier.isStatic(field.getModifiers())
                        || !(View.class.isAssignableFrom(type) || ViewDataBinding.class.isAssignableFrom(type) || type == ViewStubProxy.class)) {
                    continue;
                }
                field.setAccessible(true);
                assertNotNull(name + ": " + c.getSimpleName() + "." + field.getName(), field.get(binding));
            }
        }
    }
}
