package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or Fragment call
 * {@link #setViewPager(ViewPager, String[], ArrayList, Activity, Handler)} providing it the ViewPager this layout is being used for.
 * <p>
 * The colors can be customized in two ways. The first and simplest is to provide an array of colors
 * via {@link #setSelectedIndicatorColors(int...)} and {@link #setDividerColors(int...)}. The
 * alternative is via the {@link TabColorizer} interface which provides you complete control over
 * which color is used for any individual position.
 * <p>
 * The views used as tabs can be customized by calling {@link #setCustomTabView(int, int)},
 * providing the layout ID of your custom layout.
 */

public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Allows complete control over the colors drawn in the tab layout. Set with
     * {@link #setCustomTabColorizer(TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @return return the color of the indicator used when {@code position} is selected.
         */
        int getIndicatorColor(int position);

        /**
         * @return return the color of the divider drawn to the right of {@code position}.
         */
        int getDividerColor(int position);

    }

    /**
     * These dp values are turned into pixels with the display density. For example, 24dp becomes
     * 72 px at density 3.0.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    private int mTitleOffset;

    private int mTabViewLayoutId;
    private int mTabViewTextViewId;

    /**
     * This field is final and assigned in the constructor, so the null checks on it in the public
     * methods always pass.
     */
    private final SlidingTabStrip mTabStrip;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    private Handler change_handler;

    private MainFragment mf;
    
    private ArrayList<String> existsPage;
    private Activity activity;
    /**
     * This is cleared by the first scrollToTab, so that method colours the selected tab only once.
     * Later colouring is done by updateTab.
     */
    private boolean firstTime = true;
    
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

        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     *
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} and {@link #setDividerColors(int...)} to achieve
     * similar effects.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Sets the colors to be used for indicating the selected tab. These colors are treated as a
     * circular array. Providing one color will mean that all tabs are indicated with the same color.
     */
    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Sets the colors to be used for tab dividers. These colors are treated as a circular array.
     * Providing one color will mean that all tabs are indicated with the same color.
     */
    public void setDividerColors(int... colors) {
        mTabStrip.setDividerColors(colors);
    }

    /**
     * Set the {@link ViewPager.OnPageChangeListener}. When using {@link SlidingTabLayout} you are
     * required to set any {@link ViewPager.OnPageChangeListener} through this method. This is so
     * that the layout can update it's scroll position correctly.
     *
     * @see ViewPager#setOnPageChangeListener(ViewPager.OnPageChangeListener)
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    /**
     * Set the custom layout to be inflated for the tab views.
     *
     * @param layoutResId Layout id to be inflated
     * @param textViewId id of the {@link TextView} in the inflated view
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    /**
     * Sets the associated view pager and builds the tabs from the given titles.
     */
    public void setViewPager(ViewPager viewPager, String[] titles, ArrayList<String> existsPage, Activity activity, Handler handler)
    {
        // There are two modes. With a pager, tabs mirror the adapter's pages and clicks move the
        // pager. With a null pager, tabs come from titles alone and clicks are checked against the
        // fragment given to setFragment.
        this.existsPage = existsPage;
        this.activity = activity;
        change_handler = handler;

        // Old tabs are removed first so that calling this again with new titles does not duplicate
        // tabs.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null)
        {
            // This replaces any listener already on the pager. Other listeners must be registered
            // through setOnPageChangeListener to be forwarded.
            viewPager.setOnPageChangeListener(new InternalViewPagerListener());
        }
        populateTabStrip(titles);
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab view is not set via
     * {@link #setCustomTabView(int, int)}.
     */
    protected TextView createDefaultTabView(Context context, String[] titles)
    {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);

        textView.setTextColor(getResources().getColor(R.color.title_color2));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // If we're running on Honeycomb or newer, then we can use the Theme's
            // selectableItemBackground to ensure that the View has a pressed state
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                    outValue, true);
            textView.setBackgroundResource(outValue.resourceId);
        } else {
            // On older versions, use a custom drawable for the pressed state
            textView.setBackgroundResource(R.drawable.button);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // If we're running on ICS or newer, enable all-caps to match the Action Bar tab style
            textView.setAllCaps(true);
        }

        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        // The tab strip replaces these params with its own when populateTabStrip adds the view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        textView.setLayoutParams(layoutParams);

        textView.setTextColor(getResources().getColor(R.color.title_color2));

        return textView;
    }

    private void populateTabStrip(String[] titles)
    {
        final PagerAdapter adapter;
        final TabClickListener tabClickListener;
        int titleIndex;
        if (mViewPager != null)
        {
            adapter = mViewPager.getAdapter();
            tabClickListener = new TabClickListener();

            // There is one tab per adapter page, so titles needs at least adapter.getCount()
            // entries or titles[i] throws.
            for (int i = 0; i < adapter.getCount(); i++)
            {
                View tabView = null;
                TextView tabTitleView = null;
                if (mTabViewLayoutId != 0) {
                    // If there is a custom tab view layout id set, try and inflate it
                    tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip,
                            false);
                    tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
                }

                if (tabView == null) {
                    tabView = createDefaultTabView(getContext(), titles);
                }

                // If the custom layout's text view id is not found, the root view must itself be a
                // TextView, or tabTitleView stays null.
                if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                    tabTitleView = (TextView) tabView;
                }

                // The dimension resource overrides the sp size set in createDefaultTabView.
                tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelOffset(R.dimen.tab_text_size));

                tabTitleView.setText(titles[i]);

                tabView.setOnClickListener(tabClickListener);

                // Zero width with weight 1 gives every tab an equal share of the strip.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

                mTabStrip.addView(tabView, layoutParams);
            }
        }
        else
        {
            TabClickListener2 tabClickListener2 = new TabClickListener2();

            for (titleIndex = 0; titleIndex < titles.length; titleIndex++)
            {
                View tabView = null;
                TextView tabTitleView = null;
                if (mTabViewLayoutId != 0) {
                    // If there is a custom tab view layout id set, try and inflate it
                    tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip,
                            false);
                    tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
                }

                if (tabView == null) {
                    tabView = createDefaultTabView(getContext(), titles);
                }

                if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                    tabTitleView = (TextView) tabView;
                }

                tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelOffset(R.dimen.tab_text_size));

                tabTitleView.setText(titles[titleIndex]);

                tabView.setOnClickListener(tabClickListener2);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

                // The hidden first tab still counts as a child, so strip indices match title
                // indices and position 0 selects an invisible tab.
                mTabStrip.addView(tabView, layoutParams);
                // The first tab is kept hidden when there is no pager
                if (titleIndex == 0)
                    tabView.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mViewPager != null) {
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        // Out-of-range indices are ignored, and that also covers calls made before any tabs exist.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // At tab 0 with no offset the strip scrolls fully to the left edge instead of keeping
            // the title offset.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= mTitleOffset;
            }
            smoothScrollTo(targetScrollX, 0);
        }
        if (firstTime)
        {
            getTabTitleView(tabIndex).setTextColor(getResources().getColor(R.color.title_color));
            firstTime = false;
        }
    }

    public void updateTitle(int pos, String title)
    {
        for (int i = 0; i < mTabStrip.getChildCount(); i++)
        {
            if (i == pos)
            {
                getTabTitleView(i).setText(title);
                break;
            }
        }
    }

    public void setTop(boolean top)
    {
        if (mTabStrip != null)
            mTabStrip.setTop(top);
    }

    public void setFragment(MainFragment fragment)
    {
        mf = fragment;
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener
    {

        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = mTabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount))
            {
                return;
            }

            mTabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = mTabStrip.getChildAt(position);
            // This turns the fractional page offset into pixels. For example, an offset of 0.5 on
            // a 200 px tab scrolls 100 px past the tab's left edge.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While dragging or settling, onPageScrolled already moves the indicator, so here it
            // is updated only for selections that arrive while idle.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }

            // Text colours are updated on every selection, whatever the scroll state.
            updateTab(position);

        }

    }

    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                if (v == mTabStrip.getChildAt(i)) {
                    mViewPager.setCurrentItem(i);
                }
            }

            // In pager mode the handler gets an empty message, with what left at 0.
            if (change_handler != null)
                change_handler.sendMessage(new Message());
        }

    }

    private class TabClickListener2 implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Clicks are ignored unless the current fragment is one of these two.
            if ((!mf.getCurrentFragment().equals("SuggestionFragment")) && (!mf.getCurrentFragment().equals("SearchFragment")))
                return;

            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                if (v == mTabStrip.getChildAt(i)) {

                    // For tab 3 in SearchFragment, the click is dropped when tr is hidden and tab
                    // 3 is already selected. In the other fragment, it is dropped when tr is shown
                    // and tab 3 is not selected.
                    if (i == 3) {
                        SearchFragment tr = mf.getTranslateFragment();
                        if (mf.getCurrentFragment().equals("SearchFragment"))
                        {
                            if (!tr.isShow())
                                if (i == mTabStrip.getSelectedPosition())
                                    return;
                        }
                        else
                        {
                            if (tr.isShow())
                                if (i != mTabStrip.getSelectedPosition())
                                    return;
                        }
                    }
                    // Only tab 3 can become selected through a click. Other unselected tabs change
                    // nothing here but are still reported to the handler.
                    if (i != mTabStrip.getSelectedPosition())
                    {
                        if (i == 3)
                        {
                            mTabStrip.onViewPagerPageChanged(i, 0f);
                            scrollToTab(i, 0);
                            updateTab(i);
                        }
                    }
                    else
                    {
                        // Clicking the selected tab again resets the selection to the first tab
                        mTabStrip.onViewPagerPageChanged(0, 0f);
                        scrollToTab(0, 0);
                        updateTab(0);
                    }
                    if (change_handler != null)
                    {
                        Message message = new Message();
                        // The handler receives the clicked index, even when the click reset the
                        // selection to tab 0.
                        message.what = i;
                        change_handler.sendMessage(message);
                    }
                    break;
                }
            }


        }

    }

    // A custom tab layout may nest its title; otherwise the tab itself is the TextView.
    private TextView getTabTitleView(int index)
    {
        TextView titleView = (TextView) mTabStrip.getChildAt(index).findViewById(mTabViewTextViewId);
        return titleView != null ? titleView : (TextView) mTabStrip.getChildAt(index);
    }

    /**
     * The position must be a valid child index, because getChildAt relies on it.
     */
    private void updateTab(int position)
    {
        if (mTabStrip == null)
            return;
        for (int i = 0; i < mTabStrip.getChildCount(); i++)
        {
            if (i != position)
            {
                getTabTitleView(i).setTextColor(getResources().getColor(R.color.title_color2));
            }
        }
        getTabTitleView(position).setTextColor(getResources().getColor(R.color.title_color));
    }

    /**
     * In no-pager mode this selects the hidden tab 0, which leaves no visible tab highlighted.
     */
    public void clearSelect()
    {
        if (mTabStrip == null)
            return;
        mTabStrip.onViewPagerPageChanged(0, 0f);
        scrollToTab(0, 0);
        updateTab(0);
    }

    public void showTab(int position)
    {
        if (mTabStrip == null)
            return;
        mTabStrip.onViewPagerPageChanged(position, 0f);
        scrollToTab(position, 0);
        updateTab(position);
    }

    public void selectTab(int position)
    {
        if (mTabStrip == null)
            return;
        // Selecting goes through performClick, so the click listener's rules and handler message
        // apply. Selecting the current tab does nothing.
        if (position != mTabStrip.getSelectedPosition())
            mTabStrip.getChildAt(position).performClick();
    }

}
