/*
 * Shows a list of goods in a vlayout linear section. Each row has an image, a title, a fixed "0"
 * count and a struck-through price, and the last row shows a "see more" entry in place of its
 * goods content. Taps on the content or on "see more" in any row open the single ad given to the
 * constructor, so the tapped goods item never changes where the tap leads.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.utils.RxView;
import com.obrivia.mvp.framelibrary.utils.DisplayUtils;
import com.ixsato.tangguo.utils.ImageViewBind;

import org.jetbrains.annotations.NotNull;

public final class IndexFreeItemAdapter extends BaseDelegateAdapter<GoodsInfoBean> {

	private Context context;
	/**
	 * The destination for every click in this section; the bound goods items are shown but never
	 * used for navigation.
	 */
	private AdItemBean ad;

	public IndexFreeItemAdapter(@NotNull Context context, @NotNull AdItemBean ad) {
		super(context);
		this.context = context;
		this.ad = ad;
	}

	@NotNull
	@Override
	public LayoutHelper onCreateLayoutHelper() {
		LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
		// 5 dp is converted to pixels for the device density before it is used as right padding.
		layoutHelper.setPaddingRight(DisplayUtils.dp2px(context, 5.0F));
		return layoutHelper;
	}

	@Override
	public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {

		final LinearLayout layout = holder.getView(R.id.llContent);
		ImageView itemImage = holder.getView(R.id.ivItemImage);
		TextView itemText = holder.getView(R.id.tvItemText);
		TextView itemPeople = holder.getView(R.id.tvItemPeople);
		TextView itemPrice = holder.getView(R.id.tvItemPrice);
		final TextView seeMore = holder.getView(R.id.tvSeeMore);

		// Read before the last-row check, so the "see more" row still loads its item's image and
		// text into the hidden layout.
		GoodsInfoBean bean = getDatas().get(position);
		// The last item shows the "see more" entry instead of the goods content
		if (position == getDatas().size() - 1) {
			layout.setVisibility(View.GONE);
			seeMore.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.VISIBLE);
			seeMore.setVisibility(View.GONE);
		}
		ImageViewBind.Companion.setImage(context, itemImage, bean.getPic(), null, "corner", 10);
		itemText.setText(bean.getTitle());
		itemPeople.setText("0");
		// This adds strike-through to the price's paint flags.
		itemPrice.setPaintFlags(itemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		itemPrice.setText("¥" + bean.getEndprice());

		// Set on each bind, so a recycled holder gets a fresh listener for its two views.
		RxView.setOnClickListeners(new RxView.Action1() {
			@Override
			public void onClick(View it) {
				// Either registered view leads to the same ad jump.
				if (layout.equals(it) || seeMore.equals(it)) {
					AppRoute.Companion.adJump(ad);
				}
			}

		}, new View[]{layout, seeMore});
	}

	@Override
	public int getLayoutId() {
		return R.layout.adapter_index_free_item;
	}

}
