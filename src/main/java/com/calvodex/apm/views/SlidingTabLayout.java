/*
 * Shows one tab per ViewPager page in a horizontally scrolling row and keeps that row in step with
 * the pager. setViewPager empties the strip, registers a scroll listener and builds the tabs from
 * the adapter, and clicking a tab selects its page. Each pager scroll hands the position and
 * fraction to the inner TabStrip, which stores them and redraws its underline, while this view
 * scrolls to follow the tab. The colour setters write straight into TabStrip's arrays and then
 * redraw.
 */
package com.calvodex.apm.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of tabs over a ViewPager, one per page titled with the adapter's page title. The tab of the
 * current page is underlined with the selected indicator colour; tapping a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private int tabViewLayoutId, tabViewTextViewId;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width when the tabs fit, so their equal weights spread
        // them across it.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each tab is inflated from layoutResId and its title is set on the TextView textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.indicatorColors = colors;
        tabStrip.invalidate();
    }

    public void setDividerColors(int... colors) {
        tabStrip.dividerColors = colors;
        tabStrip.invalidate();
    }

    /**
     * The tabs are built from the adapter at once, so the pager needs its adapter first; passing
     * null only empties the strip.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    tabStrip.onViewPagerPageChanged(position, positionOffset);
                    View tab = tabStrip.getChildAt(position);
                    // Tab 2 at left 300 px and 150 px wide, at offset 0.5, scrolls to 375; the
                    // scroll view clamps the value to its range.
                    if (tab != null) scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
                }
            });
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView tabTitleView;
            // 0 means setCustomTabView was never called, so a bare TextView serves as the tab.
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                tabTitleView = new TextView(getContext());
                tabView = tabTitleView;
            }
            tabTitleView.setText(adapter.getPageTitle(i));
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 gives each tab an equal share.
            tabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Underlines the current page at once, since onPageScrolled fires only after the pager
        // moves.
        tabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
    }

    /**
     * Draws the underline of the selected tab, sliding with the pager, and a divider between tabs.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final float density;
        int[] indicatorColors = {0xFF33B5E5};
        int[] dividerColors = {0x20000000};
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // Without this the LinearLayout would skip onDraw.
            setWillNotDraw(false);
            density = getResources().getDisplayMetrics().density;
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight(), count = getChildCount();
            if (count == 0) return;
            View selected = getChildAt(Math.min(selectedPosition, count - 1));
            float left = selected.getLeft(), right = selected.getRight();
            // Mid-scroll the underline slides toward the next tab: tabs at 100 to 200 and 200 to
            // 300 at offset 0.5 give an underline from 150 to 250.
            if (selectionOffset > 0f && selectedPosition < count - 1) {
                View next = getChildAt(selectedPosition + 1);
                left += selectionOffset * (next.getLeft() - left);
                right += selectionOffset * (next.getRight() - right);
            }
            // Colours repeat by position, so one colour tints every tab; each array needs at least
            // one entry for the modulo.
            paint.setColor(indicatorColors[selectedPosition % indicatorColors.length]);
            // The underline is 3 dp tall at the bottom edge, for example 6 px at density 2.
            canvas.drawRect(left, height - 3 * density, right, height, paint);
            for (int i = 0; i < count - 1; i++) {
                View child = getChildAt(i);
                paint.setColor(dividerColors[i % dividerColors.length]);
                // A 1 dp divider sits on each tab's right edge over the middle half of the height,
                // and none follows the last tab.
                canvas.drawRect(child.getRight(), height / 4f, child.getRight() + density, height * 3 / 4f, paint);
            }
        }
    }
}
