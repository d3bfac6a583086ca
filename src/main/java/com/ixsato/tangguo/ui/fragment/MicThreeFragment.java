/*
 * Shows a completion screen with a fixed title and a description that carries an invite code, with
 * two exits: the title bar's left area and an invite button. Both exits finish the hosting
 * activity, and the invite button first opens the "inviteTheme" route. The system back key is
 * handled the same way by finishing the activity. Views are memoized in viewCache and cleared in
 * onDestroyView.
 */
package com.ixsato.tangguo.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.utils.RxView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MicThreeFragment extends BaseTitleBarFragment implements RxView.Action1 {
    public HashMap viewCache;

    @Override
    public int getLayoutView() {
        setBarColor(R.color.white, true);
        return R.layout.fragment_mic_three;
    }

    @Override
    public void initialize() {
        // The text is fixed here and not read from any argument or request, which is why request
        // below has nothing to do.
        setTitle("修改完成");
        TextView descView = (TextView) findCachedViewById(R.id.tvDesc);
        if (descView != null) {
            descView.setText("您的专属邀请码为：KY68Z3，快去邀请好友吧！");
        }
    }

    @Override
    public void request() {
    }

    @Override
    public void setEvent() {
        super.setEvent();
        // One listener, this fragment, serves both views, and onClick tells them apart by
        // identity.
        RxView.setOnClickListeners(this, (TextView) findCachedViewById(R.id.tvInvite), getTitleBar().getLeftLinear());
    }

    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, getTitleBar().getLeftLinear())) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (Intrinsics.areEqual(view, (TextView) findCachedViewById(R.id.tvInvite))) {
            // Opens the invite page and then finishes this activity, so pressing back from the new
            // page does not return here.
            AppRoute.Companion.openPage("inviteTheme");
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public boolean processBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        return true;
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
        // Drops cached views so they are not reused after the hierarchy is gone.
        clearFindViewByIdCache();
    }

    @Override
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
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
