/*
 * Lists membership goods as selectable rows, one per GoodsInfoBean, in a vlayout linear section.
 * Each row shows a picture, a title, a struck-through price, an end price and a choice marker
 * taken from the bean's choice flag. A tap on a row passes its position to the face callback.
 * Nothing here changes the choice flags, so the callback's owner has to update the beans and
 * rebind to move the marker.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class MembershipAdapter extends BaseDelegateAdapter<GoodsInfoBean> {

    @NotNull
    public Context context;
    @NotNull
    public Function1<? super Integer, Unit> face;

    public MembershipAdapter(@NotNull Context context, @NotNull Function1<? super Integer, Unit> face) {
        super(context);
        this.context = context;
        this.face = face;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_member_ship;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        LinearLayout layout = (LinearLayout) holder.getView(R.id.layout);
        ImageView ivPic = (ImageView) holder.getView(R.id.ivPic);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
        TextView tvEndPrice = (TextView) holder.getView(R.id.tvEndPrice);
        ImageView ivChoice = (ImageView) holder.getView(R.id.ivChoice);

        GoodsInfoBean bean = getMDatas().get(position);

        // The marker is set in both branches on every bind, so a recycled row never keeps the
        // previous item's choice state.
        if (bean.getChoice()) {
            ivChoice.setImageResource(R.mipmap.icon_rember_choice);
        } else {
            ivChoice.setImageResource(R.drawable.frame_circle_gray_splite);
        }

        // The picture is loaded through ImageViewBind with a "corner" option and the value 10.
        ImageViewBind.Companion.setImage(context, ivPic, bean.getPic(), null, "corner", 10);

        tvTitle.setText(bean.getTitle());
        // Strike-through is added to the paint flags the view already has.
        tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Repeating the OR on a recycled view changes nothing, since the bit is already set.
        tvPrice.setText(bean.getPrice());

        tvEndPrice.setText(String.valueOf(bean.getEndprice()));

        // The callback receives the position captured at bind time, not one looked up when the tap
        // happens.
        RxView.setOnClickListeners((RxView.Action1) view -> getFace().invoke(position), layout);
    }

    @NotNull
    public final Function1<Integer, Unit> getFace() {
        // The cast changes only the generic type, which is erased at runtime, so it performs no
        // check.
        return (Function1<Integer, Unit>) face;
    }

    @NotNull
    public final Context getContext() {
        return context;
    }

    public final void setContext(@NotNull Context context) {
        this.context = context;
    }

    /**
     * A new callback applies only to rows bound afterward, since existing listeners call getFace
     * when tapped.
     */
    public final void setFace(@NotNull Function1<? super Integer, Unit> face) {
        this.face = face;
    }
}
