package com.ixvoro.android.lqstation.widget.recycler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A list screen's BestRecyclerView with a BindingAdapter: rows, the empty and error pages, the footer and load-more. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRecyclerTest {
    /**
     * Records adapter and load-more callbacks in order.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void bindingAdapterShowsRowsPagesAndLoadsMoreAtTheEnd() throws Exception {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        BestRecyclerView list = new BestRecyclerView(activity);
        BindingAdapter<ViewDataBinding> adapter = new BindingAdapter<ViewDataBinding>(R.layout.item_service_site_change) {
            @Override
            public void bindItem(ViewDataBinding binding, int position) {
                ((TextView) binding.getRoot().findViewById(R.id.tvSiteName)).setText((String) getItem(position));
            }

            @Override
            public void onItemBound(ViewDataBinding binding, int position) {
                heard.add("tap " + getItem(position));
            }

            @Override
            public void onRetry() {
                heard.add("retry");
            }
        };
        // Enables the footer row after the items.
        adapter.setFooterEnabled(true);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.setOnLoadMoreLister(() -> heard.add("more"));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // With no items, the only row is the empty page.
        assertEquals(1, list.getChildCount());
        assertEquals(R.id.emptyView, list.getChildAt(0).findViewById(R.id.emptyView).getId());

        // Two items plus the footer make three rows.
        adapter.setItems(true, Arrays.asList("A", "B"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
        assertEquals("正在加载更多", ((TextView) list.getChildAt(2).findViewById(R.id.tvFooter)).getText().toString());
        // Only this tap adds "tap B"; the final list shows onItemBound runs on a row tap, not on
        // binding.
        list.getChildAt(1).performClick();
        // Two scrolls toward the end must add "more" only once.
        list.smoothScrollBy(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.smoothScrollBy(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // The error page replaces the rows, and its tap calls onRetry.
        adapter.setError(true);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.errorView).performClick();
        assertEquals(Arrays.asList("tap B", "more", "retry"), heard);
    }
}
