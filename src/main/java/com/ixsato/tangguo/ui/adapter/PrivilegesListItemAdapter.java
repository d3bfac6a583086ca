/*
 * Binds AdItemBean entries as cards in the horizontal list that PrivilegesListAdapter builds, each
 * with an image from the bean's top image field, a title, a subtitle and a rank badge on the first
 * three positions. Tapping a card passes the bean at that position to AppRoute.adJump.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;

import org.jetbrains.annotations.NotNull;

public final class PrivilegesListItemAdapter extends BaseDelegateAdapter<AdItemBean> {
    @NotNull
    public Context context;

    public PrivilegesListItemAdapter(@NotNull Context context2) {
        super(context2);
        this.context = context2;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@NotNull Context context2) {
        this.context = context2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_privileges_list_item;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        LinearLayout content = (LinearLayout) holder.getView(R.id.llContent);
        ImageView img = (ImageView) holder.getView(R.id.ivImg);
        ImageView ivRank = (ImageView) holder.getView(R.id.ivRank);
        TextView title = (TextView) holder.getView(R.id.tvTitle);
        TextView subTitle = (TextView) holder.getView(R.id.tvSubTitle);
        // recycled views may have been hidden for a later position
        ivRank.setVisibility(View.VISIBLE);
        // Positions 0, 1 and 2 get the first, second and third badge; any other position hides it,
        // e.g. position 5 falls through to GONE.
        if (position == 0) {
            ivRank.setImageResource(R.mipmap.equity_no1);
        } else if (position == 1) {
            ivRank.setImageResource(R.mipmap.equity_no2);
        } else if (position != 2) {
            ivRank.setVisibility(View.GONE);
        } else {
            ivRank.setImageResource(R.mipmap.equity_no3);
        }
        AdItemBean bean = getMDatas().get(position);

        // Uses the top image field rather than the plain image that PgItemAdapter shows.
        ImageViewBind.Companion.setImage(this.context, img, bean.getTop_img(), null, "round", 10);
        title.setText(bean.getTitle());
        subTitle.setText(bean.getSmall_title());

        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public final void onClick(View view) {
                // The bean is looked up by position when the card is tapped, not taken from bind
                // time, so the click uses whatever the list holds at that index then.
                AppRoute.Companion.adJump(getMDatas().get(position));
            }
        }, content);

    }
}
