/*
 * Runs a screen where a vertical tab bar and a swipe-locked pager show the same list of pages,
 * along with a search entry, a message badge, a back button and two ad slots. The presenter
 * supplies the pager adapter and, through navResult, the tab data. Tab taps move the pager, and
 * pager changes select the tab, so both paths end in highlightTab, which restyles the tab views
 * kept in tabPgBarList. Views are looked up through a per-fragment id cache that is emptied in
 * onDestroyView.
 */
package com.ixsato.tangguo.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseBarFragment;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.PrivilegesBean;
import com.ixsato.tangguo.bean.UserInfoBean;
import com.ixsato.tangguo.bean.enums.GoodsType;
import com.ixsato.tangguo.common.Analytics;
import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.contract.PgContract;
import com.ixsato.tangguo.presenter.PgPresenter;
import com.ixsato.tangguo.ui.activity.MainActivity;
import com.ixsato.tangguo.ui.widget.NoScrollViewPager;
import com.ixsato.tangguo.ui.widget.tab.PgBarTabView;
import com.ixsato.tangguo.utils.ClipboardUtils;
import com.ixsato.tangguo.utils.ImageLoader2;
import com.ixsato.tangguo.utils.RxView;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.TabView;

public final class PgFragment extends BaseBarFragment implements PgContract.PgViewI,
        VerticalTabLayout.OnTabSelectedListener, RxView.Action1, ViewPager.OnPageChangeListener {

    /**
     * Supplied by injection; it must be set before request or initialize run, since both call it
     * without a null check.
     */
    @Inject
    public PgPresenter mPresenter;
    /**
     * Holds the tab views in the same order as they were added to the tab bar, so list index i
     * matches page i.
     */
    public ArrayList<PgBarTabView> tabPgBarList = new ArrayList<>();
    /**
     * Updated only in onPageSelected; goLastPage and goNextPage step from it.
     */
    public int currentIndex;
    /**
     * Set to the last tab index in navResult; an empty result makes it -1.
     */
    public int maxIndex;
    /**
     * Maps a view id to its View; created lazily by findCachedViewById.
     */
    public HashMap findViewCache;

    @Override
    public int getLayoutView() {
        setBarColor(R.color.white, true);
        return R.layout.fragment_pg;
    }

    @Override
    public void request() {
        mPresenter.getData();
    }

    @Override
    public void initialize() {
        NoScrollViewPager viewPager = (NoScrollViewPager) findCachedViewById(R.id.viewPager);
        if (viewPager != null) {
            // Using the child fragment manager makes the page fragments belong to this fragment
            // rather than to the activity.
            viewPager.setAdapter(mPresenter.getPagerAdapter(getChildFragmentManager()));
        }
        //不是从主页面过来的 有返回按钮
        ImageView leftBackImage = (ImageView) findCachedViewById(R.id.leftBackImage);
        // The back button is shown only when this screen is hosted by an activity other than
        // MainActivity.
        if (!(getActivity() instanceof MainActivity)) {
            leftBackImage.setVisibility(View.VISIBLE);
        } else {
            leftBackImage.setVisibility(View.GONE);
        }
        ArrayList<AdItemBean> adList = CommonDataManager.INSTANCE.getIndexAd().getTopTabAd();
        // Only the first top-tab ad entry is shown; with no entries the whole llDayRp row is
        // hidden, so its click handler never runs on an empty list.
        if (adList.size() > 0) {
            AdItemBean adItemBean = adList.get(0);
            ImageLoader2.INSTANCE.load(getContext(), (ImageView) findCachedViewById(R.id.ivAdImg), adItemBean.getImg(),
                    "fitCenter");
            ((TextView) findCachedViewById(R.id.tvAdTitle)).setText(adItemBean.getTitle());
        } else {
            findCachedViewById(R.id.llDayRp).setVisibility(View.GONE);
        }
        //加载底部广告
        ArrayList<AdItemBean> equityLowerRightAd = CommonDataManager.INSTANCE.getIndexAd().getEquityLowerRightAd();
        // The bottom ad view is made visible only when at least one entry exists, and only the
        // first entry's image is loaded.
        if (equityLowerRightAd.size() > 0) {
            ImageView ivAd = (ImageView) findCachedViewById(R.id.ivAd);
            if (ivAd != null) {
                ivAd.setVisibility(View.VISIBLE);
            }
            ImageLoader2.INSTANCE.load(getContext(), ivAd, equityLowerRightAd.get(0).getImg(), "fitCenter");
        }
    }

    @Override
    public void setEvent() {
        super.setEvent();
        ((NoScrollViewPager) findCachedViewById(R.id.viewPager)).addOnPageChangeListener(this);
        VerticalTabLayout tabBar = (VerticalTabLayout) findCachedViewById(R.id.tabBar);
        if (tabBar != null) {
            tabBar.addOnTabSelectedListener(this);
        }
        // All five views send their clicks to this fragment's onClick, which tells them apart by
        // comparing against the cached views.
        RxView.bindClick(this, findCachedViewById(R.id.rlSearch), findCachedViewById(R.id.llDayRp),
                findCachedViewById(R.id.llMsg), findCachedViewById(R.id.leftBackImage), findCachedViewById(R.id.ivAd));
    }

    @Override
    public void onClick(View view) {
        if (view == findCachedViewById(R.id.rlSearch)) {
            Analytics.INSTANCE.openGoods("", GoodsType.TB.getType());
        } else if (view == findCachedViewById(R.id.llDayRp)) {
            Analytics.INSTANCE.openAd(CommonDataManager.INSTANCE.getIndexAd().getTopTabAd().get(0));
        } else if (view == findCachedViewById(R.id.llMsg)) {
            // The new-message flag and the saved read count are both reset before leaving, so the
            // check in onResume keeps the badge hidden on return.
            CommonDataManager.INSTANCE.setHasNewMsg(false);
            UserInfoBean userInfoBean = CommonDataManager.INSTANCE.getUserInfo();
            userInfoBean.setRead_num(0);
            CommonDataManager.INSTANCE.saveUserInfo(userInfoBean);
            View tvMsg = findCachedViewById(R.id.tvMsg);
            if (tvMsg != null && tvMsg.getVisibility() == View.VISIBLE) {
                tvMsg.setVisibility(View.GONE);
            }

            Analytics.INSTANCE.openRoute("/sweet/MsgActivity");
        } else if (view == findCachedViewById(R.id.leftBackImage)) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (view == findCachedViewById(R.id.ivAd)) {
            Analytics.INSTANCE.openAd(CommonDataManager.INSTANCE.getIndexAd().getEquityLowerRightAd().get(0));
        }
    }


    /**
     * 事件处理
     *
     * @param position       页码
     * @param positionOffset 偏移量
     * @param px             偏移量像素值
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int px) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page changes from a swipe, from a tab tap or from goLastPage and goNextPage all pass
        // through here, so currentIndex stays in step with the pager.
        currentIndex = position;
        VerticalTabLayout tabBar = (VerticalTabLayout) findCachedViewById(R.id.tabBar);
        if (tabBar != null) {
            // Keeps the tab bar in step when the page changes from something other than a tab tap.
            tabBar.setTabSelected(position, true);
        }
        highlightTab(currentIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen returns, for example after the message screen
        // has cleared the counts.
        pushMsg(CommonDataManager.INSTANCE.isHasNewMsg(), CommonDataManager.INSTANCE.getUserInfo().getRead_num());
    }

    /**
     * 滑动状态改变
     *
     * @param i
     */
    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 选中tab
     *
     * @param tabView
     * @param position
     */
    @Override
    public void onTabSelected(TabView tabView, int position) {
        NoScrollViewPager viewPager = (NoScrollViewPager) findCachedViewById(R.id.viewPager);
        if (viewPager != null) {
            // The change is made without animation; when the position changes, the pager reports
            // it back through onPageSelected, which records currentIndex.
            viewPager.setCurrentItem(position, false);
        }
        highlightTab(position);
    }


    @Override
    public void onTabReselected(TabView tabView, int position) {

    }


    /**
     * 高亮选中的 tab
     *
     * @param currentIndex
     */
    private void highlightTab(int currentIndex) {
        // The selected tab gets the white_f1 colour, the tab just above gets bg_white_rbc7, the
        // tab just below gets bg_white_rtc7, and every other tab gets plain white. With five tabs
        // and index 2: tab 2 is white_f1, tab 1 is rbc7, tab 3 is rtc7, and tabs 0 and 4 are
        // white.
        int sizeList = tabPgBarList.size();
        for (int i = 0; i < sizeList; i++) {
            if (currentIndex == i) {
                tabPgBarList.get(i).setBackgroundColor(ClipboardUtils.INSTANCE.getColor(getContext(), R.color.white_f1));
            } else {
                if (currentIndex > 0) {
                    if (i == currentIndex - 1) {
                        tabPgBarList.get(i).setBackground(ClipboardUtils.INSTANCE.getDrawable(getContext(),
                                R.drawable.bg_white_rbc7));
                    } else if (i == currentIndex + 1) {
                        tabPgBarList.get(i).setBackground(ClipboardUtils.INSTANCE.getDrawable(getContext(),
                                R.drawable.bg_white_rtc7));
                    } else {
                        tabPgBarList.get(i).setBackgroundColor(ClipboardUtils.INSTANCE.getColor(getContext(), R.color.white));
                    }
                } else {
                    // At index 0 there is no tab above, so only tab 1 gets the rtc7 background.
                    if (i == currentIndex + 1) {
                        tabPgBarList.get(i).setBackground(ClipboardUtils.INSTANCE.getDrawable(getContext(),
                                R.drawable.bg_white_rtc7));
                    } else {
                        tabPgBarList.get(i).setBackgroundColor(ClipboardUtils.INSTANCE.getColor(getContext(), R.color.white));
                    }
                }
            }

        }
    }

    public final PgPresenter getMPresenter() {
        return mPresenter;
    }

    public final void setMPresenter(PgPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void navResult(ArrayList<PrivilegesBean> data) {
        // The tab bar and the list are cleared first, so a repeat result replaces the tabs instead
        // of adding to them.
        maxIndex = data.size() - 1;
        tabPgBarList.clear();
        VerticalTabLayout tabBar = (VerticalTabLayout) findCachedViewById(R.id.tabBar);
        if (tabBar != null) {
            tabBar.removeAllTabs();
        }
        for (int i = 0, length = data.size(); i < length; i++) {
            PrivilegesBean pvb = data.get(i);
            PgBarTabView pgBarTabView = new PgBarTabView(getContext(), pvb);
            if (tabBar != null) {
                tabBar.addTab(pgBarTabView);
            }
            tabPgBarList.add(pgBarTabView);
        }
        // The first tab is styled as selected after every rebuild.
        highlightTab(0);
    }

    public final void goLastPage() {
        // Does nothing on the first page; otherwise it moves back one page without animation, and
        // onPageSelected then updates currentIndex and the tab.
        if (currentIndex != 0) {
            NoScrollViewPager vp = (NoScrollViewPager) findCachedViewById(R.id.viewPager);
            if (vp != null) {
                vp.setCurrentItem(currentIndex - 1, false);
            }
        }
    }

    //跳转到下一页
    public final void goNextPage() {
        // Does nothing on the last page as set by navResult; otherwise it moves forward one page.
        if (currentIndex != maxIndex) {
            NoScrollViewPager vp = (NoScrollViewPager) findCachedViewById(R.id.viewPager);
            if (vp != null) {
                vp.setCurrentItem(currentIndex + 1, false);
            }
        }
    }

    //底部广告
    public final View getAdImage() {
        return findCachedViewById(R.id.ivAd);
    }

    @Override
    public void pushMsg(boolean haveNew, int readNum) {
        TextView tvMsg = (TextView) findCachedViewById(R.id.tvMsg);
        if (tvMsg != null) {
            // The haveNew argument is not read; the stored flag is checked instead. The badge is
            // hidden only when there is no new message and the read count is zero or less.
            if (!CommonDataManager.INSTANCE.isHasNewMsg() && readNum <= 0) {
                tvMsg.setVisibility(View.GONE);
            } else {
                tvMsg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap findViewCache = this.findViewCache;
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the view is destroyed so that a later view hierarchy is not served views
        // from the old one.
        clearFindViewByIdCache();
    }

    //缓存查找过的控件
    @Override
    public View findCachedViewById(int id) {
        // Looks up the id in the root view on a miss and caches the result. It returns null before
        // the view exists or after it is gone, and a cached null is looked up again on the next
        // call.
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = (View) findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }
}
