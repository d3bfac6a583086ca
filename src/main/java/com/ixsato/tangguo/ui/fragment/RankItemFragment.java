package com.ixsato.tangguo.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.contract.RankContract;
import com.ixsato.tangguo.presenter.RankItemPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Metadata;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = {"\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000b\n\u0002\b\u0006\u0018\0 \u001e2\u00020\u00012\u00020\u0002:\u0001\u001eB\u0005\u00a2\u0006\u0002\u0010\u0003J\u0014\u0010\u000f\u001a\u00020\u00102\n\u0010\u0011\u001a\u0006\u0012\u0002\b\u00030\u0012H\u0016J\b\u0010\u0013\u001a\u00020\u0005H\u0016J\b\u0010\u0014\u001a\u00020\u0010H\u0016J\b\u0010\u0015\u001a\u00020\u0010H\u0016J\b\u0010\u0016\u001a\u00020\u0010H\u0016J\u0018\u0010\u0017\u001a\u00020\u00102\u0006\u0010\u0018\u001a\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u0019H\u0016J\u0018\u0010\u001b\u001a\u00020\u00102\u0006\u0010\u001c\u001a\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u0019H\u0016J\b\u0010\u001d\u001a\u00020\u0010H\u0016R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\b\u001a\u00020\t8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\rR\u000e\u0010\u000e\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001f"}, d2 = {"Lcom/ixsato/tangguo/ui/fragment/RankItemFragment;", "Lcom/ixsato/tangguo/base/BaseFragment;", "Lcom/ixsato/tangguo/contract/RankContract$RankItemViewI;", "()V", "cid", "", "data", "", "mPresenter", "Lcom/ixsato/tangguo/presenter/RankItemPresenter;", "getMPresenter", "()Lcom/ixsato/tangguo/presenter/RankItemPresenter;", "setMPresenter", "(Lcom/ixsato/tangguo/presenter/RankItemPresenter;)V", "type", "addAdapter", "", "adapter", "Lcom/alibaba/android/vlayout/DelegateAdapter$Adapter;", "getLayoutView", "initialize", "noMoreData", "request", "requestDataError", "isRequestError", "", "isRefresh", "requestFinish", "requestSuccess", "setEvent", "Companion", "app_serverAppRelease"})
public final class RankItemFragment extends BaseFragment implements RankContract.RankItemViewI {
    public static final Companion factory;
    public HashMap _$_findViewCache;
    public int cid;
    public String data = "";
    @Inject
    @NotNull
    public RankItemPresenter mPresenter;
    public String type = "";

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final RankItemFragment newInstance(int cid, @NotNull String type, @NotNull String data) {
            RankItemFragment rankItemFragment = new RankItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("cid", cid);
            bundle.putString("type", type);
            bundle.putString("data", data);
            rankItemFragment.setArguments(bundle);
            return rankItemFragment;
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_rank_item;
    }

    static {
        Companion companion = new Companion();
        factory = companion;
    }

    @NotNull
    public final RankItemPresenter getMPresenter() {
        RankItemPresenter rankItemPresenter = this.mPresenter;
        return rankItemPresenter;
    }

    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.addAdapter(adapter);
        }
    }

    @Override
    public void request() {
        RankItemPresenter rankItemPresenter = this.mPresenter;
        rankItemPresenter.requestData(true);
    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.setUnLoadMore(true);
        }
    }

    public final void setMPresenter(@NotNull RankItemPresenter rankItemPresenter) {
        this.mPresenter = rankItemPresenter;
    }

    @Override
    public void initialize() {
        String typeValue;
        String dataValue;
        Bundle arguments = getArguments();
        this.cid = arguments != null ? arguments.getInt("cid") : 0;
        Bundle arguments2 = getArguments();
        if (arguments2 == null || (typeValue = arguments2.getString("type")) == null) {
            typeValue = "";
        }
        this.type = typeValue;
        Bundle arguments3 = getArguments();
        if (arguments3 == null || (dataValue = arguments3.getString("data")) == null) {
            dataValue = "";
        }
        this.data = dataValue;
        RankItemPresenter rankItemPresenter = this.mPresenter;
        rankItemPresenter.setParams(this.cid, this.type, this.data);
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            Context context = getContext();
            myRecyclerView.setRecyclerViewBackgroundDrawable(R.drawable.gradient_bg_black_1e1e1e);
        }
    }

    @Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            // Pull to refresh reloads from the first page
            myRecyclerView.setOnRefreshListener(it -> {
                RankItemFragment.this.getMPresenter().requestData(true);
                return Unit.INSTANCE;
            });
        }
        MyRecyclerView myRecyclerView2 = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView2 != null) {
            // Loading more continues with the next page
            myRecyclerView2.setOnLoadMoreListener(it -> {
                RankItemFragment.this.getMPresenter().requestData(false);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        super.requestFinish(requestSuccess, isRefresh);
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.loadFinish(isRefresh);
        }
        if (!requestSuccess) {
            noMoreData();
            return;
        }
        if (!isRefresh) {
            return;
        }
        MyRecyclerView myRecyclerView2 = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView2 != null) {
            myRecyclerView2.resetLoadMore(true);
        }
    }

    @Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.loadFinish(isRefresh);
        }
        if (isRequestError && isRefresh) {
            MyRecyclerView myRecyclerView2 = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
            if (myRecyclerView2 != null) {
                myRecyclerView2.resetLoadMore(false);
            }
            MyRecyclerView myRecyclerView3 = (MyRecyclerView) _$_findCachedViewById(R.id.myRecyclerView);
            if (myRecyclerView3 != null) {
                myRecyclerView3.noData(true);
            }
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            this._$_findViewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
