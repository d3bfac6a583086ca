/*
 * Shows saved search keywords as one collapsible row in a vlayout delegate adapter, with a title
 * bar holding a delete icon and an expand toggle. onBindViewHolder rebuilds the keyword chips in
 * the row's GroupLayout, and each chip runs a search through the SearchItemPresenter when tapped.
 * The expanded state lives in AppConfig.INSTANCE rather than in the adapter, so it outlasts
 * rebinds; the toggle flips that flag and requests a rebind. The GroupLayout reports through a
 * VisibilityCallback whether the toggle is shown at all.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.SearchWordBean;
import com.ixsato.tangguo.bean.enums.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.widget.GroupLayout;
import com.ixsato.tangguo.ui.widget.TitleLayout;

import lib.app.common.config.AppConfig;
import lib.app.common.presenter.SearchItemPresenter;
import lib.app.common.util.RxView;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public final class SearchHistoryAdapter extends BaseDelegateAdapter<SearchWordBean> {

    public final SearchItemPresenter presenter;

    public SearchHistoryAdapter(@NotNull Context context, @NotNull SearchItemPresenter mPresenter) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(mPresenter, "mPresenter");
        this.presenter = mPresenter;
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterItemType.SearchHistoryAdapter.ordinal();
    }

    @Override
    @NotNull
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // One row holds all history entries; an empty list is handled in the bind step by hiding
        // the title and divider, not by returning zero.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_search_history;
    }

    @Override
    @SuppressLint("InflateParams")
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        final GroupLayout historyData = holder.getView(R.id.llSearchView);
        final TitleLayout titleLayout = holder.getView(R.id.tlHistory);
        final LinearLayout expandLayout = holder.getView(R.id.llExpan);
        final TextView expandText = holder.getView(R.id.tvExpan);
        final ImageView expandIcon = holder.getView(R.id.ivExpan);
        View lineView = holder.getView(R.id.viewLine);
        // A null group throws a NullPointerException here, so the bound layout must contain
        // llSearchView; all later steps use it without a null check.
        Integer childCount = historyData != null ? historyData.getChildCount() : null;
        if (childCount == null) {
            Intrinsics.throwNpe();
        }
        if (childCount > 0) {
            historyData.removeAllViews();
        }

        GroupLayout.configure$default(historyData, true, 0, 2, null);

        // The divider under the section appears only when there is at least one keyword.
        if (getMDatas().size() > 0) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }

        int i = 0;
        for (int size = getMDatas().size(); i < size; ++i) {
            View child = LayoutInflater.from(getMContext()).inflate(R.layout.layout_textview, null);
            final TextView tvHistory = child.findViewById(com.sdk.R.id.text);
            String keyWord1 = ((SearchWordBean) getMDatas().get(i)).getKeyword();
            // Removes every whitespace character, including spaces inside the keyword, so 'red
            // shoes' displays as 'redshoes'; the pattern is compiled again for each entry.
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(keyWord1);
            String keyWord = matcher.replaceAll("");
            Intrinsics.checkExpressionValueIsNotNull(tvHistory, "text");
            tvHistory.setText(keyWord);
            // The search uses the text shown on screen, which is the whitespace-stripped keyword
            // rather than the bean's original value, and passes true as the second argument.
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intrinsics.checkExpressionValueIsNotNull(tvHistory, "text");
                    SearchHistoryAdapter.this.presenter.search(tvHistory.getText().toString(), true);
                }

            });
            historyData.addView(child);
        }

        // A new callback tied to this bind's toggle replaces any earlier one, so the group can
        // show or hide the expand toggle.
        historyData.setCallback(new VisibilityCallback(expandLayout));
        if (getMDatas().size() > 0) {
            if (titleLayout != null) {
                titleLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (titleLayout != null) {
                titleLayout.setVisibility(View.GONE);
            }
        }

        // Label and arrow follow the persisted flag: expanded shows the collapse text with the
        // arrow at 0 degrees, and collapsed shows the expand text with the arrow at 180 degrees.
        if (AppConfig.INSTANCE.isHistoryExpanded()) {
            if (expandText != null) {
                expandText.setText(SearchHistoryAdapter.this.getMContext().getResources().getString(R.string.contractHistory));
            }

            if (expandIcon != null) {
                expandIcon.setRotation(0.0F);
            }
        } else {
            if (expandText != null) {
                expandText.setText(SearchHistoryAdapter.this.getMContext().getResources().getString(R.string.expanHistory));
            }

            if (expandIcon != null) {
                expandIcon.setRotation(180.0F);
            }
        }

        if (titleLayout != null) {
            titleLayout.setLeftTitle("历史搜索");
        }

        if (titleLayout != null) {
            titleLayout.setRightImageResoiurse(R.mipmap.icon_search_delete);
        }

        // One listener serves both the title's right-hand area and the expand toggle, and it tells
        // them apart by comparing the clicked view with each of them.
        RxView.setOnClickListeners(new RxView.Action1() {
                     @Override
                     public final void onClick(View it) {
                         if (Intrinsics.areEqual(it, titleLayout != null ? titleLayout.getRightLL() : null)) {
                             // Clearing is left to the presenter; the adapter does not change its
                             // own data here.
                             SearchHistoryAdapter.this.presenter.clearHistory();
                         } else if (Intrinsics.areEqual(it, expandLayout)) {
                             // Flips the flag in AppConfig and updates the label and arrow at
                             // once, before the rebind below.
                             if (AppConfig.INSTANCE.isHistoryExpanded()) {
                                 if (expandText != null) {
                                     expandText.setText(SearchHistoryAdapter.this.getMContext().getResources().getString(R.string.expanHistory));
                                 }

                                 if (expandIcon != null) {
                                     expandIcon.setRotation(0.0F);
                                 }

                                 AppConfig.INSTANCE.setHistoryExpanded(false);
                             } else {
                                 if (expandText != null) {
                                     expandText.setText(SearchHistoryAdapter.this.getMContext().getResources().getString(R.string.contractHistory));
                                 }

                                 if (expandIcon != null) {
                                     expandIcon.setRotation(180.0F);
                                 }

                                 AppConfig.INSTANCE.setHistoryExpanded(true);
                             }

                             // Requests a rebind, which rebuilds the chips and sets the label and
                             // arrow again from the new flag through the bind path above.
                             SearchHistoryAdapter.this.notifyDataSetChanged();
                         }

                     }

                 }, titleLayout != null ? titleLayout.getRightLL() : null, expandLayout);
    }
}
