/*
 * A "payment complete" screen whose body is a list made from adapters that an injected presenter
 * supplies and withdraws. initialize sets the title and starts the presenter. setEvent then
 * configures the list, and request() asks the presenter for data. The presenter can close the host
 * activity through finishUi. As in the other screens, view lookups go through a per-fragment cache
 * that is emptied in onDestroyView.
 */
package com.ixsato.tangguo.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.contract.PayResultContract;
import com.ixsato.tangguo.presenter.PayResultPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 功能描述：支付成功通用页面
 */
public final class PayResultFragment extends BaseTitleBarFragment implements PayResultContract.PayResultViewI {

    @Inject
    @NotNull
    public PayResultPresenter mPresenter;

    @Override
    public void initialize() {
        setTitle("支付完成");
        // The title is set before the presenter is initialised.
        mPresenter.init();
    }

    @Override
    public void setEvent() {
        super.setEvent();
        ((MyRecyclerView) findCachedViewById(R.id.myRecyclerView)).resetRefresh(false);
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.resetLoadMore(false);
        }
    }

    @Override
    public int getLayoutView() {
        // Sets the bar colour as a side effect each time the base class asks for the layout,
        // before the layout id is returned.
        setBarColor(R.color.white, true);
        return R.layout.fragment_pay_result;
    }

    @NotNull
    public final PayResultPresenter getMPresenter() {
        return mPresenter;
    }

    public final void setMPresenter(@NotNull PayResultPresenter payResultPresenter) {
        this.mPresenter = payResultPresenter;
    }

    @Override
    public void finishUi() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void delAdapter(@Nullable DelegateAdapter.Adapter<?> adapter) {
        // A null adapter is ignored, as is a missing list view.
        if (adapter != null) {
            MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (recyclerView != null) {
                recyclerView.removeAdapter(adapter);
            }
        }
    }

    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.addAdapter(adapter);
        }
    }

    @Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        // Base handling runs first, then the list's loading state ends for a refresh or a
        // load-more, as isRefresh says.
        super.requestFinish(requestSuccess, isRefresh);
        ((MyRecyclerView) findCachedViewById(R.id.myRecyclerView)).loadFinish(isRefresh);
    }

    @Override
    public void request() {
        mPresenter.requestData();
    }

    /**
     * Cache from view id to view, filled on demand; ids not found store null and are looked up
     * again next time.
     */
    public HashMap viewCache;

    // Looks views up by id once and keeps them for later calls.
    @Override
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            // With no root view the method returns null and caches nothing, so an early call does
            // not leave a stale entry.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied after the view is torn down, so a recreated view is looked up
        // fresh.
        clearFindViewByIdCache();
    }
}
