/*
 * Shows one page of a paged listing whose data arrives in the fragment arguments rather than from
 * a request: initialize reads a map of AdItemBean lists, a page tag and two neighbouring titles,
 * hands the map and tag to the injected presenter, and sets up a single DelegateAdapter that
 * addAdapter fills. Pulling down or up does not load data here but asks a parent GcFragment to
 * move to the previous or next page. An empty map or the tags "start" and "end" change which
 * gestures and views remain active. Views come from a per-fragment cache that onDestroyView
 * clears.
 */
package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.contract.GcContract;
import com.ixsato.tangguo.presenter.GcItemPresenter;
import com.ixsato.tangguo.ui.widget.PGRefreshFooter;
import com.ixsato.tangguo.ui.widget.PGRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public final class GcItemFragment extends BaseFragment implements GcContract.GcItemViewI {

    /**
     * Injected before initialize runs, because initialize passes the page data to it.
     */
    @Inject
    public GcItemPresenter mPresenter;

    public DelegateAdapter delegateAdapter;
    public VirtualLayoutManager layoutManager;

    /**
     * Replaced in initialize by the map from the arguments; the empty default only lives until
     * then.
     */
    public HashMap<String, ArrayList<AdItemBean>> hashMapList  = new HashMap<>();

    /**
     * "start" and "end" mark the first and last page; any other value, including the empty
     * default, is treated as a middle page.
     */
    public String pageTag = "";

    @Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        if (isRequestError || !isRefresh) {
             noMoreData();
        }else {
            LinearLayout llRecycleNoData = (LinearLayout) findCachedViewById(R.id.llRecycleNoData);
            if (llRecycleNoData!=null)llRecycleNoData.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void initialize() {

        // RecyclerView lays out this many extra pixels beyond the visible area, so rows just
        // off-screen are prepared ahead of scrolling.
        layoutManager = new VirtualLayoutManager(getContext()) {
            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        ((RecyclerView) findCachedViewById(R.id.myRecyclerView)).setLayoutManager(layoutManager);

        delegateAdapter = new DelegateAdapter(layoutManager, false);

        ((RecyclerView) findCachedViewById(R.id.myRecyclerView)).setAdapter(delegateAdapter);

        Bundle arguments = getArguments();

        // Missing arguments are treated the same as a missing list.
        Serializable serializable = arguments!= null ? arguments.getSerializable("list") : null;

        // Any value that is not a HashMap counts as absent, and the absent case is rejected just
        // below, so a fragment built without newInstance fails here.
        hashMapList = (HashMap<String,ArrayList<AdItemBean>>)(serializable instanceof HashMap? serializable : null);

        if (hashMapList == null) throw new NullPointerException();

        // A missing tag falls back to "", which makes this a middle page.
        pageTag = arguments!=null? arguments.getString("pageTag"): "";
        if (pageTag == null) pageTag = "";

        mPresenter.setData(hashMapList,pageTag);

        // Missing titles become "", so the header and footer then show only their fixed prefix.
        String lastTitle = arguments!=null?arguments.getString("lastTitle"):"";
        if (lastTitle == null) lastTitle = "";

        String nextTitle = arguments!= null? arguments.getString("nextTitle") : "";
        if (nextTitle == null) nextTitle = "";

        ((PGRefreshHeader) findCachedViewById(R.id.header)).setTitle("下拉继续浏览"+lastTitle);
        ((PGRefreshFooter) findCachedViewById(R.id.footer)).setTitle("上拉继续浏览"+ nextTitle);

        // An empty map runs the successful-but-empty refresh path, which shows llRecycleNoData.
        if (hashMapList.size() == 0 ) requestDataError(false,true);

        // On the last page there is no next page to pull to, so paging is ended right away.
        if ("end".equals(pageTag)){
            noMoreData();
        } else if ("start".equals(pageTag)){
            ((SmartRefreshLayout)findCachedViewById(R.id.refreshLayout)).g(false);
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findCachedViewById(R.id.refreshLayout);
            if (smartRefreshLayout != null) smartRefreshLayout.h( false);

        }

        // These two calls run for every page, whatever its tag.
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findCachedViewById(R.id.refreshLayout);
        if (smartRefreshLayout != null) smartRefreshLayout.n( false);

        smartRefreshLayout = (SmartRefreshLayout) findCachedViewById(R.id.refreshLayout);
        if (smartRefreshLayout != null) smartRefreshLayout.c( false);
    }

    @Override
    public void setEvent() {
        super.setEvent();
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findCachedViewById(R.id.refreshLayout);
        // The guard compares the fragment's own tag (getTag), not pageTag; when the parent is not
        // a GcFragment, nothing happens and finishRefresh is not called.
        if (smartRefreshLayout != null) smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof GcFragment && !"start".equals(getTag())){
                    ((GcFragment)parentFragment).goLastPage();
                    SmartRefreshLayout smartRefreshLayout1 = (SmartRefreshLayout) findCachedViewById(R.id.refreshLayout);
                    // Closing the indicator here is needed because no data request follows that
                    // would close it.
                    if (smartRefreshLayout1 != null) smartRefreshLayout1.finishRefresh();
                }
            }
        });

        SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout) findCachedViewById(R.id.refreshLayout);

        // Mirror of the refresh listener, moving forward through the parent's goNextPage instead.
        if (smartRefreshLayout2 != null) smartRefreshLayout2.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof GcFragment && !"start".equals(getTag())){
                    ((GcFragment)parentFragment).goNextPage();
                    SmartRefreshLayout smartRefreshLayout1 = (SmartRefreshLayout) findCachedViewById(R.id.refreshLayout);
                    if (smartRefreshLayout1 != null) smartRefreshLayout1.finishLoadMore();
                }
            }
        });

    }




    public static final Companion Companion = new Companion();

    public final GcItemPresenter getMPresenter() {
        return mPresenter;
    }

    public final void setMPresenter(GcItemPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public final DelegateAdapter getDelegateAdapter() { return this.delegateAdapter; }

    public final void setDelegateAdapter(DelegateAdapter delegateAdapter) { this.delegateAdapter = delegateAdapter; }

    /**
     * delegateAdapter is null until initialize runs, so adapters can only be added after it.
     */
    @Override
    public void addAdapter(DelegateAdapter.Adapter<?> adapter) {
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * Empty because the page data comes from the arguments, not from a request.
     */
    @Override
    public void request() {

    }

    /**
     * Uses the refresh layout without a null check, so it needs the view to exist.
     */
    @Override
    public void noMoreData() {
        super.noMoreData();
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout)this.findCachedViewById(R.id.refreshLayout);
        smartRefreshLayout.t( false);
        ((SmartRefreshLayout)this.findCachedViewById(R.id.refreshLayout)).g(false);
    }

    public static final class Companion{
        public Companion(){}

        /**
         * Packs the values that initialize reads back; list must be non-null, or initialize
         * throws.
         */
        public final GcItemFragment newInstance(HashMap <String, ArrayList <AdItemBean>> list ,
                                                String tag ,String lastTitle ,String nextTitle){

            GcItemFragment gcItemFragment = new GcItemFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("list",list);
            bundle.putString("pageTag",tag);
            bundle.putString("lastTitle",lastTitle);
            bundle.putString("nextTitle",nextTitle);
            gcItemFragment.setArguments(bundle);
            return gcItemFragment;
        }

    }

    /**
     * Keys are boxed view ids; values are the views found for them.
     */
    public HashMap viewCache;

    // Looks up a view by id once and keeps it for later calls.
    @Override
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        // A missing entry and a stored null look the same, so ids that were not found are looked
        // up again on each call; before the view exists, null is returned and nothing is cached.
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
        return R.layout.fragment_gc_item;
    }

    /**
     * Clearing the cache keeps views from a destroyed hierarchy from being returned after the view
     * is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearFindViewByIdCache();
    }

}
