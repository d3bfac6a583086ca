/*
 * Binds each earnings row in a vlayout section, filling a title, a day badge, an order count and
 * two money figures. Each row has a tappable block that expands a horizontal list of the row's
 * group data, and a link that opens an explanation dialog. Rows of type 1 or 2 get a red day badge
 * and show their content block; any other type gets a gray badge and hides it. Every bind builds a
 * fresh nested MyIncomeOrderAdapter and resets the nested list to collapsed, so an expanded row
 * does not stay expanded after it is rebound.
 */
package com.ixsato.tangguo.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.EarningsItemBean;
import com.ixsato.tangguo.bean.enums.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import lib.app.core.ui.dialog.ExplainDialog;
import lib.app.core.util.ClipboardUtils;
import lib.app.core.util.DensityUtils;
import lib.app.core.util.RxView;

import org.jetbrains.annotations.NotNull;

/**
 * 我的收益列表
 * */
public final class IncomeListAdapter extends BaseDelegateAdapter<EarningsItemBean> {
    private final Activity activity;
    /**
     * One flag for the whole adapter, not one per row. True means the last tap on any row
     * collapsed it.
     */
    private boolean isShow = true;
    public IncomeListAdapter(@NotNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so all rows share one layout and one recycled
        // view pool.
        return AdapterItemType.IncomeListAdapter.ordinal();
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The linear helper stacks rows vertically, and the 14 dp bottom padding is converted to
        // pixels for the device density.
        MarginLayoutHelper linearLayoutHelper = new LinearLayoutHelper();

        linearLayoutHelper.setPaddingBottom(DensityUtils.dp2px(activity, 14.0F));
        return linearLayoutHelper;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.adapter_income_list;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        final LinearLayout contentLayout = (LinearLayout) holder.getView(R.id.llContentLayout);
        final LinearLayout nounLayout = (LinearLayout) holder.getView(R.id.llNounInterpretation);


        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvDay = (TextView) holder.getView(R.id.tvDay);
        TextView tvFkOrderNum = (TextView) holder.getView(R.id.tvFkOrderNum);
        LinearLayout llFkYgEarn = (LinearLayout) holder.getView(R.id.llFkYgEarn);
        TextView tvFkYgEarn = (TextView) holder.getView(R.id.tvFkYgEarn);
        TextView tvJsYgEarn = (TextView) holder.getView(R.id.tvJsYgEarn);

        final ImageView ivArrow = (ImageView) holder.getView(R.id.ivArrow);
        final RecyclerView earnList = (RecyclerView) holder.getView(R.id.earnList);

        // The row's bean is taken by position from the base class's data list.
        final EarningsItemBean bean = getMDatas().get(position);
        // Only types 1 and 2 show the content block, and they are also the only types for which
        // showDialog has text.
        if (bean.getType() == 1 || bean.getType() == 2) {
            tvDay.setBackground(ClipboardUtils.INSTANCE.getDrawable(getMContext(),R.drawable.bg_them_red_lrc7));
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            tvDay.setBackground(ClipboardUtils.INSTANCE.getDrawable(getMContext(),R.drawable.bg_gray_999_lrc7));
            contentLayout.setVisibility(View.GONE);
        }
        tvTitle.setText(bean.getTitle());
        tvDay.setText(bean.getDay());
        tvFkOrderNum.setText(String.valueOf(bean.getNum()));
        tvFkYgEarn.setText(String.valueOf(bean.getMoney()));
        tvJsYgEarn.setText(String.valueOf(bean.getSettl_money()));

        // The nested list gets a new horizontal manager and adapter on each bind, so nothing from
        // a recycled row's earlier bean carries over.
        earnList.setLayoutManager(new LinearLayoutManager(getMContext(), LinearLayoutManager.HORIZONTAL, false));
        BaseDelegateAdapter<EarningsItemBean.GroupBean> mIncomeOrderAdapter = new MyIncomeOrderAdapter(getMContext());
        earnList.setAdapter(mIncomeOrderAdapter);
        // The list starts hidden with the open icon, which is the state the click handler treats
        // as collapsed.
        earnList.setVisibility(View.GONE);
        ivArrow.setImageResource(R.mipmap.icon_income_open);

        // The arrow shows only when there is group data; with none, the block still toggles, but
        // the list it shows is empty.
        if (bean.getGroup_data().size() > 0) {
            mIncomeOrderAdapter.setDatas(bean.getGroup_data());
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            ivArrow.setVisibility(View.GONE);
        }

        /*展开关闭*/
        llFkYgEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reads this row's list visibility and swaps the arrow icon and the list
                // visibility together.
                if (earnList.getVisibility() != View.VISIBLE) {
                    ivArrow.setImageResource(R.mipmap.icon_income_retract);
                    isShow = false;
                    earnList.setVisibility(View.VISIBLE);
                } else {
                    ivArrow.setImageResource(R.mipmap.icon_income_open);
                    isShow = true;
                    earnList.setVisibility(View.GONE);
                }
            }
        });

        /*名词解释*/
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public void onClick(View v) {
                // The action is registered only for nounLayout, and this check confines the dialog
                // to taps on that view.
                if (v.equals(nounLayout))
                    showDialog(bean.getType());
            }
        }, nounLayout);
    }

    /**
     * 说明Dialog
     * */
    private void showDialog(int type) {
        // Showing a dialog on a destroyed or finishing activity fails because its window is gone,
        // so the call is skipped.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // Type 1 shows the daily estimate text and type 2 the monthly one; any other type shows
        // nothing.
        if (type == 1) {
            new ExplainDialog(activity, activity.getResources().getString(R.string.dayYgEarn), activity.getResources().getString(R.string.dayYgDesc)).show();
        } else if (type == 2) {
            new ExplainDialog(activity, activity.getResources().getString(R.string.monthYgEarn), activity.getResources().getString(R.string.monthYgDesc)).show();
        }
    }
}
