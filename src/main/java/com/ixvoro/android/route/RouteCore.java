/*
 * Holds the router's static state and performs navigation. init stores the application,
 * initialises RouteRegistry, registers an activity lifecycle listener and only then marks the
 * router ready; until then getInstance throws InitException. build checks a path and uses its
 * first segment as the group. navigate lets RouteRegistry resolve the Postcard and reports onLost
 * or onFound to the callback. It then posts the activity start to the main thread, where the
 * NaviType and the ActivityStack list decide which activity starts it and which ones finish.
 */
package com.ixvoro.android.route;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvoro.android.route.callback.ActivityLifecycleListener;
import com.ixvoro.android.route.callback.NavigationCallback;
import com.ixvoro.android.route.core.RouteRegistry;
import com.ixvoro.android.route.log.Logger;
import com.ixvoro.android.route.util.TaggedLogger;
import com.ixvoro.android.route.enums.NaviType;
import com.ixvoro.android.route.exception.HandlerException;
import com.ixvoro.android.route.exception.InitException;
import com.ixvoro.android.route.exception.NoRouteFoundException;

import java.util.LinkedList;

final class RouteCore {
    /**
     * Created at class load, so BestRoute.init can take it before RouteCore.init runs.
     */
    static Logger logger = new TaggedLogger("BestRoute::");

    private static volatile boolean debugMode = false;
    private static Context appContext;
    private static volatile boolean initialized = false;
    private static volatile RouteCore instance = null;

    private RouteCore(){}

    protected synchronized static boolean init(Application application) {
        appContext = application;

        // An exception from RouteRegistry.init or from registration escapes before initialized is
        // set, so getInstance keeps throwing. Every normal exit returns true.
        RouteRegistry.init(appContext);

        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        logger.info("BestRoute::", "BestRoute init success!");
        initialized = true;

        return true;
    }

    /**
     * Double-checked creation; the volatile field makes the fully built instance visible to other
     * threads.
     */
    protected static RouteCore getInstance() {
        if (!initialized) {
            throw new InitException("BestRouteCore::Init::Invoke init(context) first!");
        } else {
            if (instance == null) {
                synchronized (RouteCore.class) {
                    if (instance == null) {
                        instance = new RouteCore();
                    }
                }
            }
            return instance;
        }
    }

    static boolean isDebugMode() {
        return debugMode;
    }

    protected Postcard build(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new HandlerException("BestRoute::Parameter is invalid!");
        } else {
            // extractDefaultGroup can return null, and the two-argument build rejects that with
            // HandlerException.
            return build(path, extractDefaultGroup(path));
        }
    }

    protected Postcard build(String path, String group) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(group)) {
            throw new HandlerException("BestRoute::Parameter is invalid!");
        } else {
            return new Postcard(path, group);
        }
    }

    private String extractDefaultGroup(String path) {
        // This check sits outside the try, so a path that does not start with '/' throws
        // HandlerException straight to the caller.
        if (TextUtils.isEmpty(path) || !path.startsWith("/")) {
            throw new HandlerException("BestRoute::Extract the default group failed, the path must be start with '/' and contain more than 2 '/'!");
        }

        try {
            // The group is the text between the first and second '/', so "/scan/camera" gives
            // "scan". For "/scan", indexOf returns -1 and substring throws. For "//x" the group is
            // empty. Both cases end in a HandlerException.
            String defaultGroup = path.substring(1, path.indexOf("/", 1));
            if (TextUtils.isEmpty(defaultGroup)) {
                throw new HandlerException("BestRoute::Extract the default group failed! There's nothing between 2 '/'!");
            } else {
                return defaultGroup;
            }
        } catch (Exception e) {
            logger.warning("BestRoute::", "Failed to extract default group! " + e.getMessage());
            return null;
        }
    }

    protected Object navigate(Context context, final NaviType type, final Postcard postcard, int requestCode, NavigationCallback callback) {
        try {
            // If RouteRegistry.complete throws NoRouteFoundException, the callback gets onLost and
            // nothing starts. navigate returns null on both paths.
            RouteRegistry.complete(postcard);
        } catch (NoRouteFoundException ex) {
            logger.warning("BestRoute::", ex.getMessage());
            if (isDebugMode()) {
                Toast.makeText(appContext, "There's no route matched!\n" +
                        " Path = [" + postcard.getPath() + "]\n" +
                        " Group = [" + postcard.getGroup() + "]", Toast.LENGTH_LONG).show();
            }

            if (null != callback) {
                callback.onLost(postcard);
            }

            return null;
        }

        if (null != callback) {
            // onFound fires before the start, which is only posted here and runs later on the main
            // thread.
            callback.onFound(postcard);
        }

        return navigateActivity(context, type, postcard, requestCode);
    }

    @SuppressWarnings("unchecked")
    private Object navigateActivity(Context context, final NaviType type, final Postcard postcard, final int requestCode) {
        final Context currentContext = null == context ? appContext : context;

        // Only ACTIVITY routes do anything; any other type returns null and starts nothing.
        switch (postcard.getType()) {
            case ACTIVITY:
                final Intent intent = new Intent(currentContext, postcard.getDestination());
                intent.putExtras(postcard.getExtras());

                int flags = postcard.getFlags();
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, so that flag is added when no flags were set.
                if (-1 != flags) {
                    intent.setFlags(flags);
                } else if (!(currentContext instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // The start is posted even when already on the main thread, so it runs after the
                // current message finishes.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // This branch needs an Activity context or the cast throws. A null context
                        // was replaced by the application context, which fails here.
                        if (requestCode > 0) {
                            //invoke startActivityForResult
                            ((Activity) currentContext).startActivityForResult(intent, requestCode);
                        } else {
                            // When activities are tracked, the start comes from the newest one,
                            // not from the given context.
                            LinkedList<Activity> activities = ActivityStack.getInstance().getActivities();
                            if (activities != null && activities.size() > 0) {
                                // ROLLBACK starts nothing. It finishes every activity above the
                                // oldest instance of the destination class, newest first: with [A,
                                // B, C] and destination A, C and then B finish.
                                if (type == NaviType.ROLLBACK) {
                                    Activity activity = ActivityStack.getInstance().findActivity(postcard.getDestination());
                                    if (activity != null) {
                                        for (int i = activities.size() - 1; i >= 0; i--) {
                                            Activity act = activities.get(i);
                                            if (act.equals(activity)) break;
                                            act.finish();
                                        }
                                    } else {
                                        Toast.makeText(currentContext, "Can't roll back activity as it's not exist", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Activity activity = activities.getLast();
                                    intent.setClass(activity, postcard.getDestination());
                                    //invoke startActivity
                                    activity.startActivity(intent);
                                    if (type == NaviType.REPLACE) {
                                        activity.finish();
                                    } else if (type == NaviType.REPLACEALL) {
                                        for (int i = activities.size() - 1; i >= 0; i--) {
                                            activities.get(i).finish();
                                        }
                                    }
                                }
                                // The transition goes through currentContext, which may not be the
                                // activity that started the intent, and only if it is an Activity.
                                if (postcard.getEnterAnim() != 0 || postcard.getExitAnim() != 0) {
                                    if (currentContext instanceof Activity) {
                                        ((Activity) currentContext).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
                                    }
                                }
                            } else {
                                // With no tracked activity, the start comes from currentContext,
                                // and setFlags replaces any flags chosen above with
                                // FLAG_ACTIVITY_NEW_TASK alone.
                                intent.setClass(currentContext, postcard.getDestination());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                //invoke startActivity without activity stack
                                currentContext.startActivity(intent);
                            }
                        }
                    }
                });

                break;
        }
        return null;
    }
}
