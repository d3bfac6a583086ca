/*
 * Drives the self-order screen: it loads order tabs from the API, fills the tab navigator and
 * fragment pager adapters, and keeps the selected status, user type and month range. The range
 * starts as the last three months from getTime and can be changed through the title popup and date
 * dialogs. Each filter change is broadcast as an OrderBean on EventBus instead of being pushed to
 * fragments directly, and incoming OrderMsgBean events are converted and rebroadcast the same way.
 * getCommonNavigator and getPagerAdapter must run before tab data arrives, and attachView and
 * detachView bound the EventBus registration.
 */
package com.ixsato.tangguo.presenter;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.common.rx.RxUtil;
import com.ixsato.tangguo.base.BasePresenter;
import com.ixsato.tangguo.bean.OrderBean;
import com.ixsato.tangguo.bean.OrderMsgBean;
import com.ixsato.tangguo.bean.TabBean;
import com.ixsato.tangguo.bean.TabTypeBean;
import com.ixsato.tangguo.bean.TableItemBean;
import com.ixsato.tangguo.contract.Contract;
import com.ixsato.tangguo.contract.SelfOrderContract;
import com.ixsato.tangguo.face.DateFace;
import com.ixsato.tangguo.http.observer.BaseObserver;
import com.ixsato.tangguo.http.transformer.ThreadTransformer;
import com.ixsato.tangguo.model.ApiModel;
import com.ixsato.tangguo.ui.activity.SelfOrderActivity;
import com.ixsato.tangguo.ui.adapter.TabCommonAdapter;
import com.ixsato.tangguo.ui.adapter.base.BaseCommonAdapter;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.dialog.DateDialog;
import com.ixsato.tangguo.ui.dialog.pop.OrderTitlePopDialog;
import com.ixsato.tangguo.ui.fragment.SoItemFragment;
import com.ixsato.tangguo.utils.TimeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public final class SoPresenter extends BasePresenter<SelfOrderContract.SelfOrderViewI> implements DateFace {

    @Inject
    public SoPresenter(@NotNull SelfOrderActivity activity, @NotNull ApiModel mModel) {
        this.activity = activity;
        this.apiModel = mModel;
    }

    private SelfOrderActivity activity;
    private BaseCommonAdapter<TableItemBean> commonAdapter;
    private BaseFragmentPagerAdapter<TableItemBean> pagerAdapter;//adapter
    private OrderTitlePopDialog popupWindow;//弹出窗
    private DateDialog dateDialog;//日期选择弹出窗

    //比对选中的时间区间
    private int startYearMonth, endYearMonth;
    /**
     * Start of the default range, three months before the current month; only getTime reads and
     * writes these.
     */
    private int year, month;//如2018,08
    /**
     * -2 means no type picked yet; the popup callback compares the chosen tab type against it to
     * decide whether to move the pager.
     */
    private int tabType = -2;//选中的状态
    /**
     * Sent as order_type in each refresh and to new fragments; stays -1 until setOrderTitle or the
     * popup reads a user type's data.
     */
    private int orderStatus = -1;
    /**
     * Both start empty and are replaced by setOrderTitle; the title popup is built from whatever
     * they hold when it is first opened.
     */
    private TabBean statusBean = new TabBean();//顶部tab
    private TabBean userTypeBean = new TabBean();
    private final ApiModel apiModel;//model

    /**
     * Year-month strings shown to the user; getTime resets them, the date dialog overwrites one of
     * them, and the popup callback parses them into startYearMonth and endYearMonth.
     */
    private String startTime = "0", endTime = "0";//日期格式 2016-12

    @Subscribe(threadMode = ThreadMode.MAIN)//订单刷新
    public void pullReceiveRefresh(@NotNull OrderMsgBean bean) {
        OrderBean orderBean = new OrderBean();
        orderBean.setOrder_type(bean.getOrder_type());
        orderBean.setStartTime(bean.getStartTime());
        orderBean.setEndTime(bean.getEndTime());
        EventBus.getDefault().post(orderBean);
    }

    /**
     * 搜索
     */
    public void refreshAllDate(@NotNull String keyword) {
        // Posts the current filters as one OrderBean; the keyword is the only value not kept in a
        // field, and the popup callback passes an empty one.
        OrderBean orderBean = new OrderBean();
        orderBean.setOrder_type(orderStatus);
        orderBean.setStartTime(startYearMonth);
        orderBean.setEndTime(endYearMonth);
        orderBean.setKeyword(keyword);
        EventBus.getDefault().post(orderBean);
    }

    private void getTime() {
        // Calendar.MONTH is zero-based, hence the +1. If the current month is 2, offsetMonth is
        // -1, so month becomes 11 of the previous year; month 3 gives offset 0 and month 12 of the
        // previous year, which is why the test uses <= 0.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int offsetMonth = currentMonth - 3;
        //起始时间为三个月前，跨年时回到上一年
        if (offsetMonth <= 0) {
            year = currentYear - 1;
            month = currentMonth + 12 - 3;
        } else {
            year = currentYear;
            month = offsetMonth;
        }
        // Months are zero-padded to match the yyyy-MM pattern, so month 8 becomes 08; the numeric
        // fields below come from these strings, not from year and month.
        startTime = year + "-" + (month < 10 ? "0" + month : month + "");
        endTime = currentYear + "-" + (currentMonth < 10 ? "0" + currentMonth : currentMonth + "");
        startYearMonth = Integer.parseInt(TimeUtils.changeTimeStamp(startTime, "yyyy-MM"));
        endYearMonth = Integer.parseInt(TimeUtils.changeTimeStamp(endTime, "yyyy-MM"));
    }

    /**
     * 拿到订单tab
     */
    public void getOrderTab(@NotNull String data) {
        // Resets the range before the request, so each tab load starts from the default three
        // months.
        getTime();
        RxUtil.bindLifecycle(apiModel.getOrderTab(data), this)
                .compose(new ThreadTransformer<>())
                .subscribe(new BaseObserver<TabTypeBean>(getView()) {
                    @Override
                    public void onNext(@NotNull TabTypeBean data) {
                        super.onNext(data);
                        setOrderTitle(data);
                    }
                });
    }

    /**
     * 应用数据样式
     */
    public void setOrderTitle(@NotNull TabTypeBean data) {
        if (getView() != null) {
            getView().requestSuccess(true, true);
        }
        statusBean = data.getStatus();
        userTypeBean = data.getUserType();
        // Both adapters get the same list, so tab index i and page i refer to the same item; this
        // relies on getCommonNavigator and getPagerAdapter having already assigned the adapters.
        if (statusBean.getList().size() > 0) {
            ArrayList<TableItemBean> tableList = data.getStatus().getList();
            commonAdapter.setDatas(tableList);
            pagerAdapter.setDatas(tableList);
            // Each active item calls selectTab, so with several active items the last one ends up
            // selected.
            for (int i = 0, len = tableList.size(); i < len; i++) {
                TableItemBean tabBean = tableList.get(i);
                if (tabBean.getActive()) {
                    if (getView() != null) {
                        getView().selectTab(i);
                    }
                }
            }
            if (getView() != null)
                getView().setTabCount(data.getStatus().getList().size());
        }
        // The first user type becomes the default; its data string must parse as an int or
        // parseInt throws.
        if (userTypeBean.getList().size() > 0) {
            orderStatus = Integer.parseInt(userTypeBean.getList().get(0).getData());
        }
    }

    /**
     * tab点击监听
     */
    @NotNull
    public CommonNavigator getCommonNavigator(@NotNull Context context) {
        CommonNavigator titleNavigator = new CommonNavigator(context);
        // The adapter reports the clicked index, which goes to the view so tab clicks and the
        // pager stay in step.
        commonAdapter = new TabCommonAdapter(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                if (getView() != null)
                    getView().selectTab(integer);
                return Unit.INSTANCE;
            }
        });
        titleNavigator.setAdjustMode(true);
        titleNavigator.setAdapter(commonAdapter);
        return titleNavigator;
    }

    /**
     * 创建ViewPagerItem
     */
    @NotNull
    public BaseFragmentPagerAdapter<TableItemBean> getPagerAdapter(@NotNull FragmentManager fr) {
        pagerAdapter = new BaseFragmentPagerAdapter<TableItemBean>(fr) {
            @NotNull
            @Override
            public Fragment getItem(int position) {
                // Fragments are cached per position; the filter values are captured only when a
                // page is first built, and this method passes no later changes to cached pages.
                if (!getPages().containsKey(position)) {
                    SoItemFragment fragment = SoItemFragment.Companion.newInstance(orderStatus, getDatas().get(position).getType(), startYearMonth, endYearMonth);
                    getPages().put(position, fragment);
                }
                return (Fragment) getPages().get(position);
            }
        };
        return pagerAdapter;
    }

    public void showTitleDialog(@NotNull Context context, @NotNull View rl) {
        // Built once with this presenter as its DateFace; later openings only refresh its data
        // through update.
        if (popupWindow == null) {//弹出状态和身份管理窗
            popupWindow = new OrderTitlePopDialog(context, statusBean, userTypeBean, startTime, endTime,
                    this, new Function4<Integer, Integer, String, Boolean, Unit>() {
                @Override
                public Unit invoke(Integer statusPos, Integer userTypePos, String besideDate, Boolean isRefresh) {// statusPos 状态位置  userTypePos职别位置
                    if (getView() != null)
                        getView().resetArrow();
                    // When the popup reports no refresh, dates picked in the date dialog are
                    // dropped and the default three-month range is restored before parsing below.
                    if (!isRefresh) {//重新计算默认时间区间
                        getTime();
                    }
                    int type = statusBean.getList().get(statusPos).getType();
                    // selectTab runs only when the tab type changes; the initial -2 makes the
                    // first choice move the pager unless a type equals -2.
                    if (type != tabType) {
                        tabType = type;
                        if (getView() != null) {
                            getView().selectTab(statusPos); //按位置，改变选中状态
                        }
                    }
                    orderStatus = Integer.parseInt(userTypeBean.getList().get(userTypePos).getData());
                    // Recomputed from the possibly edited strings, so the posted event and any
                    // newly built fragments use the same range.
                    startYearMonth = Integer.parseInt(TimeUtils.changeTimeStamp(startTime, "yyyy-MM"));
                    endYearMonth = Integer.parseInt(TimeUtils.changeTimeStamp(endTime, "yyyy-MM"));
                    refreshAllDate("");
                    return Unit.INSTANCE;
                }
            });
        } else {
            popupWindow.update(statusBean, userTypeBean, startTime, endTime);
        }
        // The dismiss listener is set on every showing, so the arrow is reset however the popup
        // closes.
        if (isViewAttached()) {
            if (popupWindow != null)
                popupWindow.showAsDropDown(rl);
            if (popupWindow != null)
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (getView() != null)
                            getView().resetArrow();//重置模拟箭头
                    }
                });
        }
    }

    public void dismissTitleDialog() {
        // Dismisses only an open popup; the object is kept for reuse by showTitleDialog.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        }
    }

    @Override
    public void attachView(@NotNull Contract.View view) {
        super.attachView(view);
        // Paired with unregister in detachView, so pullReceiveRefresh receives events only between
        // attach and detach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getClickDate(@NotNull final TextView tvTime, final int type) {
        showPopDialog(tvTime, type);
    }

    private void showPopDialog(final TextView tvTime, final int type) {
        // A new dialog is made on each call; its result updates the stored string and the tapped
        // TextView, but startYearMonth and endYearMonth change only when the popup callback runs.
        dateDialog = new DateDialog(activity, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String date) {
                if (type == 0) {
                    startTime = date;
                } else {
                    endTime = date;
                }
                tvTime.setText(date);
                return Unit.INSTANCE;
            }
        });
        // Shown only while a view is attached, though the dismiss listener is set either way.
        if (isViewAttached()) {
            if (dateDialog != null)
                dateDialog.show();
        }
        if (dateDialog != null)
            dateDialog.setOnDismissListener(DismissNoOpListener.INSTANCE);
    }
}
