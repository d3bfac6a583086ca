/*
 * Shows a swipeable set of card pages, one per TovInfoBean.Card in tabList. instantiateItem
 * inflates a fresh adapter_tf_tov layout for each page, reads the card's card_type and calls
 * showLl to leave exactly one of six sections (llType1 to llType6) visible, then fills that
 * section's text or images. The same method wires four copy views so each page copies values from
 * its own card. getItemPosition and update work together: replacing the list rebuilds every page
 * from the new data.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.TovInfoBean;

import com.ixsato.tangguo.common.helper.ToastHelper;
import com.ixsato.tangguo.utils.Util;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;

import kotlin.Unit;

import java.util.ArrayList;

public final class TfTovPagerAdapter extends PagerAdapter {
  public final Context context;

  /**
   * Read by getCount and instantiateItem on every call. update replaces it, so positions are only
   * valid against the current list.
   */
  public ArrayList<TovInfoBean.Card> tabList;

  public TfTovPagerAdapter(Context context, ArrayList<TovInfoBean.Card> tabList) {
    this.context = context;
    this.tabList = tabList;
  }

  @Override
  public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
    // The cast holds because instantiateItem always returns the inflated root view, which is the
    // page added to the container.
    viewGroup.removeView((View) obj);
  }

  @Override
  public int getCount() {
    return this.tabList.size();
  }

  // POSITION_NONE: pages are recreated on notifyDataSetChanged
  @Override
  public int getItemPosition(Object obj) {
    return -2;
  }

  @Override
  @SuppressLint({"SetTextI18n", "InflateParams"})
  public Object instantiateItem(ViewGroup viewGroup, int position) {
    // Inflated with no parent, so the view is not attached yet; it is added to the container only
    // at the end of this method.
    View inflate = LayoutInflater.from(this.context).inflate(R.layout.adapter_tf_tov, null);
    View findViewById = inflate.findViewById(R.id.llType1);
    LinearLayout linearLayout = (LinearLayout) findViewById;
    View findViewById2 = inflate.findViewById(R.id.tvAccount);
    TextView textView = (TextView) findViewById2;
    View findViewById3 = inflate.findViewById(R.id.tvCa);
    TextView textView2 = (TextView) findViewById3;
    View findViewById4 = inflate.findViewById(R.id.tvEc);
    TextView textView3 = (TextView) findViewById4;
    View findViewById5 = inflate.findViewById(R.id.tvCec);
    TextView textView4 = (TextView) findViewById5;
    View findViewById6 = inflate.findViewById(R.id.llType2);
    LinearLayout linearLayout2 = (LinearLayout) findViewById6;
    View findViewById7 = inflate.findViewById(R.id.ivEwmType2);
    ImageView imageView = (ImageView) findViewById7;
    View findViewById8 = inflate.findViewById(R.id.llType3);
    LinearLayout linearLayout3 = (LinearLayout) findViewById8;
    View findViewById9 = inflate.findViewById(R.id.ivTxmType3);
    ImageView imageView2 = (ImageView) findViewById9;
    View findViewById10 = inflate.findViewById(R.id.llType4);
    LinearLayout linearLayout4 = (LinearLayout) findViewById10;
    View findViewById11 = inflate.findViewById(R.id.tvPw);
    TextView textView5 = (TextView) findViewById11;
    View findViewById12 = inflate.findViewById(R.id.tvCPw);
    TextView textView6 = (TextView) findViewById12;
    View findViewById13 = inflate.findViewById(R.id.llType5);
    LinearLayout linearLayout5 = (LinearLayout) findViewById13;
    View findViewById14 = inflate.findViewById(R.id.tvUrl);
    TextView textView7 = (TextView) findViewById14;
    View findViewById15 = inflate.findViewById(R.id.tvCUrl);
    TextView textView8 = (TextView) findViewById15;
    View findViewById16 = inflate.findViewById(R.id.llType6);
    LinearLayout linearLayout6 = (LinearLayout) findViewById16;
    View findViewById17 = inflate.findViewById(R.id.ivEwmType6);
    ImageView imageView3 = (ImageView) findViewById17;
    View findViewById18 = inflate.findViewById(R.id.ivTxmType6);
    ImageView imageView4 = (ImageView) findViewById18;
    // position must lie within tabList, or get throws IndexOutOfBoundsException. card2 is captured
    // by the click listener below, so each page copies from its own card.
    TovInfoBean.Card card = this.tabList.get(position);
    TovInfoBean.Card card2 = card;
    int card_type = card2.getCard_type();
    // card_type picks the visible section: 0 goes to llType2 with the unique-code image, 1 to
    // llType3 with the bar-code image, 2 to llType6 with both images, 3 to llType5 with the link
    // URL, and 4 to llType4 with the password. 5 and any other value go to llType1 with the
    // account and code.
    if (card_type != 0) {
      if (card_type == 1) {
        showLl(linearLayout3, linearLayout, linearLayout2, linearLayout4, linearLayout5, linearLayout6);
        // The bar_code value is handed to ImageViewBind with the "centerCrop" option for the
        // type-3 image view.
        ImageViewBind.Companion.setImage(this.context, imageView2, card2.getBar_code(), null, "centerCrop", 8);
      } else if (card_type != 2) {
        if (card_type == 3) {
          showLl(linearLayout5, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout6);
          textView7.setText("卡券URL：" + card2.getLink_url());
        } else if (card_type == 4) {
          showLl(linearLayout4, linearLayout, linearLayout2, linearLayout3, linearLayout5, linearLayout6);
          textView5.setText("密码：" + card2.getCard_pwd());
        } else if (card_type != 5) {
          showLl(linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6);
          textView.setText("兑换账号：" + card2.getCard_no());
          textView3.setText("兑换码：" + card2.getCard_pwd());
        } else {
          showLl(linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6);
          textView.setText("兑换账号：" + card2.getCard_no());
          textView3.setText("兑换码：" + card2.getCard_pwd());
        }
      } else {
        showLl(linearLayout6, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5);
        // Type 2 passes unique_code to the type-6 QR image view and bar_code to the type-6 barcode
        // image view.
        ImageViewBind.Companion.setImage(this.context, imageView3, card2.getUnique_code(), null, "centerCrop", 8);
        ImageViewBind.Companion.setImage(this.context, imageView4, card2.getBar_code(), null, "centerCrop", 8);
      }
    } else {
      showLl(linearLayout2, linearLayout, linearLayout3, linearLayout4, linearLayout5, linearLayout6);
      ImageViewBind.Companion.setImage(this.context, imageView, card2.getUnique_code(), null, "centerCrop", 8);
    }
    // Each copy button puts its value on the clipboard
    RxView.setOnClickListeners(new RxView.Action1() {
      @Override
      public final void onClick(View clickedView) {
        if (clickedView == textView2) {
          // copyString takes a callback that reports whether the copy happened. The toast appears
          // only when copied is true. The callback must return Unit.INSTANCE because it is a
          // Kotlin function type.
          Util.INSTANCE.copyString(context, card2.getCard_no(), false, copied -> {
            if (copied) {
              ToastHelper.INSTANCE.show(context, "复制成功");
            }
            return Unit.INSTANCE;
          });
        } else if (clickedView == textView4) {
          Util.INSTANCE.copyString(context, card2.getCard_pwd(), false, copied -> {
            if (copied) {
              ToastHelper.INSTANCE.show(context, "复制成功");
            }
            return Unit.INSTANCE;
          });
        } else if (clickedView == textView6) {
          Util.INSTANCE.copyString(context, card2.getCard_pwd(), false, copied -> {
            if (copied) {
              ToastHelper.INSTANCE.show(context, "复制成功");
            }
            return Unit.INSTANCE;
          });
        } else if (clickedView == textView8) {
          Util.INSTANCE.copyString(context, card2.getLink_url(), false, copied -> {
            if (copied) {
              ToastHelper.INSTANCE.show(context, "复制成功");
            }
            return Unit.INSTANCE;
          });
        }
      }
    }, textView2, textView4, textView6, textView8);
    // PagerAdapter expects instantiateItem to add the page to the container itself. Without this
    // call the page would never appear.
    viewGroup.addView(inflate);
    return inflate;
  }

  @Override
  public boolean isViewFromObject(View view, Object obj) {
    // instantiateItem returns the root view as the key object, so a page matches its key by
    // equality.
    return view == null ? obj == null : view.equals(obj);
  }

  public final void update(ArrayList<TovInfoBean.Card> tabList) {
    // Because getItemPosition reports POSITION_NONE, this call destroys every existing page and
    // rebuilds it from the new list.
    this.tabList = tabList;
    notifyDataSetChanged();
  }

  // Shows the first layout and hides the others
  private final void showLl(LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6) {
    // The first argument becomes VISIBLE, so callers pass the target section first. The other five
    // are set to GONE, which also removes the space they would take.
    linearLayout.setVisibility(View.VISIBLE);
    linearLayout2.setVisibility(View.GONE);
    linearLayout3.setVisibility(View.GONE);
    linearLayout4.setVisibility(View.GONE);
    linearLayout5.setVisibility(View.GONE);
    linearLayout6.setVisibility(View.GONE);
  }
}
