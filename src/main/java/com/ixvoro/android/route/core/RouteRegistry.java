package com.ixvoro.android.route.core;

import android.content.Context;

import com.ixvoro.android.route.Postcard;
import com.ixvoro.android.route.exception.HandlerException;
import com.ixvoro.android.route.exception.NoRouteFoundException;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.template.RouteRoot;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the route tables. The group index comes from the module's root table; a group's routes
 * are loaded the first time one of its paths is asked for.
 */
public final class RouteRegistry {
    private static final String ROUTES_PACKAGE = "com.ixvoro.android.route.routes";
    /**
     * These names are found by reflection only. A renamed generated class causes no build error;
     * its routes just stop being found.
     */
    private static final String ROOT_CLASS = ROUTES_PACKAGE + ".BestRoute$$Root$$app";
    private static final String GROUP_PREFIX = ROUTES_PACKAGE + ".BestRoute$$Group$$";

    private static final Map<String, Class<? extends RouteGroup>> groupsIndex = new HashMap<>();
    private static final Map<String, RouteBase> routes = new HashMap<>();

    private RouteRegistry() {
    }

    /**
     * The context is not read. A second call puts the root's groups back into the index, while
     * groups already in routes are still served from there.
     */
    public static synchronized void init(Context context) {
        try {
            ((RouteRoot) Class.forName(ROOT_CLASS).newInstance()).loadInto(groupsIndex);
        } catch (ClassNotFoundException e) {
            // No root table: each group's table is then found by its generated name.
        } catch (Exception e) {
            // Only the cause's message is kept, not its stack trace.
            throw new HandlerException("BestRoute::Load root table failed! " + e.getMessage());
        }
    }

    /**
     * Fills in the postcard's destination and type from the route under its path.
     */
    public static synchronized void complete(Postcard postcard) {
        // Paths of a group already loaded are found here without any group lookup.
        RouteBase route = routes.get(postcard.getPath());
        if (route == null) {
            Class<? extends RouteGroup> groupClass = findGroup(postcard.getGroup());
            if (groupClass == null) {
                throw new NoRouteFoundException("BestRoute::There is no route match the path [" + postcard.getPath() + "], in group [" + postcard.getGroup() + "]");
            }
            try {
                // Loads every route of the group at once, so later paths of that group are found
                // directly.
                groupClass.newInstance().loadInto(routes);
            } catch (Exception e) {
                throw new HandlerException("BestRoute::Load group [" + postcard.getGroup() + "] failed! " + e.getMessage());
            }
            // Dropped from the index once loaded. A path missing from a loaded group then has
            // findGroup look for the class by name again, and the group loads again before
            // failing.
            groupsIndex.remove(postcard.getGroup());
            route = routes.get(postcard.getPath());
            if (route == null) {
                // The group exists, but its table has no such path.
                throw new NoRouteFoundException("BestRoute::There is no route match the path [" + postcard.getPath() + "], in group [" + postcard.getGroup() + "]");
            }
        }
        // Both maps are plain HashMaps that are read and written only under the class lock of
        // these synchronized methods.
        postcard.setDestination(route.getDestination());
        postcard.setType(route.getType());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends RouteGroup> findGroup(String group) {
        Class<? extends RouteGroup> groupClass = groupsIndex.get(group);
        if (groupClass != null) {
            return groupClass;
        }
        try {
            // For the group "user" this looks up GROUP_PREFIX + "user", the generated table of
            // that group.
            return (Class<? extends RouteGroup>) Class.forName(GROUP_PREFIX + group);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
