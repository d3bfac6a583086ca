/*
 * Shows a titled list in a recycler that is filled with adapters from the injected presenter. The
 * list is loaded by request, which calls presenter.refresh. The presenter reports back through
 * addAdapter, requestFinish and requestDataError, which stop the loading indicator and switch the
 * empty state. No gesture listeners are attached, and views are memoized in viewCache until
 * onDestroyView clears it.
 */
package com.ixsato.tangguo.ui.fragment;

import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.contract.MoContract;
import com.ixsato.tangguo.presenter.MoPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import java.util.HashMap;

import javax.inject.Inject;

public final class MoFragment extends BaseTitleBarFragment implements MoContract.MoViewI {
    @Inject
    public MoPresenter presenter;
    /**
     * Maps view ids to found views; it is created on first lookup.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutView() {
        setBarColor(R.color.white, true);
        return R.layout.fragment_recycler_item;
    }

    @Override
    public void initialize() {
        // Load-more and refresh on the recycler are both reset with false and its background is
        // set to the split color; unlike the flash-sale list, setEvent attaches no refresh or
        // load-more listeners.
        setTitle("我的订单");
        ((MyRecyclerView) findCachedViewById(R.id.myRecyclerView)).resetLoadMore(false);
        MyRecyclerView refreshView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (refreshView != null) {
            refreshView.resetRefresh(false);
        }

        MyRecyclerView backgroundView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (backgroundView != null) {
            backgroundView.setRefreshLayoutBackground(R.color.split);
        }
    }

    @Override
    public void setEvent() {
        super.setEvent();
    }

    public final MoPresenter getPresenter() {
        return presenter;
    }

    public final void setPresenter(MoPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Appends each adapter from the presenter to the recycler's delegate list, in the order the
     * presenter adds them.
     */
    @Override
    public void addAdapter(DelegateAdapter.Adapter<?> adapter) {
        ((MyRecyclerView) findCachedViewById(R.id.myRecyclerView)).addAdapter(adapter);
    }

    @Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        super.requestFinish(requestSuccess, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }

        if (requestSuccess && isRefresh) {
            MyRecyclerView emptyView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (emptyView != null) {
                emptyView.noData(false);
            }

            // Back to the first item after a successful refresh
            MyRecyclerView scrollView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (scrollView != null) {
                // Scrolls to position 0.
                scrollView.scrollToPosition(0, 0);
            }
        }
    }

    @Override
    public void request() {
        // The only place a load starts here, because no refresh or load-more listeners are set.
        presenter.refresh();
    }

    @Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }

        if (!isRequestError && isRefresh) {
            MyRecyclerView emptyView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (emptyView != null) {
                emptyView.noData(true);
            }
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops a recreated view from getting views from the old hierarchy.
        clearFindViewByIdCache();
    }

    @Override
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
