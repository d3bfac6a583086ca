/*
 * Stand-in for VerticalTabLayout (q.rorbin:VerticalTabLayout is not served): tabs in a vertical
 * scrolling column. The first tab added is checked; a click on a tab, or setTabSelected, checks it
 * (and unchecks the one before), scrolls it into view and tells the listeners onTabSelected, or
 * onTabReselected when it was already the checked one.
 */
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import q.rorbin.verticaltablayout.widget.TabView;

import java.util.ArrayList;
import java.util.List;

public class VerticalTabLayout extends ScrollView {
    private final LinearLayout tabs;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.VERTICAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(TabView tab) {
        tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelected(tabs.indexOfChild(v), true);
            }
        });
        if (selected < 0) {
            selected = 0;
            tab.setChecked(true);
        }
    }

    public void removeAllTabs() {
        tabs.removeAllViews();
        selected = -1;
    }

    /** Checks the tab at position and tells the listeners; updateIndicator scrolls it into view. */
    public void setTabSelected(int position, boolean updateIndicator) {
        if (position < 0 || position >= tabs.getChildCount()) return;
        TabView tab = (TabView) tabs.getChildAt(position);
        if (position == selected) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabReselected(tab, position);
            return;
        }
        if (selected >= 0 && selected < tabs.getChildCount()) ((TabView) tabs.getChildAt(selected)).setChecked(false);
        selected = position;
        tab.setChecked(true);
        if (updateIndicator) requestChildRectangleOnScreen(tabs,
                new android.graphics.Rect(0, tab.getTop(), tab.getWidth(), tab.getBottom()), false);
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabSelected(tab, position);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
