package com.ixsato.tangguo.ui.fragment;

import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.contract.MdContract;
import com.ixsato.tangguo.presenter.MdPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Metadata;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0010\u000b\n\u0002\b\u0005\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0014\u0010\n\u001a\u00020\u000b2\n\u0010\f\u001a\u0006\u0012\u0002\b\u00030\rH\u0016J\b\u0010\u000e\u001a\u00020\u000fH\u0016J\b\u0010\u0010\u001a\u00020\u000bH\u0016J\b\u0010\u0011\u001a\u00020\u000bH\u0016J\u0014\u0010\u0012\u001a\u00020\u000b2\n\u0010\f\u001a\u0006\u0012\u0002\b\u00030\rH\u0016J\b\u0010\u0013\u001a\u00020\u000bH\u0016J\u0018\u0010\u0014\u001a\u00020\u000b2\u0006\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u0016H\u0016J\u0018\u0010\u0018\u001a\u00020\u000b2\u0006\u0010\u0019\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u0016H\u0016J\b\u0010\u001a\u001a\u00020\u000bH\u0016R\u001e\u0010\u0004\u001a\u00020\u00058\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\t\u00a8\u0006\u001b", d2 = {"Lcom/ixsato/tangguo/ui/fragment/MonthlyDetailFragment;",
        "Lcom/ixsato/tangguo/base/BaseTitleBarFragment;", "Lcom/ixsato/tangguo/contract/MdContract$MdViewI;", "()V",
        "mPresenter", "Lcom/ixsato/tangguo/presenter/MdPresenter;", "getMPresenter",
        "()Lcom/ixsato/tangguo/presenter/MdPresenter;", "setMPresenter", "(Lcom/ixsato/tangguo/presenter/MdPresenter;)V",
        "addAdapter", "", "adapter", "Lcom/alibaba/android/vlayout/DelegateAdapter$Adapter;", "getLayoutView", "",
        "initialize", "noMoreData", "removeAdapter", "request", "requestDataError", "isRequestError", "", "isRefresh",
        "requestFinish", "requestSuccess", "setEvent", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class MonthlyDetailFragment extends BaseTitleBarFragment implements MdContract.MdViewI {
    @Inject
    @NotNull
    public MdPresenter mPresenter;
    public HashMap viewCache;

    @Override
    public int getLayoutView() {
        setBarColor(R.color.white, true);
        return R.layout.fragment_monthly_detail;
    }

    @NotNull
    public final MdPresenter getMPresenter() {
        return this.mPresenter;
    }

    public final void setMPresenter(@NotNull MdPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void initialize() {
        setTitle("月结明细");
        MdPresenter presenter = this.mPresenter;
        presenter.initData();
    }

    @Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.detailList);
        if (myRecyclerView != null) {
            myRecyclerView.setOnRefreshListener(refreshLayout -> {
                getMPresenter().loadData(true);
                return Unit.INSTANCE;
            });
        }
        MyRecyclerView myRecyclerView2 = (MyRecyclerView) findCachedViewById(R.id.detailList);
        if (myRecyclerView2 != null) {
            myRecyclerView2.setOnLoadMoreListener(refreshLayout -> {
                getMPresenter().loadData(false);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void request() {
        MdPresenter presenter = this.mPresenter;
        presenter.loadData(true);
    }

    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.detailList);
        if (myRecyclerView != null) {
            myRecyclerView.addAdapter(adapter);
        }
    }

    @Override
    public void removeAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.detailList);
        if (myRecyclerView != null) {
            myRecyclerView.removeAdapter(adapter);
        }
    }

    @Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        super.requestFinish(requestSuccess, isRefresh);
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.detailList);
        if (myRecyclerView != null) {
            myRecyclerView.loadFinish(isRefresh);
        }
        if (isRefresh) {
            MyRecyclerView myRecyclerView2 = (MyRecyclerView) findCachedViewById(R.id.detailList);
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
        MyRecyclerView detailList = (MyRecyclerView) findCachedViewById(R.id.detailList);
        if (detailList != null) {
            detailList.loadFinish(isRefresh);
        }
        if (isRequestError && isRefresh) {
            MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.detailList);
            if (myRecyclerView != null) {
                myRecyclerView.resetLoadMore(false);
            }
            MyRecyclerView myRecyclerView2 = (MyRecyclerView) findCachedViewById(R.id.detailList);
            if (myRecyclerView2 != null) {
                myRecyclerView2.noData(true);
            }
        }
    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.detailList);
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
}
