package com.ixvoro.android.route.template;

import java.util.Map;

/**
 * The index of a module's route tables: puts each group's table class under the group's name.
 */
public interface RouteRoot {
    /**
     * RouteRegistry.init calls it into its group index.
     */
    void loadInto(Map<String, Class<? extends RouteGroup>> routes);
}
