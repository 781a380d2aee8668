/*
 * Draws a square bubble with three rounded corners and one square corner, with the letter inside;
 * it draws nothing while the text is empty. onMeasure makes the drawn height equal to the width
 * and sets the corner radius to half of that. setText measures the text against this size to place
 * it, and onDraw chooses which corner stays square from the layout direction.
 */
package com.ixvoro.android.discovery.widget.quickSideBar.tipsview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixvoro.android.discovery.R;

/**
 *
 * 快速导航的tips
 */

public class QuickSideBarTipsItemView extends View {

    private Paint backgroundPaint;
    private Paint textPaint;
    private Path path = new Path();
    private RectF rect = new RectF();
    /**
     * Starts empty, so nothing is drawn until setText supplies a letter.
     */
    private String text = "";
    private int viewHeight;
    private int viewWidth;
    private int textColor;
    private int backgroundColor;
    private float textSize;
    private int radius;
    private int textX;
    private int textY;

    public QuickSideBarTipsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public QuickSideBarTipsItemView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化
     */
    private void initView(Context context, AttributeSet attrs) {
        textColor = context.getResources().getColor(android.R.color.black);
        backgroundColor = context.getResources().getColor(android.R.color.darker_gray);
        textSize = context.getResources().getDimension(R.dimen.textSize_quicksidebartips);

        if (null != attrs) {
            // Reads the side bar's attribute set, so the same sidebarTextColor and sidebarTextSize
            // attributes apply here, plus sidebarBackgroundColor for the fill.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.QuickSideBarView);
            textColor = typedArray.getColor(R.styleable.QuickSideBarView_sidebarTextColor, textColor);
            backgroundColor = typedArray.getColor(R.styleable.QuickSideBarView_sidebarBackgroundColor, backgroundColor);
            textSize = typedArray.getDimension(R.styleable.QuickSideBarView_sidebarTextSize, textSize);
            typedArray.recycle();
        }
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getMeasuredWidth gives this pass's width, so it is valid on the first pass.
        viewWidth = getMeasuredWidth();
        // The drawn shape is square: viewHeight copies the width, while the measured height stays
        // whatever super chose.
        viewHeight = viewWidth;
        // Half the width, so each rounded corner is a full quarter circle; a width of 200 gives a
        // radius of 100.
        radius = (int) (viewWidth * 0.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text)) {
            return;
        }

        canvas.drawColor(getResources().getColor(android.R.color.transparent));
        rect.set(0, 0, viewWidth, viewHeight);
        float[] radiusSize;
        // Radii come in pairs for top-left, top-right, bottom-right and bottom-left. Left-to-right
        // layouts leave the bottom-right corner square, and right-to-left layouts leave the
        // bottom-left corner square.
        if(isRtl()){
            radiusSize = new float[]{radius,radius,radius,radius,radius,radius,0,0};
        }else{
            radiusSize = new float[]{radius,radius,radius,radius,0,0,radius,radius};
        }
        // The path is reset so the previous frame's shape is not added to this one.
        path.reset();
        path.addRoundRect(rect,radiusSize , Path.Direction.CW);
        canvas.drawPath(path, backgroundPaint);
        canvas.drawText(text, textX, textY, textPaint);
    }

    public void setText(String text) {
        this.text = text;
        Rect rect = new Rect();
        textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
        // Uses the size from the last measure pass. For example, 200 by 200 with text bounds of 40
        // by 50 give x 80 and a baseline y of 150. If the size changes later, the text stays put
        // until setText runs again.
        textX = (int) ((viewWidth - rect.width()) * 0.5);
        textY = viewHeight - rect.height();
        invalidate();
    }
    /**
     * 是否是从右往左布局
     */
    @TargetApi(17)
    public boolean  isRtl(){
        // Layout direction exists from API 17; older devices are treated as left-to-right.
        if(Build.VERSION.SDK_INT < 17){
            return false;
        }
        final Configuration config = getContext().getResources().getConfiguration();
        return config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

}
