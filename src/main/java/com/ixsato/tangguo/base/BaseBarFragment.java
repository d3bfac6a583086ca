/*
 * Wraps each subclass layout inside a shared bar layout: onCreateView inflates the wrapper once,
 * adds the subclass content to its base_left_content container and sets the status_bar strip to
 * the device status bar height. setBarColor and setBarDrawable then change that strip's background
 * and switch the status bar icons between dark and light. Views looked up through
 * findCachedViewById are kept in this class's own map, which is emptied when the view is
 * destroyed.
 */
package com.ixsato.tangguo.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.ixsato.tangguo.R;

import com.obrivia.mvp.framelibrary.utils.StatusBarUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply their content through getLayoutView and need not override onCreateView.
 * barView stays null before onCreateView runs, or when the wrapper has no status_bar view; in that
 * case the bar setters only change the icon colour.
 */
public abstract class BaseBarFragment extends BaseFragment {
    /**
     * Root of the inflated wrapper. It is kept across view recreation so the content is inflated
     * and added only once.
     */
    public View barRootView;
    /**
     * The status bar strip inside the wrapper, found again on every onCreateView call.
     */
    public View barView;

    /**
     * Colours the strip and, on API 23 and up, sets the status bar icon colour: blackText true
     * gives dark icons, false light ones. The decor view's other system UI flags are kept.
     */
    public final void setBarColor(@ColorRes final int id, final boolean blackText) {
        View view = barView;
        if (view != null) {
            view.setBackgroundResource(id);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M //android6.0以后可以对状态栏文字颜色和图标进行修改
                && getActivity() != null) {
            if (blackText) {
                Intrinsics.checkExpressionValueIsNotNull(getActivity(), "activity!!");
                View decorView = getActivity().getWindow().getDecorView();
                Intrinsics.checkExpressionValueIsNotNull(decorView, "activity!!.window.decorView");
                // For example, flags 0x4 become 0x2004 once the 0x2000 light-status-bar bit is
                // ORed in.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                Intrinsics.checkExpressionValueIsNotNull(getActivity(), "activity!!");
                View decorView = getActivity().getWindow().getDecorView();
                Intrinsics.checkExpressionValueIsNotNull(decorView, "activity!!.window.decorView");
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Works the same as setBarColor but takes a drawable resource. setBackgroundResource accepts
     * colours and drawables alike, so the two methods differ only in the annotation on id.
     */
    public final void setBarDrawable(@DrawableRes final int id, final boolean blackText) {
        View view = barView;
        if (view != null) {
            view.setBackgroundResource(id);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M //android6.0以后可以对状态栏文字颜色和图标进行修改
                && getActivity() != null) {
            if (blackText) {
                Intrinsics.checkExpressionValueIsNotNull(getActivity(), "activity!!");
                View decorView = getActivity().getWindow().getDecorView();
                Intrinsics.checkExpressionValueIsNotNull(decorView, "activity!!.window.decorView");
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                Intrinsics.checkExpressionValueIsNotNull(getActivity(), "activity!!");
                View decorView = getActivity().getWindow().getDecorView();
                Intrinsics.checkExpressionValueIsNotNull(decorView, "activity!!.window.decorView");
                // AND with the inverted flag clears only that bit, so 0x2004 becomes 0x4.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 继承此类后，onCreateView就不需要继承了，请在 getLayoutView（）的返回值中,添加布局文件id
     */

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The wrapper and its content are inflated once and kept, so a later onCreateView call
        // reuses the same root without adding the content again.
        if (barRootView == null) {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            barRootView = inflater.inflate(R.layout.base_bar_activity, container, false);
            View contentView = inflater.inflate(getLayoutView(), container, false);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));//将布局的填充父控件
            ((LinearLayout) barRootView.findViewById(R.id.base_left_content)).addView(contentView);
        }
        // Looked up even when the root is reused, so barView points at the current strip.
        barView = barRootView.findViewById(R.id.status_bar);
        if (barView != null) { //如果布局有status_bar控件，就添加状态栏高度
            // Width fills the parent and height equals the status bar height for this context, so
            // the content starts below the system bar.
            barView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.INSTANCE.getStatusBarHeight(inflater.getContext())));
        }
        return barRootView;


    }

    /**
     * Maps view ids to views for findCachedViewById. It is created on first lookup.
     */
    public HashMap _$_findViewCache2;

    /**
     * super.onDestroyView already calls clearFindViewByIdCache, which dispatches to the override
     * below, so the second call finds the map empty.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache2;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View findCachedViewById(int i) {
        if (this._$_findViewCache2 == null) {
            this._$_findViewCache2 = new HashMap();
        }
        // A lookup that found nothing is stored as null, but a null entry fails the check below,
        // so that id is searched again on the next call.
        View view = (View) this._$_findViewCache2.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        // Before onCreateView returns, or after the view is destroyed, there is no view, so null
        // is returned and nothing is cached.
        if (view2 == null) {
            return null;
        }
        view = view2.findViewById(i);
        this._$_findViewCache2.put(Integer.valueOf(i), view);
        return view;
    }
}
