package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;

/**
 * A row of tab titles bound to a ViewPager: one tab (a TextView with id tab_textview) per page
 * title, an indicator under the current tab that follows the swipe, an underline and dividers.
 * Tapping a tab turns the pager to it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    public LinearLayout tabsContainer;
    public LinearLayout.LayoutParams tabLayoutParams;
    public LinearLayout.LayoutParams expandedTabLayoutParams;
    public ViewPager pager;
    public ViewPager.OnPageChangeListener delegatePageListener;
    public final PageListener pageListener = new PageListener();
    public int tabCount;
    public int currentPosition;
    public int selectedPosition;
    public float currentPositionOffset;
    public final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int indicatorColor = 0xFF1E88E5;
    public int underlineColor = 0x1A000000;
    public int dividerColor = 0x1A000000;
    public int tabTextColor = 0xFF666666;
    public boolean shouldExpand;
    public boolean sameWidth;
    public boolean showDivider = true;
    public boolean boldSelected;
    public boolean showRedDot;
    public boolean underlineShow = true;
    public int indicatorHeight;
    public int indicatorWidth;
    public int underlineHeight;
    public int dividerPadding;
    public int tabPadding;
    public int tabPaddingTop;
    public int tabWidth;
    public int tabTextWidth;
    public float tabTextSize;
    public int tabBackgroundNormal;
    public int tabBackgroundSelected;
    public int scrollOffset;
    public int lastScrollX;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (2 * density);
        dividerPadding = (int) (12 * density);
        tabPadding = (int) (24 * density);
        scrollOffset = (int) (52 * density);
        tabTextSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        dividerPaint.setStrokeWidth(density);
        tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /** Rebuilds the tabs from the adapter's page titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        currentPosition = selectedPosition = pager.getCurrentItem();
        updateTabStyles();
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    public void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setId(R.id.tab_textview);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });
        tabsContainer.addView(tab, position);
    }

    public void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            // Each tab gets its own copy, as onMeasure may widen one tab.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    shouldExpand ? expandedTabLayoutParams : tabLayoutParams);
            if (tabWidth > 0) {
                params.width = tabWidth;
            }
            child.setLayoutParams(params);
            child.setPadding(tabPadding, tabPaddingTop, tabPadding, 0);
            boolean selected = i == selectedPosition;
            int background = selected && tabBackgroundSelected != 0 ? tabBackgroundSelected : tabBackgroundNormal;
            if (background != 0) {
                child.setBackgroundResource(background);
            }
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTextColor(selected ? indicatorColor : tabTextColor);
                tab.setTypeface(null, selected && boldSelected ? Typeface.BOLD : Typeface.NORMAL);
                if (tabTextWidth > 0) {
                    tab.setMaxWidth(tabTextWidth);
                    tab.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        }
        requestLayout();
        invalidate();
    }

    public void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!sameWidth || shouldExpand || tabWidth > 0 || tabsContainer.getChildCount() == 0) {
            return;
        }
        // Every tab takes the width of the widest one.
        int widest = 0;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            widest = Math.max(widest, tabsContainer.getChildAt(i).getMeasuredWidth());
        }
        boolean changed = false;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child.getMeasuredWidth() != widest) {
                child.getLayoutParams().width = widest;
                changed = true;
            }
        }
        if (changed) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        int height = getHeight();
        rectPaint.setColor(underlineColor);
        if (underlineShow && underlineHeight > 0) {
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        }
        // The indicator slides between the current tab and the next one as the page scrolls.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        if (indicatorWidth > 0 && indicatorWidth < lineRight - lineLeft) {
            float center = (lineLeft + lineRight) / 2;
            lineLeft = center - indicatorWidth / 2f;
            lineRight = center + indicatorWidth / 2f;
        }
        rectPaint.setColor(indicatorColor);
        if (indicatorHeight > 0) {
            canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        }
        if (showDivider) {
            dividerPaint.setColor(dividerColor);
            for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }
        // The red dot marks the first tab, e.g. when some software has expired.
        if (showRedDot && tabsContainer.getChildAt(0).getVisibility() == VISIBLE) {
            View first = tabsContainer.getChildAt(0);
            float radius = 4 * getResources().getDisplayMetrics().density;
            rectPaint.setColor(Color.RED);
            canvas.drawCircle(first.getRight() - tabPadding / 2f, first.getTop() + radius * 2, radius, rectPaint);
        }
    }

    public final class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    /** Marks the tab as selected and turns the pager to it when one is bound. */
    public void selectTab(int position) {
        selectedPosition = currentPosition = position;
        currentPositionOffset = 0f;
        if (pager != null && pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
        }
        updateTabStyles();
    }

    public void setSelectedTab(int position) {
        selectTab(position);
    }

    public void setCurrentTab(int position) {
        selectTab(position);
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    /** Size in pixels. */
    public void setTextSize(float size) {
        this.tabTextSize = size;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.tabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        updateTabStyles();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        this.indicatorHeight = height;
        invalidate();
    }

    public void setIndicatorWidth(int width) {
        this.indicatorWidth = width;
        invalidate();
    }

    public void setUnderlineHeight(int height) {
        this.underlineHeight = height;
        invalidate();
    }

    /** Whether the dividers (drawn inside the divider padding) show between the tabs. */
    public void setIsdividerPaddingShow(boolean show) {
        this.showDivider = show;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setSameWidth(boolean sameWidth) {
        this.sameWidth = sameWidth;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int padding) {
        this.tabPadding = padding;
        updateTabStyles();
    }

    public void setTabPaddingTop(int padding) {
        this.tabPaddingTop = padding;
        updateTabStyles();
    }

    public void setTabWidth(int width) {
        this.tabWidth = width;
        updateTabStyles();
    }

    public void setTabTextWidth(int width) {
        this.tabTextWidth = width;
        updateTabStyles();
    }

    public void setTabMarginRight(int margin) {
        tabLayoutParams.rightMargin = margin;
        expandedTabLayoutParams.rightMargin = margin;
        updateTabStyles();
    }

    public void setTabBackgroundNormal(int resId) {
        this.tabBackgroundNormal = resId;
        updateTabStyles();
    }

    public void setTabBackgroundSelected(int resId) {
        this.tabBackgroundSelected = resId;
        updateTabStyles();
    }

    /** A custom look (any non-zero type): the selected title is bold and there is no underline. */
    public void setCustomize(int type) {
        this.boldSelected = type != 0;
        this.underlineShow = type == 0;
        updateTabStyles();
    }

    /** The car-icon pages' title look: selected title bold, no dividers. */
    public void setCarIconTitleTheme(boolean carIconTheme) {
        this.boldSelected = carIconTheme;
        this.showDivider = !carIconTheme;
        updateTabStyles();
    }

    /** Type 1 draws the tabs without the underline and dividers. */
    public void setThemeType(int type) {
        this.underlineShow = type != 1;
        this.showDivider = type != 1;
        invalidate();
    }

    /** Tabs of a multi-page diagnose screen show the selected title in bold. */
    public void setFromMultiPage(boolean fromMultiPage) {
        this.boldSelected = fromMultiPage;
        updateTabStyles();
    }

    public void showRedDot(boolean show) {
        this.showRedDot = show;
        invalidate();
    }

    /** Shows or hides the first tab. */
    public void setTabVisibility(int visibility) {
        if (tabsContainer.getChildCount() > 0) {
            tabsContainer.getChildAt(0).setVisibility(visibility);
        }
    }

    /** Shows or hides the row of tabs, keeping the strip's own space. */
    public void setTabsVisibility(int visibility) {
        tabsContainer.setVisibility(visibility);
    }

    public void setStripVisibility(int visibility) {
        setVisibility(visibility);
    }
}
