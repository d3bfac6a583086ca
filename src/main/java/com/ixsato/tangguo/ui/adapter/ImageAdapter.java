/*
 * Pager adapter that shows one image per page; each page is a newly created ImageView loaded from
 * a string source, and a tap on any page calls the shared callback. It can be built from a single
 * image or a list.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.common.core.listener.ClickCallback;
import app.common.core.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends PagerAdapter {


  public Context mContext;
  public ClickCallback callback;

  public ImageAdapter(Context mContext, String images, ClickCallback callback) {

    this.mContext = mContext;
    imgs = new ArrayList<>();
    // The single image is wrapped in a new one-element list so the rest of the adapter works only
    // with lists.
    imgs.add(images);
    this.callback = callback;
  }

  public ImageAdapter(Context mContext, List<String> images, ClickCallback callback) {
    this.mContext = mContext;
    this.imgs = images;
    this.callback = callback;
  }

  public List<String> imgs;

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    // A null list, possible through the list constructor, counts as zero pages.
    return imgs != null ? imgs.size() : 0;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so all
    // pages are destroyed and rebuilt.
    return POSITION_NONE;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    String item = imgs.get(position);
    ImageView imageView_show = new ImageView(mContext);
    ImageLoader2.Companion.loadImage(mContext, imageView_show, item, "fitCenter", null, 6);
    container.addView(imageView_show);
    imageView_show.setOnClickListener(v -> callback.onImageClick());
    return imageView_show;
  }

}
