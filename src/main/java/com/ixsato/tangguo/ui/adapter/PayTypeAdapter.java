/*
 * Shows payment methods as a single-choice list. Each bind fills in the icon and title, hides the
 * divider under the last row, and shows a checked or unchecked mark from the item's active flag.
 * While doing so it copies the active item's type into payId. Tapping a row clears every active
 * flag, activates the tapped item and stores its type in payId, then redraws the whole list so
 * exactly one mark is checked. Callers read the chosen method through getPayId.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.TableItemBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.ImageViewBind;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class PayTypeAdapter extends BaseDelegateAdapter<TableItemBean> {
    /**
     * Type of the selected method. It stays 0 until an active item is bound or tapped, which is
     * the same value as the type-0 balance entry.
     */
    public int payId;

    public PayTypeAdapter(@NotNull Context context) {
        super(context);
    }

    public final void setPayId(int payId) {
        this.payId = payId;
    }

    public final int getPayId() {
        return this.payId;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_pay_type;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NotNull BaseDelegateAdapter.ViewHolder holder, final int position) {
        final ImageView icon = holder.getView(R.id.type_icon);
        final TextView title = holder.getView(R.id.tvTitle);
        final ImageView ivChoose = holder.getView(R.id.ivChoose);
        final View line = holder.getView(R.id.view_pc_line);
        final LinearLayout llItem = holder.getView(R.id.llItem);

        // The divider is hidden only under the final row. The else branch restores it on views
        // recycled from that last position.
        if (position == getMDatas().size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        final TableItemBean table = getMDatas().get(position);
        // Type 0 uses the app's launcher icon and appends the user's balance, so a title "T" with
        // money 12.5 shows "T(12.5元)". Other types load the item's image URL.
        if (table.getType() == 0) {
            icon.setImageResource(R.mipmap.ic_launcher);
            title.setText(table.getTitle() + "(" + CommonDataManager.Companion.getUserInfo().getMoney() + "元)");

        } else {
            ImageViewBind.Companion.setImage(getMContext(), icon, table.getImg(), null, "fitCenter", 8);
            title.setText(table.getTitle());

        }
        // Binding keeps payId in step with the data, so payId ends up as the type of the last
        // active item bound. If no item is active, payId keeps its earlier value.
        if (table.getActive()) {
            payId = table.getType();
            ivChoose.setImageResource(R.mipmap.icon_pc_co_choice);
        } else {
            ivChoose.setImageResource(R.mipmap.icon_pc_co_unchoice);
        }
        RxView.setOnClickListeners(new RxView.Action1() {
                     @Override
                     public void onClick(View v) {
                         // Clearing every item first means at most one item is active after the
                         // tap.
                         final Iterator iterator = getMDatas().iterator();
                         while (iterator.hasNext()) {
                             final TableItemBean item = (TableItemBean) iterator.next();
                             item.setActive(false);
                         }
                         // The position is the one captured when this row was bound.
                         // notifyDataSetChanged then rebinds all rows, which redraws the marks and
                         // sets payId again from the now-active item.
                         getMDatas().get(position).setActive(true);
                         final PayTypeAdapter adapter = PayTypeAdapter.this;
                         adapter.setPayId(adapter.getMDatas().get(position).getType());
                         notifyDataSetChanged();
                     }
                 }
                , llItem
        );

    }
}
