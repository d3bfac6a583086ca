/*
 * Shows a team's invite records in a refreshable, pageable list, with a summary of total and
 * effective people, an invite button and a screen dialog toggle. onEnter stores the team_uid from
 * its Bundle, and initialize hands that value to the injected presenter, so onEnter has to run
 * first for the presenter to get the id. request builds the presenter's adapter and starts a
 * refresh load. The presenter then reports back through addAdapter, setEffect, requestFinish,
 * requestDataError and noMoreData, which end the list's loading state and switch between the list
 * and the empty layout. Views are found through a per-fragment cache that onDestroyView empties.
 */
package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.di.scope.FragmentMark;
import com.ixsato.tangguo.contract.TeamContract;
import com.ixsato.tangguo.presenter.TeamInviteDetailPresenter;
import com.ixsato.tangguo.ui.activity.AppRouteActivity;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;
import com.ixsato.tangguo.utils.Util;
import com.ixsato.tangguo.utils.RxView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * 邀请明细
 */
@FragmentMark
public final class TeamInviteDetailFragment extends BaseTitleBarFragment implements TeamContract.TeamInviteDetailViewI, RxView.Action1 {
    /**
     * 团队TeamUid
     */
    public int team_uid;

    /**
     * True while the screen dialog is not showing. closeScreenDialog sets it back to true, so the
     * next llScreen click opens the dialog instead of dismissing it.
     */
    public boolean isScreen = true;

    /**
     * Set by injection; every read through this field or getMPresenter throws
     * UninitializedPropertyAccessException if injection has not happened yet.
     */
    @Inject
    @NotNull
    public TeamInviteDetailPresenter mPresenter;

    @Override
    public int getLayoutView() {
        setBarColor(R.color.white, true);
        return R.layout.fragment_team_invite_detail;
    }

    /**
     * Rejects null through checkParameterIsNotNull, so the field only ever holds a presenter once
     * set.
     */
    public final void setMPresenter(@NotNull TeamInviteDetailPresenter teamInviteDetailPresenter) {
        Intrinsics.checkParameterIsNotNull(teamInviteDetailPresenter, "<set-?>");
        this.mPresenter = teamInviteDetailPresenter;
    }

    @Override
    public void onEnter(@Nullable Object data) {
        super.onEnter(data);
        // A missing "team_uid" key yields 0. Non-Bundle data would fail the cast, and null data
        // leaves team_uid unchanged.
        if (data != null) {
            team_uid = ((Bundle) data).getInt("team_uid", 0);
        }
    }

    @Override
    public void initialize() {
        setTitle("邀请明细");
        TeamInviteDetailPresenter teamInviteDetailPresenter = this.mPresenter;
        if (teamInviteDetailPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        // The presenter receives the id as it is at this moment; later changes to team_uid are not
        // passed on.
        teamInviteDetailPresenter.setTeamUid(team_uid);
        getTitleBar().getLeftImageView().setImageResource(R.mipmap.icon_black_left_back);
        MyRecyclerView inviteList = (MyRecyclerView) getCachedView(R.id.inviteList);
        if (inviteList != null) {
            inviteList.setRecyclerViewBackground(R.color.split);
        }
    }

    /**
     * Opens another copy of this fragment for the given team, routed through AppRouteActivity. If
     * the host is null or of another type, nothing happens.
     */
    @Override
    public void jumpInviteDetail(int team_uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("team_uid", team_uid);
        FragmentActivity activity = getActivity();
        if (!(activity instanceof AppRouteActivity)) {
            activity = null;
        }
        AppRouteActivity appRouteActivity = (AppRouteActivity) activity;
        if (appRouteActivity != null) {
            appRouteActivity.goToThisFragment(TeamInviteDetailFragment.class, bundle);
        }
    }

    /**
     * Pull-to-refresh reloads from the first page with loadData(true), and load-more appends with
     * loadData(false). Clicks on tvInvite and llScreen go to onClick.
     */
    @Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView inviteList = (MyRecyclerView) getCachedView(R.id.inviteList);
        if (inviteList != null) {
            inviteList.setOnRefreshListener(new RefreshListener());
        }
        MyRecyclerView inviteList2 = (MyRecyclerView) getCachedView(R.id.inviteList);
        if (inviteList2 != null) {
            inviteList2.setOnLoadMoreListener(new LoadMoreListener());
        }
        RxView.setOnClickListeners(this, getCachedView(R.id.tvInvite), getCachedView(R.id.llScreen));
    }

    @NotNull
    public final TeamInviteDetailPresenter getMPresenter() {
        TeamInviteDetailPresenter teamInviteDetailPresenter = this.mPresenter;
        if (teamInviteDetailPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        return teamInviteDetailPresenter;
    }

    /**
     * Only resets the flag; the dialog itself is not touched here.
     */
    @Override
    public void closeScreenDialog() {
        this.isScreen = true;
    }

    @Override
    public void onClick(@NotNull View view) {
        // tvInvite opens InviteFriendFragment with no arguments; llScreen toggles the screen
        // dialog. Clicks on any other view are ignored.
        Intrinsics.checkParameterIsNotNull(view, "view");
        boolean screenClosed = true;
        if (Intrinsics.areEqual(view, (TextView) getCachedView(R.id.tvInvite))) {
            FragmentActivity activity = getActivity();
            if (!(activity instanceof AppRouteActivity)) {
                activity = null;
            }
            AppRouteActivity appRouteActivity = (AppRouteActivity) activity;
            if (appRouteActivity != null) {
                appRouteActivity.goToThisFragment(InviteFriendFragment.class, null);
            }
        } else if (Intrinsics.areEqual(view, (LinearLayout) getCachedView(R.id.llScreen))) {
            // isScreen true means the screen dialog is closed, so this click opens it below
            // llScreen. A second click dismisses it. screenClosed carries the new state into
            // isScreen.
            if (this.isScreen) {
                TeamInviteDetailPresenter teamInviteDetailPresenter = this.mPresenter;
                if (teamInviteDetailPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                }
                LinearLayout linearLayout = (LinearLayout) getCachedView(R.id.llScreen);
                // Throws if llScreen is absent from the layout, because the presenter shows the
                // dialog anchored to this view.
                Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llScreen");
                teamInviteDetailPresenter.showScreenDialog(linearLayout);
                screenClosed = false;
            } else {
                TeamInviteDetailPresenter teamInviteDetailPresenter2 = this.mPresenter;
                if (teamInviteDetailPresenter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                }
                teamInviteDetailPresenter2.dismissScreenDialog();
            }
            this.isScreen = screenClosed;
        }
    }

    /**
     * The dialog is dismissed before the cache is cleared, so it is not left showing once its
     * anchor view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TeamInviteDetailPresenter teamInviteDetailPresenter = this.mPresenter;
        if (teamInviteDetailPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        teamInviteDetailPresenter.dismissScreenDialog();
        clearViewCache();
    }

    /**
     * The adapter is built before the first load, and that load is a refresh, the same path that
     * pull-to-refresh takes.
     */
    @Override
    public void request() {
        TeamInviteDetailPresenter teamInviteDetailPresenter = this.mPresenter;
        if (teamInviteDetailPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        teamInviteDetailPresenter.initAdapter();
        TeamInviteDetailPresenter teamInviteDetailPresenter2 = this.mPresenter;
        if (teamInviteDetailPresenter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        teamInviteDetailPresenter2.loadData(true);
    }

    @Override
    public void setEffect(int people, int effect_people) {
        // For people 12 and effect_people 5 this gives "共有<font color='#ff0034'>12</font>人,有效<font
        // color='#f4114c'>5</font>人". Util.formatHtml then renders it so the two numbers appear in
        // their font colors.
        String string = "共有<font color='#ff0034'>" + people + "</font>人," + "有效<font color='#f4114c'>" + effect_people + "</font>人";
        TextView textView = (TextView) getCachedView(R.id.tvEffective);
        if (textView != null) {
            textView.setText(Util.INSTANCE.formatHtml(string));
        }
    }

    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        MyRecyclerView inviteList = (MyRecyclerView) getCachedView(R.id.inviteList);
        if (inviteList != null) {
            inviteList.addAdapter(adapter);
        }
    }

    /**
     * The refresh or load-more indicator always stops. The empty layout appears only when
     * isRequestError is false and isRefresh is true; with isRequestError true, or on a failed
     * load-more, the current list stays visible.
     */
    @Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView myRecyclerView = (MyRecyclerView) getCachedView(R.id.inviteList);
        if (myRecyclerView != null) {
            myRecyclerView.loadFinish(isRefresh);
        }
        if (!isRequestError && isRefresh) {
            noData(true);
        }
    }

    /**
     * A successful refresh brings the list back, hides llNoData and scrolls to the top. A
     * load-more result or a failure only stops the indicator and keeps the scroll position.
     */
    @Override
    public void requestFinish(boolean isSuccess, boolean refresh) {
        super.requestFinish(isSuccess, refresh);
        MyRecyclerView myRecyclerView = (MyRecyclerView) getCachedView(R.id.inviteList);
        if (myRecyclerView != null) {
            myRecyclerView.loadFinish(refresh);
        }
        if (isSuccess && refresh) {
            noData(false);
            MyRecyclerView myRecyclerView2 = (MyRecyclerView) getCachedView(R.id.inviteList);
            if (myRecyclerView2 != null) {
                myRecyclerView2.scrollToPosition(0, 0);
            }
        }
    }

    /**
     * Turns off further load-more on the list after the presenter reports the last page.
     */
    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView myRecyclerView = (MyRecyclerView) getCachedView(R.id.inviteList);
        if (myRecyclerView != null) {
            myRecyclerView.setUnLoadMore(true);
        }
    }

    /**
     * Wraps the callback as a one-argument Kotlin function for MyRecyclerView. invoke casts its
     * argument to RefreshLayout and returns Unit, and each call asks the presenter for the next
     * page.
     */
    private final class LoadMoreListener extends Lambda implements Function1 {

        public LoadMoreListener() {
            super(1);
        }

        public final void onLoadMore(@NotNull RefreshLayout it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            TeamInviteDetailFragment.this.getMPresenter().loadData(false);
        }

        @Override
        public Object invoke(Object obj) {
            onLoadMore((RefreshLayout) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Same shape as LoadMoreListener, but each call reloads from the first page with
     * loadData(true).
     */
    private final class RefreshListener extends Lambda implements Function1 {

        public RefreshListener() {
            super(1);
        }

        public final void onRefresh(@NotNull RefreshLayout it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            TeamInviteDetailFragment.this.getMPresenter().loadData(true);
        }

        @Override
        public Object invoke(Object obj) {
            onRefresh((RefreshLayout) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Keeps exactly one of inviteList and llNoData visible: true shows the empty layout and false
     * shows the list. A view missing from the cache lookup is skipped.
     */
    private final void noData(boolean isNoData) {
        if (isNoData) {
            MyRecyclerView inviteList = (MyRecyclerView) getCachedView(R.id.inviteList);
            if (inviteList != null) {
                inviteList.setVisibility(View.GONE);
            }
            LinearLayout llNoData = (LinearLayout) getCachedView(R.id.llNoData);
            if (llNoData != null) {
                llNoData.setVisibility(View.VISIBLE);
            }
            return;
        }
        MyRecyclerView inviteList2 = (MyRecyclerView) getCachedView(R.id.inviteList);
        if (inviteList2 != null) {
            inviteList2.setVisibility(View.VISIBLE);
        }
        LinearLayout llNoData2 = (LinearLayout) getCachedView(R.id.llNoData);
        if (llNoData2 != null) {
            llNoData2.setVisibility(View.GONE);
        }
    }

    /**
     * Maps view ids to views found in the current root view, so repeated lookups skip
     * findViewById.
     */
    public HashMap viewCache;

    /**
     * The map is created lazily. With no root view (before the view exists or after it is
     * destroyed) this returns null and caches nothing. A failed findViewById stores null, which
     * reads as a miss, so that lookup is repeated on the next call.
     */
    public View getCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View result = (View)viewCache.get(viewId);
        if (result == null) {
            View currentView = getView();
            if (currentView == null) {
                return null;
            }
            result = currentView.findViewById(viewId);
            viewCache.put(viewId, result);
        }
        return result;
    }

    /**
     * Cached views belong to one view hierarchy. Clearing here, from onDestroyView, keeps a
     * recreated view from being served the old instances.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
