package com.ixsato.tangguo.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.obrivia.mvp.framelibrary.ui.widget.TitleHeaderBar;

import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.contract.ReContract;
import com.ixsato.tangguo.presenter.ReGetPresenter;
import com.ixsato.tangguo.utils.RxView;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u000b\u001a\u00020\fH\u0016J\b\u0010\r\u001a\u00020\u000eH\u0016J\u0010\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0010\u001a\u00020\u0011H\u0016J\b\u0010\u0012\u001a\u00020\u000eH\u0016J\b\u0010\u0013\u001a\u00020\u000eH\u0016R\u001e\u0010\u0005\u001a\u00020\u00068\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\n\u00a8\u0006\u0014"}, d2 = {"Lcom/ixsato/tangguo/ui/fragment/ReGetFragment;", "Lcom/ixsato/tangguo/base/BaseTitleBarFragment;", "Lcom/ixsato/tangguo/utils/RxView$Action1;", "Lcom/ixsato/tangguo/contract/ReContract$ReGetViewI;", "()V", "mPresenter", "Lcom/ixsato/tangguo/presenter/ReGetPresenter;", "getMPresenter", "()Lcom/ixsato/tangguo/presenter/ReGetPresenter;", "setMPresenter", "(Lcom/ixsato/tangguo/presenter/ReGetPresenter;)V", "getLayoutView", "", "initialize", "", "onClick", "view", "Landroid/view/View;", "request", "setEvent", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class ReGetFragment extends BaseTitleBarFragment implements RxView.Action1, ReContract.ReGetViewI {
    @Inject
    @NotNull
    public ReGetPresenter mPresenter;
    public HashMap viewCache;

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        view = rootView.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @NotNull
    public final ReGetPresenter getMPresenter() {
        ReGetPresenter reGetPresenter = this.mPresenter;
        if (reGetPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        return reGetPresenter;
    }

    public final void setMPresenter(@NotNull ReGetPresenter reGetPresenter) {
        Intrinsics.checkParameterIsNotNull(reGetPresenter, "<set-?>");
        this.mPresenter = reGetPresenter;
    }

    @Override
    public void request() {
    }

    @Override
    public int getLayoutView() {
        setBarDrawable(R.drawable.gradient_bg_black_1e1e1e, false);
        return R.layout.fragment_re_get;
    }

    @Override
    public void initialize() {
        setTitle("口令红包", R.color.white);
        getTitleBar().getLeftImageView().setImageResource(R.mipmap.ic_title_bar_back_white);
        getTitleBar().setRightText("红包记录", android.R.color.black);
        getTitleBar().getRightTextView().setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void setEvent() {
        super.setEvent();
        RxView.setOnClickListeners(this, getTitleBar().getRightTextView(), (TextView) findCachedView(R.id.tvGetRe));
    }

    @Override
    public void onClick(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        if (Intrinsics.areEqual(view, getTitleBar().getRightTextView())) {
            AppRoute.Companion.openPage("reRecord");
        } else if (Intrinsics.areEqual(view, (TextView) findCachedView(R.id.tvGetRe))) {
            EditText editText = (EditText) findCachedView(R.id.etCode);
            Intrinsics.checkExpressionValueIsNotNull(editText, "etCode");
            CharSequence text = editText.getText();
            if (text == null || text.length() == 0) {
                showToast("请输入口令");
                return;
            }
            ReGetPresenter reGetPresenter = this.mPresenter;
            if (reGetPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            }
            reGetPresenter.submitCode(text.toString());
        }
    }
}
