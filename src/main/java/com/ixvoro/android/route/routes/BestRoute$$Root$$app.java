/*
 * Maps each group name to its group-loader class in a caller-supplied map: thirty-one groups in
 * all, one per BestRoute$$Group$$ class shown. It stores Class objects, not instances, so no group
 * loader runs here. A group's routes enter a RouteBase map only when that group's loadInto is
 * called. Each key here must equal the group argument that the group's loader passes to
 * RouteBase.create.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.template.RouteRoot;

import java.util.Map;

public class BestRoute$$Root$$app implements RouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends RouteGroup>> routes) {
        routes.put("bluetooth", BestRoute$$Group$$bluetooth.class);
        routes.put("care", BestRoute$$Group$$care.class);
        routes.put("chart", BestRoute$$Group$$chart.class);
        routes.put("communication", BestRoute$$Group$$communication.class);
        routes.put("crash", BestRoute$$Group$$crash.class);
        routes.put("home", BestRoute$$Group$$home.class);
        routes.put("inbound", BestRoute$$Group$$inbound.class);
        routes.put("intercept", BestRoute$$Group$$intercept.class);
        routes.put("inventory", BestRoute$$Group$$inventory.class);
        routes.put("login", BestRoute$$Group$$login.class);
        routes.put("main", BestRoute$$Group$$main.class);
        routes.put("manage", BestRoute$$Group$$manage.class);
        routes.put("map", BestRoute$$Group$$map.class);
        routes.put("my", BestRoute$$Group$$my.class);
        routes.put("outbound", BestRoute$$Group$$outbound.class);
        // The key "pendindata" matches the group string used inside BestRoute$$Group$$pendindata.
        routes.put("pendindata", BestRoute$$Group$$pendindata.class);
        routes.put("photo", BestRoute$$Group$$photo.class);
        routes.put("problem", BestRoute$$Group$$problem.class);
        routes.put("register", BestRoute$$Group$$register.class);
        routes.put("reject", BestRoute$$Group$$reject.class);
        routes.put("remind", BestRoute$$Group$$remind.class);
        routes.put("scan", BestRoute$$Group$$scan.class);
        routes.put("search", BestRoute$$Group$$search.class);
        routes.put("setrule", BestRoute$$Group$$setrule.class);
        routes.put("shelf", BestRoute$$Group$$shelf.class);
        routes.put("site", BestRoute$$Group$$site.class);
        routes.put("splash", BestRoute$$Group$$splash.class);
        routes.put("statistics", BestRoute$$Group$$statistics.class);
        routes.put("transfer", BestRoute$$Group$$transfer.class);
        routes.put("verify", BestRoute$$Group$$verify.class);
        routes.put("web", BestRoute$$Group$$web.class);
    }
}
