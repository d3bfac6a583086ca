package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.contract.SpecialContract;
import com.ixsato.tangguo.presenter.SpecialItemPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0006\u0018\0 \u001a2\u00020\u00012\u00020\u0002:\u0001\u001aB\u0005\u00a2\u0006\u0002\u0010\u0003J\u0014\u0010\n\u001a\u00020\u000b2\n\u0010\f\u001a\u0006\u0012\u0002\b\u00030\rH\u0016J\b\u0010\u000e\u001a\u00020\u000fH\u0016J\b\u0010\u0010\u001a\u00020\u000bH\u0016J\b\u0010\u0011\u001a\u00020\u000bH\u0016J\b\u0010\u0012\u001a\u00020\u000bH\u0016J\u0018\u0010\u0013\u001a\u00020\u000b2\u0006\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u0015H\u0016J\u0018\u0010\u0017\u001a\u00020\u000b2\u0006\u0010\u0018\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u0015H\u0016J\b\u0010\u0019\u001a\u00020\u000bH\u0016R\u001e\u0010\u0004\u001a\u00020\u00058\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\t\u00a8\u0006\u001b", d2 = {"Lcom/ixsato/tangguo/ui/fragment/SpecialItemFragment;", "Lcom/ixsato/tangguo/base/BaseFragment;", "Lcom/ixsato/tangguo/contract/SpecialContract$SpItemViewI;", "()V", "mPresenter", "Lcom/ixsato/tangguo/presenter/SpecialItemPresenter;", "getMPresenter", "()Lcom/ixsato/tangguo/presenter/SpecialItemPresenter;", "setMPresenter", "(Lcom/ixsato/tangguo/presenter/SpecialItemPresenter;)V", "addAdapter", "", "adapter", "Lcom/alibaba/android/vlayout/DelegateAdapter$Adapter;", "getLayoutView", "", "initialize", "noMoreData", "request", "requestDataError", "isRequestError", "", "isRefresh", "requestFinish", "requestSuccess", "setEvent", "Companion", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class SpecialItemFragment extends BaseFragment implements SpecialContract.SpItemViewI {
    @Inject
    @NotNull
    public SpecialItemPresenter presenter;
    public HashMap viewCache;
    public static final SpecialItemFragment.Companion companion = new SpecialItemFragment.Companion(null);

    public final void setPresenter(@NotNull SpecialItemPresenter presenter) {
        Intrinsics.checkParameterIsNotNull(presenter, "<set-?>");
        this.presenter = presenter;
    }

    @NotNull
    public final SpecialItemPresenter getPresenter() {
        SpecialItemPresenter presenter = this.presenter;
        if (null == presenter) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        return presenter;
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_specail_item;
    }

    @Override
    public void initializeViews() {
        Bundle arguments = this.getArguments();
        int cid = 0;
        if (arguments != null) {
            cid = arguments.getInt("cid", 0);
        }
        Bundle adArguments = this.getArguments();
        String adData;
        if (adArguments == null || (adData = adArguments.getString("adData")) == null) {
            adData = "";
        }
        Bundle typeArguments = this.getArguments();
        String type;
        if (typeArguments == null || (type = typeArguments.getString("type")) == null) {
            type = "activity";
        }
        SpecialItemPresenter presenter = this.presenter;
        if (null == presenter) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        presenter.init(cid, adData, type);
        MyRecyclerView recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.setRecyclerViewBackground(R.color.split);
        }

    }

    @Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.setOnRefreshListener(new Function1<com.scwang.smartrefresh.layout.api.RefreshLayout, Unit>() {
                @Override
                public Unit invoke(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    SpecialItemFragment.this.getPresenter().loadData(true);
                    return Unit.INSTANCE;
                }
            });
        }

        MyRecyclerView loadMoreView = (MyRecyclerView) this.findCachedViewById(R.id.myRecyclerView);
        if (loadMoreView != null) {
            loadMoreView.setOnLoadMoreListener(new Function1<com.scwang.smartrefresh.layout.api.RefreshLayout, Unit>() {
                @Override
                public Unit invoke(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    SpecialItemFragment.this.getPresenter().loadData(false);
                    return Unit.INSTANCE;
                }
            });
        }

    }

    @Override
    public void request() {
        SpecialItemPresenter presenter = this.presenter;
        if (null == presenter) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        presenter.loadData(true);
    }

    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        MyRecyclerView recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.addAdapter(adapter);
        }

    }

    @Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }

        if (!isRequestError && isRefresh) {
            recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.myRecyclerView);
            if (recyclerView != null) {
                recyclerView.noData(true);
            }
        } else {
            this.noMoreData();
        }
    }

    @Override
    public void requestSuccess(boolean success, boolean isRefresh) {
        super.requestSuccess(success, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }

        if (success && isRefresh) {
            recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.myRecyclerView);
            if (recyclerView != null) {
                recyclerView.noData(false);
            }

            MyRecyclerView scrollView = (MyRecyclerView) this.findCachedViewById(R.id.myRecyclerView);
            if (scrollView != null) {
                scrollView.scrollToPosition(0, 0);
            }
        }

    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.setUnLoadMore(true);
        }

    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    /**
     * 查找视图并缓存结果
     */
    @Override
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public static final class Companion {
        public Companion() {}

        @NotNull
        public final SpecialItemFragment newInstance(int cid, @NotNull String adData, @NotNull String type) {
            Intrinsics.checkParameterIsNotNull(adData, "adData");
            Intrinsics.checkParameterIsNotNull(type, "type");
            SpecialItemFragment fragment = new SpecialItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("cid", cid);
            bundle.putString("adData", adData);
            bundle.putString("type", type);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


}
