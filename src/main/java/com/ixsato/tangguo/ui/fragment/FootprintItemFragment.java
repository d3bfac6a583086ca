/*
 * Runs one tab of a paged list that supports pull-to-refresh, load-more, a no-data panel and an
 * edit mode for selecting and deleting items. It sits inside a parent FootprintFragment. The
 * injected FootprintItemPresenter loads the data and adds adapters to the list. It reports back
 * through the view methods here, such as requestFinish, showListState and addAdapter. initialize
 * reads the tab type from the arguments and passes it to the presenter, and setEvent wires the
 * list and click listeners. GoodsMessageBean events from EventBus switch edit mode only for the
 * matching type. Views are looked up once through findCachedViewById, and that cache is emptied in
 * onDestroyView.
 */
package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.bean.GoodsMessageBean;
import com.ixsato.tangguo.contract.FootprintContrat;
import com.ixsato.tangguo.presenter.FootprintItemPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;
import com.ixsato.tangguo.utils.RxView;

import kotlin.Unit;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * 足迹
 */
public final class FootprintItemFragment extends BaseFragment implements FootprintContrat.FootprintItemViewI, RxView.Action1 {
    /**
     * Builds instances whose "type" argument is later read back in initialize.
     */
    public static final Companion FACTORY = new Companion();
    /**
     * Must be injected before initialize runs, because initialize calls presenter.setType right
     * away.
     */
    @Inject
    @NotNull
    public FootprintItemPresenter presenter;
    /**
     * Tab identifier taken from the arguments, 0 when there are none. eventEdits applies an event
     * only when the event's type equals this value.
     */
    public int type;
    /**
     * True after the select-all icon has been switched to its selected image. onClick passes it
     * back into updateAllSelected, which inverts it, so each tap toggles the selection.
     */
    public boolean isAll;
    /**
     * Maps a view id to its looked-up View. It is created lazily in findCachedViewById and emptied
     * when the view is destroyed.
     */
    public HashMap viewCache;
    /**
     * Last refresh flag reported by the list callbacks. The similar-items load-more sets it to
     * false so results are appended.
     */
    public boolean isFavRefresh = true;
    /**
     * Set to false in onDestroyView. setRun can turn it back on.
     */
    public boolean isRun = true;
    /**
     * Item id passed to loadSimilar. It stays "1" until setIid is called.
     */
    public String iid = "1";

    public FootprintItemFragment() {
        super();
    }

    /**
     * While editing (edit true), disables both pull-to-refresh and load-more so the list is not
     * reloaded under a selection. Passing false re-enables both.
     */
    private void setListEnabled(boolean edit) {
        if (edit) {
            MyRecyclerView view = (MyRecyclerView) findCachedViewById(R.id.footList);
            if (view != null) {
                view.resetRefresh(false);
            }
            MyRecyclerView view1 = (MyRecyclerView) findCachedViewById(R.id.footList);
            if (view1 != null) {
                view1.resetLoadMore(false);
            }
        } else {
            MyRecyclerView view = (MyRecyclerView) findCachedViewById(R.id.footList);
            if (view != null) {
                view.resetRefresh(true);
            }
            MyRecyclerView view1 = (MyRecyclerView) findCachedViewById(R.id.footList);
            if (view1 != null) {
                view1.resetLoadMore(true);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Scrolls to the top and clears the end-of-list flag so load-more works again. It then
        // leaves edit mode through initState and asks for the first page.
        MyRecyclerView view = (MyRecyclerView) findCachedViewById(R.id.footList);
        if (view != null) {
            view.scrollToPosition(0, 0);
        }
        MyRecyclerView view1 = (MyRecyclerView) findCachedViewById(R.id.footList);
        if (view1 != null) {
            view1.setUnLoadMore(false);
        }
        initState();
        presenter.requestData(true);
    }

    @Override
    public void cancelEdit() {
        // Only hides the edit bar and redraws. Unlike initState, it does not reset browse mode or
        // notify the parent.
        setEditVisible(false);
        presenter.notifyDataChanged();
    }

    @Override
    public void onRetry() {
        initState();
        presenter.requestData(true);
    }

    @Override
    public void showListState(boolean refresh, boolean isNoData) {
        // Stops the refresh or load indicator that matches this request.
        MyRecyclerView view = (MyRecyclerView) findCachedViewById(R.id.footList);
        if (view != null) {
            view.loadFinish(refresh);
        }
        this.isFavRefresh = refresh;
        // On a refresh, an empty result shows the no-data panel. On load-more, isNoData instead
        // marks the end of the list. This method never hides the panel; requestFinish does that
        // after a successful refresh.
        if (refresh) {
            if (isNoData) {
                showNoData(true);
            }
        } else {
            MyRecyclerView view1 = (MyRecyclerView) findCachedViewById(R.id.footList);
            if (view1 != null) {
                view1.setUnLoadMore(isNoData);
            }
        }
    }

    @Override
    public void initialize() {
        // Unregistered in onDestroy, not onDestroyView. An event that arrives while the view is
        // gone finds null views, and the null checks skip them.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            type = arguments.getInt("type", 0);
        }
        MyRecyclerView view = (MyRecyclerView) findCachedViewById(R.id.footList);
        if (view != null) {
            view.setRecyclerViewBackground(R.color.split);
        }
        // Must come after type is read so the presenter requests the right tab.
        presenter.setType(type);
    }

    @Override
    public void setFavRefresh(boolean refresh) {
        MyRecyclerView view = (MyRecyclerView) findCachedViewById(R.id.footList);
        if (view != null) {
            view.loadFinish(refresh);
        }
        this.isFavRefresh = refresh;
    }

    @Override
    public void setEvent() {
        MyRecyclerView view = (MyRecyclerView) findCachedViewById(R.id.footList);
        if (view != null) {
            // Pull-to-refresh clears the end-of-list flag and reloads page one. Unlike onRefresh,
            // it neither scrolls nor resets edit state. The listener returns Unit.INSTANCE because
            // it is a Kotlin function type.
            view.setOnRefreshListener(it -> {
                MyRecyclerView list = (MyRecyclerView) FootprintItemFragment.this.findCachedViewById(R.id.footList);
                if (list != null) {
                    list.setUnLoadMore(false);
                }
                FootprintItemFragment.this.getMPresent().requestData(true);
                return Unit.INSTANCE;
            });
        }
        MyRecyclerView view1 = (MyRecyclerView) findCachedViewById(R.id.footList);
        if (view1 != null) {
            // Requests the next page (false means append). setLoadMore may later replace this
            // listener.
            view1.setOnLoadMoreListener(it -> {
                FootprintItemFragment.this.getMPresent().requestData(false);
                return Unit.INSTANCE;
            });
        }
        // Both views send their clicks to onClick through the Action1 implementation.
        RxView.setOnClickListeners(this, (LinearLayout) findCachedViewById(R.id.llAll), (TextView) findCachedViewById(R.id.tvDelete));
    }

    @Override
    public void setIid(@NotNull String iid) {
        this.iid = iid;
    }

    @NotNull
    public final FootprintItemPresenter getMPresent() {
        return presenter;
    }

    @Subscribe
    public final void eventEdits(@NotNull GoodsMessageBean bean) {
        // Events for other tabs are ignored. For example, a tab created with type 1 skips a bean
        // whose type is 0.
        if (bean.getType() == type) {
            // Shows the edit bar, locks the list and puts the presenter into selection mode
            // (browse mode is the inverse of edit) before redrawing.
            setEditVisible(bean.getEdit());
            setListEnabled(bean.getEdit());
            presenter.setBrowseMode(!bean.getEdit());
            presenter.notifyDataChanged();
            // resets the select-all state, leaving the second argument at the interface default
            updateAllSelected(true, false);
        }
    }

    public final boolean isRun() {
        return isRun;
    }

    @Override
    public void updateAllSelected(boolean isAll, boolean isChange) {
        boolean selected;
        if (isAll) {
            ImageView view = (ImageView) findCachedViewById(R.id.ivAll);
            if (view != null) {
                view.setImageResource(R.mipmap.icon_footer_unselect);
            }
            selected = false;
        } else {
            ImageView view = (ImageView) findCachedViewById(R.id.ivAll);
            if (view != null) {
                view.setImageResource(R.mipmap.icon_footer_select);
            }
            selected = true;
        }
        this.isAll = selected;
        if (isChange) {
            presenter.selectAll(this.isAll);
        }
    }

    @Override
    public final void initState() {
        setEditVisible(false);
        notifyParent(false);
        presenter.setBrowseMode(true);
        presenter.notifyDataChanged();
    }

    @Override
    public void onClick(@NotNull View view) {
        // Compares by identity against the cached instances of the two views registered in
        // setEvent.
        if (view == (LinearLayout) findCachedViewById(R.id.llAll)) {
            updateAllSelected(isAll, true);
        } else if (view == (TextView) findCachedViewById(R.id.tvDelete)) {
            presenter.deleteSelected();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone. The view cache is cleared next so that a recreated view is
        // looked up again instead of returning stale views.
        isRun = false;
        clearFindViewByIdCache();
    }

    @Override
    public void setEditMode(boolean isEdit) {
        initState();
        setListEnabled(isEdit);
    }

    public final void setEditVisible(boolean show) {
        if (show) {
            RelativeLayout layout = (RelativeLayout) findCachedViewById(R.id.rlEdit);
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
        } else {
            RelativeLayout layout = (RelativeLayout) findCachedViewById(R.id.rlEdit);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void request() {
        presenter.requestData(true);
    }

    public final void notifyParent(boolean show) {
        // Does nothing when the fragment is not nested in a FootprintFragment.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof FootprintFragment) {
            ((FootprintFragment) parentFragment).showEdit(show);
        }
    }

    public final void setRun(boolean run) {
        this.isRun = run;
    }

    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView view = (MyRecyclerView) findCachedViewById(R.id.footList);
        if (view != null) {
            view.addAdapter(adapter);
        }
    }

    @Override
    public void setLoadMore(boolean similar) {
        // When similar is true, load-more fetches similar items for iid, always in append mode
        // because isFavRefresh is forced to false. When it is false, normal paging is restored.
        // Either way, this replaces the listener set in setEvent.
        if (similar) {
            MyRecyclerView view = (MyRecyclerView) findCachedViewById(R.id.footList);
            if (view != null) {
                view.setOnLoadMoreListener(it -> {
                    FootprintItemFragment.this.isFavRefresh = false;
                    FootprintItemFragment.this.getMPresent()
                            .loadSimilar(FootprintItemFragment.this.isFavRefresh,
                            FootprintItemFragment.this.iid);
                    return Unit.INSTANCE;
                });
            }
        } else {
            MyRecyclerView view = (MyRecyclerView) findCachedViewById(R.id.footList);
            if (view != null) {
                view.setOnLoadMoreListener(it -> {
                    FootprintItemFragment.this.getMPresent().requestData(false);
                    return Unit.INSTANCE;
                });
            }
        }
    }

    public final void setMPresent(@NotNull FootprintItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void removeAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView view = (MyRecyclerView) findCachedViewById(R.id.footList);
        if (view != null) {
            view.removeAdapter(adapter);
        }
    }

    @Override
    public void requestDataError(boolean isError, boolean refresh) {
        // After the base handling, stops whichever indicator this request started.
        super.requestDataError(isError, refresh);
        MyRecyclerView view = (MyRecyclerView) findCachedViewById(R.id.footList);
        if (view != null) {
            view.loadFinish(refresh);
        }
    }

    public final void showNoData(boolean show) {
        if (show) {
            RelativeLayout layout = (RelativeLayout) findCachedViewById(R.id.rlNoData);
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
            MyRecyclerView layout1 = (MyRecyclerView) findCachedViewById(R.id.footList);
            if (layout1 != null) {
                layout1.setVisibility(View.GONE);
            }
        } else {
            RelativeLayout layout = (RelativeLayout) findCachedViewById(R.id.rlNoData);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
            MyRecyclerView layout1 = (MyRecyclerView) findCachedViewById(R.id.footList);
            if (layout1 != null) {
                layout1.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void requestFinish(boolean success, boolean refresh) {
        super.requestFinish(success, refresh);
        MyRecyclerView view = (MyRecyclerView) findCachedViewById(R.id.footList);
        if (view != null) {
            view.loadFinish(refresh);
        }
        // Only a successful refresh hides the no-data panel and shows the list again. A failed
        // refresh or any load-more leaves the current panel state.
        if (success && refresh) {
            showNoData(false);
        }
    }

    @Override
    public void onLoadFinish() {
        // Clears the end-of-list flag so further load-more calls fire.
        MyRecyclerView view = (MyRecyclerView) findCachedViewById(R.id.footList);
        if (view != null) {
            view.setUnLoadMore(false);
        }
    }

    @Override
    public void notifyTabChanged(int position, boolean isEdit) {
        Fragment parentFragment = getParentFragment();
        // Forwards position and isEdit unchanged to the parent's edit method; both branches make
        // the same call.
        if (parentFragment != null && parentFragment instanceof FootprintFragment) {
            if (position == 0) {
                ((FootprintFragment) parentFragment).edit(position, isEdit);
            } else {
                ((FootprintFragment) parentFragment).edit(position, isEdit);
            }
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_footer_item;
    }

    @Override
    public View findCachedViewById(int id) {
        // Builds the cache lazily. The method returns null when the fragment has no view. A
        // missing id is stored as null, so the next call for that id searches the view again.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public static final class Companion {
        public Companion() {
            super();
        }

        @NotNull
        public final FootprintItemFragment newInstance(int type) {
            FootprintItemFragment fragment = new FootprintItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
