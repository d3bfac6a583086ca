/*
 * Shows one pull-to-refresh, load-more list inside a MyRecyclerView for a pair of string ids
 * passed through fragment arguments. Factory.newInstance stores id and cId in a Bundle, and
 * initialize reads them back, defaulting to "" and handing both to NcItemPresenter.initIds.
 * request and pull-to-refresh call loadData(true), and load-more calls loadData(false). The
 * presenter reports back through addAdapter, requestFinish, requestDataError and noMoreData, which
 * set the list's finished, empty and no-more-pages states. View lookups use the same per-fragment
 * cache as the pager fragment, cleared in onDestroyView.
 */
package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import com.ixsato.tangguo.contract.NcContract;
import com.ixsato.tangguo.di.scope.FragmentMark;
import com.ixsato.tangguo.presenter.NcItemPresenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

@FragmentMark
public final class NcItemFragment extends BaseFragment implements NcContract.NcItemViewI {

    // Views looked up by id, kept until the fragment's view is destroyed
    public HashMap viewCache;

    /**
     * Injected; loadData takes only a refresh flag, so the ids reach the presenter solely through
     * initIds in initialize.
     */
    @Inject
    @NotNull
    public NcItemPresenter mPresenter;
    /**
     * Both ids default to "" and are overwritten from the arguments bundle in initialize.
     */
    public String itemId = "";
    public String categoryId = "";

    public final void setMPresenter(@NotNull NcItemPresenter presenter) {
        Intrinsics.checkParameterIsNotNull(presenter, "<set-?>");
        mPresenter = presenter;
    }

    /**
     * Always ends the refresh or load-more animation first, then picks an empty state or stops
     * paging.
     */
    @Override
    public void requestDataError(boolean isNetError, boolean isRefresh) {
        super.requestDataError(isNetError, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }

        // Example: a non-network failure on refresh shows the no-data view; a network failure, or
        // any failure while loading more, disables further load-more through noMoreData.
        if (!isNetError && isRefresh) {
            recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (recyclerView != null) {
                recyclerView.noData(true);
            }
        } else {
            noMoreData();
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_recycler_item;
    }

    @Override
    public void initialize() {
        Bundle arguments = this.getArguments();
        // A missing bundle, a missing "id" key or a null value all give ""; getString is called
        // twice only to test and then read the same value.
        itemId = (arguments != null ? arguments.getString("id") : null)== null? "" :(arguments != null ? arguments.getString("id") : null);

        arguments = this.getArguments();
        // Same defaulting for the "cId" key written by Factory.newInstance.
        categoryId = (arguments != null ? arguments.getString("cId") : null)== null? "" :(arguments != null ? arguments.getString("cId") : null);

        // Runs before the listeners are attached in setEvent, so later loadData calls see these
        // ids.
        mPresenter.initIds(itemId, categoryId);
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.setRefreshLayoutBackground(R.color.white);
        }

    }

    @Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            // The listener is a Kotlin Function1; invoke casts its argument to RefreshLayout and
            // returns Unit as the Kotlin side expects.
            recyclerView.setOnRefreshListener(new Function1() {
                public Object invoke(Object refreshLayout) {
                    this.onRefresh((RefreshLayout) refreshLayout);
                    return Unit.INSTANCE;
                }

                public final void onRefresh(@NotNull RefreshLayout it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    // true asks the presenter for a fresh first page.
                    getMPresenter().loadData(true);
                }
            });
        }

        recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.setOnLoadMoreListener(new Function1() {
                public Object invoke(Object refreshLayout) {
                    this.onLoadMore((RefreshLayout) refreshLayout);
                    return Unit.INSTANCE;
                }

                public final void onLoadMore(@NotNull RefreshLayout it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    // false asks for the next page to be appended.
                    getMPresenter().loadData(false);
                }
            });
        }

    }

    @NotNull
    public final NcItemPresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    public void request() {
        mPresenter.loadData(true);
    }

    /**
     * If the view is gone, the adapter is silently dropped because the lookup returns null.
     */
    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        MyRecyclerView recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.addAdapter(adapter);
        }

    }

    @Override
    public void requestFinish(boolean isNetError, boolean isRefresh) {
        super.requestFinish(isNetError, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }

        // Only a refresh flagged with isNetError clears the no-data view and scrolls the list back
        // to the top; other completions just end the loading animation.
        if (isNetError && isRefresh) {
            recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (recyclerView != null) {
                recyclerView.noData(false);
            }

            recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (recyclerView != null) {
                ((MyRecyclerView)recyclerView).scrollToPosition(0, 0);
            }
        }

    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            // Turns off load-more so the footer stops requesting pages; requestDataError also
            // routes here for failed page loads.
            recyclerView.setUnLoadMore(true);
        }

    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearFindViewByIdCache();
    }

    /**
     * Null when there is no root view; a null from findViewById is stored but still treated as a
     * miss next time.
     */
    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Builds instances whose arguments carry the keys "id" and "cId" that initialize reads back.
     */
    public static final class Factory {
        public Factory() {
        }

        @NotNull
        public final NcItemFragment newInstance(@NotNull String id, @NotNull String cId) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            Intrinsics.checkParameterIsNotNull(cId, "cId");
            NcItemFragment ncItemFragment=new NcItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("cId", cId);
            ncItemFragment.setArguments(bundle);
            return ncItemFragment;
        }

        /**
         * The marker argument is ignored; it only lets the static field below construct the
         * factory.
         */
        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Shared factory used to create item pages with their ids already in the arguments bundle.
     */
    public static final Factory factory = new Factory((DefaultConstructorMarker) null);
}
