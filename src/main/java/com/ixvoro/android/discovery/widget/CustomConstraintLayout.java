/*
 * A ConstraintLayout whose touch interception can be forced on. While shouldIntercept is true,
 * every touch event is intercepted and goes to this layout's onTouchEvent instead of its children.
 * When it is false, the default ConstraintLayout behaviour applies.
 */
package com.ixvoro.android.discovery.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义对于TouchEvent的处理
 * 打开拦截开关，由当前ConstraintLayout 消费对应 TouchEvent事件
 * 关闭打开开关，默认不拦截
 */
public class CustomConstraintLayout extends ConstraintLayout {
    private boolean shouldIntercept = false;

    public CustomConstraintLayout(Context context) {
        super(context);
    }

    public CustomConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShouldIntercept(boolean shouldIntercept) {
        this.shouldIntercept = shouldIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!shouldIntercept) {
            return super.onInterceptTouchEvent(ev);
        }
        // Intercepting mid-gesture also makes the child that held the gesture receive
        // ACTION_CANCEL.
        return true;
    }
}
