/*
 * Reads a serialized JumpCommonBean from the hosting activity's intent and routes to a destination
 * chosen by a type string. Most cases either open another screen through AppRoute or ARouter and
 * then finish the host activity, or keep the host open by pushing a fragment onto its back stack.
 * The bean is kept in a field so that jumpToAlibc can later build a Baichuan trade page from the
 * same data. jumpToAlibc therefore depends on pushUi having run first with a non-null bean in the
 * intent.
 */
package com.ixsato.tangguo.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.android.trade.model.TradeResult
import com.alibaba.baichuan.android.trade.page.AlibcPage
import com.ixsato.tangguo.bean.JumpCommonBean
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.AppAdManagerContract
import com.ixsato.tangguo.ui.activity.AppAdManagerActivity
import com.ixsato.tangguo.ui.fragment.CartFragment
import com.ixsato.tangguo.ui.fragment.PddFragment
import com.ixsato.tangguo.ui.fragment.PreferTopicsFragment
import com.ixsato.tangguo.ui.fragment.RankingFragment
import com.ixsato.tangguo.ui.fragment.SpecialFragment
import com.ixsato.tangguo.ui.fragment.TeamFragment
import com.ixsato.tangguo.ui.fragment.WithdrawRecordFragment
import com.ixsato.tangguo.utils.AppRoute
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

/**
 * The presenter needs the concrete activity, not just the view, because it reads the activity's
 * intent, finishes it and pushes fragments into it.
 */
class AppAdManagerPresenter(private val activity: AppAdManagerActivity,private val mView: AppAdManagerContract.IAppAdManagerView) :
    BasePresenter<AppAdManagerContract.IAppAdManagerView>() {
    /**
     * Written only by pushUi and read by jumpToAlibc, which dereferences it with !!, so it must be
     * non-null before that call.
     */
    private var jumpData:JumpCommonBean?=null
    /**
     * A null type, a missing "jumpData" extra or a type with no matching branch does nothing, and
     * the activity stays open.
     */
    fun pushUi(type:String?){
        type?.let {
            // The extra is read again on every call, so the field always reflects the current
            // intent and not an earlier call.
            jumpData = activity.intent.getSerializableExtra("jumpData") as JumpCommonBean?
            jumpData?.let {
                // Branches that push a fragment do not call finish, because the activity must stay
                // alive to host that fragment.
                when (type) {
                    "goods" -> {
                        // The plain "goods" case passes 0 as the goods type, while the PDD and JD
                        // goods cases pass their GoodsType values.
                        AppRoute.adGoodsJump(jumpData!!.data, 0)
                        activity.finish()
                    }
                    "keyword" -> {
                        AppRoute.jumpToSearch(jumpData!!.data,GoodsType.TB.type)
                        activity.finish()
                    }
                    "url" -> {
                        AppRoute.jumpToUrl(jumpData!!.data,jumpData!!.title,isAppUrl = false)
                        activity.finish()
                    }
                    "appUrl" -> {
                        // Sharing is enabled only when the bean's share field equals exactly 1;
                        // any other value, such as 0 or 2, disables it.
                        AppRoute.jumpToUrl(jumpData!!.data,jumpData!!.title,isAppUrl = true,
                            share =jumpData!!.share ==1 )
                        activity.finish()
                    }
                    "alipay" ->{
                        // Opens the web activity directly with a fixed title, and isAppUrl is set
                        // to false as in the "url" case.
                        ARouter.getInstance().build("/tangguo/webActivity")
                            .withString("mTitle","支付宝")
                            .withString("url", jumpData!!.data)
                            .withBoolean("isAppUrl",false)
                            .navigation()
                        activity.finish()
                    }
                    "capital" -> {
                        // This case ignores the bean's data and title and always opens a fixed
                        // address.
                        val mUrl = "http://web.app.example/user/moneylog"
                        AppRoute.jumpToUrl(mUrl,"余额变动记录")
                        activity.finish()
                    }
                    "withdrawal" -> {
                        activity.pushFragmentToBackStack(WithdrawRecordFragment::class.java, null)
                    }
                    "cart" -> {
                        // Cart mode passes an empty url, while the "taobaourl" branch reuses
                        // CartFragment with type "url" and the bean's address.
                        val param=Bundle()
                        param.putString("type","cart")
                        param.putString("title","购物车")
                        param.putString("url","")
                        activity.pushFragmentToBackStack(CartFragment::class.java,param)
                    }
                    "order" -> {
                        ARouter.getInstance().build("/tangguo/order").navigation()
                        activity.finish()
                    }
                    "pdd" -> {
                        // Unlike the other fragment branches, this one passes a boolean in place
                        // of a Bundle.
                        activity.pushFragmentToBackStack(PddFragment ::class.java, true)
                    }
                    "pddGoods" -> {
                        AppRoute.adGoodsJump(jumpData!!.data, GoodsType.PDD.type)
                        activity.finish()
                    }
                    "pddKeyword" -> {
                        AppRoute.jumpToSearch(jumpData!!.data,GoodsType.PDD.type)
                        activity.finish()
                    }

                    "invite" -> {
                        activity.pushFragmentToBackStack(TeamFragment::class.java, null)
                    }
                    "material" -> {
                        // The "material" and "activity" branches build identical arguments, so
                        // both open SpecialFragment with the bean's data as its type.
                        val param=Bundle()
                        param.putString("type",jumpData!!.data)
                        param.putBoolean("showBack",true)
                        param.putString("title",jumpData!!.title)
                        activity.pushFragmentToBackStack(SpecialFragment::class.java,param)
                    }
                    "prefer" -> {
                        activity.pushFragmentToBackStack(PreferTopicsFragment::class.java, null)
                    }
                    "activity" ->{
                        val param=Bundle()
                        param.putString("type",jumpData!!.data)
                        param.putBoolean("showBack",true)
                        param.putString("title",jumpData!!.title)
                        activity.pushFragmentToBackStack(SpecialFragment::class.java,param)
                    }
                    "jdGoods" ->{
                        AppRoute.adGoodsJump(jumpData!!.data, GoodsType.JD.type)
                        activity.finish()
                    }
                    "jdKeyword" ->{
                        AppRoute.jumpToSearch(jumpData!!.data,GoodsType.JD.type)
                        activity.finish()
                    }
                    "ranking" ->{
                        val param=Bundle()
                        param.putString("type",jumpData!!.data)
                        param.putString("title",jumpData!!.title)
                        activity.pushFragmentToBackStack(RankingFragment::class.java,param)
                    }
                    "taobao" ->{
                        //直接进入触发淘宝
                        mView.verifyAlibc()
                        // Finishes right after asking the view to check Baichuan, so nothing that
                        // happens later can rely on this activity still being alive.
                        activity.finish()
                    }
                    "taobaourl" ->{
                        val param=Bundle()
                        param.putString("type","url")
                        param.putString("title",jumpData!!.title)
                        param.putString("url",jumpData!!.data)
                        param.putBoolean("login",false)
                        activity.pushFragmentToBackStack(CartFragment::class.java,param)
                    }
                    "video" ->{
                        // The bean's data is passed on as the "iid" argument of the short video
                        // screen.
                        ARouter.getInstance().build("/tangguo/shortVideoActivity").withString("iid",jumpData!!.data).navigation()
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Opens the bean's data as a Baichuan trade page after filling in the user's Taobao pid.
     */
    fun jumpToAlibc(){
        var tradeUrl=jumpData!!.data
        // With no user info, the fallback replaces the placeholder, so the page still opens but
        // without the user's pid.
        val pid: String = if(CommonDataManager.userInfo == null) "" else CommonDataManager.userInfo!!.tb_pid
        // For example, a url ending in "pid={pid}" with tb_pid "mm_1" becomes "pid=mm_1". Every
        // occurrence of the placeholder is replaced.
        tradeUrl = tradeUrl.replace("{pid}", pid)
        val alibcPage = AlibcPage( tradeUrl)
        val showParams =
            AlibcShowParams(OpenType.Native, false)
        // No result is returned to the caller, because the trade outcome arrives only through the
        // callback object.
        AlibcTrade.show(
            activity, // 如果在Activity中打开页面，第一个参数需要传递该Activity对象
            alibcPage,
            showParams,
            null,
            null,
            object : AlibcTradeCallback {
                override fun onTradeSuccess(tradeResult: TradeResult?) {
                    //交易成功
                }
                override fun onFailure(
                    code: Int,
                    msg: String
                ) {
                    //回调失败

                }
            })
    }
}
