/*
 * Shows one row holding a ViewPager that pages through ad items in groups of 15, with indicator
 * dots below it. The constructor splits the data into IndexMenuBean pages once. Binding builds the
 * pager adapter and the dots, and onPageSelected marks the dot for the visible page. tag and
 * boundPager let a rebind of the same pager return early, while a different pager instance is
 * rebuilt. indicatorImages is shared by binding and choiceIndex, so selection always acts on the
 * dots from the latest full bind.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.IndexMenuBean;
import com.ixsato.tangguo.bean.enums.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import base.core.common.util.ClipboardUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class IndexItemScrollAdapter extends BaseDelegateAdapter<Object> implements ViewPager.OnPageChangeListener {

	private Context context;
	private ArrayList<AdItemBean> data;
	private int marginTop;
	private ArrayList<ImageView> indicatorImages;
	/**
	 * Page count, which is data.size() divided by 15 and rounded up.
	 */
	private int num;

	private ArrayList<IndexMenuBean> menuListArray;
	private IndexMenuPagerAdapter pagerAdapter;
	private int tag;
	private ViewPager boundPager;

	public IndexItemScrollAdapter(@NotNull Context context, @NotNull ArrayList<AdItemBean> data) {
		// Uses 12 as the default marginTop.
		this(context, data, 12);
	}

	public IndexItemScrollAdapter(@NotNull Context context, @NotNull ArrayList<AdItemBean> data, int marginTop) {
		super(context);
		this.context = context;
		this.data = data;
		this.marginTop = marginTop;
		indicatorImages = new ArrayList<>();
		menuListArray = new ArrayList<>();
		// 1 means the row has not been bound yet. The first bind sets it to 2 so later binds
		// of the same pager return early.
		tag = 1;
		// Split the items into pages of 15
		num = data.size() / 15;
		// Example: 32 items give 32 / 15 = 2 with remainder 2, so num becomes 3, and the pages
		// hold indices 0–14, 15–29 and 30–31.
		if (data.size() % 15 != 0) {
			num++;
		}
		int count = num;
		for (int i = 0; i < count; i++) {
			IndexMenuBean menuBean = new IndexMenuBean();
			// The last page takes whatever remains up to data.size(), and each other page takes
			// exactly indices i*15 to i*15+14. Empty data gives num 0, so no page is made.
			if (i == num - 1) {
				int size = data.size();
				for (int index = i * 15; index < size; index++) {
					menuBean.getList().add(data.get(index));
				}
			} else {
				for (int index = i * 15; index <= (i * 15) + 14; index++) {
					menuBean.getList().add(data.get(index));
				}
			}
			menuListArray.add(menuBean);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.index_item_scroll_adapter;
	}

	@NotNull
	@Override
	public LayoutHelper onCreateLayoutHelper() {
		LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
		// Gives the whole section a white background.
		layoutHelper.setBgColor(ClipboardUtils.instance.getColor(context, R.color.white));
		return layoutHelper;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onBindViewHolder(@NotNull ViewHolder holder, int position) {

		final LinearLayout layout = holder.getView(R.id.llContent);
		final ViewPager pager = holder.getView(R.id.pagerMenu);
		LinearLayout llMenuSelect = holder.getView(R.id.llSelect);
		// The content is bound only once per pager
		if (tag == 2 && pager == boundPager) {
			return;
		}
		// Removed first so the listener is never registered twice on one pager.
		pager.removeOnPageChangeListener(this);
		pager.addOnPageChangeListener(this);
		// One page needs no indicator. With num 0 the row stays visible but holds no dots.
		if (num == 1) {
			llMenuSelect.setVisibility(View.GONE);
		} else {
			llMenuSelect.setVisibility(View.VISIBLE);
		}
		if (llMenuSelect.getChildCount() != 0) {
			llMenuSelect.removeAllViews();
		}
		// Cleared so that choiceIndex only touches the dots made in this bind.
		indicatorImages.clear();
		int count = num;
		for (int i = 0; i < count; i++) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_index_menu_choice, null);
			ImageView indicatorImage = itemView.findViewById(R.id.ivIndicator);
			indicatorImages.add(indicatorImage);
			// The first dot starts out selected to match setCurrentItem(0) below.
			if (i == 0) {
				indicatorImage.setImageResource(R.mipmap.icon_black_select);
			} else {
				indicatorImage.setImageResource(R.mipmap.icon_gray_unselect);
			}
			llMenuSelect.addView(itemView);
		}
		if (menuListArray.size() > 0) {
			layout.setVisibility(View.VISIBLE);
			// A fresh pager adapter is made on each full bind over the page list built in the
			// constructor.
			pagerAdapter = new IndexMenuPagerAdapter(context, menuListArray);
			pager.setAdapter(pagerAdapter);
			// Goes to the first page without animation, so the pager and dots start in sync.
			pager.setCurrentItem(0, false);
		} else {
			// Empty data hides the pager area.
			layout.setVisibility(View.GONE);
		}
		tag = 2;
		boundPager = pager;

	}

	@Override
	public int getItemCount() {
		// The whole pager is a single row of the outer list.
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The view type is the ordinal of this adapter's entry in AdapterItemType.
		return AdapterItemType.IndexItemScrollAdapter.ordinal();
	}

	@Override
	public void onPageSelected(int position) {
		choiceIndex(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Marks the dot at pos as selected and every other dot as unselected. A pos outside the list
	 * leaves all dots unselected.
	 */
	private void choiceIndex(int pos) {
		int size = indicatorImages.size();
		for (int i = 0; i < size; i++) {
			if (pos == i) {
				indicatorImages.get(i).setImageResource(R.mipmap.icon_black_select);
			} else {
				indicatorImages.get(i).setImageResource(R.mipmap.icon_gray_unselect);
			}
		}
	}

}
