/*
 * Shows the item list for one flash-sale time slot in a recycler that supports pull-to-refresh and
 * load-more, with the data fetched by the injected presenter. Factory.newInstance stores the slot
 * in the arguments, and initialize reads it back and hands it to the presenter. The refresh and
 * load-more gestures call into the presenter, and the presenter reports back through the view
 * callbacks (addAdapter, requestFinish, endPage, loadDataError, requestDataError). Every view
 * lookup goes through findCachedViewById, which keeps found views in viewCache until onDestroyView
 * clears it.
 */
package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.contract.LtsContract;
import com.ixsato.tangguo.di.scope.FragmentMark;
import com.ixsato.tangguo.presenter.LtsItemPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;
import com.ixsato.tangguo.utils.TaobaoJumper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;

import javax.inject.Inject;

@FragmentMark
public final class LtsItemFragment extends BaseFragment implements LtsContract.LtsItemViewI {
    /**
     * Static factory holder, so callers build instances through Companion.newInstance, which sets
     * the arguments that initialize expects.
     */
    public static final Factory Companion = new Factory();

    /**
     * Slot value given to the presenter; it stays "0" when there are no arguments or the key is
     * absent.
     */
    public String flashSaleTimes = "0";

    @Inject
    public LtsItemPresenter presenter;
    /**
     * Maps view ids to found views; it is created on first lookup and emptied when the view
     * hierarchy is destroyed.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutView() {
        return R.layout.fragment_lts_item;
    }

    @Override
    public void initialize() {
        // Arguments exist when the fragment was built by Factory; otherwise the field keeps its
        // "0" default.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            flashSaleTimes = arguments.getString("flashsale_times", "0");
        }

        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.setRefreshLayoutBackground(R.color.split);
        }

        // The presenter receives the current string reference, so reassigning flashSaleTimes later
        // does not reach it unless this call is made again.
        presenter.setFlashSaleTimes(flashSaleTimes);
    }

    @Override
    public void setEvent() {
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
        if (recyclerView != null) {
            // Both listeners are set on the same recycler and differ only in which presenter call
            // they make.
            recyclerView.setOnRefreshListener(new RefreshListener());
        }

        MyRecyclerView loadMoreView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
        if (loadMoreView != null) {
            loadMoreView.setOnLoadMoreListener(new LoadMoreListener());
        }
    }

    public final LtsItemPresenter getPresenter() {
        return presenter;
    }

    public final void setPresenter(LtsItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void addAdapter(DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.addAdapter(adapter);
        }
    }

    @Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        super.requestFinish(requestSuccess, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }

        if (requestSuccess && isRefresh) {
            MyRecyclerView emptyView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
            if (emptyView != null) {
                emptyView.noData(false);
            }

            // Back to the first item after a successful refresh
            MyRecyclerView scrollView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
            if (scrollView != null) {
                // Scrolls to position 0.
                scrollView.scrollToPosition(0, 0);
            }
        }
    }

    @Override
    public void request() {
        presenter.refresh();
    }

    @Override
    public void endPage(boolean end) {
        if (end) {
            MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.setUnLoadMore(true);
            }
        }
    }

    @Override
    public void loadDataError(boolean status, boolean isRefresh) {
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }

        if (status && isRefresh) {
            MyRecyclerView emptyView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
            if (emptyView != null) {
                emptyView.noData(true);
            }
        }
    }

    @Override
    public void jumpTb(String url) {
        // getActivity returns null once the fragment is detached, and in that case the URL is
        // ignored.
        if (getActivity() != null) {
            TaobaoJumper jumper = TaobaoJumper.INSTANCE;
            FragmentActivity activity = getActivity();
            jumper.jump(activity, url);
        }
    }

    @Override
    public void noMoreData() {
        super.noMoreData();
    }

    @Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache drops the views of the destroyed hierarchy, so a recreated view is
        // looked up afresh rather than served stale.
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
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

    /**
     * Stores the slot under "flashsale_times", the same key initialize reads, so the value comes
     * back with the arguments when the framework recreates the fragment.
     */
    public static final class Factory {
        public Factory() {
        }

        public final LtsItemFragment newInstance(String flashsale_times) {
            LtsItemFragment fragment = new LtsItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString("flashsale_times", flashsale_times);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    // Pull-to-refresh reloads the list from the start
    private final class RefreshListener implements Function1<Object, Unit> {
        @Override
        public Unit invoke(Object refreshLayout) {
            getPresenter().refresh();
            return Unit.INSTANCE;
        }
    }

    // Loading more requests the next page
    private final class LoadMoreListener implements Function1<Object, Unit> {
        @Override
        public Unit invoke(Object refreshLayout) {
            // The false argument keeps this apart from refresh, which goes through
            // presenter.refresh instead.
            getPresenter().loadData(false);
            return Unit.INSTANCE;
        }
    }
}
