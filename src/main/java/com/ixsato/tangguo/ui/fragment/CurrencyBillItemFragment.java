/*
 * Shows one bill list, picked by an integer type carried in the fragment arguments, and hands
 * paging to an injected CurrencyBillItemPresenter. newInstance puts the type into a Bundle.
 * initialize reads it back (0 when absent) and passes it to presenter.init, and request starts a
 * refresh load. Pull-to-refresh and load-more on the billList view call loadData(true) and
 * loadData(false). The presenter answers through addAdapter, requestFinish, requestDataError and
 * noMoreData, which set the list's loading state. View lookups go through an id-to-view cache that
 * onDestroyView clears.
 */
package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import com.ixsato.tangguo.contract.CurrencyBillContract;
import com.ixsato.tangguo.di.scope.FragmentMark;
import com.ixsato.tangguo.presenter.CurrencyBillItemPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * 账单列表，按 type 区分
 */
@FragmentMark
public final class CurrencyBillItemFragment extends BaseFragment implements CurrencyBillContract.CurrencyBillItemViewI {
    /**
     * Filled by dependency injection. Until then it is null, and getMPresenter and request turn
     * that into an uninitialized-property exception rather than a NullPointerException.
     */
    @Inject
    @NotNull
    public CurrencyBillItemPresenter mPresenter;
    /**
     * Holds newInstance, which builds the fragment with its type argument already attached.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Created lazily by findCachedViewById and keyed by view id. A null lookup result is stored
     * but still causes a fresh lookup next time, because get returns null for it.
     */
    public HashMap findViewCache;

    @NotNull
    public final CurrencyBillItemPresenter getMPresenter() {
        CurrencyBillItemPresenter presenter = this.mPresenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        return presenter;
    }

    /**
     * Null is rejected by checkParameterIsNotNull before the field is replaced.
     */
    public final void setMPresenter(@NotNull CurrencyBillItemPresenter presenter) {
        Intrinsics.checkParameterIsNotNull(presenter, "<set-?>");
        this.mPresenter = presenter;
    }

    @Override
    public int getLayoutView() {
        return com.ixsato.tangguo.R.layout.fragment_currency_bill_item;
    }

    /**
     * Bill category taken from the "type" argument. It is 0 when the fragment has no arguments or
     * the key is missing.
     */
    public int type;
    @Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        super.requestFinish(requestSuccess, isRefresh);
        MyRecyclerView billList = (MyRecyclerView)this.findCachedViewById(com.ixsato.tangguo.R.id.billList);
        if (billList != null) {
            billList.loadFinish(isRefresh);
        }

        // A successful refresh re-enables load-more. An unsuccessful request goes to noMoreData
        // and marks the list as fully loaded.
        if (requestSuccess && isRefresh) {
            billList = (MyRecyclerView)this.findCachedViewById(com.ixsato.tangguo.R.id.billList);
            if (billList != null) {
                billList.resetLoadMore(true);
            }
        } else if (!requestSuccess) {
            noMoreData();
        }
    }

    @Override
    public void initialize() {
        Bundle arguments = this.getArguments();
        // getInt's default of 0 matches the null-arguments default, so both missing cases give the
        // same type.
        this.type = arguments != null ? arguments.getInt("type", 0) : 0;
        CurrencyBillItemPresenter presenter = this.getMPresenter();
        presenter.init(this.type);
    }

    @Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView billList = (MyRecyclerView)this.findCachedViewById(com.ixsato.tangguo.R.id.billList);
        if (billList != null) {
            // MyRecyclerView takes Function1 listeners, so the refresh callback is wrapped as a
            // one-argument function. invoke casts its argument to RefreshLayout and returns Unit.
            final class RefreshListener extends Lambda implements Function1 {
                public final void onRefresh(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    // true is the refresh flag, the same value request passes for the first load.
                    CurrencyBillItemFragment.this.getMPresenter().loadData(true);
                }

                @Override
                public Object invoke(Object it) {
                    this.onRefresh((com.scwang.smartrefresh.layout.api.RefreshLayout)it);
                    return Unit.INSTANCE;
                }

                /**
                 * super(1) declares the lambda's arity of one parameter.
                 */
                RefreshListener() {
                    super(1);
                }
            }

            billList.setOnRefreshListener((Function1)(new RefreshListener()));
        }

        billList = (MyRecyclerView)this.findCachedViewById(com.ixsato.tangguo.R.id.billList);
        if (billList != null) {
            final class LoadMoreListener extends Lambda implements Function1 {
                public final void onLoadMore(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    // false marks a load-more request, unlike the refresh listener above.
                    CurrencyBillItemFragment.this.getMPresenter().loadData(false);
                }

                @Override
                public Object invoke(Object it) {
                    this.onLoadMore((com.scwang.smartrefresh.layout.api.RefreshLayout)it);
                    return Unit.INSTANCE;
                }

                LoadMoreListener() {
                    super(1);
                }
            }

            billList.setOnLoadMoreListener((Function1)(new LoadMoreListener()));
        }
    }

    @Override
    public void request() {
        CurrencyBillItemPresenter presenter = this.mPresenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        if (presenter != null) {
            presenter.loadData(true);
        }

    }

    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        MyRecyclerView billList = (MyRecyclerView)this.findCachedViewById(com.ixsato.tangguo.R.id.billList);
        if (billList != null) {
            billList.addAdapter(adapter);
        }
    }

    @Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView billList = (MyRecyclerView)this.findCachedViewById(com.ixsato.tangguo.R.id.billList);
        if (billList != null) {
            billList.loadFinish(isRefresh);
        }

        if (isRequestError && isRefresh) {
            billList = (MyRecyclerView)this.findCachedViewById(com.ixsato.tangguo.R.id.billList);
            if (billList != null) {
                billList.resetLoadMore(false);
            }

            billList = (MyRecyclerView)this.findCachedViewById(com.ixsato.tangguo.R.id.billList);
            if (billList != null) {
                billList.noData(true);
            }
        }

    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView billList = (MyRecyclerView)this.findCachedViewById(com.ixsato.tangguo.R.id.billList);
        if (billList != null) {
            billList.setUnLoadMore(true);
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

        View view = (View)this.findViewCache.get(id);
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

    /**
     * No arguments are attached here, so a fragment built directly ends up with type 0.
     */
    public CurrencyBillItemFragment() {
    }

    public static final class Companion {
        @NotNull
        public final CurrencyBillItemFragment newInstance(int type) {
            CurrencyBillItemFragment fragment = new CurrencyBillItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion() {
        }

        /**
         * The marker argument is ignored. It only delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
