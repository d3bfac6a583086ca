/*
 * Shows one themed list, chosen by an int type read from the fragment arguments and given to
 * ThemItemPresenter before loading. Both pull-to-refresh and request() call presenter.loadData().
 * The presenter reports back through addAdapter, requestFinish, requestDataError, noMoreData and
 * showShareDialog. A share dialog for an image URL is shown only while isRunning is true;
 * onDestroyView clears that flag together with the view cache.
 */
package com.ixsato.tangguo.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.bean.ShareBean;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import com.ixsato.tangguo.contract.ThemContract;
import com.ixsato.tangguo.presenter.ThemItemPresenter;
import com.ixsato.tangguo.dialog.InviteShareDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class ThemItemFragment extends BaseFragment implements ThemContract.ItemViewI {
    public static final Factory factory = new Factory();
    /**
     * List type passed to the presenter; stays 0 when there are no arguments or no "type" key.
     */
    public int type;
    /**
     * True from construction until onDestroyView, and never set back to true; it gates
     * showShareDialog so that no dialog is created after the view is gone.
     */
    public boolean isRunning = true;
    @Inject
    @NotNull
    public ThemItemPresenter presenter;
    /**
     * Holds the most recently shown dialog; each showShareDialog call replaces it.
     */
    public InviteShareDialog shareDialog;
    public HashMap viewCache;

    public static final class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final ThemItemFragment newInstance(int type) {
            ThemItemFragment themItemFragment = new ThemItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            themItemFragment.setArguments(bundle);
            return themItemFragment;
        }
    }

    @NotNull
    public final ThemItemPresenter getPresenter() {
        return this.presenter;
    }

    public final void setPresenter(@NotNull ThemItemPresenter itemPresenter) {
        this.presenter = itemPresenter;
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_item_theme;
    }

    @Override
    public void initializeViews() {
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            this.type = arguments.getInt("type", 0);
        }
        // The type is set before any loadData call, because request and the refresh listener both
        // depend on it.
        this.presenter.setType(this.type);
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.themeList);
        // The list starts in the same no-data state that noMoreData sets.
        myRecyclerView.noData(true);
    }

    @Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.themeList);
        if (myRecyclerView != null) {
            // Only pull-to-refresh is wired; there is no load-more listener here, so every load
            // goes through loadData().
            myRecyclerView.setOnRefreshListener(refreshLayout -> {
                getPresenter().loadData();
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void request() {
        this.presenter.loadData();
    }

    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.themeList);
        if (myRecyclerView != null) {
            myRecyclerView.addAdapter(adapter);
        }
    }

    @Override
    public void requestDataError(boolean isLoadMore, boolean hasRequest) {
        super.requestDataError(isLoadMore, hasRequest);
        // A failed request stops the loading indicator too.
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.themeList);
        if (myRecyclerView != null) {
            // The flag is inverted: isLoadMore true ends the load-more indicator with
            // loadFinish(false), and false ends the refresh with loadFinish(true).
            myRecyclerView.loadFinish(!isLoadMore);
        }
    }

    @Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        super.requestFinish(requestSuccess, isRefresh);
        // A successful request stops the loading indicator here; a failure stops it in
        // requestDataError.
        if (requestSuccess) {
            MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.themeList);
            if (myRecyclerView != null) {
                myRecyclerView.loadFinish(isRefresh);
            }
        }
    }

    @Override
    public void showShareDialog(@NotNull String imgUrl) {
        // An empty URL, or a call after onDestroyView, shows nothing.
        if (imgUrl.length() != 0) {
            if (this.isRunning) {
                ShareBean shareBean = new ShareBean();
                shareBean.setPic(imgUrl);
                Context context = getContext();
                FragmentActivity activity = getActivity();
                // Each share callback is empty, so success, error and cancel all leave the
                // fragment unchanged.
                this.shareDialog = new InviteShareDialog(context, shareBean, activity, new UMShareListener() {
                    public void onStart(SHARE_MEDIA media) {}
                    public void onResult(SHARE_MEDIA media) {}
                    public void onError(SHARE_MEDIA media, Throwable throwable) {}
                    public void onCancel(SHARE_MEDIA media) {}
                });
                Dialog dialog = this.shareDialog;
                dialog.show();
            }
        }
    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView myRecyclerView = (MyRecyclerView) _$_findCachedViewById(R.id.themeList);
        if (myRecyclerView != null) {
            // Unlike a paged list, reaching the end here switches the list to its no-data state.
            myRecyclerView.noData(true);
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
        // Cleared before the cache, so a late showShareDialog call does nothing once the view is
        // destroyed.
        this.isRunning = false;
        _$_clearFindViewByIdCache();
    }

    /**
     * Returns the cached View for the id, or finds it under getView() and caches it; returns null
     * while the fragment has no view.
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
