/*
 * Shows one TabBean title per row as a question list. The last row hides its divider line, and a
 * tap on a row is routed by ItemClickListener to that bean's link and title. Rows stack in a
 * linear helper placed 8dp below whatever precedes it.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.TabBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.RxView;
import com.obrivia.mvp.framelibrary.utils.DisplayUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 常见问题
 */
public final class CoQAdapter extends BaseDelegateAdapter<TabBean> {


    private final Context context;

    public CoQAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.layout);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        View line = holder.getView(R.id.line);

        // Reads from getMDatas by the same position that later decides whether this row is the
        // last one.
        TabBean bean = getMDatas().get(position);
        tvTitle.setText(bean.getTitle());

        // The divider is set in both branches because recycled row views can still carry GONE from
        // an earlier binding at the last position.
        if(position==getMDatas().size()-1){
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on each bind and holds this row's bean, so a recycled view
        // opens the entry it currently shows.
        RxView.setOnClickListeners(new ItemClickListener(bean), layout);
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        MarginLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMarginTop(DisplayUtils.dp2px(context, 8));
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_co_question;
    }
}
