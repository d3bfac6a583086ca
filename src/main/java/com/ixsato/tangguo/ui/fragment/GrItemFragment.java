/*
 * Shows one list selected by an integer type, which initialize reads from the arguments and passes
 * to the injected presenter. request asks the presenter for a first page, refresh does the same
 * after showing a loading view, and the list's load-more listener asks for a further page with
 * requestData(false). requestSuccess and requestDataError settle the MyRecyclerView state after
 * each answer, and on a refresh they also tell a parent GrFragment to end its refresh. Row
 * adapters reach the list through addAdapter, and views come from a cache that onDestroyView
 * clears.
 */
package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.contract.GrContract;
import com.ixsato.tangguo.presenter.GrItemPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GrItemFragment extends BaseFragment implements GrContract.GrItemViewI {

    @Inject
    public GrItemPresenter mPresenter;
    /**
     * Defaults to 0 when the arguments carry no type.
     */
    public int type;

    /**
     * Does nothing unless the parent is a GrFragment.
     */
    private void finishRefresh() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof GrFragment) {
            ((GrFragment) parentFragment).finishRefresh();
        }
    }

    public final void setMPresenter(GrItemPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView
                myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView!=null) myRecyclerView.loadFinish(isRefresh);
        if (isRequestError || !isRefresh) {
            noMoreData();
        }  else {
            finishRefresh();
            MyRecyclerView
                    myRecyclerView1 = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (myRecyclerView1 !=null)
                myRecyclerView1.noData(true);
            MyRecyclerView
                    myRecyclerView2 = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (myRecyclerView2 !=null)
                myRecyclerView2.setUnLoadMore(true);

        }
    }

    @Override
    public void initialize() {
       ((MyRecyclerView)findCachedViewById(R.id.myRecyclerView)).setRefreshLayoutBackground(R.color.split);
        if (this.getArguments() != null) {
            Bundle arguments = this.getArguments();

           this.type = arguments.getInt("type", 0);
        }

        GrItemPresenter presenter = this.mPresenter;

        presenter.setType(this.type);
    }

    @Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView myRecyclerView = (MyRecyclerView)this.findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView != null)
            myRecyclerView.setUnRefresh();
        MyRecyclerView myRecyclerView1 = (MyRecyclerView)this.findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView1 != null)
            myRecyclerView1.setOnLoadMoreListener(new Function1<RefreshLayout, Unit>() {
                @Override
                public Unit invoke(RefreshLayout refreshLayout) {
                    // false marks a load-more request rather than a refresh.
                    getMPresenter().requestData(false);
                    return Unit.INSTANCE;
                }
            });
    }

    public static final Companion Companion = new Companion();

    public final GrItemPresenter getMPresenter() {
        return this.mPresenter;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * The loading view is shown before the request, so it is visible while the presenter works.
     */
    public final void refresh(boolean isRefresh) {
        MyRecyclerView
                myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView!=null)
            myRecyclerView.showLoadView(true);

        GrItemPresenter presenter = this.mPresenter;

        presenter.requestData(isRefresh);
    }

    @Override
    public void requestSuccess(boolean isSuccess, boolean isRefresh) {
        super.requestSuccess(isSuccess, isRefresh);
        MyRecyclerView
                myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView!=null) myRecyclerView.loadFinish(isRefresh);
        if (isSuccess && isRefresh) {
            finishRefresh();
            MyRecyclerView
                    myRecyclerView1 = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (myRecyclerView1 !=null)
                myRecyclerView1.setUnLoadMore(false);
            MyRecyclerView
                    myRecyclerView2 = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (myRecyclerView2 !=null)
                myRecyclerView2.scrollToPosition(0, 0);
        }
    }

    @Override
    public void request() {
        GrItemPresenter presenter = this.mPresenter;

        presenter.requestData(true);
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override
    public void addAdapter(DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView
                myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView!=null)
        myRecyclerView.addAdapter(adapter);
    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView
                myRecyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecyclerView!=null)
            myRecyclerView.resetLoadMore(false);
    }


    /**
     * Keys are boxed view ids; the cache lives until onDestroyView.
     */
    public HashMap viewCache;

    // Looks up a view by id once and keeps it for later calls.
    @Override
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        // A missing entry and a stored null look the same, so ids that were not found are looked
        // up again; nothing is cached before the view exists.
        if (view == null) {
            view = this.getView();
            if (view == null) {
                return null;
            }

            view = view.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }


    @Override
    public int getLayoutView() {
        return R.layout.fragment_gr_item;
    }

    /**
     * Clearing the cache keeps views from the destroyed hierarchy from being reused.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearFindViewByIdCache();
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * The type is stored in the arguments, where initialize reads it back.
         */
        public final GrItemFragment newInstance(int type) {
            GrItemFragment activity = new GrItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            activity.setArguments(bundle);

            return activity;
        }

    }
}
