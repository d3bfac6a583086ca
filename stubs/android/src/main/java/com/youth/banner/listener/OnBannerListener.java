/* Stand-in for banner 1.4's click listener (see Banner): the position of the image clicked. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
