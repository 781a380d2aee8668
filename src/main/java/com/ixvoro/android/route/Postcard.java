/*
 * Carries one navigation request: a path and group held by RouteBase, a Bundle of extras,
 * transition animation ids and launch flags. The with* and put* methods fill the extras and return
 * this, so calls chain. The terminal methods hand the card to RouteCore.navigate with NaviType
 * OPEN, REPLACE or REPLACEALL. Only the for-result variants pass a request code; the rest pass -1.
 * The methods after the alias note forward to the ones above, except withStringArray, which writes
 * its own array.
 */
package com.ixvoro.android.route;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.ixvoro.android.route.callback.NavigationCallback;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.enums.NaviType;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("unused")
public final class Postcard extends RouteBase {
    /**
     * Zero for both keeps the default transition; RouteCore overrides the transition only when
     * either value is non-zero.
     */
    private int enterAnim;
    private int exitAnim;
    /**
     * -1 means unset. In that case RouteCore adds FLAG_ACTIVITY_NEW_TASK when the context is not
     * an Activity; any other value is set on the intent as given.
     */
    private int flags = -1;
    private Uri uri;
    private Bundle extras;

    public Postcard(String path, String group, Bundle bundle) {
        setPath(path);
        setGroup(group);
        // A null bundle becomes an empty one, so the with* methods never write into null.
        this.extras = null == bundle ? new Bundle() : bundle;
    }

    public Postcard() {
        this(null, null);
    }

    public Postcard(String path, String group) {
        this(path, group, null);
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public Uri getUri() {
        return this.uri;
    }

    public int getEnterAnim() {
        return this.enterAnim;
    }

    public int getExitAnim() {
        return this.exitAnim;
    }

    public Postcard setExtras(Bundle bundle) {
        // A null bundle is ignored. Otherwise the new bundle replaces the extras instead of
        // merging with them: after withString("a", "1").setExtras(b), key a is gone unless b holds
        // it, and later with* calls write into b itself.
        if (null != bundle) {
            this.extras = bundle;
        }
        return this;
    }

    public int getFlags() {
        return this.flags;
    }

    /**
     * Caller transfer data with this method
     * Activity可使用此方法向Activity传递数据
     */
    public Postcard withString(String key, String value) {
        // A repeated key overwrites its earlier value, as every Bundle put does.
        this.extras.putString(key, value);
        return this;
    }

    /**
     * Caller transfer data with this method
     * Activity可使用此方法向Activity传递数据
     */
    public Postcard withBoolean(String key, boolean value) {
        this.extras.putBoolean(key, value);
        return this;
    }

    /**
     * Caller transfer data with this method
     * Activity可使用此方法向Activity传递数据
     */
    public Postcard withInt(String key, int value) {
        this.extras.putInt(key, value);
        return this;
    }

    /**
     * Caller transfer data with this method
     * Activity可使用此方法向Activity传递数据
     */
    public Postcard withLong(String key, long value) {
        this.extras.putLong(key, value);
        return this;
    }

    /**
     * Caller transfer data with this method
     * Activity可使用此方法向Activity传递数据
     */
    public Postcard withParcelable(String key, Parcelable value) {
        this.extras.putParcelable(key, value);
        return this;
    }

    public Postcard withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        this.extras.putParcelableArrayList(key, value);
        return this;
    }

    public Postcard withStringArrayList(String key, ArrayList<String> value) {
        this.extras.putStringArrayList(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        this.extras.putSerializable(key, value);
        return this;
    }

    public Postcard withCharSequenceArray(String key, CharSequence[] value) {
        this.extras.putCharSequenceArray(key, value);
        return this;
    }

    /**
     * Set normal transition anim
     * 设置跳转动画
     */
    public Postcard withAnimation(int enterAnim, int exitAnim) {
        // These are applied only when navigation was given an Activity as its context.
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    @Override
    public String toString() {
        return "Postcard " + super.toString();
    }

    public void navigate() {
        // With a null context, RouteCore starts from the newest tracked activity. If none is
        // tracked, it uses the application context with FLAG_ACTIVITY_NEW_TASK.
        navigate(null, null);
    }

    public void navigate(Context context) {
        navigate(context, null);
    }

    public void navigate(Context context, NavigationCallback callback) {
        // -1 is not above zero, so RouteCore starts the activity without asking for a result.
        RouteCore.getInstance().navigate(context, NaviType.OPEN, this, -1, callback);
    }

    public void navigateForResult(Activity activity, int requestCode) {
        navigateForResult(activity, requestCode, null);
    }

    public void navigateForResult(Activity activity, int requestCode, NavigationCallback callback) {
        // requestCode must be above zero to reach startActivityForResult; 0 or less falls back to
        // a plain start.
        RouteCore.getInstance().navigate(activity, NaviType.OPEN, this, requestCode, callback);
    }

    public void replace() {
        replace(null, null);
    }

    public void replace(Context context) {
        replace(context, null);
    }

    public void replace(Context context, final NavigationCallback callback) {
        // RouteCore starts the destination from the newest tracked activity and then finishes that
        // activity.
        RouteCore.getInstance().navigate(context, NaviType.REPLACE, this, -1, callback);
    }

    public void replaceAll() {
        replaceAll(null, null);
    }
    public void replaceAll(Context context) {
        replaceAll(context, null);
    }

    public void replaceAll(Context context, final NavigationCallback callback) {
        // Every tracked activity is finished, newest first, after the destination starts. With a
        // stack of [A, B], B starts C, then B and A finish.
        RouteCore.getInstance().navigate(context, NaviType.REPLACEALL, this, -1, callback);
    }

    // The screens call the methods above under these other names too.

    public Postcard with(String key, String value) {
        return withString(key, value);
    }

    public Postcard with(String key, int value) {
        return withInt(key, value);
    }

    public Postcard with(String key, boolean value) {
        return withBoolean(key, value);
    }

    public Postcard with(Bundle bundle) {
        // Like setExtras, this replaces the extras and drops values added earlier with the with*
        // methods.
        return setExtras(bundle);
    }

    public Postcard withBundle(Bundle bundle) {
        return setExtras(bundle);
    }

    public Postcard put(String key, String value) {
        return withString(key, value);
    }

    public Postcard putString(String key, String value) {
        return withString(key, value);
    }

    public Postcard putInt(String key, int value) {
        return withInt(key, value);
    }

    public Postcard putExtra(String key, Parcelable value) {
        return withParcelable(key, value);
    }

    public Postcard putExtra(String key, Serializable value) {
        // For a value whose class is both Parcelable and Serializable, putExtra(key, value) is
        // ambiguous and will not compile without a cast.
        return withSerializable(key, value);
    }

    public Postcard withStringArray(String key, String[] value) {
        this.extras.putStringArray(key, value);
        return this;
    }

    public Postcard withTransition(int enterAnim, int exitAnim) {
        return withAnimation(enterAnim, exitAnim);
    }

    public void navigation() {
        navigate();
    }

    public void open() {
        navigate();
    }

    public void start() {
        navigate();
    }

    public void navigation(Context context) {
        navigate(context);
    }

    public void launch(Context context) {
        navigate(context);
    }

    public void navigateFrom(Context context) {
        navigate(context);
    }

    public void navigation(Activity activity, int requestCode) {
        navigateForResult(activity, requestCode);
    }

    public void navigate(Activity activity, int requestCode) {
        navigateForResult(activity, requestCode);
    }

    public void navigationForResult(Activity activity, int requestCode) {
        navigateForResult(activity, requestCode);
    }

    public void startForResult(Activity activity, int requestCode) {
        navigateForResult(activity, requestCode);
    }

    public void navigateAndFinish() {
        // This uses a null context, so the activity that gets finished is the newest tracked one.
        replace();
    }

    public void navigationClearTask() {
        // Finishes every tracked activity, as replaceAll does.
        replaceAll();
    }
}
