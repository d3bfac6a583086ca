/*
 * Shows the exchange record list under a title bar, driven by an injected CurrencyRecordPresenter.
 * initialize sets the title and calls presenter.init, and request starts a refresh load.
 * Pull-to-refresh and load-more on recordList call loadData(true) and loadData(false). The
 * presenter reports back through addAdapter, requestFinish, requestDataError and noMoreData, which
 * update the list state. onEnter takes an optional logType from the Bundle it is handed, and view
 * lookups use an id-keyed cache that is cleared with the view.
 */
package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import com.ixsato.tangguo.contract.CurrencyExContract;
import com.ixsato.tangguo.presenter.CurrencyRecordPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 兑换记录
 */
public final class CurrencyRecordFragment extends BaseTitleBarFragment implements CurrencyExContract.CurrencyRecordViewI {
    /**
     * Set by injection. Every direct use below checks it and throws an uninitialized-property
     * exception if injection has not run.
     */
    @Inject
    @NotNull
    public CurrencyRecordPresenter mPresenter;
    /**
     * Written only by onEnter from the "logType" key, with 0 when the key is missing. Null data
     * leaves it unchanged.
     */
    public int logType;
    /**
     * Lazily created map from view id to found view, emptied in onDestroyView.
     */
    public HashMap findViewCache;

    @Override
    public int getLayoutView() {
        setBarColor(com.ixsato.tangguo.R.color.white, true);
        return com.ixsato.tangguo.R.layout.fragment_currency_record;
    }

    @NotNull
    public final CurrencyRecordPresenter getMPresenter() {
        CurrencyRecordPresenter presenter = this.mPresenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        return presenter;
    }

    public final void setMPresenter(@NotNull CurrencyRecordPresenter presenter) {
        Intrinsics.checkParameterIsNotNull(presenter, "<set-?>");
        this.mPresenter = presenter;
    }

    @Override
    public void onEnter(@Nullable Object data) {
        super.onEnter(data);
        Bundle arguments = (Bundle) data;
        if (arguments != null) {
            logType = arguments.getInt("logType", 0);
        }

    }

    @Override
    public void initialize() {
        setTitle("兑换记录");
        CurrencyRecordPresenter presenter = this.mPresenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        presenter.init();
    }

    @Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView recordList = (MyRecyclerView) this.findCachedViewById(com.ixsato.tangguo.R.id.recordList);
        if (recordList != null) {
            // Adapts the refresh callback to the Function1 form that MyRecyclerView accepts.
            // invoke casts to RefreshLayout and returns Unit.
            final class RefreshListener extends Lambda implements Function1 {
                public final void onRefresh(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    // Refresh gesture: loadData(true), the same flag request uses.
                    CurrencyRecordFragment.this.getMPresenter().loadData(true);
                }

                @Override
                public Object invoke(Object it) {
                    this.onRefresh((com.scwang.smartrefresh.layout.api.RefreshLayout) it);
                    return Unit.INSTANCE;
                }

                RefreshListener() {
                    super(1);
                }
            }

            recordList.setOnRefreshListener((Function1) (new RefreshListener()));
        }

        recordList = (MyRecyclerView) this.findCachedViewById(com.ixsato.tangguo.R.id.recordList);
        if (recordList != null) {
            final class LoadMoreListener extends Lambda implements Function1 {
                public final void onLoadMore(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    // Load-more gesture: loadData(false), asking for the next page rather than a
                    // reload.
                    CurrencyRecordFragment.this.getMPresenter().loadData(false);
                }

                @Override
                public Object invoke(Object it) {
                    this.onLoadMore((com.scwang.smartrefresh.layout.api.RefreshLayout) it);
                    return Unit.INSTANCE;
                }

                LoadMoreListener() {
                    super(1);
                }
            }

            recordList.setOnLoadMoreListener((Function1) (new LoadMoreListener()));
        }

    }

    @Override
    public void request() {
        CurrencyRecordPresenter presenter = this.mPresenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        presenter.loadData(true);
    }

    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        MyRecyclerView recordList = (MyRecyclerView) this.findCachedViewById(com.ixsato.tangguo.R.id.recordList);
        if (recordList != null) {
            recordList.addAdapter(adapter);
        }

    }

    @Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView recordList = (MyRecyclerView) this.findCachedViewById(com.ixsato.tangguo.R.id.recordList);
        if (recordList != null) {
            recordList.loadFinish(isRefresh);
        }

        if (isRequestError && isRefresh) {
            recordList = (MyRecyclerView) this.findCachedViewById(com.ixsato.tangguo.R.id.recordList);
            if (recordList != null) {
                recordList.resetLoadMore(false);
            }

            recordList = (MyRecyclerView) this.findCachedViewById(com.ixsato.tangguo.R.id.recordList);
            if (recordList != null) {
                recordList.noData(true);
            }
        }

    }

    @Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        super.requestFinish(requestSuccess, isRefresh);
        MyRecyclerView recordList = (MyRecyclerView) this.findCachedViewById(com.ixsato.tangguo.R.id.recordList);
        if (recordList != null) {
            recordList.loadFinish(isRefresh);
        }

        // Any refresh re-enables load-more, whether it succeeded or not. A failed load-more marks
        // the list as having no more data; the presenter marks the last page itself.
        if (isRefresh) {
            recordList = (MyRecyclerView) this.findCachedViewById(com.ixsato.tangguo.R.id.recordList);
            if (recordList != null) {
                recordList.resetLoadMore(true);
            }
        } else if (!requestSuccess) {
            this.noMoreData();
        }

    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView recordList = (MyRecyclerView) this.findCachedViewById(com.ixsato.tangguo.R.id.recordList);
        if (recordList != null) {
            recordList.setUnLoadMore(true);
        }

    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.findViewCache != null) {
            this.findViewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearFindViewByIdCache();
    }

    @Override
    public View findCachedViewById(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }

        View view = (View) this.findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            View found = root.findViewById(id);
            this.findViewCache.put(id, found);
            view = found;
        }

        return view;
    }
}
