/*
 * Draws a vertical column of letters, centered in the view, and turns touches into letter
 * selections. onMeasure stores the size and a vertical offset that centers the column. onDraw and
 * dispatchTouchEvent both use itemHeight and that offset to convert between a row index and a y
 * coordinate. The touch handler keeps selectedIndex up to date and redraws the chosen row bold, in
 * its own color and size. It reports the letter and its y to the registered listener, and reports
 * press and release through onTouchStateChanged.
 */
package com.ixvoro.android.discovery.widget.quickSideBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.widget.quickSideBar.listener.OnQuickSideBarTouchListener;

import java.util.Arrays;
import java.util.List;

/**
 * 快速导航View，显示所有快速导航内容
 */

public class QuickSideBarView extends View {

    private OnQuickSideBarTouchListener listener;
    private List<String> letters;
    /**
     * -1 means no row is selected; onDraw highlights only the row at this index.
     */
    private int selectedIndex = -1;
    /**
     * One Paint is shared by every row; onDraw resets it after each letter so bold text and the
     * larger size never carry over to the next row.
     */
    private Paint paint = new Paint();

    private int textColor;
    private int textColorChoose;
    private float textSize;
    private float textSizeChoose;
    private float itemHeight;
    private int viewHeight;
    private int viewWidth;
    /**
     * Distance from the top of the view to the first row, set in onMeasure so the column sits
     * vertically centered.
     */
    private float offsetY;

    public QuickSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化
     */
    private void initView(Context context, AttributeSet attrs) {
        // Defaults come from resources; each styled attribute below replaces its default only when
        // it is present in the XML.
        letters = Arrays.asList(context.getResources().getStringArray(R.array.quickSideBarLetters));
        textColor = context.getResources().getColor(android.R.color.black);
        textColorChoose = context.getResources().getColor(android.R.color.black);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.textSize_quicksidebar);
        textSizeChoose = context.getResources().getDimensionPixelSize(R.dimen.textSize_quicksidebar_choose);
        itemHeight = context.getResources().getDimension(R.dimen.height_quicksidebaritem);

        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.QuickSideBarView);
            textColor = typedArray.getColor(R.styleable.QuickSideBarView_sidebarTextColor, textColor);
            textColorChoose = typedArray.getColor(R.styleable.QuickSideBarView_sidebarTextColorChoose, textColorChoose);
            textSize = typedArray.getDimension(R.styleable.QuickSideBarView_sidebarTextSize, textSize);
            textSizeChoose = typedArray.getDimension(R.styleable.QuickSideBarView_sidebarTextSizeChoose, textSizeChoose);
            itemHeight = typedArray.getDimension(R.styleable.QuickSideBarView_sidebarItemHeight, itemHeight);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(textColor);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (i == selectedIndex) {
                paint.setColor(textColorChoose);
                paint.setFakeBoldText(true);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setTextSize(textSizeChoose);
            }
            Rect rect = new Rect();
            // The measured bounds center the letter horizontally. Vertically, y is the row top
            // plus half the space left after the text height, plus offsetY. For example,
            // itemHeight 30, text height 20, row 2 and offsetY 110 give 60 + 5 + 110 = 175, which
            // drawText uses as the baseline.
            paint.getTextBounds(letters.get(i), 0, letters.get(i).length(), rect);
            double x = (viewWidth - rect.width()) * 0.5;
            float y = itemHeight * i + (int)((itemHeight - rect.height()) * 0.5) + offsetY;
            canvas.drawText(letters.get(i), (int)x, y, paint);
            paint.reset();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Example: a height of 1000 and 26 letters at itemHeight 30 fill 780 pixels, which leaves
        // an offsetY of 110. If the letters are taller than the view, the offset is negative and
        // the column starts above the top.
        offsetY = (viewHeight - letters.size() * itemHeight) / 2.0F;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldSelected = selectedIndex;
        // With offsetY 110 and itemHeight 30, a touch at y = 200 gives 90 / 30 = row 3. The int
        // cast truncates toward zero, so touches up to one row above the first letter still map to
        // row 0; touches farther out give negative values, which the range check drops. This local
        // shadows the field, and this.selectedIndex is the stored one.
        int selectedIndex = (int) ((y - offsetY) / itemHeight);
        switch (action) {
            // Releasing the finger clears the highlight and reports that the touch ended.
            case MotionEvent.ACTION_UP:
                this.selectedIndex = -1;
                if (listener != null) {
                    listener.onTouchStateChanged(false);
                }
                invalidate();
                break;

            default:
                // Every other action, including DOWN, MOVE and CANCEL, acts only when the finger
                // enters a different row, so moving within one row sends no repeat callbacks. A
                // row outside the list keeps the old selection but still causes a redraw.
                if (oldSelected != selectedIndex) {
                    if (selectedIndex >= 0 && selectedIndex < letters.size()) {
                        this.selectedIndex = selectedIndex;
                        if (listener != null) {
                            Rect rect = new Rect();
                            paint.getTextBounds(letters.get(this.selectedIndex), 0, letters.get(this.selectedIndex).length(), rect);
                            // Uses the same formula as the y in onDraw, with bounds measured by
                            // the shared paint.
                            float offset = itemHeight * this.selectedIndex + (int)((itemHeight - rect.height()) * 0.5) + offsetY;
                            listener.onLetterSelected(letters.get(selectedIndex), this.selectedIndex, offset);
                        }
                    }
                    invalidate();
                }
                break;
        }
        // This runs after the switch, so a DOWN first selects a row and reports the letter, then
        // announces that touching has started.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (listener != null) {
                listener.onTouchStateChanged(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onTouchStateChanged(true);
            }
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    public OnQuickSideBarTouchListener getListener() {
        return listener;
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.listener = listener;
    }

    public List<String> getLetters() {
        return letters;
    }

    /**
     * Replaces the rows and redraws; offsetY is only recalculated on the next measure pass.
     */
    public void setLetters(List<String> letters) {
        this.letters = letters;
        invalidate();
    }
}
