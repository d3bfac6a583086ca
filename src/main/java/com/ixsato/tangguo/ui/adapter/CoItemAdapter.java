/*
 * Shows refuelling or shop entries from ComeOnBean as a vertical vlayout block, with picture,
 * name, price, discount, platform, optional commission, address and distance. Taps on a row go two
 * ways: the distance area hands the entry's coordinates and name to the caller's face callback,
 * and the detail area opens the entry's detail URL through AppRoute.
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
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.ComeOnBean;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.RxView;
import com.obrivia.mvp.framelibrary.utils.DisplayUtils;
import com.ixsato.tangguo.utils.ImageViewBind;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

public final class CoItemAdapter extends BaseDelegateAdapter<ComeOnBean> {
    public final Context context;
    /**
     * Caller-supplied callback that receives latitude, longitude and name when a row's distance
     * area is tapped.
     */
    public final Function3<Double, Double, String, Unit> face;

    public CoItemAdapter(@NotNull Context context, @NotNull Function3<? super Double, ? super Double, ? super
            String, Unit> face) {
        super(context);
        this.context = context;
        // The cast drops the wildcard bounds so the field can be invoked directly with the bean's
        // two Double coordinates and its name.
        this.face = (Function3<Double, Double, String, Unit>) face;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The 7 dp top and bottom padding applies to the whole block, not to each row.
        MarginLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setPaddingTop(DisplayUtils.dp2px(context, 7f));
        layoutHelper.setPaddingBottom(DisplayUtils.dp2px(context, 7f));
        return layoutHelper;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        TextView tvName = holder.getView(R.id.tvTitle);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        TextView tvPriceDown = holder.getView(R.id.tvPriceDown);
        TextView tvPlat = holder.getView(R.id.tvPlat);
        TextView tvHigh = holder.getView(R.id.tvHighR);
        TextView tvAddress = holder.getView(R.id.tvAddress);
        ImageView imageView = holder.getView(R.id.ivPic);
        LinearLayout llDistance = holder.getView(R.id.llDistance);
        TextView tvDistance = holder.getView(R.id.tvDistance);
        LinearLayout llDetail = holder.getView(2131231359);
        ComeOnBean comeOnBean = getMDatas().get(position);
        ImageViewBind.Companion.setImage(context, imageView, comeOnBean.getPic(), null, "circleCrop", 8);
        tvName.setText(comeOnBean.getName());
        tvPrice.setText(comeOnBean.getPrice());
        tvPriceDown.setText("已降¥" + comeOnBean.getYouhui_price());
        tvPlat.setText(comeOnBean.getPlatform_name());
        // Commission is compared as a string, not as a number: "0", "" and "-1" all sort at or
        // below "0" and hide the label, while "0.5" or "12" sort above it and show as "0.5%" or
        // "12%".
        if (comeOnBean.getCommission().compareTo("0") <= 0) {
            tvHigh.setVisibility(View.GONE);
        } else {
            tvHigh.setVisibility(View.VISIBLE);
            tvHigh.setText(comeOnBean.getCommission() + "%");
        }
        tvAddress.setText(comeOnBean.getAddress());
        // Distance is shown as received with "KM" appended, with no unit conversion or rounding.
        tvDistance.setText(comeOnBean.getJuli() + "KM");
        // A listener is attached on every bind, and each closure captures that row's bean, so a
        // reused view acts on the entry it currently shows.
        RxView.setOnClickListeners(v -> {
            if (v == llDistance) {
                face.invoke(comeOnBean.getAddress_latitude(), comeOnBean.getAddress_longitude(), comeOnBean.getName());
            } else if (v == llDetail) {
                // Only the detail URL varies from row to row; the other four arguments are fixed
                // for every entry.
                AppRoute.Companion.jumpToUrl(comeOnBean.getDetail_url(), "", false, false, 0);
            }
        }, llDistance, llDetail);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_co_item;
    }
}
