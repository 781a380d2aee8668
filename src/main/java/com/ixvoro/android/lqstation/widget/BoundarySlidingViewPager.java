package com.ixvoro.android.lqstation.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager that tells its listener when the user swipes past its first page (a swipe to the
 * right on the leftmost page) or past its last page (a swipe to the left on the rightmost page).
 */
public class BoundarySlidingViewPager extends ViewPager {

    public interface BoundaryListener {
        void onLeftBoundarySliding();

        void onRightBoundarySliding();
    }

    private BoundaryListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;

    public BoundarySlidingViewPager(Context context) {
        this(context, null);
    }

    public BoundarySlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four times the paging slop, so only a deliberate swipe counts.
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop() * 4;
    }

    public void setOnBoundarySlidingListener(BoundaryListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // The swipe must be longer than the slop and more horizontal than vertical.
                if (listener != null && getAdapter() != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    // A positive dx means the finger moved right, which is past the first page.
                    if (dx > 0 && getCurrentItem() == 0) {
                        listener.onLeftBoundarySliding();
                    } else if (dx < 0 && getCurrentItem() == getAdapter().getCount() - 1) {
                        listener.onRightBoundarySliding();
                    }
                }
                break;
            default:
                break;
        }
        // Every event is still passed on, so normal paging is unaffected. The check happens only
        // on ACTION_UP.
        return super.dispatchTouchEvent(ev);
    }
}
