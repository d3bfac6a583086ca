package com.ixsato.tangguo.ui.fragment;

import android.view.View;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import java.util.HashMap;

import kotlin.Metadata;
import kotlin.Unit;

@Metadata(bv = {1, 0, 3}, d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0005\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0014\u0010\n\u001a\u00020\u000b2\n\u0010\f\u001a\u0006\u0012\u0002\b\u00030\rH\u0016J\b\u0010\u000e\u001a\u00020\u000fH\u0016J\b\u0010\u0010\u001a\u00020\u000bH\u0016J\b\u0010\u0011\u001a\u00020\u000bH\u0016J\b\u0010\u0012\u001a\u00020\u000bH\u0016J\u0018\u0010\u0013\u001a\u00020\u000b2\u0006\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u0015H\u0016J\u0018\u0010\u0017\u001a\u00020\u000b2\u0006\u0010\u0018\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u0015H\u0016J\b\u0010\u0019\u001a\u00020\u000bH\u0016R\u001e\u0010\u0004\u001a\u00020\u00058\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\t\u00a8\u0006\u001a"}, d2 = {"Lcom/ixsato/tangguo/ui/fragment/RpwFragment;", "Lcom/ixsato/tangguo/base/BaseTitleBarFragment;", "Lcom/ixsato/tangguo/contract/RpContract$RpViewI;", "()V", "mPresenter", "Lcom/ixsato/tangguo/presenter/RpwPresenter;", "getMPresenter", "()Lcom/ixsato/tangguo/presenter/RpwPresenter;", "setMPresenter", "(Lcom/ixsato/tangguo/presenter/RpwPresenter;)V", "addAdapter", "", "adapter", "Lcom/alibaba/android/vlayout/DelegateAdapter$Adapter;", "getLayoutView", "", "initialize", "noMoreData", "request", "requestDataError", "isRequestError", "", "isRefresh", "requestFinish", "requestSuccess", "setEvent", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class RpwFragment extends com.ixsato.tangguo.base.BaseTitleBarFragment implements com.ixsato.tangguo.contract.RpContract.RpViewI {
    @javax.inject.Inject
    @org.jetbrains.annotations.NotNull
    public com.ixsato.tangguo.presenter.RpwPresenter mPresenter;
    public java.util.HashMap mViewCache;
    
    @java.lang.Override
    public int getLayoutView() {
        setBarColor(R.color.white, true);
        return R.layout.fragment_rpw;
    }
    
    @org.jetbrains.annotations.NotNull
    public final com.ixsato.tangguo.presenter.RpwPresenter getMPresenter() {
        return mPresenter;
    }
    
    public final void setMPresenter(@org.jetbrains.annotations.NotNull
    com.ixsato.tangguo.presenter.RpwPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }
    
    @java.lang.Override
    public void initialize() {
        setTitle("\u7ea2\u5305\u63d0\u73b0");
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.setRefreshLayoutBackground(R.color.split);
        }
        mPresenter.init();
    }
    
    @java.lang.Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.setOnRefreshListener(it -> {
                getMPresenter().requestData(true);
                return Unit.INSTANCE;
            });
        }
        MyRecyclerView recyclerView1 = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView1 != null) {
            recyclerView1.setOnLoadMoreListener(it -> {
                getMPresenter().requestData(false);
                return Unit.INSTANCE;
            });
        }
    }
    
    @java.lang.Override
    public void request() {
        mPresenter.requestData(true);
    }
    
    @java.lang.Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.setUnLoadMore(true);
        }
    }
    
    @java.lang.Override
    public void addAdapter(@org.jetbrains.annotations.NotNull
    com.alibaba.android.vlayout.DelegateAdapter.Adapter<?> adapter) {
        ((MyRecyclerView) findCachedViewById(R.id.myRecyclerView)).addAdapter(adapter);
    }
    
    @java.lang.Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }
        if (!isRequestError && isRefresh) {
            MyRecyclerView recyclerView1 = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (recyclerView1 != null) {
                recyclerView1.noData(true);
            }
        } else {
            noMoreData();
        }
    }
    
    @java.lang.Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        super.requestFinish(requestSuccess, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }
        if (requestSuccess && isRefresh) {
            MyRecyclerView recyclerView1 = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (recyclerView1 != null) {
                recyclerView1.noData(false);
            }
            ((MyRecyclerView) findCachedViewById(R.id.myRecyclerView)).scrollToPosition(0, 0);
        }
    }
    
    @java.lang.Override
    public void clearFindViewByIdCache() {
        HashMap cache = this.mViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
    
    @java.lang.Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }
    
    // Looks up a view of the fragment's root by id and keeps it for later calls.
    @java.lang.Override
    public View findCachedViewById(int id) {
        if (mViewCache == null) {
            mViewCache = new HashMap<>();
        }
        View view = (View) mViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            mViewCache.put(id, view);
        }
        return view;
    }
    
    public RpwFragment() {
        super();
    }
}
