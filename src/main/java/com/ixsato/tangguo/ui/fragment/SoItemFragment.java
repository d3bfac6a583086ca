package com.ixsato.tangguo.ui.fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.bean.OrderBean;
import com.ixsato.tangguo.bean.enums.EventTypes;
import com.ixsato.tangguo.bean.local.StringEvent;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.contract.SelfOrderContract;
import com.ixsato.tangguo.di.scope.FragmentMark;
import com.ixsato.tangguo.presenter.SoItemPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;
import com.ixsato.tangguo.utils.RxView;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * 商品订单
 */
@FragmentMark
@Metadata(bv = {1, 0, 3}, d1 = "\0F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\f\b\u0007\u0018\0 )2\u00020\u00012\u00020\u00022\u00020\u0003:\u0001)B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0014\u001a\u00020\u0006H\u0016J\u0010\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u0018H\u0007J\b\u0010\u0019\u001a\u00020\u0016H\u0016J\u0010\u0010\u000f\u001a\u00020\u00162\u0006\u0010\u001a\u001a\u00020\u0010H\u0002J\b\u0010\u001b\u001a\u00020\u0016H\u0016J\u0010\u0010\u001c\u001a\u00020\u00162\u0006\u0010\u001d\u001a\u00020\u001eH\u0016J\b\u0010\u001f\u001a\u00020\u0016H\u0016J\b\u0010 \u001a\u00020\u0016H\u0016J\u0018\u0010!\u001a\u00020\u00162\u0006\u0010\"\u001a\u00020\u00102\u0006\u0010#\u001a\u00020\u0010H\u0016J\u0018\u0010$\u001a\u00020\u00162\u0006\u0010%\u001a\u00020\u00102\u0006\u0010#\u001a\u00020\u0010H\u0016J\b\u0010&\u001a\u00020\u0016H\u0016J\u0010\u0010'\u001a\u00020\u00162\u0006\u0010(\u001a\u00020\u0010H\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u000e\u0010\u000f\u001a\u00020\u0010X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006*", d2 = {"Lcom/ixsato/tangguo/ui/fragment/SoItemFragment;", "Lcom/ixsato/tangguo/base/BaseFragment;", "Lcom/ixsato/tangguo/utils/RxView$Action1;", "Lcom/ixsato/tangguo/contract/SelfOrderContract$SelfOrderItemViewI;", "()V", "end", "", "keyWord", "", "mPresenter", "Lcom/ixsato/tangguo/presenter/SoItemPresenter;", "getMPresenter", "()Lcom/ixsato/tangguo/presenter/SoItemPresenter;", "setMPresenter", "(Lcom/ixsato/tangguo/presenter/SoItemPresenter;)V", "noData", "", "start", "status", "userType", "getLayoutView", "getOrder", "", "orderBean", "Lcom/ixsato/tangguo/bean/OrderBean;", "initialize", "isData", "noMoreData", "onClick", "view", "Landroid/view/View;", "onDestroy", "request", "requestDataError", "isRequestError", "isRefresh", "requestFinish", "requestSuccess", "setEvent", "setUserVisibleHint", "isVisibleToUser", "Companion", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class SoItemFragment extends BaseFragment implements RxView.Action1, SelfOrderContract.SelfOrderItemViewI {
    @Inject
    @NotNull
    public SoItemPresenter presenter;

    /**
     * 视图尚未就绪时置为 true，待可见时重新请求数据
     */
    public boolean noData;

    public int orderType = -1;
    public int status = -2;

    /**
     * 订单时间
     */
    public int startTime;
    public int endTime;

    /**
     * 关键字搜索
     */
    public String keyWord = "";
    public HashMap viewCache;
    public static final SoItemFragment.Companion companion = new SoItemFragment.Companion(null);

    public final void setPresenter(@NotNull SoItemPresenter presenter) {
        Intrinsics.checkParameterIsNotNull(presenter, "<set-?>");
        this.presenter = presenter;
    }

    @NotNull
    public final SoItemPresenter getPresenter() {
        SoItemPresenter presenter = this.presenter;
        if (null == presenter) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        return presenter;
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_so_item;
    }

    @Override
    public void initializeViews() {
        MyRecyclerView recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.rvOrder);
        if (recyclerView != null) {
            SoItemPresenter presenter = this.presenter;
            if (null == presenter) {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            }

            Context context = this.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            recyclerView.addAdapter(presenter.getAdapter(context));
        }

        Bundle arguments = this.getArguments();
        this.orderType = arguments != null ? arguments.getInt("userType") : -1;
        Bundle statusArguments = this.getArguments();
        this.status = statusArguments != null ? statusArguments.getInt("status") : -1;
        Bundle startArguments = this.getArguments();
        this.startTime = startArguments != null ? startArguments.getInt("start") : 0;
        Bundle endArguments = this.getArguments();
        this.endTime = endArguments != null ? endArguments.getInt("end") : 0;
        SoItemPresenter soItemPresenter = this.presenter;
        if (null == soItemPresenter) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        soItemPresenter.setStatus(this.status);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.rvOrder);
        if (recyclerView != null) {
            recyclerView.setOnRefreshListener(new Function1<com.scwang.smartrefresh.layout.api.RefreshLayout, Unit>() {
                @Override
                public Unit invoke(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    MyRecyclerView orderView = (MyRecyclerView) SoItemFragment.this.findCachedViewById(R.id.rvOrder);
                    if (orderView != null) {
                        orderView.setUnLoadMore(false);
                    }

                    SoItemFragment.this.getPresenter().loadOrders(true, SoItemFragment.this.orderType, SoItemFragment.this.keyWord, SoItemFragment.this.startTime, SoItemFragment.this.endTime);
                    return Unit.INSTANCE;
                }
            });
        }

        MyRecyclerView loadMoreView = (MyRecyclerView) this.findCachedViewById(R.id.rvOrder);
        if (loadMoreView != null) {
            loadMoreView.setOnLoadMoreListener(new Function1<com.scwang.smartrefresh.layout.api.RefreshLayout, Unit>() {
                @Override
                public Unit invoke(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    SoItemFragment.this.getPresenter().loadOrders(false, SoItemFragment.this.orderType, SoItemFragment.this.keyWord, SoItemFragment.this.startTime, SoItemFragment.this.endTime);
                    return Unit.INSTANCE;
                }
            });
        }

        RxView.setOnClickListeners(this, (TextView) this.findCachedViewById(R.id.tvShop));
    }

    @Override
    public void request() {
        SoItemPresenter presenter = this.presenter;
        if (null == presenter) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        presenter.loadOrders(true, this.orderType, "", this.startTime, this.endTime);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.noData) {
            this.noData = false;
            SoItemPresenter presenter = this.presenter;
            if (null == presenter) {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            }

            presenter.loadOrders(true, this.orderType, this.keyWord, this.startTime, this.endTime);
        }

    }

    @Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.rvOrder);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }

        if (!isRequestError && isRefresh) {
            this.updateEmptyView(true);
        }

    }

    @Override
    public void requestSuccess(boolean success, boolean isRefresh) {
        super.requestSuccess(success, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.rvOrder);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }

        if (success && isRefresh) {
            this.updateEmptyView(false);
            MyRecyclerView scrollView = (MyRecyclerView) this.findCachedViewById(R.id.rvOrder);
            if (scrollView != null) {
                scrollView.scrollToPosition(0, 0);
            }
        }

    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.rvOrder);
        if (recyclerView != null) {
            recyclerView.setUnLoadMore(true);
        }

    }

    /**
     * 根据数据是否为空的情况更新UI
     */
    private final void updateEmptyView(boolean isData) {
        LinearLayout noDataLayout = (LinearLayout) this.findCachedViewById(R.id.llNoData);
        if (noDataLayout != null) {
            LinearLayout dataLayout = (LinearLayout) this.findCachedViewById(R.id.llData);
            if (dataLayout != null) {
                if (isData) {
                    LinearLayout shownNoData = (LinearLayout) this.findCachedViewById(R.id.llNoData);
                    if (shownNoData != null) {
                        shownNoData.setVisibility(View.VISIBLE);
                    }

                    LinearLayout hiddenData = (LinearLayout) this.findCachedViewById(R.id.llData);
                    if (hiddenData != null) {
                        hiddenData.setVisibility(View.GONE);
                    }
                } else {
                    LinearLayout hiddenNoData = (LinearLayout) this.findCachedViewById(R.id.llNoData);
                    if (hiddenNoData != null) {
                        hiddenNoData.setVisibility(View.GONE);
                    }

                    LinearLayout shownData = (LinearLayout) this.findCachedViewById(R.id.llData);
                    if (shownData != null) {
                        shownData.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
        }

        this.noData = true;
    }

    /**
     * @param orderBean 代表了筛选条件：订单类型，关键字查询，时间筛选
     */
    @Subscribe
    public final void getOrder(@NotNull OrderBean orderBean) {
        Intrinsics.checkParameterIsNotNull(orderBean, "orderBean");
        this.orderType = orderBean.getOrder_type();
        this.keyWord = orderBean.getKeyWord();
        this.startTime = orderBean.getStartTime();
        this.endTime = orderBean.getEndTime();
        MyRecyclerView recyclerView = (MyRecyclerView) this.findCachedViewById(R.id.rvOrder);
        if (recyclerView != null) {
            recyclerView.setUnLoadMore(false);
        }

        MyRecyclerView resetView = (MyRecyclerView) this.findCachedViewById(R.id.rvOrder);
        if (resetView != null) {
            resetView.scrollToPosition(0, 0);
        }

        SoItemPresenter presenter = this.presenter;
        if (null == presenter) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        presenter.loadOrders(true, this.orderType, this.keyWord, this.startTime, this.endTime);
    }

    @Override
    public void onClick(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        if (Intrinsics.areEqual(view, (TextView) this.findCachedViewById(R.id.tvShop))) {
            ARouter.getInstance().build("/sweet/MainActivity").navigation();
            EventBus.getDefault().post(new StringEvent(EventTypes.ToIndex, null, null, null, 0));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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

        /**
         * userType 未传时默认为 0
         */
        public static SoItemFragment newInstance$default(SoItemFragment.Companion companion, int userType, int status, int start, int end, int mask, Object marker) {
            return companion.newInstance((mask & 1) != 0 ? 0 : userType, status, start, end);
        }

        @NotNull
        public final SoItemFragment newInstance(int userType, int status, int start, int end) {
            Bundle bundle = new Bundle();
            bundle.putInt("userType", userType);
            bundle.putInt("status", status);
            bundle.putInt("start", start);
            bundle.putInt("end", end);
            SoItemFragment fragment = new SoItemFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


}
