/*
 * Binds each GoodsInfoBean to one row of a vlayout linear section: onBindViewHolder fills the
 * picture, the site-prefixed title, the activity badge, the sold-out marker and the price, then
 * sends a tap on the row to the presenter unless the item's state is 1. The Activity and presenter
 * are fixed at construction, while the item list and context come from BaseDelegateAdapter through
 * getMDatas and getMContext.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.presenter.LtsItemPresenter;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.SiteIconUtils;


public final class LtsActivityItemAdapter extends BaseDelegateAdapter<GoodsInfoBean> {
    private final Activity activity;
    private final LtsItemPresenter presenter;


    public LtsActivityItemAdapter(Activity activity, LtsItemPresenter mPresenter) {
        super(activity);
        this.activity = activity;
        this.presenter = mPresenter;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A bare LinearLayoutHelper stacks the rows vertically with no background color or
        // margins.
        return new LinearLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_lts_activity_item;
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        LinearLayout layout = holder.getView(R.id.llItem);
        ImageView ivPic = holder.getView(R.id.ivPic);
        TextView tvStyle = holder.getView(R.id.tvStyle);
        ImageView ivRobbed = holder.getView(R.id.ivRobbed);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvPrice = holder.getView(R.id.tvPrice);

        // position indexes getMDatas directly, so it must lie within the current list size.
        GoodsInfoBean bean = getMDatas().get(position);

        ImageViewBind.Companion.setImage(getMContext(), ivPic, bean.getPic(), null, "round", 15);

        //标题
        SpannableString spannableString = new SpannableString("  " + bean.getTitle());
        // The title is prefixed with two spaces, and the span from getSiteSpan is attached to the
        // first space only, sized to the title's line height; the second space keeps it apart from
        // the title text.
        spannableString.setSpan(SiteIconUtils.INSTANCE.getSiteSpan(getMContext(), bean.getSite(), tvTitle.getLineHeight()), 0, 1, 1);
        tvTitle.setText(spannableString);

        //活动
        switch (bean.getFlash_type()) {
            // Flash types 0 and 1 show a discount badge only when discount is neither empty nor
            // "0"; for example "8.5" shows "8.5折", while null, empty or "0" hide the badge.
            case 0:
            case 1:
                if (!TextUtils.isEmpty(bean.getDiscount()) && !bean.getDiscount().equals("0")) {
                    tvStyle.setVisibility(View.VISIBLE);
                    tvStyle.setText(bean.getDiscount() + "折");
                } else {
                    tvStyle.setVisibility(View.GONE);
                }

                break;
            // Types 2 and 3 always show the badge, with fixed text chosen by type; any other type
            // hides it.
            case 2:
            case 3:
                tvStyle.setVisibility(View.VISIBLE);
                if (bean.getFlash_type() == 2) {
                    tvStyle.setText("免费拿");
                } else {
                    tvStyle.setText("1元秒杀");
                }
                break;
            default:
                tvStyle.setVisibility(View.GONE);
                break;
        }

        //抢光了
        if (bean.getState() == 2) {
            // Only state 2 shows the sold-out image, and every other state sets it GONE so a
            // recycled row does not keep a previous item's marker.
            ivRobbed.setVisibility(View.VISIBLE);
        } else {
            ivRobbed.setVisibility(View.GONE);
        }
        tvPrice.setText(bean.getEndprice() + "");

        // The listener is registered on the whole row through RxView; state 1 shows a toast
        // instead of opening the item, and every other state, the default branch included, calls
        // presenter.onGoodsClick with this row's bean.
        RxView.setOnClickListeners(v->{
            switch (bean.getState()){
                case 0:
                    presenter.onGoodsClick(bean);
                    break;
                case 1:
                    Toast.makeText(getMContext(),"还未开始秒杀!", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    presenter.onGoodsClick(bean);
                    break;
            }
        },layout);
    }
}
