/*
 * Shows a horizontal row of text actions in a PopupWindow, with an arrow pointing at an anchor
 * view. ActionPopupBuilder fills unset values from resources, and the constructor lays the
 * RecyclerView and arrow into a LinearLayout that stays invisible until it is placed. show() posts
 * the window and registers global-layout listeners that run as a chain, each one removing itself
 * and adding the next: layoutListener caps the width and moves the window, arrowPositionListener
 * slides the arrow to face the anchor, and contentVisibilityListener reveals the content.
 * dismissListener stays registered and closes the popup once the root view is no longer shown.
 */
package com.ixvoro.android.discovery.widget.customPopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup with several actions. It will make a callback when user set click listener.
 */
public class ActionPopup {

    /**
     * Resource ids read by build() only when the matching value is unset: zero for the arrow
     * values, below zero for margin and padding.
     */
    private static final int arrowColorRes = R.color.message_operate_popup_arrow;
    private static final int marginRes = R.dimen.message_operate_popup_margin;
    private static final int paddingRes = R.dimen.message_operate_popup_padding;
    private static final int arrowWidthRes = R.dimen.message_operate_popup_arrow_width;
    private static final int arrowHeightRes = R.dimen.message_operate_popup_arrow_height;

    private List<String> actions = new ArrayList<>();
    private ActionPopupListener listener;

    private final Context context;
    private View contentLayout;
    private final int gravity;
    /**
     * The builder's content view; initContent casts it to RecyclerView, so any other view type
     * fails there with ClassCastException.
     */
    private final View listView;
    private final View anchorView;
    private final float maxWidth;
    private final float arrowWidth;
    private final float arrowHeight;
    private final float margin;
    private final float padding;
    private final ArrowDrawable arrowDrawable;

    private final ViewGroup rootView;
    private ImageView arrowView;

    private PopupWindow popupWindow;

    /**
     * Copies the builder's resolved values, so build() must fill every default before this runs;
     * the window and content are created here, not in show().
     */
    private ActionPopup(ActionPopupBuilder builder) {
        context = builder.context;
        gravity = builder.gravity;
        listView = builder.contentView;
        anchorView = builder.anchorView;
        maxWidth = builder.maxWidth;
        arrowWidth = builder.arrowWidth;
        arrowHeight = builder.arrowHeight;
        arrowDrawable = builder.arrowDrawable;
        margin = builder.margin;
        padding = builder.padding;
        rootView = (ViewGroup) anchorView.getRootView();
        listener = builder.listener;
        actions = builder.actions;
        initViews();
    }

    private void initViews() {
        createPopupWindow();
        initContent();
    }

    /**
     * Sizes wrap the content, and the transparent background means only the content layout is
     * drawn; being outside-touchable and focusable lets a tap outside or the back key close the
     * window.
     */
    private void createPopupWindow() {
        popupWindow = new PopupWindow(context, null, android.R.attr.popupWindowStyle);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
    }

    private void initContent() {
        RecyclerView listView = (RecyclerView) this.listView;
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        listView.addItemDecoration(new DividerItemDecoration(context, LinearLayout.HORIZONTAL));
        listView.setAdapter(new ActionAdapter());
        listView.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // START and END put the arrow beside the list, TOP and BOTTOM put it above or below; any
        // other gravity falls to VERTICAL.
        layout.setOrientation((gravity == Gravity.START || gravity == Gravity.END) ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        arrowView = new ImageView(context);
        arrowView.setImageDrawable(arrowDrawable);
        LinearLayout.LayoutParams arrowParams;
        // For START and END the width and height are swapped, since the arrow then points
        // sideways.
        if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
            arrowParams = new LinearLayout.LayoutParams((int) arrowWidth, (int) arrowHeight, 0f);
        } else {
            arrowParams = new LinearLayout.LayoutParams((int) arrowHeight, (int) arrowWidth, 0f);
        }
        arrowParams.gravity = Gravity.CENTER;
        arrowView.setLayoutParams(arrowParams);
        // The arrow follows the list for TOP and START, and precedes it otherwise.
        if (gravity == Gravity.TOP || gravity == Gravity.START) {
            layout.addView(listView);
            layout.addView(arrowView);
        } else {
            layout.addView(arrowView);
            layout.addView(listView);
        }
        // Set List view params.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f);
        contentParams.gravity = Gravity.CENTER;
        this.listView.setLayoutParams(contentParams);
        contentLayout = layout;
        // Hidden while the window is moved and the arrow is placed over several layout passes;
        // contentVisibilityListener shows it at the end.
        contentLayout.setVisibility(View.INVISIBLE);
        contentLayout.setFocusable(true);
        contentLayout.setFocusableInTouchMode(true);
        popupWindow.setContentView(contentLayout);
    }

    /**
     * Does nothing while already showing. Both listeners are added before the window appears, so
     * they see its first layout pass.
     */
    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            ViewTreeObserver viewTreeObserver = contentLayout.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
            viewTreeObserver.addOnGlobalLayoutListener(dismissListener);
            // Posting defers showAtLocation to a later turn of the UI thread; the root's
            // bottom-right corner is only a first position, which layoutListener replaces.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, rootView.getWidth(), rootView.getHeight());
                }
            });
        }
    }

    /**
     * While the list is wider than maxWidth this narrows it and returns without removing itself,
     * so it runs again on the next pass. Once the list fits, it swaps itself for
     * arrowPositionListener and moves the window to computeOffset's point. With maxWidth 0 or less
     * the cap is skipped.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (popupWindow == null || !popupWindow.isShowing()) return;
            // 修复长文本不换行.
            if (maxWidth > 0 && listView.getWidth() > maxWidth) {
                ViewUtils.setWidth(listView, maxWidth);
                popupWindow.update(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                return;
            }
            // Remove this layout listener.
            ViewUtils.removeOnGlobalLayoutListener(popupWindow.getContentView(), this);
            // Change layout listener.
            popupWindow.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(arrowPositionListener);
            PointF offset = computeOffset();
            // Clipping keeps the window on screen, because computeOffset centres on the anchor
            // without clamping the cross axis.
            popupWindow.setClippingEnabled(true);
            popupWindow.update((int) offset.x, (int) offset.y, popupWindow.getWidth(), popupWindow.getHeight());
            popupWindow.getContentView().requestLayout();
        }
    };

    /**
     * Places the arrow along the content's edge in screen coordinates so that its centre meets the
     * anchor's centre, clamped to a small inset from either end, then hands over to
     * contentVisibilityListener.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener arrowPositionListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (popupWindow == null || !popupWindow.isShowing()) return;
            ViewUtils.removeOnGlobalLayoutListener(popupWindow.getContentView(), this);
            // Change layout listener.
            popupWindow.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(contentVisibilityListener);
            // Compute arrow offset.
            RectF anchorRect = ViewUtils.calculateRectOnScreen(anchorView);
            RectF contentRect = ViewUtils.calculateRectOnScreen(contentLayout);
            final float width = contentRect.width();
            final float height = contentRect.height();
            final float arrowWidth = arrowView.getWidth();
            final float arrowHeight = arrowView.getHeight();
            final float contentMargin = ViewUtils.dpToPx(2f);
            float arrowOffsetX;
            float arrowOffsetY;
            if (gravity == Gravity.BOTTOM || gravity == Gravity.TOP) {
                arrowOffsetX = contentLayout.getPaddingLeft() + contentMargin;
                // The offset that centres the arrow on the anchor. Example: width 300, arrow 20,
                // content centre x 400, anchor centre x 350 gives 150 - 10 - 50 = 90; with an
                // inset of 4, 90 + 20 + 4 = 114 fits in 300, so the arrow goes at 90.
                float centerOffsetX = width / 2 - arrowWidth / 2 - (contentRect.centerX() - anchorRect.centerX());
                // At or below the inset the arrow stays at the inset; past the far end it is
                // pinned the same inset from that end.
                if (centerOffsetX > arrowOffsetX) {
                    if (centerOffsetX + arrowWidth + arrowOffsetX > width) {
                        arrowOffsetX = width - arrowWidth - arrowOffsetX;
                    } else {
                        arrowOffsetX = centerOffsetX;
                    }
                }
                // Moves the arrow one pixel toward the list: up for TOP, where the arrow sits
                // below the list, and down for BOTTOM.
                arrowOffsetY = arrowView.getTop() + (gravity == Gravity.TOP ? -1 : 1);
            } else {
                arrowOffsetY = contentLayout.getPaddingTop() + contentMargin;
                float centerOffsetY = height / 2 - arrowHeight / 2 - (contentRect.centerY() - anchorRect.centerY());
                if (centerOffsetY > arrowOffsetY) {
                    if (centerOffsetY + arrowHeight + arrowOffsetY > height) {
                        arrowOffsetY = height - arrowHeight - arrowOffsetY;
                    } else {
                        arrowOffsetY = centerOffsetY;
                    }
                }
                // The same one-pixel shift sideways: left for START, where the arrow follows the
                // list, and right otherwise.
                arrowOffsetX = arrowView.getLeft() + (gravity == Gravity.START ? -1 : 1);
            }
            // Change arrow offset.
            ViewUtils.setX(arrowView, (int) arrowOffsetX);
            ViewUtils.setY(arrowView, (int) arrowOffsetY);
            popupWindow.getContentView().requestLayout();
        }
    };

    private final ViewTreeObserver.OnGlobalLayoutListener contentVisibilityListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (popupWindow == null || !popupWindow.isShowing()) return;
            ViewUtils.removeOnGlobalLayoutListener(popupWindow.getContentView(), this);
            contentLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Stays registered until dismiss() and closes the popup on any layout pass where the root view
     * is not shown.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener dismissListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (popupWindow == null || !popupWindow.isShowing()) return;
            if (!rootView.isShown()) {
                dismiss();
            }
        }
    };

    /**
     * Returns the window's top-left in window coordinates. The window is centred on the anchor
     * along one axis and set margin away on the other, or pinned to the root's edge when there is
     * no room.
     */
    private PointF computeOffset() {
        PointF offset = new PointF();
        final RectF anchorRect = ViewUtils.calculateRectInWindow(anchorView);
        final PointF anchorCenter = new PointF(anchorRect.centerX(), anchorRect.centerY());
        final RectF rootRect = ViewUtils.calculateRectInWindow(rootView);
        final int contentWidth = popupWindow.getContentView().getWidth();
        int contentHeight = popupWindow.getContentView().getHeight();
        // 确保高度不为零
        if (contentHeight == 0) {
            contentHeight = (int) ViewUtils.dpToPx(48f);
        }
        switch (gravity) {
            // Example: anchor centre y 500, content height 100 and margin 10 give top 390; with a
            // root top of 0 it fits, otherwise the window is pinned to the root's top.
            case Gravity.TOP: {
                float top = anchorCenter.y - contentHeight - margin;
                if (top - rootRect.top > 0) {
                    offset.x = anchorCenter.x - contentWidth / 2f;
                    offset.y = anchorCenter.y - contentHeight - margin;
                } else {
                    offset.x = anchorCenter.x - contentWidth / 2f;
                    offset.y = rootRect.top;
                }
                break;
            }
            case Gravity.BOTTOM: {
                float bottom = rootRect.bottom - anchorCenter.y - margin;
                // Example: root bottom 1000, anchor centre 900 and margin 10 leave 90, too little
                // for height 100, so y becomes 1000 - 10 - 100 = 890 and the window overlaps the
                // anchor.
                if (bottom - contentHeight > 0) {
                    offset.x = anchorCenter.x - contentWidth / 2f;
                    offset.y = anchorCenter.y + margin;
                } else {
                    offset.x = anchorCenter.x - contentWidth / 2f;
                    offset.y = rootRect.bottom - margin - contentHeight;
                }
                break;
            }
            // Measured from the anchor's left edge, not its centre.
            case Gravity.START: {
                float start = anchorRect.left - contentWidth - margin;
                if (start - rootRect.left > 0) {
                    offset.x = anchorRect.left - contentWidth - margin;
                    offset.y = anchorCenter.y - contentHeight / 2f;
                } else {
                    offset.x = rootRect.left;
                    offset.y = anchorCenter.y - contentHeight / 2f;
                }
                break;
            }
            case Gravity.END: {
                float end = rootRect.right - anchorRect.right - margin;
                if (end - contentWidth > 0) {
                    offset.x = anchorRect.right + margin;
                    offset.y = anchorCenter.y - contentHeight / 2f;
                } else {
                    offset.x = rootRect.right - margin - contentWidth;
                    offset.y = anchorCenter.y - contentHeight / 2f;
                }
                break;
            }
            default:
                // Any other gravity reaches this point from layoutListener, after the window has
                // already been shown.
                throw new IllegalArgumentException("Gravity must have be START, END, TOP or BOTTOM.");
        }
        return offset;
    }

    /**
     * Removes all four listeners, because any of the chain's listeners may still be registered
     * depending on how far the chain got. Does nothing when the window is not showing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            ViewUtils.removeOnGlobalLayoutListener(popupWindow.getContentView(), layoutListener);
            ViewUtils.removeOnGlobalLayoutListener(popupWindow.getContentView(), arrowPositionListener);
            ViewUtils.removeOnGlobalLayoutListener(popupWindow.getContentView(), contentVisibilityListener);
            ViewUtils.removeOnGlobalLayoutListener(popupWindow.getContentView(), dismissListener);
            popupWindow.dismiss();
        }
    }

    public interface ActionPopupListener {
        void onItemClick(int position, View view);
    }

    public static class ActionPopupBuilder {
        private final Context context;
        private View anchorView;
        private int gravity = Gravity.BOTTOM;
        private View contentView;
        private float maxWidth;
        /**
         * Negative marks margin and padding as unset; the arrow size and colour use 0 for unset.
         */
        private float margin = -1;
        private float padding = -1;
        private float arrowWidth;
        private float arrowHeight;
        private int arrowColor;
        private ArrowDrawable arrowDrawable;
        private ActionPopupListener listener;
        private List<String> actions = new ArrayList<>();

        public ActionPopupBuilder(Context context) {
            this.context = context;
        }

        public ActionPopup build() throws IllegalArgumentException {
            validate();
            RectF anchorRect = ViewUtils.calculateRectOnScreen(anchorView);
            // TOP flips to BOTTOM when half the anchor's on-screen centre y is below 48dp, that
            // is, when the centre lies within 96dp of the top. At density 2, a centre of 150px
            // halves to 75, below 96px. This runs before the arrow drawable is made, so its
            // direction matches the final gravity.
            float halfAnchorCenterY = anchorRect.centerY() / 2;
            float topThreshold = ViewUtils.dpToPx(48f);
            if (halfAnchorCenterY < topThreshold && gravity == Gravity.TOP) {
                gravity = Gravity.BOTTOM;
            }
            if (contentView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                contentView = inflater.inflate(R.layout.message_popup_list, null, false);
            }
            if (arrowColor == 0) {
                arrowColor = ViewUtils.getColor(context, arrowColorRes);
            }

            if (arrowDrawable == null) {
                int arrowDirection = ViewUtils.gravityToArrowDirection(gravity);
                arrowDrawable = new ArrowDrawable(arrowColor, arrowDirection);
            }

            // Margin keeps fractional pixels for computeOffset, while padding is taken in whole
            // pixels because setPadding casts it to int.
            if (margin < 0) {
                margin = context.getResources().getDimension(marginRes);
            }

            if (padding < 0) {
                padding = context.getResources().getDimensionPixelSize(paddingRes);
            }

            if (Float.compare(arrowWidth, 0) == 0) {
                arrowWidth = context.getResources().getDimension(arrowWidthRes);
            }

            if (Float.compare(arrowHeight, 0) == 0) {
                arrowHeight = context.getResources().getDimension(arrowHeightRes);
            }
            return new ActionPopup(this);
        }

        /**
         * Only these three inputs are checked; an unsupported gravity surfaces later, in
         * computeOffset.
         */
        private void validate() throws IllegalArgumentException {
            if (context == null) {
                throw new IllegalArgumentException("Context not specified.");
            }
            if (anchorView == null) {
                throw new IllegalArgumentException("Anchor view not specified.");
            }
            if (actions.isEmpty()) {
                throw new IllegalArgumentException("actions not specified.");
            }
        }

        public ActionPopupBuilder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public ActionPopupBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public ActionPopupBuilder setListener(ActionPopupListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionPopupBuilder setActions(List<String> actions) {
            this.actions = actions;
            return this;
        }
    }

    class ActionAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ActionViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ActionViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_menu_item, parent, false);
            return new ActionViewHolder(itemView);
        }

        public void bindItem(ActionViewHolder holder, final int position) {
            holder.titleView.setText(actions.get(position));
            // For three actions, position 0 gets the left background, 1 the centre one and 2 the
            // right one. A single action gets only the left background, because position 0 is
            // tested first.
            if (position == 0) {
                holder.titleView.setBackgroundResource(R.drawable.message_popup_left_bg);
            } else if (position == getItemCount() - 1) {
                holder.titleView.setBackgroundResource(R.drawable.message_popup_right_bg);
            } else {
                holder.titleView.setBackgroundResource(R.drawable.message_popup_center_bg);
            }
        }

        @Override
        public int getItemCount() {
            return actions.size();
        }
    }

    class ActionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ActionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        // The popup closes before the callback runs; with no listener set, a tap
                        // does nothing and the popup stays open.
                        dismiss();
                        listener. onItemClick(getAdapterPosition(), v);
                    }

                }
            });
        }
    }
}
