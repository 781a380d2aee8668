package com.ixvoro.android.route.model;

import com.ixvoro.android.route.enums.RouteType;

/**
 * One route: its path, its group (the path's first segment), the class it opens and its type.
 */
public class RouteBase {
    private String path;
    private String group;
    private Class<?> destination;
    private RouteType type;

    /**
     * Leaves every field null, for filling through the chained setters.
     */
    public RouteBase() {
    }

    /**
     * The group is not derived from the path, so the caller must pass the path's first segment to
     * match.
     */
    public static RouteBase create(String path, String group, Class<?> destination, RouteType type) {
        RouteBase route = new RouteBase();
        route.path = path;
        route.group = group;
        route.destination = destination;
        route.type = type;
        return route;
    }

    public String getPath() {
        return path;
    }

    /**
     * Each setter returns this so the calls can be chained.
     */
    public RouteBase setPath(String path) {
        this.path = path;
        return this;
    }

    public String getGroup() {
        return group;
    }

    public RouteBase setGroup(String group) {
        this.group = group;
        return this;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public RouteBase setDestination(Class<?> destination) {
        this.destination = destination;
        return this;
    }

    public RouteType getType() {
        return type;
    }

    public RouteBase setType(RouteType type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "RouteBase{path='" + path + "', group='" + group + "', destination=" + destination + ", type=" + type + "}";
    }
}
