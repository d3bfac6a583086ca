/*
 * Collects static navigation helpers that build ARouter routes, put their data into extras and
 * call navigation(). The helpers share no state: jumpToUrl reads the uid from CommonDataManager to
 * choose between the login screen and the web screen. adJump returns without navigating when the
 * ad type is the string "empty", and jumpToUrl does the same for an empty url.
 */
package com.ixsato.tangguo.utils

import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.PullReceivedBean
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.common.CommonDataManager

class AppRoute {
    companion object {
        /**
         * 广告跳转商品详情
         */
        fun adGoodsJump(numIId: String, goodsType: Int) {

            // Only the id and goods type are set; every other field keeps whatever GoodsInfoBean()
            // gives it.
            val goodsInfoBean = GoodsInfoBean()
            goodsInfoBean.num_iid = numIId
            goodsInfoBean.goods_type = goodsType

            ARouter.getInstance().build("/tangguo/goodsDetail")
                .withSerializable("goodsInfoBean", goodsInfoBean).navigation()

        }


        /**
         * 商品详情立即购买
         */
        fun goodsJump(goodsInfoBean: GoodsInfoBean) {
            ARouter.getInstance().build("/tangguo/goodsDetail")
                .withSerializable("goodsInfoBean", goodsInfoBean).navigation()
        }

        /**
         * 跳转到webActivity
         *
         * [url]跳转链接
         * [share]是否显示分享按钮
         * [isAppUrl] 是否为应用链接, 为true且未登录时跳转登录
         */
        fun jumpToUrl(
            url: String, title: String?, isAppUrl: Boolean = true,
            share: Boolean = false, orderId: Int = 0
        ) {
            // An empty url returns before the login check, so neither the login screen nor the web
            // screen opens.
            if (url == "") return
            // A uid of 0 counts as logged out: app links then open the login screen and the url is
            // dropped, while links with isAppUrl false open the web screen regardless of login.
            if (CommonDataManager.uid == 0 && isAppUrl) ARouter.getInstance().build("/tangguo/login").navigation()
            else ARouter.getInstance().build("/tangguo/webActivity")
                .withString("url", url)
                .withBoolean("share", share)
                .withBoolean("isAppUrl", isAppUrl)
                .withString("mTitle", title)
                .withInt("orderId", orderId)
                .navigation()
        }

        /**
         * 处理广告跳转
         * [data] 广告数据
         */
        fun adJump(
            data: AdItemBean
        ) {
            // For any other type, the ad-manager route gets the type both as a string extra and
            // inside the serialized bean.
            if (data.types == "empty") return
            ARouter.getInstance().build("/tangguo/appAdManager").withString("type", data.types).withSerializable("jumpData", data).navigation()
        }

        /**
         * Same as the AdItemBean overload, but for PullReceivedBean.
         */
        fun adJump(
            data: PullReceivedBean
        ) {
            if (data.types == "empty") return
            ARouter.getInstance().build("/tangguo/appAdManager").withString("type", data.types).withSerializable("jumpData", data).navigation()
        }


        /**
         * 跳转至我的扩展Activity
         */
        fun jumpToMineExtend(type: String) {
            ARouter.getInstance().build("/tangguo/mineExtend").withString("type", type).navigation()
        }


        /**
         * 跳转到分享页
         */
        fun jumpToShare(goodsInfo: GoodsInfoBean) {
            ARouter.getInstance().build("/tangguo/share")
                .withSerializable("goodsInfoBean", goodsInfo).navigation()
        }

        /**
         * With the default empty keyword the keyword extra is left out entirely rather than sent
         * empty; type defaults to GoodsType.TB.type.
         */
        fun jumpToSearch( keyword: String = "", type : Int = GoodsType.TB.type) {
            if (keyword.isEmpty())
            ARouter.getInstance().build("/tangguo/search")
                .withInt("type",type)
                .navigation()
            else
                ARouter.getInstance().build("/tangguo/search")
                    .withString("keyword",keyword)
                    .withInt("type",type)
                    .navigation()
        }
        /**
         * Opens a page of the route screen (AppRouteActivity), which shows the page of that type.
         */
        fun openPage(type: String) {
            // This is the only route here outside the /tangguo group.
            ARouter.getInstance().build("/sweet/AppRouteActivity").withString("type", type).navigation()
        }

        /**
         * 跳转到msg
         */
        fun jumpMsg(){
            ARouter.getInstance().build("/tangguo/msg")
                .navigation()
        }
    }

}
