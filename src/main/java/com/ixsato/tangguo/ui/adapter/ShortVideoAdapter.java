/*
 * Binds a list of GoodsInfoBean items to short-video rows, each with a video player, goods and
 * price details, a like control and share, favourite and buy actions. updateData either swaps in a
 * new list or appends to the current one, and getItemCount and every bind read that same items
 * list by position. A full bind applies the shared optionBuilder to the row's player, fills the
 * text and images, and wires click and like handlers that report back through the presenter or
 * Analytics. Partial binds keyed by the "fav" and "praise" payloads refresh only the favourite
 * icon or the like count, without repeating the player setup.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.common.Analytics;
import com.ixsato.tangguo.presenter.ShortVideoPresenter;
import com.ixsato.tangguo.ui.widget.LikeLayout;
import com.ixsato.tangguo.ui.widget.SampleCoverVideo;
import com.ixsato.tangguo.utils.CouponPriceUtils;
import com.ixsato.tangguo.utils.ImageLoader2;
import com.ixsato.tangguo.utils.NumberFormatter;
import com.ixsato.tangguo.utils.RxView;
import com.like.LikeButton;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import com.like.OnAnimationEndListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the context for inflating rows and loading images, and the presenter that receives share,
 * favourite, like and buy-layout actions from every row.
 */
public final class ShortVideoAdapter extends RecyclerView.Adapter<ShortVideoAdapter.ViewHolder> {

	/**
	 * Holds the 22 child views of one adapter_short_video row, looked up once when the row is
	 * created so that each later bind reuses them instead of searching the view tree again.
	 */
	public final class ViewHolder extends RecyclerView.ViewHolder {
		@NotNull
		public final SampleCoverVideo sampleVideo;
		@NotNull
		public final RelativeLayout llBuyLayout;
		@NotNull
		public final LinearLayout llTitle;
		@NotNull
		public final LinearLayout llShare;
		@NotNull
		public final LinearLayout llFav;
		@NotNull
		public final LinearLayout llGoGoods;
		@NotNull
		public final ImageView ivGoodsPic;
		@NotNull
		public final ImageView ivFav;
		@NotNull
		public final ImageView ivCloseBuyLayout;
		@NotNull
		public final TextView tvShopName;
		@NotNull
		public final ImageView ivLogo;
		@NotNull
		public final TextView tvTitle;
		@NotNull
		public final TextView tvTitle1;
		@NotNull
		public final TextView tvCouponMoney;
		@NotNull
		public final TextView tvYugu;
		@NotNull
		public final TextView tvPrice;
		@NotNull
		public final TextView tvOldPrice;
		@NotNull
		public final TextView tvBuy;
		@NotNull
		public final TextView tvFavCount;
		@NotNull
		public final TextView tvBuyNum;
		@NotNull
		public final LikeLayout likeLayout;
		@NotNull
		public final LikeButton likeBtn;

		@NotNull
		public final SampleCoverVideo getSampleVideo() {
			return sampleVideo;
		}

		@NotNull
		public final RelativeLayout getLlBuyLayout() {
			return llBuyLayout;
		}

		@NotNull
		public final LinearLayout getLlTitle() {
			return llTitle;
		}

		@NotNull
		public final LinearLayout getLlShare() {
			return llShare;
		}

		@NotNull
		public final LinearLayout getLlFav() {
			return llFav;
		}

		@NotNull
		public final LinearLayout getLlGoGoods() {
			return llGoGoods;
		}

		@NotNull
		public final ImageView getIvGoodsPic() {
			return ivGoodsPic;
		}

		@NotNull
		public final ImageView getIvFav() {
			return ivFav;
		}

		@NotNull
		public final ImageView getIvCloseBuyLayout() {
			return ivCloseBuyLayout;
		}

		@NotNull
		public final TextView getTvShopName() {
			return tvShopName;
		}

		@NotNull
		public final ImageView getIvLogo() {
			return ivLogo;
		}

		@NotNull
		public final TextView getTvTitle() {
			return tvTitle;
		}

		@NotNull
		public final TextView getTvTitle1() {
			return tvTitle1;
		}

		@NotNull
		public final TextView getTvCouponMoney() {
			return tvCouponMoney;
		}

		@NotNull
		public final TextView getTvYugu() {
			return tvYugu;
		}

		@NotNull
		public final TextView getTvPrice() {
			return tvPrice;
		}

		@NotNull
		public final TextView getTvOldPrice() {
			return tvOldPrice;
		}

		@NotNull
		public final TextView getTvBuy() {
			return tvBuy;
		}

		@NotNull
		public final TextView getTvFavCount() {
			return tvFavCount;
		}

		@NotNull
		public final TextView getTvBuyNum() {
			return tvBuyNum;
		}

		@NotNull
		public final LikeLayout getLikeLayout() {
			return likeLayout;
		}

		@NotNull
		public final LikeButton getLikeBtn() {
			return likeBtn;
		}

		/**
		 * Each lookup is checked for null before the cast, so a layout missing any of these ids
		 * fails here when the row is created rather than later during a bind; a view of the wrong
		 * type fails at its cast.
		 */
		public ViewHolder(@NotNull View itemView) {
			super(itemView);

			View findViewById = itemView.findViewById(R.id.sampleVideo);
			Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.sampleVideo)");
			SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) findViewById;
			this.sampleVideo = sampleCoverVideo;
			View findViewById2 = itemView.findViewById(R.id.llBuyLayout);
			Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.llBuyLayout)");
			this.llBuyLayout = (RelativeLayout) findViewById2;
			View findViewById3 = itemView.findViewById(R.id.llTitle);
			Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.llTitle)");
			this.llTitle = (LinearLayout) findViewById3;
			View findViewById4 = itemView.findViewById(R.id.llShare);
			Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.llShare)");
			this.llShare = (LinearLayout) findViewById4;
			View findViewById5 = itemView.findViewById(R.id.llFav);
			Intrinsics.checkExpressionValueIsNotNull(findViewById5, "itemView.findViewById(R.id.llFav)");
			this.llFav = (LinearLayout) findViewById5;
			View findViewById6 = itemView.findViewById(R.id.llGoGoods);
			Intrinsics.checkExpressionValueIsNotNull(findViewById6, "itemView.findViewById(R.id.llGoGoods)");
			this.llGoGoods = (LinearLayout) findViewById6;
			View findViewById7 = itemView.findViewById(R.id.ivGoodsPic);
			Intrinsics.checkExpressionValueIsNotNull(findViewById7, "itemView.findViewById(R.id.ivGoodsPic)");
			this.ivGoodsPic = (ImageView) findViewById7;
			View findViewById8 = itemView.findViewById(R.id.ivFav);
			Intrinsics.checkExpressionValueIsNotNull(findViewById8, "itemView.findViewById(R.id.ivFav)");
			this.ivFav = (ImageView) findViewById8;
			View findViewById9 = itemView.findViewById(R.id.ivCloseBuyLayout);
			Intrinsics.checkExpressionValueIsNotNull(findViewById9, "itemView.findViewById(R.id.ivCloseBuyLayout)");
			this.ivCloseBuyLayout = (ImageView) findViewById9;
			View findViewById10 = itemView.findViewById(R.id.tvShopName);
			Intrinsics.checkExpressionValueIsNotNull(findViewById10, "itemView.findViewById(R.id.tvShopName)");
			this.tvShopName = (TextView) findViewById10;
			View findViewById11 = itemView.findViewById(R.id.ivLogo);
			Intrinsics.checkExpressionValueIsNotNull(findViewById11, "itemView.findViewById(R.id.ivLogo)");
			this.ivLogo = (ImageView) findViewById11;
			View findViewById12 = itemView.findViewById(R.id.tvTitle);
			Intrinsics.checkExpressionValueIsNotNull(findViewById12, "itemView.findViewById(R.id.tvTitle)");
			this.tvTitle = (TextView) findViewById12;
			View findViewById13 = itemView.findViewById(R.id.tvTitle1);
			Intrinsics.checkExpressionValueIsNotNull(findViewById13, "itemView.findViewById(R.id.tvTitle1)");
			this.tvTitle1 = (TextView) findViewById13;
			View findViewById14 = itemView.findViewById(R.id.tvCouponMoney);
			Intrinsics.checkExpressionValueIsNotNull(findViewById14, "itemView.findViewById(R.id.tvCouponMoney)");
			this.tvCouponMoney = (TextView) findViewById14;
			View findViewById15 = itemView.findViewById(R.id.tvYugu);
			Intrinsics.checkExpressionValueIsNotNull(findViewById15, "itemView.findViewById(R.id.tvYugu)");
			this.tvYugu = (TextView) findViewById15;
			View findViewById16 = itemView.findViewById(R.id.tvPrice);
			Intrinsics.checkExpressionValueIsNotNull(findViewById16, "itemView.findViewById(R.id.tvPrice)");
			this.tvPrice = (TextView) findViewById16;
			View findViewById17 = itemView.findViewById(R.id.tvOldPrice);
			Intrinsics.checkExpressionValueIsNotNull(findViewById17, "itemView.findViewById(R.id.tvOldPrice)");
			this.tvOldPrice = (TextView) findViewById17;
			View findViewById18 = itemView.findViewById(R.id.tvBuy);
			Intrinsics.checkExpressionValueIsNotNull(findViewById18, "itemView.findViewById(R.id.tvBuy)");
			this.tvBuy = (TextView) findViewById18;
			View findViewById19 = itemView.findViewById(R.id.tvFavCount);
			Intrinsics.checkExpressionValueIsNotNull(findViewById19, "itemView.findViewById(R.id.tvFavCount)");
			this.tvFavCount = (TextView) findViewById19;
			View findViewById20 = itemView.findViewById(R.id.tvBuyNum);
			Intrinsics.checkExpressionValueIsNotNull(findViewById20, "itemView.findViewById(R.id.tvBuyNum)");
			this.tvBuyNum = (TextView) findViewById20;
			View findViewById21 = itemView.findViewById(R.id.likeLayout);
			Intrinsics.checkExpressionValueIsNotNull(findViewById21, "itemView.findViewById(R.id.likeLayout)");
			this.likeLayout = (LikeLayout) findViewById21;
			View findViewById22 = itemView.findViewById(R.id.likeBtn);
			Intrinsics.checkExpressionValueIsNotNull(findViewById22, "itemView.findViewById(R.id.likeBtn)");
			this.likeBtn = (LikeButton) findViewById22;
		}
	}

	public final Context context;
	public final ShortVideoPresenter presenter;
	/**
	 * getItemCount and every bind index into this list, so it must hold an entry for each position
	 * the RecyclerView has been told about.
	 */
	public ArrayList<GoodsInfoBean> items = new ArrayList<>();
	/**
	 * One builder is shared by all rows: every bind sets the same options plus that row's url,
	 * position and callback before calling build, so the builder holds the values of whichever row
	 * was bound last.
	 */
	public GSYVideoOptionBuilder optionBuilder = new GSYVideoOptionBuilder();

	public ShortVideoAdapter(@NotNull Context mContext, @NotNull ShortVideoPresenter mPresenter) {
		Intrinsics.checkParameterIsNotNull(mContext, "mContext");
		Intrinsics.checkParameterIsNotNull(mPresenter, "mPresenter");
		this.context = mContext;
		this.presenter = mPresenter;
	}

	public final void updateData(@NotNull ArrayList<GoodsInfoBean> data, boolean isRefresh) {
		Intrinsics.checkParameterIsNotNull(data, "data");
		// On refresh the adapter takes the caller's list object itself as its items, so later
		// changes the caller makes to that list are seen here, and every row is redrawn.
		if (isRefresh) {
			items = data;
			notifyDataSetChanged();
		} else {
			// New entries are appended and only their range is announced, e.g. 10 existing items
			// plus 5 new gives notifyItemRangeInserted(10, 5), leaving rows that are already bound
			// untouched.
			items.addAll(data);
			notifyItemRangeInserted(items.size() - data.size(), data.size());
		}
	}

	/**
	 * RecyclerView passes a non-empty payload list when a change was notified with a payload; this
	 * overload then updates only the views those payloads name and skips the player setup of the
	 * full bind.
	 */
	@Override
	public void onBindViewHolder(@NotNull ShortVideoAdapter.ViewHolder holder, int position, @NotNull List<Object> payloads) {
		Intrinsics.checkParameterIsNotNull(holder, "holder");
		Intrinsics.checkParameterIsNotNull(payloads, "payloads");

		if (payloads.size() > 0) {
			for (Object payload : payloads) {
				// The icon comes from the bean's current isFav flag, so the flag must already be
				// updated in items when the change is notified.
				if (Intrinsics.areEqual(payload, "fav")) {
					if (items.get(position).isFav()) {
						holder.getIvFav().setImageResource(R.mipmap.icon_short_video_faved);
					} else {
						holder.getIvFav().setImageResource(R.mipmap.icon_short_video_fav);
					}
				}

				// Reformats the like count and replaces the like button's click listener with the
				// do-nothing NoOpClickListener, which stays until a full bind sets a listener
				// again.
				if (Intrinsics.areEqual(payload, "praise")) {
					holder.getTvFavCount().setText(NumberFormatter.INSTANCE.formatCount(items.get(position).getPraise_count()));
					holder.getLikeBtn().setOnClickListener(NoOpClickListener.instance);
				}
			}
		} else {
			// An empty payload list means a full rebind, delegated to the two-argument overload.
			onBindViewHolder(holder, position);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@NotNull
	@Override
	public ShortVideoAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
		Intrinsics.checkParameterIsNotNull(parent, "parent");

		// attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
		// that the layout params of the root are resolved.
		View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_short_video, parent, false);
		Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(mCon…      false\n            )");
		return new ShortVideoAdapter.ViewHolder(view);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(@NotNull ShortVideoAdapter.ViewHolder holder, int position) {
		// A full bind rewrites every view, listener and player option of the recycled row, so
		// nothing from the item shown there before stays visible.
		Intrinsics.checkParameterIsNotNull(holder, "holder");
		final GoodsInfoBean goodsInfo = items.get(position);
		// Every option is set again on each bind because the builder is shared, so an option left
		// out here would carry over from whichever row was bound last; setPlayPosition gives the
		// player this row's adapter position.
		optionBuilder.setIsTouchWiget(false)
				   .setUrl(goodsInfo.getVideoid())
				   .setCacheWithPlay(false)
				   .setRotateViewAuto(false)
				   .setLooping(true)
				   .setShowPauseCover(true)
				   .setRotateWithSystem(false)
				   .setPlayPosition(position)
				   .setVideoAllCallBack(new PlayErrorCallback(holder))
				   .build(holder.getSampleVideo());

		// Only the first row starts playing when bound; for example, the row at position 3 is
		// configured here but stays idle.
		if (position == 0) {
			holder.getSampleVideo().startPlayLogic();
		}

		// The buy panel is hidden on every bind so that a recycled row never shows a panel opened
		// for an earlier item; the close button later passes it to presenter.switchBuyLayout.
		holder.getLlBuyLayout().setVisibility(View.GONE);//先隐藏
		ImageLoader2.loadImage(
				ImageLoader2.INSTANCE,
				context,
				holder.getIvGoodsPic(),
				goodsInfo.getPic(),
				"round",
				null,
				0,
				48,
				null
		);

		holder.getTvShopName().setText(goodsInfo.getNick());

		// The headline uses the remark and falls back to the title when the remark is null or
		// empty, while tvTitle1 always shows the title; e.g. remark "" and title "Mug" puts "Mug"
		// in both views.
		if (TextUtils.isEmpty(goodsInfo.getRemark())) {
			holder.getTvTitle().setText(goodsInfo.getTitle());
		} else {
			holder.getTvTitle().setText(goodsInfo.getRemark());
		}

		holder.getTvTitle1().setText(goodsInfo.getTitle());
		holder.getTvCouponMoney().setText(goodsInfo.getCoupon_money() + "元");
		holder.getTvYugu().setText("佣金:" + CouponPriceUtils.getCommission(CouponPriceUtils.INSTANCE, goodsInfo, false, 2, null) + "元");
		holder.getTvPrice().setText(String.valueOf(goodsInfo.getEndprice()));
		// Adds strike-through to the paint's existing flags. The paint belongs to the recycled
		// view, so the flag stays for later binds.
		holder.getTvOldPrice().getPaint().setFlags(holder.getTvOldPrice().getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加中间划线画笔
		holder.getTvOldPrice().setText("¥"+goodsInfo.getPrice());

		// Both branches set the liked state and a click listener so neither carries over from the
		// previous item. A liked item sends clicks to NoOpLikeClickListener, which ignores them.
		// Otherwise the button is made its own click listener again.
		if (goodsInfo.getPraise()) {//已喜爱
			holder.getLikeBtn().setLiked(goodsInfo.getPraise());
			holder.getLikeBtn().setOnClickListener(NoOpLikeClickListener.instance);
		} else {
			holder.getLikeBtn().setLiked(false);
			holder.getLikeBtn().setOnClickListener(holder.getLikeBtn());
		}

		// The count uses the same NumberFormatter call as the "praise" payload bind, so a partial
		// update shows it in the same format.
		holder.getTvFavCount().setText(NumberFormatter.INSTANCE.formatCount(goodsInfo.getPraise_count()));
		holder.getTvBuyNum().setText(NumberFormatter.INSTANCE.formatCount(goodsInfo.getVolume()) + "人正在抢购中");
		// The item is stored as the share view's tag and read back in the click handler, so
		// sharing uses the item this view was last bound to.
		holder.getLlShare().setTag(goodsInfo);
		// One handler serves five views and picks its action by comparing the clicked view with
		// each holder view; the buy text and the go-to-goods row both only report a goods click to
		// Analytics.
		RxView.setOnClickListeners(
				new RxView.Action1() {
					@Override
					public final void onClick(View it) {
						if (Intrinsics.areEqual(it, holder.getTvBuy())) {
							Analytics.INSTANCE.onGoodsClick(goodsInfo);
						} else if (Intrinsics.areEqual(it, holder.getLlShare())) {
							Object tag = holder.getLlShare().getTag();
							// If the tag is missing or is not a GoodsInfoBean, a short toast
							// reports that the share information could not be fetched. The last
							// share argument is true when num_iid equals the empty string.
							if (tag != null ? tag instanceof GoodsInfoBean : false) {
								presenter.share(((GoodsInfoBean)tag).getVideoid(), "有惠生活" + ((GoodsInfoBean)tag).getNum_iid(), ((GoodsInfoBean)tag).getId(), ((GoodsInfoBean)tag).getGoods_type(), Intrinsics.areEqual(((GoodsInfoBean)tag).getNum_iid(), ""));
								return;
							}
							Toast.makeText(context, "分享信息获取失败", Toast.LENGTH_SHORT).show();
						} else if (Intrinsics.areEqual(it, holder.getLlFav())) {
							// A favourite click sends state code 0 to the presenter with the
							// position and item captured when this row was bound.
							presenter.updateGoodsState(position, goodsInfo, 0);
						} else if (Intrinsics.areEqual(it, holder.getIvCloseBuyLayout())) {
							presenter.switchBuyLayout(holder.getLlBuyLayout(), holder.getLlTitle(), true);
						} else if (Intrinsics.areEqual(it, holder.getLlGoGoods())) {
							Analytics.INSTANCE.onGoodsClick(goodsInfo);
						}

					}
				},
				holder.getTvBuy(),
				holder.getLlShare(),
				holder.getLlFav(),
				holder.getIvCloseBuyLayout(),
				holder.getLlGoGoods()
		);

		// Records whether LikeToggleListener paused the video. A new flag is created on every
		// bind, so it starts false for each newly bound item.
		final Ref.BooleanRef playingRef = new Ref.BooleanRef();
		playingRef.element = false;

		// invoke: (Boolean) -> Unit
		final class LikeToggleListener extends Lambda implements Function1 {

			/**
			 * With true, the method toggles playback. If the video is playing and the flag is
			 * false, it pauses the video and sets the flag; the next true call sees the flag,
			 * resumes, and clears it. If the video is not playing it also resumes. With false, it
			 * marks the like button liked if it is not liked already and sends state code 3 to the
			 * presenter.
			 */
			public final void handleLikeToggle(boolean isLiked) {
				boolean paused = true;
				if (isLiked) {
					if (holder.getSampleVideo().isInPlayingState() && !playingRef.element) {
						holder.getSampleVideo().onVideoPause();
					} else {
						holder.getSampleVideo().onVideoResume(false);
						paused = false;
					}
					playingRef.element = paused;
				} else if (!holder.getLikeBtn().isLiked()) {
					holder.getLikeBtn().setLiked(true);
					presenter.updateGoodsState(position, goodsInfo, 3);
				}
			}

			/**
			 * The value must be a non-null Boolean because it is cast and unboxed; Unit is
			 * returned because the function has no result.
			 */
			@Override
			public final Object invoke(Object value) {
				this.handleLikeToggle(((java.lang.Boolean)value).booleanValue());
				return Unit.INSTANCE;
			}

			LikeToggleListener() {
				super(1);
			}
		}

		holder.getLikeLayout().setOnLikeListener(new LikeToggleListener());
		// When the like button's animation ends, the presenter also receives state code 3 for this
		// position and item, so a like can reach the presenter both from LikeLayout and from this
		// callback.
		holder.getLikeBtn().setOnAnimationEndListener(new OnAnimationEndListener() {
			@Override
			public final void onAnimationEnd(LikeButton it) {
				presenter.updateGoodsState(position, goodsInfo, 3);
			}
		});
	}
}
