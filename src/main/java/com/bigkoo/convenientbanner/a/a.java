/*
 * A ViewPager adapter that maps page positions onto list a and builds one view per page through a
 * holder. When looping is on, it reports 300 times the list size as its page count. After each
 * update it moves the attached CBLoopViewPager off the first and last pages, so swiping never
 * reaches an end.
 */
package com.bigkoo.convenientbanner.a;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.R;
import com.bigkoo.convenientbanner.b.b;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.List;

public class a<T> extends PagerAdapter {

    private CBLoopViewPager d;
    // if loop is true, count is 300 * real count
    private boolean c = false;
    protected com.bigkoo.convenientbanner.b.a b;
    protected List<T> a;

    /**
     * Folds a pager position back into list a by taking it modulo the item count. For example,
     * with 4 items position 10 gives index 2. A null or empty list returns 0, which avoids
     * dividing by zero.
     */
    public int a(int position) {
        int rlp = a();
        if (rlp == 0)
            return 0;
        return position % rlp;
    }

    @Override
    public int getCount() {
        // With looping on, 4 items report 1200 pages, so the user can swipe far in both
        // directions.
        return c ? a() * 300 : a();
    }

    public int a() {
        return a == null ? 0 : a.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = a(a(position), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Needs the pager set through a(CBLoopViewPager) first. Landing on page 0 or on the last
        // page jumps to the pager's first or last item without animation. An IllegalStateException
        // from that jump is ignored.
        int position = d.getCurrentItem();
        if (position == 0) {
            position = d.getFristItem();
        } else if (position == getCount() - 1) {
            position = d.getLastItem();
        }

        try {
            d.setCurrentItem(position, false);
        } catch (IllegalStateException illegalState) {
        }
    }

    public void a(boolean loop) {
        this.c = loop;
    }

    public void a(CBLoopViewPager cbLoopViewPager) {
        this.d = cbLoopViewPager;
    }

    /**
     * instantiateItem always passes null here, so each page gets a new holder and view. The holder
     * is stored under R.id.cb_item_tag so a reused view can recover it. With a null or empty list,
     * the view is returned without being bound to any item.
     */
    public View a(int position, View convertView, ViewGroup container) {
        b holder;
        if (convertView == null) {
            holder = (b) this.b.a();
            convertView = holder.a(container.getContext());
            convertView.setTag(R.id.cb_item_tag, holder);
        } else {
            holder = (b) convertView.getTag(R.id.cb_item_tag);
        }
        if (a == null || a.isEmpty())
            return convertView;
        holder.a(container.getContext(), position, a.get(position));
        return convertView;
    }
}
