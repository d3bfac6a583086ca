package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.contract.MoContract;
import com.ixsato.tangguo.di.scope.FragmentMark;
import com.ixsato.tangguo.presenter.MoOneItemPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

@FragmentMark
@Metadata(bv = {1, 0, 3}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\b\u0006\b\u0007\u0018\0 \u001c2\u00020\u00012\u00020\u0002:\u0001\u001cB\u0005\u00a2\u0006\u0002\u0010\u0003J\u0014\u0010\f\u001a\u00020\r2\n\u0010\u000e\u001a\u0006\u0012\u0002\b\u00030\u000fH\u0016J\b\u0010\u0010\u001a\u00020\u000bH\u0016J\b\u0010\u0011\u001a\u00020\rH\u0016J\b\u0010\u0012\u001a\u00020\rH\u0016J\u0006\u0010\u0013\u001a\u00020\rJ\b\u0010\u0014\u001a\u00020\rH\u0016J\u0018\u0010\u0015\u001a\u00020\r2\u0006\u0010\u0016\u001a\u00020\u00172\u0006\u0010\u0018\u001a\u00020\u0017H\u0016J\u0018\u0010\u0019\u001a\u00020\r2\u0006\u0010\u001a\u001a\u00020\u00172\u0006\u0010\u0018\u001a\u00020\u0017H\u0016J\b\u0010\u001b\u001a\u00020\rH\u0016R\u001e\u0010\u0004\u001a\u00020\u00058\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u000e\u0010\n\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001d", d2 = {"Lcom/ixsato/tangguo/ui/fragment/MoOneItemFragment;",
        "Lcom/ixsato/tangguo/base/BaseFragment;", "Lcom/ixsato/tangguo/contract/MoContract$MoOneItemViewI;", "()V",
        "mPresenter", "Lcom/ixsato/tangguo/presenter/MoOneItemPresenter;", "getMPresenter",
        "()Lcom/ixsato/tangguo/presenter/MoOneItemPresenter;", "setMPresenter",
        "(Lcom/ixsato/tangguo/presenter/MoOneItemPresenter;)V", "type", "", "addAdapter", "", "adapter",
        "Lcom/alibaba/android/vlayout/DelegateAdapter$Adapter;", "getLayoutView", "initialize", "noMoreData", "refresh",
        "request", "requestDataError", "isRequestError", "", "isRefresh", "requestFinish", "requestSuccess", "setEvent",
        "Companion", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class MoOneItemFragment extends BaseFragment implements MoContract.MoOneItemViewI {
    public static final MoOneItemFragment.Companion Companion = new MoOneItemFragment.Companion(null);
    @Inject
    @NotNull
    public MoOneItemPresenter mPresenter;
    public int type;
    public HashMap viewCache;

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final MoOneItemFragment newInstance(int type) {
            MoOneItemFragment moOneItemFragment = new MoOneItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            moOneItemFragment.setArguments(bundle);
            return moOneItemFragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_recycler_item;
    }

    @NotNull
    public final MoOneItemPresenter getMPresenter() {
        return this.mPresenter;
    }

    public final void setMPresenter(@NotNull MoOneItemPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void initialize() {
        Bundle arguments = getArguments();
        this.type = arguments != null ? arguments.getInt("type", 0) : 0;
        MoOneItemPresenter presenter = this.mPresenter;
        presenter.setType(this.type);
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.setRefreshLayoutBackground(R.color.split);
        }
    }

    @Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.setOnRefreshListener(refreshLayout -> {
                getMPresenter().loadData(true);
                return Unit.INSTANCE;
            });
        }
        MyRecyclerView myRecyclerView2 = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView2 != null) {
            myRecyclerView2.setOnLoadMoreListener(refreshLayout -> {
                getMPresenter().loadData(false);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void request() {
        MoOneItemPresenter presenter = this.mPresenter;
        presenter.loadData(true);
    }

    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.addAdapter(adapter);
        }
    }

    @Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        super.requestFinish(requestSuccess, isRefresh);
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.loadFinish(isRefresh);
        }
        if (requestSuccess && isRefresh) {
            MyRecyclerView myRecyclerView2 = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (myRecyclerView2 != null) {
                myRecyclerView2.resetLoadMore(true);
            }
        } else if (!requestSuccess) {
            noMoreData();
        }
    }

    @Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.loadFinish(isRefresh);
        }
        if (isRequestError && isRefresh) {
            MyRecyclerView myRecyclerView2 = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (myRecyclerView2 != null) {
                myRecyclerView2.resetLoadMore(false);
            }
            MyRecyclerView myRecyclerView3 = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (myRecyclerView3 != null) {
                myRecyclerView3.noData(true);
            }
        }
    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.setUnLoadMore(true);
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    // Looks views up once and caches them by id until the view is destroyed.
    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public final void refresh() {
        MoOneItemPresenter presenter = this.mPresenter;
        presenter.loadData(true);
    }
}
