/*
 * A search screen whose list content comes from an injected presenter as adapters that it adds to
 * or removes from the list. The presenter loads data from request() and again from onBack().
 * Tapping search sends the typed keyword to the presenter, and the back row closes the host
 * activity. Each view lookup goes through a per-fragment cache, which onDestroyView empties. The
 * list's loading state is ended whether a request succeeds or fails.
 */
package com.ixsato.tangguo.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.contract.NcContract;
import com.ixsato.tangguo.presenter.NcSPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;
import com.ixsato.tangguo.utils.KeyBoardUtils;
import com.ixsato.tangguo.utils.RxView;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NcSFragment extends BaseFragment implements NcContract.NcSViewI, RxView.Action1 {

    @Inject
    @NotNull
    public NcSPresenter mPresenter;

    @Override
    public void onBack() {
        super.onBack();
        // Runs after the base handling, so the list data is reloaded each time the base class
        // calls onBack.
        mPresenter.requestData();
    }

    @NotNull
    public final NcSPresenter getMPresenter() {
        return mPresenter;
    }

    public final void setMPresenter(@NotNull NcSPresenter ncSPresenter) {
        this.mPresenter = ncSPresenter;
    }

    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        ((MyRecyclerView) findCachedViewById(R.id.myRecyclerView)).addAdapter(adapter);
    }

    @Override
    public void removeAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.removeAdapter(adapter);
        }
    }

    @Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        // Base error handling runs first; the list then gets the same loadFinish call as on
        // success, with isRefresh telling it which kind of load ended.
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }
    }

    @Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        super.requestFinish(requestSuccess, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }
    }

    @Override
    public void initialize() {
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView != null) {
            // Both list setup calls receive false before any data is requested; each lookup is
            // null-checked because getView() may not exist yet.
            recyclerView.resetRefresh(false);
        }
        MyRecyclerView recyclerView1 = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (recyclerView1 != null) {
            recyclerView1.resetLoadMore(false);
        }
    }

    @Override
    public void setEvent() {
        super.setEvent();
        // Passes this fragment, as the RxView.Action1 target, together with the back row and the
        // search label.
        RxView.setOnClickListeners(this, (LinearLayout) findCachedViewById(R.id.llBack),
                (TextView) findCachedViewById(R.id.tvSearch));
    }

    @Override
    public void onClick(@NotNull View view) {
        // Intrinsics.areEqual is a null-safe equals; for views that means identity, so the clicked
        // view is matched against the cached instances.
        if (Intrinsics.areEqual(view, (LinearLayout) findCachedViewById(R.id.llBack))) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (Intrinsics.areEqual(view, (TextView) findCachedViewById(R.id.tvSearch))) {
            EditText etSearch = (EditText) findCachedViewById(R.id.etSearch);
            // The Editable is turned into a String; if the field is not found, String.valueOf
            // receives null and the keyword becomes the text "null".
            String keyword = String.valueOf(etSearch != null ? etSearch.getText() : null);
            // The keyboard is closed before the search starts, so it does not cover the results.
            KeyBoardUtils.INSTANCE.closeKeyboard(getActivity());
            mPresenter.search(keyword);
        }

    }

    @Override
    public void request() {
        mPresenter.requestData();
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_nc_s;
    }

    /**
     * Maps boxed view ids to views; it is created lazily on first lookup and emptied when the view
     * hierarchy is destroyed.
     */
    public HashMap _$_findViewCache;

    // Looks views up by id once and keeps them for later calls.
    @Override
    public View findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            // Before the view is created or after it is destroyed there is no root, so null is
            // returned and nothing is cached.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            // A missing id stores null, which reads back as a miss, so that id is searched again
            // on the next call.
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after teardown stops views from the old hierarchy being returned once a new
        // view is created.
        clearFindViewByIdCache();
    }
}
