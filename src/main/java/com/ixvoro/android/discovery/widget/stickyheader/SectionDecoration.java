package com.ixvoro.android.discovery.widget.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws each section's header above its first row, and keeps the current section's header stuck
 * to the top of the list until the next header pushes it away.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderAdapter adapter;
    /**
     * Header holders are keyed by header id, and each is bound and measured only once, when it is
     * created. This class never clears the cache.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public SectionDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsSection(position)) {
            // The first row of a section is pushed down by its header's height, leaving room to
            // draw the header above it.
            outRect.set(0, header(parent, position).itemView.getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        long drawnId = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            long id = adapter.getHeaderId(position);
            // The first visible child always gets a header, which is the sticky one. A later child
            // gets one only if it starts a section whose header has not just been drawn.
            if (i != 0 && (id == drawnId || !startsSection(position))) continue;
            View header = header(parent, position).itemView;
            // The header sits directly above its row, but is clamped to 0 so it sticks at the top
            // of the list.
            int top = Math.max(0, child.getTop() - header.getHeight());
            if (i == 0) {
                // The top header is pushed up by the next section's header as it arrives.
                for (int j = 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && adapter.getHeaderId(nextPosition) != id) {
                        // The next section's header starts at next.getTop() minus the header
                        // height, so this header's bottom meets it. With height 40 and the next
                        // row's top at 100, this header's top becomes 20, or negative as it
                        // scrolls off.
                        top = Math.min(top, next.getTop() - 2 * header.getHeight());
                        break;
                    }
                }
            }
            canvas.save();
            // The header was laid out at the origin, so translating positions it over the child's
            // column.
            canvas.translate(child.getLeft(), top);
            header.draw(canvas);
            canvas.restore();
            drawnId = id;
        }
    }

    private boolean startsSection(int position) {
        // Position 0 always starts a section; after that, any change of header id between
        // neighbours starts one.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            // The width matches the list exactly. The height comes from the layout params when
            // they are positive, and otherwise the header measures to its content.
            int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams params = header.getLayoutParams();
            int height = params != null && params.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(width, height);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(id, holder);
        }
        return holder;
    }
}
