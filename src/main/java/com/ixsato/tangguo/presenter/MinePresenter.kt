/*
 * Backs the user profile screen. It loads two tab lists, earnings and flop data from `MineModel`,
 * runs each through `SimpleDataTransformer` bound to the lifecycle and a `SimpleObserver`, and
 * passes each result to the view. The two tab lists are cached in the presenter and fetched again
 * only when empty or when `CommonDataManager.reLogin` is set; a successful fetch of either clears
 * that flag. A local broadcast receiver is registered on construction when a context is given, and
 * `unreceivedBrocast` is the matching call that removes it.
 */
package com.ixsato.tangguo.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ixsato.tangguo.bean.EarningsBean
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.bean.UserFlopBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.MineContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MineModel
import com.ixsato.tangguo.utils.AppRoute
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class MinePresenter(private var mView: MineContract.MineViewI, private var context: Context?) :
        BasePresenter<MineContract.MineViewI>(), MineContract.MinePresenterI {
    private var model = MineModel()
    /**
     * Reacts only to a non-null intent whose "flag" extra equals "1", and then reports a new
     * message to the view with a count of 0. Any other flag value, or a missing one, is ignored.
     */
    private val received = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            if (intent.getStringExtra("flag") != "1") return
            mView.pushMsg(true, 0)
        }
    }
    /**
     * Each successful fetch replaces these caches whole; new items are never merged into old ones.
     */
    private var navList: ArrayList<TabBean> = ArrayList()
    private var userNavList: ArrayList<TabBean> = ArrayList()

    /**
     * Registration happens only when a context was supplied. `unreceivedBrocast` makes the same
     * null check, so both calls act on the same condition.
     */
    init {
        val filterData = IntentFilter("com.ixsato.android.pullReceive")
        if (this.context != null) {
            LocalBroadcastManager.getInstance(this.context!!).registerReceiver(received, filterData)
        }
    }

    /**
     * Maps a tab's type to a route. "appUrl" opens `bean.data` with `bean.title`; the other known
     * types pass a fixed key to `jumpToMineExtend`. Unknown types do nothing.
     */
    fun onMenuItemClick(bean: TabBean) {
        when (bean.type) {
            "tborder" -> AppRoute.jumpToMineExtend("tbOrder")
            "appUrl" -> AppRoute.jumpToUrl(bean.data, bean.title)
            "footprint"-> AppRoute.jumpToMineExtend("history")
            "feedback" -> AppRoute.jumpToMineExtend("feedback")
            "fav" -> AppRoute.jumpToMineExtend("collect")
            "about" -> AppRoute.jumpToMineExtend("about")
            "order" -> AppRoute.jumpToMineExtend("mineOrder")
        }
    }

    fun getUserBottomNav() {
        // A request is made only when nothing is cached or after a re-login. Otherwise the cached
        // list is shown with no request. getUserNav keeps its own list and uses the same reLogin flag.
        if (navList.isEmpty() || CommonDataManager.reLogin) {
            model.getUserBottomNav()
                    .compose(SimpleDataTransformer(bindToLifecycle()))
                    .subscribe(object : SimpleObserver<ArrayList<TabBean>>(this, compositeDisposable) {
                        override fun onNext(t: ArrayList<TabBean>) {
                            super.onNext(t)
                            // The cache is stored before the view is updated, so the next call can
                            // take the no-request branch.
                            navList = t
//                        获取成功之后把登陆状态改为false
                            mView.showUserBottomNav(t)
                            CommonDataManager.reLogin = false
                        }
                    })
        } else {
            mView.showUserBottomNav(navList)
        }
    }

    fun getUserNav() {
        // Because the reLogin flag is shared, order matters. Whichever of the two fetches succeeds
        // first clears the flag, and a later call to the other method then takes the cached branch
        // whenever its own list is non-empty.
        if (userNavList.isEmpty() || CommonDataManager.reLogin) {
            model.getUserNav()
                    .compose(SimpleDataTransformer(bindToLifecycle()))
                    .subscribe(object : SimpleObserver<ArrayList<TabBean>>(this, compositeDisposable) {
                        override fun onNext(t: ArrayList<TabBean>) {
                            super.onNext(t)
                            userNavList = t
//                        获取成功之后把登陆状态改为false
                            mView.showUserNav(t)
                            CommonDataManager.reLogin = false
                        }
                    })
        } else {
            mView.showUserNav(userNavList)
        }
    }


    /**
     * Requires `CommonDataManager.userInfo` to be set, because the `!!` here throws if it is null.
     * The cached user's money is written back only when it differs from the fetched value, and the
     * view gets the earnings either way.
     */
    fun requestEarningsData() {
        model.getUserEarnings()
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<EarningsBean>(this, compositeDisposable) {
                    override fun onNext(t: EarningsBean) {
                        super.onNext(t)
//                        更新用户余额
                        if (t.money != CommonDataManager.userInfo!!.money) {
                            // Changes the shared user object and assigns it back through
                            // `CommonDataManager.userInfo`, so any logic in that setter runs.
                            val userInfo: UserInfoBean = CommonDataManager.userInfo!!
                            userInfo.money = t.money
                            CommonDataManager.userInfo = userInfo
                        }
                        mView.bindEarnings(t)
                    }
                })
    }

    fun getUserFlop() {
        model
                .getUserFlop()
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<UserFlopBean>(this, compositeDisposable) {
                    override fun onNext(t: UserFlopBean) {
                        super.onNext(t)
                        mView.showUserFlop(t)
                    }
                })
    }

    /**
     * The unread count comes from the cached user's `read_num`, or is 0 when no user is cached;
     * the `haveNew` flag is passed in both cases.
     */
    fun initHaveMsg() {
        if (CommonDataManager.userInfo != null) {
            mView.pushMsg(CommonDataManager.haveNew, CommonDataManager.userInfo!!.read_num)
        } else {
            mView.pushMsg(CommonDataManager.haveNew, 0)
        }
    }


    fun unreceivedBrocast() {
        if (context != null) {
            LocalBroadcastManager.getInstance(context!!).unregisterReceiver(received)
        }
    }
}
