/*
 * Shows one status-filtered, paged list in a MyRecyclerView and passes user gestures to the
 * injected CoOItemPresenter. A caller creates it through companion.newInstance, which stores the
 * status in the arguments, and initialize reads the status back and hands it to the presenter
 * before any load. Pull-to-refresh and request call loadData(true), and reaching the end of the
 * list calls loadData(false). The presenter reports back through addAdapter, requestSuccess,
 * requestDataError and noMoreData. Every view lookup goes through findCachedView, whose cache is
 * emptied in onDestroyView.
 */
package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.contract.CoContract;
import com.ixsato.tangguo.di.scope.FragmentMark;
import com.ixsato.tangguo.presenter.CoOItemPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import kotlin.Unit;

import java.util.HashMap;

import javax.inject.Inject;

@FragmentMark
public final class CoOItemFragment extends BaseFragment implements CoContract.CoOItemViewI {


    /**
     * Single shared factory holder, so callers write
     * CoOItemFragment.companion.newInstance(status).
     */
    public static final Companion companion = new Companion();
    @Inject
    public CoOItemPresenter presenter;
    /**
     * Copy of the "status" argument, or 0 when the fragment has no arguments or no such key.
     */
    public int status;
    /**
     * Raw map from the boxed view id to the View found for it, created lazily by findCachedView.
     */
    public HashMap viewCache;

    public static final class Companion {
        public Companion() {}

        /**
         * The status travels in the arguments Bundle rather than a field, so it is still present
         * when the system recreates the fragment from saved state.
         */
        public final CoOItemFragment newInstance(int status) {
            CoOItemFragment fragment = new CoOItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", status);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void initialize() {
        Bundle bundle = getArguments();
        status = bundle != null ? bundle.getInt("status", 0) : 0;
        // Order matters here: the presenter must hold the status before request or a list listener
        // triggers loadData.
        this.presenter.setStatus(status);
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.setRefreshLayoutBackground(R.color.split);
        }
    }

    @Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            // The listeners take Kotlin function types, hence the explicit Unit.INSTANCE return;
            // true asks for a fresh first page and false for the next page.
            myRecyclerView.setOnRefreshListener(it -> {
                getPresenter().loadData(true);
                return Unit.INSTANCE;
            });
        }
        MyRecyclerView myRecyclerView1 = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (myRecyclerView1 != null) {
            myRecyclerView1.setOnLoadMoreListener(it -> {
                getPresenter().loadData(false);
                return Unit.INSTANCE;
            });
        }
    }

    public final void setPresenter(CoOItemPresenter coOItemPresenter) {
        this.presenter = coOItemPresenter;
    }


    @Override
    public int getLayoutView() {
        return R.layout.fragment_recycler_item;
    }

    public final CoOItemPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void request() {
        this.presenter.loadData(true);
    }

    @Override
    public void addAdapter(DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.addAdapter(adapter);
        }
    }

    @Override
    public void requestSuccess(boolean isMore, boolean isRefresh) {
        super.requestSuccess(isMore, isRefresh);
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.loadFinish(isRefresh);
        }
        if (isMore && isRefresh) {
            MyRecyclerView myRecyclerView1 = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
            if (myRecyclerView1 != null) {
                myRecyclerView1.noData(false);
            }
            MyRecyclerView myRecyclerView2 = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
            if (myRecyclerView2 != null) {
                myRecyclerView2.scrollToPosition(0, 0);
            }
        }
    }

    @Override
    public void requestDataError(boolean isMore, boolean isRefresh) {
        super.requestDataError(isMore, isRefresh);
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.loadFinish(isRefresh);
        }
        if (isMore || !isRefresh) {
            noMoreData();
            return;
        }
        MyRecyclerView myRecyclerView1 = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (myRecyclerView1 != null) {
            myRecyclerView1.noData(true);
        }
    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.setUnLoadMore(true);
        }
    }

    /**
     * Drops the cached views so that a later view hierarchy is not served views from the destroyed
     * one.
     */
    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    // Looks up a view by id once and keeps it in the cache.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // On a miss with no root view yet, it returns null without caching, so a later call
        // retries. A null from findViewById is stored, but get still reports it as a miss, so that
        // lookup is repeated each time.
        View map = (View) this.viewCache.get(id);
        if (map == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            map = view.findViewById(id);
            this.viewCache.put(id, map);
        }
        return map;
    }
}
