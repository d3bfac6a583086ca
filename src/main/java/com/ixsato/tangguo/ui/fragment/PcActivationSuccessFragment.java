/*
 * A card-activation success screen that shows the card id and the logged-in user's mobile number.
 * The card comes from onEnter when data is a CardBean; otherwise a default bean stays in place.
 * initialize reads the bean only once, so a card delivered later does not update the text. The
 * close icon in the title bar, the start button and the back key all finish the host activity.
 * request() does nothing because the screen loads no data.
 */
package com.ixsato.tangguo.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.bean.CardBean;
import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.contract.PrivilegeCardContract;
import com.ixsato.tangguo.di.scope.FragmentMark;
import com.ixsato.tangguo.presenter.PcActivationSuccessPresenter;
import com.obrivia.mvp.framelibrary.utils.DisplayUtils;
import com.ixsato.tangguo.utils.RxView;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 功能描述：特权卡激活成功
 */
@FragmentMark
public final class PcActivationSuccessFragment extends BaseTitleBarFragment implements PrivilegeCardContract.PcActivationSuccessViewI, RxView.Action1 {

    /**
     * A bean of defaults, used until onEnter delivers a CardBean.
     */
    public CardBean cardBean = new CardBean();

    @Inject
    @NotNull
    public PcActivationSuccessPresenter mPresenter;

    @Override
    public void initialize() {
        setTitle("激活成功");
        // The title bar's left icon becomes a close icon, and its width and height are both set to
        // 13 dp, converted to pixels for the current screen.
        getTitleBar().getLeftImageView().setImageResource(R.mipmap.icon_pc_as_close);
        ViewGroup.LayoutParams params = getTitleBar().getLeftImageView().getLayoutParams();
        params.width = DisplayUtils.dp2px(getContext(), 13f);
        params.height = DisplayUtils.dp2px(getContext(), 13f);
        // The changed layout params are assigned back so the new size is applied.
        getTitleBar().getLeftImageView().setLayoutParams(params);
        TextView tvOrderNum = (TextView) findCachedViewById(R.id.tvOrderNum);
        if (tvOrderNum != null) {
            // String.valueOf turns the card id into text; with the default bean this shows
            // whatever CardBean holds by default.
            tvOrderNum.setText(String.valueOf(cardBean.getCard_id()));
        }
        TextView tvPhoneNum = (TextView) findCachedViewById(R.id.tvPhoneNum);
        if (tvPhoneNum != null) {
            // The mobile number comes from the shared user info in CommonDataManager, not from the
            // card.
            tvPhoneNum.setText(CommonDataManager.Companion.getUserInfo().getMobile());
        }
    }

    @Override
    public void setEvent() {
        super.setEvent();
        // Registers this fragment as the click target for the title bar's left area and the start
        // button.
        RxView.setOnClickListeners(this, getTitleBar().getLeftLinear(), (TextView) findCachedViewById(R.id.tvStart));
    }

    @Override
    public void request() {
    }

    @Override
    public int getLayoutView() {
        setBarColor(R.color.white, true);
        return R.layout.fragment_pc_activation_success;
    }

    @NotNull
    public final PcActivationSuccessPresenter getMPresenter() {
        return mPresenter;
    }

    public final void setMPresenter(@NotNull PcActivationSuccessPresenter pcActivationSuccessPresenter) {
        this.mPresenter = pcActivationSuccessPresenter;
    }

    @Override
    public void onClick(@NotNull View view) {
        if (Intrinsics.areEqual(view, getTitleBar().getLeftLinear())) {
            //finish activity
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (Intrinsics.areEqual(view, (TextView) findCachedViewById(R.id.tvStart))) {
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public boolean processBackPressed() {
        // The back key also closes the whole host activity, then true is returned to the caller.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        return true;
    }

    @Override
    public void onEnter(@Nullable Object data) {
        super.onEnter(data);

        // Null or any other type is ignored, so the current bean is kept.
        if (data instanceof CardBean) {
            cardBean = (CardBean) data;
        }
    }

    public HashMap viewCache;

    // Looks views up by id once and keeps them for later calls.
    @Override
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            // Without a root view there is nothing to search; null is returned and nothing is
            // cached.
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so they are dropped here.
        clearFindViewByIdCache();
    }
}
