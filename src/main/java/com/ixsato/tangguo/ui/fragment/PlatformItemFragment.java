package com.ixsato.tangguo.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.bean.enums.GoodsType;
import com.ixsato.tangguo.contract.PlatformContract;
import com.ixsato.tangguo.presenter.PlatformItemPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000b\n\u0002\b\u000b\u0018\0 !2\u00020\u00012\u00020\u0002:\u0001!B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0014\u0010\r\u001a\u00020\u000e2\n\u0010\u000f\u001a\u0006\u0012\u0002\b\u00030\u0010H\u0016J\b\u0010\u0011\u001a\u00020\u000eH\u0002J\b\u0010\u0012\u001a\u00020\u0005H\u0016J\b\u0010\u0013\u001a\u00020\u000eH\u0016J\b\u0010\u0014\u001a\u00020\u000eH\u0016J\u000e\u0010\u0015\u001a\u00020\u000e2\u0006\u0010\u0016\u001a\u00020\u0017J\b\u0010\u0018\u001a\u00020\u000eH\u0016J\b\u0010\u0019\u001a\u00020\u000eH\u0016J\b\u0010\u001a\u001a\u00020\u000eH\u0016J\u0018\u0010\u001b\u001a\u00020\u000e2\u0006\u0010\u001c\u001a\u00020\u00172\u0006\u0010\u0016\u001a\u00020\u0017H\u0016J\u0018\u0010\u001d\u001a\u00020\u000e2\u0006\u0010\u001e\u001a\u00020\u00172\u0006\u0010\u0016\u001a\u00020\u0017H\u0016J\b\u0010\u001f\u001a\u00020\u000eH\u0016J\b\u0010 \u001a\u00020\u000eH\u0016R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\u0006\u001a\u00020\u00078\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR\u000e\u0010\f\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\"", d2 = {"Lcom/ixsato/tangguo/ui/fragment/PlatformItemFragment;", "Lcom/ixsato/tangguo/base/BaseFragment;", "Lcom/ixsato/tangguo/contract/PlatformContract$PlatformItemViewI;", "()V", "cid", "", "mPresenter", "Lcom/ixsato/tangguo/presenter/PlatformItemPresenter;", "getMPresenter", "()Lcom/ixsato/tangguo/presenter/PlatformItemPresenter;", "setMPresenter", "(Lcom/ixsato/tangguo/presenter/PlatformItemPresenter;)V", "tabs", "addAdapter", "", "adapter", "Lcom/alibaba/android/vlayout/DelegateAdapter$Adapter;", "finishRefresh", "getLayoutView", "initialize", "noMoreData", "refresh", "isRefresh", "", "refreshAnimation", "removeAdapter", "request", "requestDataError", "isRequestError", "requestFinish", "requestSuccess", "scroll", "setEvent", "Companion", "app_serverAppRelease"}, k = 1, mv = {1,
        1, 15})
public final class PlatformItemFragment extends BaseFragment implements PlatformContract.PlatformItemViewI {
    public static final Companion Companion = new Companion(null);
    public HashMap _$_findViewCache;
    public int cid;
    @Inject
    @NotNull
    public PlatformItemPresenter mPresenter;
    public int tabs = GoodsType.TB.getType();

    /* Loads the next page when the list is pulled up. */
    final class LoadMoreListener extends Lambda implements Function1 {
        LoadMoreListener() {
            super(1);
        }

        public final void invoke(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            PlatformItemFragment.this.getMPresenter().loadData(false);
        }

        @Override
        public Object invoke(Object o) {
            invoke((com.scwang.smartrefresh.layout.api.RefreshLayout) o);
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final PlatformItemFragment newInstance(int cid, int tabs) {
            PlatformItemFragment platformItemFragment = new PlatformItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("cid", cid);
            bundle.putInt("tabs", tabs);
            platformItemFragment.setArguments(bundle);
            return platformItemFragment;
        }

        public static PlatformItemFragment newInstance$default(Companion companion, int cid, int tabs, int mask, Object marker) {
            if ((mask & 1) != 0) {
                cid = 0;
            }
            if ((mask & 2) != 0) {
                tabs = GoodsType.TB.getType();
            }
            return companion.newInstance(cid, tabs);
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @NotNull
    public final PlatformItemPresenter getMPresenter() {
        PlatformItemPresenter platformItemPresenter = this.mPresenter;
        if (platformItemPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        return platformItemPresenter;
    }

    public final void setMPresenter(@NotNull PlatformItemPresenter platformItemPresenter) {
        Intrinsics.checkParameterIsNotNull(platformItemPresenter, "<set-?>");
        this.mPresenter = platformItemPresenter;
    }

    private final void finishRefresh() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && (parentFragment instanceof PlatformFragment)) {
            ((PlatformFragment) parentFragment).finishRefresh();
        }
    }

    @Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView myRecyclerView2 = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView2 != null) {
            myRecyclerView2.loadFinish(isRefresh);
        }
        if (isRefresh) {
            finishRefresh();
            MyRecyclerView myRecyclerView3 = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
            if (myRecyclerView3 != null) {
                myRecyclerView3.noData(true);
            }
            MyRecyclerView myRecyclerView4 = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
            if (myRecyclerView4 != null) {
                Context context = getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }
                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                myRecyclerView4.noData(true);
            }
        } else {
            noMoreData();
        }
    }

    @Override
    public void initialize() {
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.setRefreshLayoutBackground(R.color.split);
        }
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            this.cid = arguments != null ? arguments.getInt("cid", 0) : 0;
            Bundle arguments2 = getArguments();
            this.tabs = arguments2 != null ? arguments2.getInt("tabs", 0) : 0;
        }
        PlatformItemPresenter platformItemPresenter = this.mPresenter;
        if (platformItemPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        platformItemPresenter.init(this.tabs, this.cid);
    }

    @Override
    public void refreshAnimation() {
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.showRefreshAniamtion();
        }
    }

    @Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.resetRefresh(false);
        }
        MyRecyclerView myRecyclerView2 = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView2 != null) {
            myRecyclerView2.setOnLoadMoreListener(new LoadMoreListener());
        }
    }

    @Override
    public void scroll() {
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.scrollToPosition(0, 0);
        }
    }

    public final void refresh(boolean isRefresh) {
        PlatformItemPresenter platformItemPresenter = this.mPresenter;
        if (platformItemPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        platformItemPresenter.loadData(isRefresh);
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_platform_item;
    }

    @Override
    public void request() {
        PlatformItemPresenter platformItemPresenter = this.mPresenter;
        if (platformItemPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        platformItemPresenter.loadData(true);
    }

    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.addAdapter(adapter);
        }
    }

    @Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        super.requestFinish(requestSuccess, isRefresh);
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.loadFinish(isRefresh);
        }
        if (isRefresh) {
            finishRefresh();
            MyRecyclerView myRecyclerView2 = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
            if (myRecyclerView2 != null) {
                myRecyclerView2.noData(true);
            }
        }
    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.setUnLoadMore(true);
        }
    }

    @Override
    public void removeAdapter() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
