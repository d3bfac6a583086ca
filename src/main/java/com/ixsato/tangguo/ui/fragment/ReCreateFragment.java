package com.ixsato.tangguo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.obrivia.mvp.framelibrary.ui.activity.XActivity;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.contract.ReContract;
import com.ixsato.tangguo.presenter.ReCreatePresenter;
import com.ixsato.tangguo.ui.activity.AppRouteActivity;
import com.ixsato.tangguo.utils.RxView;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u000b\u001a\u00020\fH\u0016J\b\u0010\r\u001a\u00020\u000eH\u0016J\u0010\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0010\u001a\u00020\u0011H\u0016J\b\u0010\u0012\u001a\u00020\u000eH\u0016J\b\u0010\u0013\u001a\u00020\u000eH\u0016R\u001e\u0010\u0005\u001a\u00020\u00068\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\n\u00a8\u0006\u0014", d2 = {"Lcom/ixsato/tangguo/ui/fragment/ReCreateFragment;", "Lcom/ixsato/tangguo/base/BaseTitleBarFragment;", "Lcom/ixsato/tangguo/utils/RxView$Action1;", "Lcom/ixsato/tangguo/contract/ReContract$ReCreateViewI;", "()V", "mPresenter", "Lcom/ixsato/tangguo/presenter/ReCreatePresenter;", "getMPresenter", "()Lcom/ixsato/tangguo/presenter/ReCreatePresenter;", "setMPresenter", "(Lcom/ixsato/tangguo/presenter/ReCreatePresenter;)V", "getLayoutView", "", "initialize", "", "onClick", "view", "Landroid/view/View;", "request", "setEvent", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class ReCreateFragment extends BaseTitleBarFragment implements RxView.Action1, ReContract.ReCreateViewI {
    @Inject
    @NotNull
    public ReCreatePresenter presenter;
    public HashMap viewCache;

    @NotNull
    public final ReCreatePresenter getPresenter() {
        return presenter;
    }

    public final void setPresenter(@NotNull
    ReCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @java.lang.Override
    public int getLayoutView() {
        setBarDrawable(R.drawable.gradient_bg_black_1e1e1e, false);
        return R.layout.fragment_re_create;
    }

    @java.lang.Override
    public void initialize() {
        setTitle("\u53e3\u4ee4\u7ea2\u5305", R.color.white);
        getTitleBar().getLeftImageView().setImageResource(R.mipmap.ic_title_bar_back_white);
        getTitleBar().setRightText("\u7ea2\u5305\u8bb0\u5f55", R.color.white);
        TextView view = (TextView) findCachedView(R.id.tvRuleDesc);
        view.setText(CommonDataManager.Companion.getConfig().getRedcode_rule());
    }

    @java.lang.Override
    public void setEvent() {
        super.setEvent();
        RxView.setOnClickListeners(this, getTitleBar().getRightTextView(), (TextView) findCachedView(R.id.tvCreateRe));
    }

    @java.lang.Override
    public void request() {
    }

    @java.lang.Override
    public void onClick(@NotNull
    android.view.View view) {
        if (view.equals(getTitleBar().getRightTextView())) {
            AppRoute.Companion.openPage("reRecord");
        } else if (view.equals((TextView) findCachedView(R.id.tvCreateRe))) {
            FragmentActivity activity = getActivity();
            XActivity activity1 = (AppRouteActivity) (!(activity instanceof AppRouteActivity) ? null : activity);
            if (activity1 != null) {
                activity1.goToThisFragment(ReFragment.class, null);
            }
        }
    }

    public ReCreateFragment() {
        super();
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @java.lang.Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public android.view.View findCachedView(int id) {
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
}
