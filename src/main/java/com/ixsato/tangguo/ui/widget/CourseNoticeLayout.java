/*
 * Course notice bar for one ad item. The constructor inflates the layout into this view, sets the
 * title from the bean, and registers a click on the content row that passes the same bean to
 * AppRoute's ad jump. The bean is final, so showing another item means building a new layout.
 * Child views are found through the per-id cache in findViewCached.
 */
package com.ixsato.tangguo.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;

import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.utils.RxView;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 课程通知栏
 */
@SuppressLint("ViewConstructor")
public final class CourseNoticeLayout extends LinearLayout {

    public HashMap viewCache;

    public final AdItemBean adItem;

    public CourseNoticeLayout(@NotNull Context context, @NotNull AdItemBean bean) {
        super(context);
        this.adItem = bean;
        LayoutInflater.from(context).inflate(R.layout.layout_course_notice, this);
        this.initView(context);
    }

    @SuppressLint("SetTextI18n")
    public final void initView(@NotNull Context context) {
        TextView tvTitle = (TextView) this.findViewCached(R.id.tvTitle);
        tvTitle.setText(this.adItem.getTitle());
        // The listener reads adItem at click time; since the field is final, that is the
        // constructor's bean.
        RxView.setOnClickListeners(new RxView.Action1() {

            @Override
            public final void onClick(View v) {
                AppRoute.Companion.adJump(CourseNoticeLayout.this.adItem);
            }
        }, (LinearLayout) this.findViewCached(R.id.llContent));
    }

    public View findViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        // A null lookup result is stored as well and is searched again on the next call.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
