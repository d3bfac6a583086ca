/*
 * Shows a single list without paging under a title bar, with the injected CoQPresenter supplying
 * the adapter. initialize sets the title and initializes the presenter, setEvent turns off both
 * pull-to-refresh and load-more on the MyRecyclerView, and request asks the presenter for data.
 * Results come back through the same requestSuccess, requestDataError and noMoreData callbacks
 * that the paged list uses. Views are looked up through findCachedView, whose cache is emptied
 * when the view is destroyed.
 */
package com.ixsato.tangguo.ui.fragment;

import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.contract.CoContract;
import com.ixsato.tangguo.presenter.CoQPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import java.util.HashMap;

import javax.inject.Inject;

public final class CoQFragment extends BaseTitleBarFragment implements CoContract.CoQViewI {


    /**
     * Factory holder; newInstance takes no arguments because this screen reads no parameters.
     */
    public static final Companion companion = new Companion();
    @Inject
    public CoQPresenter presenter;
    public HashMap viewCache;

    public static final class Companion {
        public Companion() {}

        public final CoQFragment newInstance() {
            return new CoQFragment();
        }
    }

    @Override
    public void initialize() {
        setTitle("常见问题");
        presenter.initialize();
    }

    @Override
    public void setEvent() {
        // Both gestures are disabled, so no refresh or load-more listener is installed and data
        // arrives only through request.
        super.setEvent();
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.resetRefresh(false);
        }
        MyRecyclerView myRecyclerView1 = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (myRecyclerView1 != null) {
            myRecyclerView1.resetLoadMore(false);
        }
    }

    public final void setPresenter(CoQPresenter coQPresenter) {
        this.presenter = coQPresenter;
    }


    @Override
    public int getLayoutView() {
        // Sets the bar color as a side effect of supplying the layout id, and reuses the same list
        // layout as the paged item screen.
        setBarColor(R.color.white, true);
        return R.layout.fragment_recycler_item;
    }

    public final CoQPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void request() {
        // The presenter is copied to a local and null-checked, so a presenter that was never
        // injected makes request do nothing instead of throwing.
        CoQPresenter coQPresenter = presenter;
        if (coQPresenter != null) {
            coQPresenter.requestData();
        }
    }

    @Override
    public void addAdapter(DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.addAdapter(adapter);
        }
    }

    @Override
    public void requestSuccess(boolean isMore, boolean isRefresh) {
        super.requestSuccess(isMore, isRefresh);
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.loadFinish(isRefresh);
        }
        if (isMore && isRefresh) {
            MyRecyclerView myRecyclerView1 = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
            if (myRecyclerView1 != null) {
                myRecyclerView1.noData(true);
            }
            MyRecyclerView myRecyclerView2 = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
            if (myRecyclerView2 != null) {
                myRecyclerView2.scrollToPosition(0, 0);
            }
        }
    }

    @Override
    public void requestDataError(boolean isMore, boolean isRefresh) {
        super.requestDataError(isMore, isRefresh);
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.loadFinish(isRefresh);
        }
        if (isMore || !isRefresh) {
            noMoreData();
            return;
        }
        MyRecyclerView myRecyclerView1 = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (myRecyclerView1 != null) {
            myRecyclerView1.noData(true);
        }
    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView myRecyclerView = (MyRecyclerView) findCachedView(R.id.myRecyclerView);
        if (myRecyclerView != null) {
            myRecyclerView.setUnLoadMore(true);
        }
    }

    /**
     * Emptying the map rather than setting it to null keeps it for reuse once a new view hierarchy
     * exists.
     */
    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    // Looks up a view by id once and keeps it in the cache.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // On a miss, it returns null if there is no root view yet, or else searches the root and
        // stores the result. A stored null still counts as a miss on the next call.
        View map = (View) this.viewCache.get(id);
        if (map == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            map = view.findViewById(id);
            this.viewCache.put(id, map);
        }
        return map;
    }
}
