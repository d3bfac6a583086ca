package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.contract.RcContract;
import com.ixsato.tangguo.presenter.RcItemPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000b\n\u0002\b\u0006\u0018\0 \u001b2\u00020\u00012\u00020\u0002:\u0001\u001bB\u0005\u00a2\u0006\u0002\u0010\u0003J\u0014\u0010\f\u001a\u00020\r2\n\u0010\u000e\u001a\u0006\u0012\u0002\b\u00030\u000fH\u0016J\b\u0010\u0010\u001a\u00020\u000bH\u0016J\b\u0010\u0011\u001a\u00020\rH\u0016J\b\u0010\u0012\u001a\u00020\rH\u0016J\b\u0010\u0013\u001a\u00020\rH\u0016J\u0018\u0010\u0014\u001a\u00020\r2\u0006\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u0016H\u0016J\u0018\u0010\u0018\u001a\u00020\r2\u0006\u0010\u0019\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u0016H\u0016J\b\u0010\u001a\u001a\u00020\rH\u0016R\u001e\u0010\u0004\u001a\u00020\u00058\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u000e\u0010\n\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001c", d2 = {"Lcom/ixsato/tangguo/ui/fragment/RcItemFragment;", "Lcom/ixsato/tangguo/base/BaseFragment;", "Lcom/ixsato/tangguo/contract/RcContract$RcItemViewI;", "()V", "mPresenter", "Lcom/ixsato/tangguo/presenter/RcItemPresenter;", "getMPresenter", "()Lcom/ixsato/tangguo/presenter/RcItemPresenter;", "setMPresenter", "(Lcom/ixsato/tangguo/presenter/RcItemPresenter;)V", "type", "", "addAdapter", "", "adapter", "Lcom/alibaba/android/vlayout/DelegateAdapter$Adapter;", "getLayoutView", "initialize", "noMoreData", "request", "requestDataError", "isRequestError", "", "isRefresh", "requestFinish", "requestSuccess", "setEvent", "Companion", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class RcItemFragment extends BaseFragment implements RcContract.RcItemViewI {
    public static final RcItemFragment.Factory factory = new RcItemFragment.Factory();
    @Inject
    @NotNull
    public RcItemPresenter presenter;
    public int type;
    public HashMap viewCache;

    @NotNull
    public final RcItemPresenter getPresenter() {
        return presenter;
    }

    public final void setPresenter(@NotNull
    RcItemPresenter presenter) {
        this.presenter = presenter;
    }

    @java.lang.Override
    public int getLayoutView() {
        return R.layout.fragment_recycler_item;
    }

    @java.lang.Override
    public void initialize() {
        Bundle arguments = getArguments();
        type = arguments != null ? arguments.getInt("type", 0) : 0;
        presenter.setType(type);
        MyRecyclerView view = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (view != null) {
            view.setRecyclerViewBackground(R.color.split);
        }
    }

    @java.lang.Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView view = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (view != null) {
            view.setUnRefresh();
        }
        MyRecyclerView view1 = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (view1 != null) {
            view1.resetLoadMore(false);
        }
    }

    @java.lang.Override
    public void request() {
        presenter.request();
    }

    @java.lang.Override
    public void addAdapter(@NotNull
    DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView view = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (view != null) {
            view.addAdapter(adapter);
        }
    }

    @java.lang.Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        super.requestFinish(requestSuccess, isRefresh);
        MyRecyclerView view = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (view != null) {
            view.loadFinish(isRefresh);
        }
        // A successful refresh hides the empty view and goes back to the top
        if (requestSuccess && isRefresh) {
            MyRecyclerView view1 = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
            if (view1 != null) {
                view1.noData(false);
            }
            MyRecyclerView view2 = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
            if (view2 != null) {
                view2.scrollToPosition(0, 0);
            }
        }
    }

    @java.lang.Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView view = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (view != null) {
            view.loadFinish(isRefresh);
        }
        if (!isRequestError && isRefresh) {
            MyRecyclerView view1 = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
            if (view1 != null) {
                view1.noData(true);
            }
        }
    }

    @java.lang.Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView view = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (view != null) {
            view.resetLoadMore(false);
        }
    }

    public RcItemFragment() {
        super();
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @java.lang.Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public android.view.View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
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

    public static final class Factory {

        @NotNull
        public final RcItemFragment newInstance(int type) {
            RcItemFragment fragment = new RcItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Factory() {
            super();
        }
    }
}
