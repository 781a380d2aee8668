/*
 * Wires the shared title bar views of an activity's layout: the back area, the title text and the
 * right-hand text. Each view is looked up by id, and each helper does nothing when that view is
 * absent.
 */
package com.sydelix.mobile.module.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.common.ActivityUtil;

/**
 * 设置title
 */
public class Title {
    /**
     * Shows the back area and makes a tap finish the activity.
     */
    public static void setBack(final Activity activity) {
        View v = activity.findViewById(R.id.title_back_ll);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    public static void setExitApp(final Activity activity) {
        View v = activity.findViewById(R.id.title_back_ll);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only for an activity with this simple class name, the ActivityUtil cleanup
                    // runs before finishing; other activities just finish.
                    if (activity.getClass() != null && activity.getClass().getSimpleName() != null && activity.getClass().getSimpleName()
                            .equals("OrderBindDeveliverCodeActivity")) {
                        ActivityUtil.finishActivity(); // 在多个地方打开绑定单号界面,ActivityTranceManager 队列中多了几个界面,点返回时同时关闭掉.
                        ActivityUtil.clearActivity();
                    }


                    activity.finish();
                }
            });
        }
    }

    /**
     * The caller's listener replaces the default finish behaviour.
     */
    public static void setBack(Activity activity, View.OnClickListener l) {
        View v = activity.findViewById(R.id.title_back_ll);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(l);
        }
    }

    public static void setTitle(Activity activity, CharSequence title) {
        TextView tv = (TextView) activity.findViewById(R.id.title_name_tv);
        if (tv != null) {
            tv.setText(title);
        }
    }

    public static void setTitle(Fragment fragment, CharSequence title) {
        // A null fragment, or one whose getActivity is null, is skipped.
        if (fragment == null) {
            return;
        }

        if (fragment.getActivity() == null) {
            return;
        }

        TextView tv = (TextView) fragment.getActivity().findViewById(R.id.title_name_tv);
        if (tv != null) {
            tv.setText(title);
        }
    }

    /**
     * The resource id is passed to setText, which loads the string from resources.
     */
    public static void setTitle(Activity activity, int resId) {
        TextView tv = (TextView) activity.findViewById(R.id.title_name_tv);
        if (tv != null) {
            tv.setText(resId);
        }
    }

    public static void setTextRight(Activity activity, CharSequence text) {
        TextView tv = (TextView) activity.findViewById(R.id.title_right_text_tv);
        if (tv != null) {
            // The right text is made visible here and is never hidden again by this class.
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }
}
