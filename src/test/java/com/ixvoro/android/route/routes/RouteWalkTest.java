package com.ixvoro.android.route.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixvoro.android.route.BestRoute;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

/** Job 6: every route of every group that the root table names opens its screen, declared in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class RouteWalkTest {

    @Test
    public void everyRouteOfEveryGroupOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // TreeMaps give a fixed order, so groups and routes are walked, and fail, in the same
        // order on every run.
        Map<String, Class<? extends RouteGroup>> groups = new TreeMap<>();
        new BestRoute$$Root$$app().loadInto(groups);
        Map<String, RouteBase> routes = new TreeMap<>();
        for (Map.Entry<String, Class<? extends RouteGroup>> group : groups.entrySet()) {
            int before = routes.size();
            group.getValue().newInstance().loadInto(routes);
            // Each group must add at least one route; a group whose keys all repeat earlier keys
            // fails here too, since the size does not grow.
            assertNotEquals(group.getKey(), before, routes.size());
        }
        for (Map.Entry<String, RouteBase> route : routes.entrySet()) {
            BestRoute.build(route.getKey()).navigation();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull(route.getKey(), started);
            assertEquals(route.getKey(), route.getValue().getDestination().getName(), started.getComponent().getClassName());
            // resolveActivity gives null for an activity the manifest does not declare, even
            // though the intent names its class.
            assertNotNull(route.getKey() + " is not in the manifest", app.getPackageManager().resolveActivity(started, 0));
        }
    }
}
