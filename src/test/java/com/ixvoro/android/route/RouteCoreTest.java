package com.ixvoro.android.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixvoro.android.route.callback.NavigationCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Routing from BestRoute.build to the started intent, with the activity stack following each
 * activity's creation and destruction.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteCoreTest {
    public static class StartActivity extends Activity {
    }

    public static class TargetActivity extends Activity {
    }

    @Test
    public void opensRoutedActivityWithExtrasAndTracksStack() {
        Application app = RuntimeEnvironment.getApplication();
        // BestRoute is set up before the activity is built; the assertion below expects the stack
        // to have recorded that activity.
        BestRoute.init(app);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(ActivityStack.getInstance().getActivities().contains(start.get()));

        // The path is the key the test's group table puts in, in the same letter case.
        BestRoute.build("/routecore/TargetActivity").with("code", "SF100").with("mode", 2).navigation();
        // The main looper is idled before the started intent is read, so any start that was posted
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("SF100", intent.getStringExtra("code"));
        assertEquals(2, intent.getIntExtra("mode", 0));

        // An unknown path is reported lost and opens nothing.
        final Postcard[] lost = new Postcard[1];
        BestRoute.build("/routecore/Nowhere").navigate(start.get(), new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {
                lost[0] = postcard;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/routecore/Nowhere", lost[0].getPath());
        assertNull(shadowOf(app).getNextStartedActivity());

        start.destroy();
        // Destroying the only activity empties the stack, so an activity leaves the stack when it
        // is destroyed.
        assertTrue(ActivityStack.getInstance().getActivities().isEmpty());
    }
}
