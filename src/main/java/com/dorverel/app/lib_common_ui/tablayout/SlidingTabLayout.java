/*
 * Builds a horizontally scrolling row of text tabs from a ViewPager2 whose adapter must already be
 * an InnerPagerAdapter, and keeps tab and page in step in both directions. Clicking a tab moves
 * the pager, and page changes re-mark the tabs. setViewPager must run before setCurrentTab,
 * because it is the only place the pager is stored.
 */
package com.dorverel.app.lib_common_ui.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dorverel.app.lib_base.util.DimensionUtil;

import java.util.ArrayList;

/** A row of tabs, one per page of a ViewPager2 with an InnerPagerAdapter; the current page's tab is marked. */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * The scroll view's only child, with one TextView per page in page order; mark relies on child
     * index equal to page position.
     */
    private final LinearLayout tabs;
    private ViewPager2 pager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void setViewPager(ViewPager2 viewPager) {
        pager = viewPager;
        // The adapter must be set on the pager before this call, and its titles array needs at
        // least getItemCount entries.
        InnerPagerAdapter adapter = (InnerPagerAdapter) pager.getAdapter();
        // Clearing first means calling again with another pager rebuilds the row instead of
        // appending to it.
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.titles[i]);
            int padding = DimensionUtil.dp2px(12);
            tab.setPadding(padding, padding, padding, padding);
            // A per-iteration copy, because the click lambda needs an effectively final value and
            // i keeps changing.
            int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabs.addView(tab);
        }
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        });
        // Marks the page that is current now, for example 0 for a fresh pager, without waiting for
        // a page change.
        mark(pager.getCurrentItem());
    }

    public void setCurrentTab(int position, boolean smooth) {
        pager.setCurrentItem(position, smooth);
    }

    private void mark(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // Only the tab at position is selected and red; all others are dark gray. With four
            // tabs and position 2, tab 2 is red and tabs 0, 1 and 3 are gray.
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.RED : Color.DKGRAY);
        }
    }

    /** Pages over the fragments, held by host's child fragments when a host is given, else by the activity. */
    public static class InnerPagerAdapter extends FragmentStateAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        public InnerPagerAdapter(FragmentActivity activity, ArrayList<Fragment> fragments, String[] titles, Fragment host) {
            // With a host fragment, the pages live under its child fragment manager and lifecycle,
            // so they follow that fragment rather than the whole activity.
            super(host != null ? host.getChildFragmentManager() : activity.getSupportFragmentManager(),
                    host != null ? host.getLifecycle() : activity.getLifecycle());
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment createFragment(int position) {
            // Hands back the list's own prepared instance for that position.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
