package com.ixvoro.android.lqstation;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's resources, made by aapt, load in Robolectric with the manifest's package. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void packagedResourcesLoad() {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's package is "laiqu" while the code's package is lqstation. This pins the
        // manifest one.
        assertEquals("com.ixvoro.android.laiqu", context.getPackageName());
        // The manifest label must resolve to app_name from the packaged resources.
        assertEquals(context.getString(R.string.app_name), context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
    }
}
