package com.ixvoro.android.route.template;

import com.ixvoro.android.route.model.RouteBase;

import java.util.Map;

/**
 * A route table of one group: puts each of its routes under its path.
 */
public interface RouteGroup {
    /**
     * RouteRegistry.complete calls it once per group load, into the shared route map.
     */
    void loadInto(Map<String, RouteBase> routeBaseMap);
}
