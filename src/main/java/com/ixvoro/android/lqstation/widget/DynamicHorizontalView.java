/*
 * A ViewGroup that places children left to right and wraps to a new row when the next child would
 * cross the right padding, with a horizontal gap and a line spacing read from attributes (3dp each
 * by default). onMeasure and onLayout run the same wrapping test, so both agree on which row each
 * child lands in; row offsets use the height of the child being placed.
 */
package com.ixvoro.android.lqstation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.DensityUtils;

/**
 * 动态的水平方向View,行距 列距可设置 子View大小自适应
 *
 */
public class DynamicHorizontalView extends ViewGroup {

    private int marginHorizontal;
    private int lineSpacing;

    public DynamicHorizontalView(Context context) {
        this(context, null);
    }

    public DynamicHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DynamicHorizontalView);
        // Attributes are read by index, 0 for the gap and 1 for line spacing, so their order in
        // the styleable matters.
        marginHorizontal = (int) arr.getDimension(0, DensityUtils.dpToPx(getContext(), 3.0F));
        lineSpacing = (int) arr.getDimension(1, DensityUtils.dpToPx(getContext(), 3.0F));
        arr.recycle();
    }

    /**
     * The setters only store the value and request no relayout, so a change shows at the next
     * measure pass.
     */
    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setMarginHorizontal(int marginHorizontal) {
        this.marginHorizontal = marginHorizontal;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i("onMeasure", "into-[onMeasure]");
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int cumSpanX = getPaddingLeft();
        int cumSpanY = 0;
        int row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            //让child去计算自己的大小
            child.measure(0, 0);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // The test also reserves the gap after the child. Example: width 300, no padding, gap
            // 10, three children 100 wide: 110 and 220 fit, the third would reach 330 and moves to
            // row 1.
            if (getPaddingRight() + cumSpanX + width + marginHorizontal > selfWidth) {
                row++;//换行
                cumSpanX = getPaddingLeft();//重新计算此需要的位移
            }
            //cumSpanX 叠加
            cumSpanX += width + marginHorizontal;
            // Height comes from the last child only: 40-high children with spacing 10 over two
            // rows give 100; with no children it stays 0 plus padding.
            cumSpanY = (height + lineSpacing) * (row + 1);
        }
        setMeasuredDimension(selfWidth, cumSpanY + getPaddingBottom() + getPaddingTop());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i("onLayout", "into-[onLayout]changed:" + changed);
        int cumMarginX = getPaddingLeft();//水平位移
        if (getChildCount() == 0) {
            return;
        }
        int row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (getPaddingRight() + cumMarginX + width + marginHorizontal > getMeasuredWidth()) {
                row += 1;//换行
                cumMarginX = getPaddingLeft();
            }
            cumMarginX += width + marginHorizontal;//叠加宽度
            // Each child sits lineSpacing below the previous row and one gap right of the previous
            // child; the third child above spans left 10 to 110 and top 60 to 100, matching the
            // measured 100.
            int cumMarginY = (height + lineSpacing) * row + lineSpacing + height;
            child.layout(cumMarginX - width, cumMarginY - height + getPaddingTop(), cumMarginX, cumMarginY + getPaddingTop());
        }
    }
}
