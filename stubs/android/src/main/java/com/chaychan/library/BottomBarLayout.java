// Stand-in for chaychan BottomBarLayout (not served): a row of BottomBarItem tabs that selects the pager's page on click and follows the pager.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout {
    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    private final List<BottomBarItem> items = new ArrayList<>();
    private ViewPager viewPager;
    private OnItemSelectedListener listener;
    private int currentItem = -1;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectItems();
    }

    private void collectItems() {
        items.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof BottomBarItem)) continue;
            final int position = items.size();
            items.add((BottomBarItem) child);
            child.setOnClickListener(v -> {
                if (viewPager != null) viewPager.setCurrentItem(position, false);
                else select(position);
            });
        }
        if (currentItem < 0 && !items.isEmpty()) select(0);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        if (items.isEmpty()) collectItems();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        if (position < 0 || position >= items.size() || position == currentItem) return;
        int previous = currentItem;
        currentItem = position;
        for (int i = 0; i < items.size(); i++) items.get(i).setSelected(i == position);
        if (listener != null && previous >= 0) listener.onItemSelected(items.get(position), previous, position);
    }
}
