/*
 * Shows a list fragment that is refreshed and paged through MtItemPresenter.requestData(boolean,
 * boolean), and that reflects the presenter's callbacks (addAdapter, requestFinish,
 * requestDataError, noMoreData) on the MyRecyclerView with id mrList. An ad data string travels
 * from Factory.newInstance through the arguments Bundle into adData during initializeViews, and is
 * handed to the presenter before any request. The presenter must be injected before
 * initializeViews, request or onBack run, since each of them dereferences it. Views are looked up
 * through viewCache, which onDestroyView clears.
 */
package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import com.ixsato.tangguo.contract.TfContract;
import com.ixsato.tangguo.presenter.MtItemPresenter;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class TfMtItemFragment extends BaseFragment implements TfContract.MtItemView {
    /**
     * Shared factory instance; fragments are built through it so that their arguments Bundle is
     * set before use.
     */
    public static final Factory factory = new Factory();
    @Inject
    @NotNull
    public MtItemPresenter presenter;
    /**
     * Maps a view id, boxed as Integer, to the View found under getView(); created lazily by
     * _$_findCachedViewById.
     */
    public HashMap viewCache;
    /**
     * Starts as "" and is replaced in initializeViews by the "adData" argument when arguments
     * exist.
     */
    public String adData = "";

    public static final class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        // Bit 0 of the mask selects the default (empty) ad data
        public static TfMtItemFragment newInstance$default(Factory factory, String adData, int mask, Object unused) {
            // With mask 1 the fragment gets "" whatever adData is; with mask 0 it gets adData
            // unchanged.
            return factory.newInstance((mask & 1) != 0 ? "" : adData);
        }

        @NotNull
        public final TfMtItemFragment newInstance(@NotNull String adData) {
            TfMtItemFragment tfMtItemFragment = new TfMtItemFragment();
            // The value goes into the fragment arguments rather than a field, because Android
            // restores arguments when it re-creates the fragment.
            Bundle bundle = new Bundle();
            bundle.putString("adData", adData);
            tfMtItemFragment.setArguments(bundle);
            return tfMtItemFragment;
        }
    }

    @Override
    public void onBack() {
        super.onBack();
        // Returning to this screen reloads from the start, like a refresh, but is the only caller
        // that passes true as the second flag.
        this.presenter.requestData(true, true);
    }

    @NotNull
    public final MtItemPresenter getPresenter() {
        return this.presenter;
    }

    public final void setPresenter(@NotNull MtItemPresenter itemPresenter) {
        this.presenter = itemPresenter;
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_mt_item;
    }

    @Override
    public void initializeViews() {
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.mrList);
        // The lookup returns null when the fragment has no view yet, so every use of the list is
        // guarded.
        if (myRecyclerView != null) {
            myRecyclerView.setRefreshLayoutBackground(R.color.split);
        }
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            // A missing key yields "", which keeps adData non-null.
            String string = arguments.getString("adData", "");
            this.adData = string;
        }
        // Runs even without arguments, so the presenter then gets the default "".
        this.presenter.setAdData(this.adData);
    }

    @Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.mrList);
        if (myRecyclerView != null) {
            myRecyclerView.setOnRefreshListener(refreshLayout -> {
                // True here, false on load-more.
                getPresenter().requestData(true, false);
                return Unit.INSTANCE;
            });
        }
        MyRecyclerView myRecyclerView2 = (MyRecyclerView) _$_findCachedViewById(R.id.mrList);
        if (myRecyclerView2 != null) {
            myRecyclerView2.setOnLoadMoreListener(refreshLayout -> {
                // Load-more passes false, false, so the presenter can tell it apart from refresh
                // (true, false) and back navigation (true, true).
                getPresenter().requestData(false, false);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void request() {
        // The first load uses the same flags as pull-to-refresh.
        this.presenter.requestData(true, false);
    }

    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.mrList);
        if (myRecyclerView != null) {
            myRecyclerView.addAdapter(adapter);
        }
    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.mrList);
        if (myRecyclerView != null) {
            // Called both by the presenter and by requestDataError, so paging stops after an error
            // as well as at the real end of the data.
            myRecyclerView.setUnLoadMore(true);
        }
    }

    @Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        super.requestFinish(requestSuccess, isRefresh);
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.mrList);
        if (myRecyclerView != null) {
            // Passes isRefresh on so the list ends the matching indicator, refresh or load-more.
            myRecyclerView.loadFinish(isRefresh);
        }
    }

    @Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.mrList);
        if (myRecyclerView != null) {
            myRecyclerView.loadFinish(isRefresh);
        }
        // Example: isRequestError false with isRefresh true (an empty first page) shows the empty
        // state through noData(true); isRequestError true, or a failed load-more (isRefresh
        // false), switches off load-more through noMoreData instead.
        if (isRequestError || !isRefresh) {
            noMoreData();
        } else {
            MyRecyclerView myRecyclerView2 = (MyRecyclerView) _$_findCachedViewById(R.id.mrList);
            if (myRecyclerView2 != null) {
                myRecyclerView2.noData(true);
            }
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing stops a re-created view hierarchy from being served Views cached from the
        // destroyed one.
        _$_clearFindViewByIdCache();
    }

    /**
     * On a cache hit the stored View is returned. On a miss the id is searched under getView() and
     * the result is cached, null included, but a null entry counts as a miss on the next call.
     * Returns null when the fragment has no view.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
