/*
 * Registers the single "photo" group route into the caller's map, replacing any entry with the
 * same key. It keys "/photo/FullWidthPhotoActivity" to FullWidthPhotoActivity with path
 * "/photo/fullwidthphotoactivity" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.photo.FullWidthPhotoActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$photo implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/photo/FullWidthPhotoActivity", RouteBase.create("/photo/fullwidthphotoactivity", "photo", FullWidthPhotoActivity.class, RouteType.ACTIVITY));
    }
}
