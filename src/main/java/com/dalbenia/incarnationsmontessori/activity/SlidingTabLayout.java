package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p>
 * To use the component, simply add it to your activity XML layout file, providing the widget with an
 * ID. Next, pass the ID of the widget to the {@link #setViewPager(ViewPager)} method and the
 * widget will do the rest.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Holds the tab views. It is the only direct child of this scroll view.
     */
    final TabIndicatorView tabStrip;
    private SparseArray<String> contentDescriptions = new SparseArray<String>();
    ViewPager viewPager;
    private int tabViewLayoutId;
    private int tabTitleId;
    private int tabPadding;
    private boolean distributeEvenly;
    private Typeface tabTypeface;
    /**
     * Holds the page change listener specified by the user.
     */
    ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);
        // The 24dp offset converted to pixels. For example, at density 2.0 it is 48px. scrollToTab
        // subtracts it so the selected tab is not flush against the left edge.
        tabPadding = (int) (24f * getResources().getDisplayMetrics().density);

        tabStrip = new TabIndicatorView(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This value is not used afterwards.
        final int version = Build.VERSION.SDK_INT;

        // The font is loaded from assets once per instance. A missing "Calibri.ttf" makes
        // construction fail.
        tabTypeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    /**
     * Scroll the selected tab Indicator
     *
     * @param tabIndex       position of the selected tab
     * @param positionOffSet extra scroll offset in pixels
     */
    final void scrollToTab(int tabIndex, int positionOffSet) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // Out-of-range or pre-build calls are ignored, so callers may invoke this before any tabs
        // exist.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedTab = tabStrip.getChildAt(tabIndex);
        if (selectedTab != null) {
            int extraOffset;
            extraOffset = selectedTab.getLeft() + positionOffSet;
            // The leftmost tab at zero offset scrolls to 0 exactly. Every other case keeps a
            // tabPadding margin to its left.
            if ((tabIndex > 0) || (positionOffSet > 0)) {
                // If we're not at leftmost tab
                extraOffset -= tabPadding;
            }
            scrollTo(extraOffset, 0);
        }
    }

    /**
     * Scrolls to the current page's tab once this view is attached to a window
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Sets the content description for the tab at the given position
     *
     * @param position           tab position
     * @param contentDescription description for the given tab
     */
    public void setContentDescription(int position, String contentDescription) {
        // Descriptions are applied only while tabs are built in setViewPager, so they must be set
        // before that call.
        contentDescriptions.put(position, contentDescription);
    }

    /**
     * Set the custom {@link ColorProvider} which provides the colors for the tab strip.
     */
    public void setCustomTabColorizer(ColorProvider colorProvider) {
        tabStrip.colorProvider = colorProvider;
        tabStrip.invalidate();
    }

    /**
     * Set the custom layout to be used for the tabs.
     * If just defining the <code>tabTitleId</code>,
     * your custom layout must have a <code>TextView</code> with this ID.
     * If using subclassed <code>TextView</code>,
     * please make sure to define the <code>tabTitleId</code> also.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        // Must be called before setViewPager. Tabs that are already built are not re-inflated.
        this.tabViewLayoutId = layoutResId;
        this.tabTitleId = textViewId;
    }


    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Set the listener which should be notified of page change events.
     *
     * @param listener the listener we're setting
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Set the colors which should be used for the tab indicator.
     *
     * @param colors indicator colors
     */
    public void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        tabStrip.colorProvider = null;
        // Passing colors also drops any custom colorizer, so only the most recent of the two calls
        // takes effect.
        tabStrip.defaultColors.colors = colors;
        tabStrip.invalidate();
    }

    /**
     * Set the {@link ViewPager} whose pages are shown as tabs and build one tab per page.
     *
     * @param view the ViewPager to attach, or null to only clear the tabs
     */
    public void setViewPager(ViewPager view) {
        // Existing tabs are cleared first, so calling this again rebuilds the strip rather than
        // appending to it.
        tabStrip.removeAllViews();
        this.viewPager = view;
        if (view != null) {
            // Add our custom OnPageChangeListener to the ViewPager
            view.setOnPageChangeListener(new TabPageChangeListener(this, (byte) 0));
            // Now build the tab strip from our ViewPager
            final PagerAdapter adapter = viewPager.getAdapter();
            final OnClickListener tabClickListener = new TabClickListener(this, (byte) 0);
            for (int i = 0; i < adapter.getCount(); i++) {
                View tabView = null;
                TextView tabTitleView = null;
                if (tabViewLayoutId != 0) {
                    tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                    // If the custom layout lacks a TextView with tabTitleId, tabTitleView stays
                    // null, unless the inflated root is itself a TextView.
                    tabTitleView = (TextView) tabView.findViewById(tabTitleId);
                }
                if (tabView == null) {
                    TextView textView = new TextView(getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    TypedValue outValue = new TypedValue();
                    getContext().getTheme().resolveAttribute(
                            android.R.attr.selectableItemBackground,
                            outValue, true);
                    textView.setBackgroundResource(outValue.resourceId);
                    textView.setAllCaps(true);
                    int padding = (int) (16 * getResources().getDisplayMetrics().density);
                    textView.setPadding(padding, padding, padding, padding);
                    tabView = textView;
                }

                if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                    tabTitleView = (TextView) tabView;
                }

                if (distributeEvenly) {
                    // This cast requires the tab's layout params to be LinearLayout.LayoutParams.
                    // The default tab sets them; a custom layout inflated with tabStrip as parent
                    // also yields them.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    lp.width = 0;
                    lp.weight = 1;
                }

                tabTitleView.setText(adapter.getPageTitle(i));
                tabView.setOnClickListener(tabClickListener);
                String desc = contentDescriptions.get(i, null);
                if (desc != null) {
                    tabView.setContentDescription(desc);
                }

                tabStrip.addView(tabView);
                // Marks the current page's tab as selected so the tab_selector color list shows it
                // as active.
                if (i == viewPager.getCurrentItem()) {
                    tabView.setSelected(true);
                }

                final Resources res = getResources();
                final ColorStateList colorStateList = res.getColorStateList(R.color.tab_selector);
                tabTitleView.setTextColor(colorStateList);
                tabTitleView.setTypeface(tabTypeface);
                tabTitleView.setTextSize(14);
            }

        }
    }
}
