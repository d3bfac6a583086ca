/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh is not served): a FrameLayout around
 * the content. A downward drag while the content under the finger is at its top starts a refresh,
 * an upward drag while it is at its end starts a load-more, and with auto load-more on, a list
 * child that is scrolled to its end starts one too; autoRefresh() starts a refresh from code. Each
 * calls its listener once and lasts until finishRefresh / finishLoadMore. Switched-off refresh or
 * load-more, and load-more after setNoMoreData(true), are not started. With three children (header,
 * content, footer), the header shows only while refreshing and the footer only while loading.
 * There is no drag animation, so the over-scroll, header-translation and footer-follow switches
 * have nothing to change.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int dragDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private View header;
    private View footer;
    private float downX;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 3) {
            header = place(getChildAt(0), Gravity.TOP);
            footer = place(getChildAt(2), Gravity.BOTTOM);
        }
    }

    private static View place(View child, int gravity) {
        ((LayoutParams) child.getLayoutParams()).gravity = gravity;
        child.setVisibility(GONE);
        return child;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView list, int dx, int dy) {
                    if (enableAutoLoadMore && dy > 0 && !list.canScrollVertically(1)) startLoadMore();
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev) || super.onInterceptTouchEvent(ev);
    }

    /** Drags that no child takes arrive here; they are followed while a refresh or load-more could start. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return canStartRefresh() || canStartLoadMore() || super.onTouchEvent(event);
    }

    /** Follows a drag; true when it has started a refresh or a load-more. */
    private boolean drag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > dragDistance && canStartRefresh() && !canScroll(this, -1, downX, downY)) {
                startRefresh();
                return true;
            }
            if (-dy > dragDistance && canStartLoadMore() && !canScroll(this, 1, downX, downY)) {
                startLoadMore();
                return true;
            }
        }
        return false;
    }

    /** Whether a view under (x, y) inside parent can still scroll in the direction (-1 up, 1 down). */
    private static boolean canScroll(ViewGroup parent, int direction, float x, float y) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE || x < child.getLeft() || x >= child.getRight()
                    || y < child.getTop() || y >= child.getBottom()) continue;
            if (child.canScrollVertically(direction)) return true;
            if (child instanceof ViewGroup && canScroll((ViewGroup) child, direction,
                    x - child.getLeft() + child.getScrollX(), y - child.getTop() + child.getScrollY())) return true;
        }
        return false;
    }

    private boolean canStartRefresh() {
        return enableRefresh && refreshListener != null && !refreshing && !loading;
    }

    private boolean canStartLoadMore() {
        return enableLoadMore && loadMoreListener != null && !noMoreData && !refreshing && !loading;
    }

    private void startRefresh() {
        refreshing = true;
        if (header != null) header.setVisibility(VISIBLE);
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (!canStartLoadMore()) return;
        loading = true;
        if (footer != null) footer.setVisibility(VISIBLE);
        loadMoreListener.onLoadMore(this);
    }

    /** Starts a refresh as a pull would; false when refresh is off, has no listener or is already running. */
    public boolean autoRefresh() {
        if (!canStartRefresh()) return false;
        startRefresh();
        return true;
    }

    /** Shows the refreshing state without calling the listener; false when already refreshing or loading. */
    public boolean autoRefreshAnimationOnly() {
        if (refreshing || loading) return false;
        refreshing = true;
        if (header != null) header.setVisibility(VISIBLE);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        if (header != null) header.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        return this;
    }

    public RefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        return this;
    }

    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        return this;
    }
}
