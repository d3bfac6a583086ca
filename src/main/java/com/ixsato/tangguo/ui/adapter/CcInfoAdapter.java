/*
 * Binds one SignBean into a single vlayout block showing the ratio text, the total exchanged and
 * the current user's integral. It also runs a marquee of notice titles. The adapter registers
 * itself as the marquee's click listener, so tapping a scrolling title routes to the matching
 * notice of the first data item. The tvClick button opens the currency exchange page through the
 * shared CurrencyClickListener.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.SignBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.sunfusheng.marqueeview.MarqueeView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.utils.RxView;

public final class CcInfoAdapter extends BaseDelegateAdapter<SignBean> implements MarqueeView.OnItemClickListener {

    public CcInfoAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
    }
    @NotNull
    public Context context;

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@NotNull Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, the CcActivityAdapter ordinal of
        // AdapterItemType.
        return AdapterItemType.CcActivityAdapter.ordinal();
    }


    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }



    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {
        LinearLayout llMarquee = (LinearLayout) holder.getView(R.id.llMarquee);
        MarqueeView tvMarquee = (MarqueeView) holder.getView(R.id.marqueeView);
        TextView tvProportion = (TextView) holder.getView(R.id.tvProportion);
        TextView tvCurrency = (TextView) holder.getView(R.id.tvCurrency);
        TextView tvClick = (TextView) holder.getView(R.id.tvClick);
        TextView tvAe = (TextView) holder.getView(R.id.tvAe);
        SignBean item = getMDatas().get(position);

        // An empty notice list hides the whole marquee row. The list must not be null, since
        // size() is called on it directly.
        if (item.getNotice().size() == 0) {
            llMarquee.setVisibility(View.GONE);
        } else {
            llMarquee.setVisibility(View.VISIBLE);
        }

        tvProportion.setText(item.getRatioDesc());
        tvAe.setText("已累计兑换" + item.getTotal() + "元现金红包");
        // The integral comes from the cached user info in CommonDataManager, not from the bound
        // SignBean.
        tvCurrency.setText(String.valueOf(CommonDataManager.Companion.getUserInfo().getIntegral()));

        //滚动消息
        List<String> list = new ArrayList<String>();
        // Titles are added in notice order, so marquee index i always matches notice i, which
        // onItemClick depends on.
        for (AdItemBean bean : item.getNotice()) {
            list.add(bean.getTitle());
        }
        tvMarquee.startWithList(list);
        tvMarquee.setOnItemClickListener(this);
        RxView.setOnClickListeners(CurrencyClickListener.INSTANCE, tvClick);

    }

    @Override
    public void onItemClick(int position, @NotNull TextView textView) {
        // The notice is always read from the first data item, which suits the single-block layout.
        // For example, tapping the second title (position 1) routes getNotice().get(1) of item 0.
        AppRoute.Companion.adJump(getMDatas().get(0).getNotice().get(position));
    }


    @Override
    public int getLayoutId() {
        return R.layout.adapter_cc_info;
    }

}
