/*
 * Public entry point of the router. init runs RouteCore.init and records its result as the init
 * flag, and build turns a path into a Postcard.
 */
package com.ixvoro.android.route;

import android.app.Application;

import com.ixvoro.android.route.log.Logger;

@SuppressWarnings("unused")
public final class BestRoute {
    private static volatile boolean init;
    public static Logger logger;

    /**
     * Init the router, invoke by application.
     * 应用入口必须调用初始化方法，如果调用了其他方法而未初始化，将抛出异常
     */
    public static void init(Application application) {
        if (!init) {
            // The logger has to be set before ActivityStack logs anything.
            logger = RouteCore.logger;
            logger.info("BestRoute::", "BestRoute init start.");
            init = RouteCore.init(application);
            logger.info("BestRoute::", "BestRoute init over.");
        }
    }

    /**
     * Reports whether init has succeeded.
     */
    public static boolean isInitialized() {
        return init;
    }

    public static Postcard build(String path) {
        // Throws InitException until init has succeeded.
        return RouteCore.getInstance().build(path);
    }
 }
