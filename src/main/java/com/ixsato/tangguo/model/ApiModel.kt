package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.bean.ComeOnBean
import com.ixsato.tangguo.bean.GasOptionBean
import com.ixsato.tangguo.bean.GiftBean
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.bean.TovInfoBean
import com.ixsato.tangguo.bean.CurrencyBillBean
import com.ixsato.tangguo.bean.CurrencyCenterBean
import com.ixsato.tangguo.bean.CouponBean
import com.ixsato.tangguo.bean.CurrencyExBean
import com.ixsato.tangguo.bean.EarlyInfoBean
import com.ixsato.tangguo.bean.GrowUpInfoBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.LcBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.bean.MoBean
import com.ixsato.tangguo.bean.MonthlyDetailBean
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.bean.PayResultBean
import com.ixsato.tangguo.bean.PrivilegesItemBean
import com.ixsato.tangguo.bean.RcBean
import com.ixsato.tangguo.bean.RedPacketBean
import com.ixsato.tangguo.bean.ShopOrderBaseBean
import com.ixsato.tangguo.bean.SchoolItemBean
import com.ixsato.tangguo.bean.TeamInviteBean
import com.ixsato.tangguo.http.HttpConfig
import com.ixsato.tangguo.http.intercept.NetInterceptor
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.exception.NullOnEmptyConverterFactory
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import javax.inject.Inject

/**
 * The requests of the com.ixsato.tangguo.base presenters: through the app's HttpApiFace where it
 * has the endpoint, else through Api, the same server's endpoints that only these screens use.
 */
class ApiModel @Inject constructor() {

    fun getCatList(adData: String): Observable<LoadResultBean<ArrayList<CatBean>>> = HttpConfig.apiFace.getActivityCat(adData)

    fun getDefaultCatList(): Observable<LoadResultBean<ArrayList<CatBean>>> = HttpConfig.apiFace.getGetCat()

    fun getRankCategory(data: String): Observable<LoadResultBean<ArrayList<CatBean>>> = api.rankCategory(data)

    /** A page of a ranking category's goods; data picks the ranking list. */
    fun getRankGoods(page: Int, cid: Int, data: String): Observable<LoadResultBean<PageBean<GoodsInfoBean>>> =
        HttpConfig.apiFace.getGoodsList(page, cid, 0, activity = data)

    fun getGrowUpInfo(): Observable<LoadResultBean<GrowUpInfoBean>> = api.growUpInfo()

    /** A page of the growth-value log of one tab type. */
    fun getGrowUpLog(type: Int, page: Int): Observable<LoadResultBean<PageBean<CurrencyBillBean>>> = api.growUpLog(type, page)

    /** The address of the game page. */
    fun getGameUrl(): Observable<LoadResultBean<String>> = api.gameUrl()

    fun getGasOption(): Observable<LoadResultBean<GasOptionBean>> = api.gasOption()

    /** A page of the fuel stations of a platform near a position. */
    fun getGasStations(platform: String, latitude: String, longitude: String, page: Int): Observable<LoadResultBean<PageBean<ComeOnBean>>> =
        api.gasStations(platform, latitude, longitude, page)

    fun getGasOrderTabs(): Observable<LoadResultBean<ArrayList<TabBean>>> = api.gasOrderTabs()

    fun getGasOrders(status: Int, page: Int): Observable<LoadResultBean<PageBean<ComeOnBean>>> = api.gasOrders(status, page)

    fun getGasQuestions(): Observable<LoadResultBean<ArrayList<TabBean>>> = api.gasQuestions()

    /** A page of the coin log of one tab type. */
    fun getCurrencyLog(type: Int, page: Int): Observable<LoadResultBean<PageBean<CurrencyBillBean>>> = api.currencyLog(type, page)

    /** A page of the gifts exchanged with coins. */
    fun getExchangeLog(page: Int): Observable<LoadResultBean<PageBean<GiftBean>>> = api.exchangeLog(page)

    fun getCurrencyEx(): Observable<LoadResultBean<CurrencyExBean>> = api.currencyEx()

    /** Exchanges an amount of coins; the data is the coins left. */
    fun exchangeCurrency(amount: Int): Observable<LoadResultBean<Int>> = api.exchangeCurrency(amount)

    fun getCurrencyCenter(): Observable<LoadResultBean<CurrencyCenterBean>> = api.currencyCenter()

    /** The sections of "my orders". */
    fun getOrderSections(): Observable<LoadResultBean<ArrayList<MoBean>>> = api.orderSections()

    /** A page of the equity-card orders of one tab type. */
    fun getEquityOrders(type: Int, page: Int): Observable<LoadResultBean<PageBean<OrderBean>>> = api.equityOrders(type, page)

    /** The payment page of an order. */
    fun getPayUrl(orderId: Int): Observable<LoadResultBean<String>> = api.payUrl(orderId)

    fun verifyIdentity(name: String, idCard: String, mobile: String, code: String): Observable<LoadResultBean<Any>> =
        api.verifyIdentity(name, idCard, mobile, code)

    /** The result of the user's last payment. */
    fun getPayResult(): Observable<LoadResultBean<PayResultBean>> = api.payResult()

    /** Converts a goods link (or text holding one) into the user's own. */
    fun convertLink(url: String): Observable<LoadResultBean<LcBean>> = api.convertLink(url)

    fun getOrderDetail(id: Int, tab: String): Observable<LoadResultBean<OrderBean>> = api.orderDetail(id, tab)

    /** The kinds (tabs) of the vouchers of an ad. */
    fun getVoucherTabs(adData: String): Observable<LoadResultBean<ArrayList<TabBean>>> = api.voucherTabs(adData)

    fun getVouchers(adData: String, page: Int): Observable<LoadResultBean<PageBean<PrivilegesItemBean>>> = api.vouchers(adData, page)

    /** Orders num vouchers of a product; the data is the order's payment page. */
    fun buyVoucher(productId: String, num: String): Observable<LoadResultBean<String>> = api.buyVoucher(productId, num)

    fun getVoucherOrder(orderId: String): Observable<LoadResultBean<TovInfoBean>> = api.voucherOrder(orderId)

    /** A page of the users whom teamUid invited; effect "all", "1" (counting) or "0". */
    fun getTeamInvites(teamUid: Int, effect: String, page: Int): Observable<LoadResultBean<TeamInviteBean>> =
        api.teamInvites(teamUid, effect, page)

    /** A page of the user's monthly settlements. */
    fun getMonthlyDetail(page: Int): Observable<LoadResultBean<PageBean<MonthlyDetailBean>>> = api.monthlyDetail(page)

    /** A page of the goods of a flash-sale session. */
    fun getFlashSaleGoods(times: String, page: Int): Observable<LoadResultBean<PageBean<GoodsInfoBean>>> = api.flashSaleGoods(times, page)

    fun getEarlyInfo(): Observable<LoadResultBean<EarlyInfoBean>> = api.earlyInfo()

    /** Punches in to the early-rise challenge; the data is the message to show. */
    fun punchCard(): Observable<LoadResultBean<String>> = api.punchCard()

    fun applyEarly(applyMoney: String): Observable<LoadResultBean<Any>> = api.applyEarly(applyMoney)

    /** The recharges of a type: 0 phone bill, 1 data. */
    fun getRechargeOptions(type: Int): Observable<LoadResultBean<ArrayList<RcBean>>> = api.rechargeOptions(type)

    /** Orders a recharge of a price for a mobile; the data is the order's payment page. */
    fun payRecharge(type: Int, price: String, mobile: String): Observable<LoadResultBean<String>> = api.payRecharge(type, price, mobile)

    /** A page of the shop's orders of a status and kind, with a keyword, between two months (yyyyMM, 0 for any). */
    fun getShopOrders(status: Int, orderType: Int, keyword: String, start: Int, end: Int, page: Int): Observable<LoadResultBean<PageBean<OrderBean>>> =
        api.shopOrders(status, orderType, keyword, start, end, page)

    /** Cancels ("cancel"), deletes ("delete") or confirms the receipt ("receipt") of a shop order. */
    fun changeShopOrder(id: Int, action: String): Observable<LoadResultBean<Any>> = api.changeShopOrder(id, action)

    /** The payment page of a shop order. */
    fun getShopPayUrl(id: Int): Observable<LoadResultBean<String>> = api.shopPayUrl(id)

    /** A page of the school's lessons of an ad (id) and category (cid), or found by a keyword. */
    fun getSchoolItems(id: String, cid: String, keyword: String, page: Int): Observable<LoadResultBean<PageBean<SchoolItemBean>>> =
        api.schoolItems(id, cid, keyword, page)

    /** Makes a red packet (see RePresenter); the data is its id, or its payment page. */
    fun createRedCode(count: String, money: String, type: Int, password: String, payId: Int): Observable<LoadResultBean<String>> =
        api.createRedCode(count, money, type, password, payId)

    /** Opens a red packet with its pass phrase; the data is the message to show. */
    fun openRedCode(code: String): Observable<LoadResultBean<String>> = api.openRedCode(code)

    /** A page of the red packets' withdrawals. */
    fun getRedPacketWithdrawals(page: Int): Observable<LoadResultBean<PageBean<RedPacketBean.RedPacketListBean>>> = api.redPacketWithdrawals(page)

    fun getShopOrderBase(): Observable<LoadResultBean<ShopOrderBaseBean>> = api.shopOrderBase()

    /** Orders num of a shop goods (sku) to an address with a message; the data is the payment page. */
    fun submitShopOrder(goodsId: Int, sku: String, num: Int, addressId: Int, payId: Int, message: String): Observable<LoadResultBean<String>> =
        api.submitShopOrder(goodsId, sku, num, addressId, payId, message)

    /** The user's coupons usable for an equity card price (id). */
    fun getUsableCoupons(id: Int): Observable<LoadResultBean<ArrayList<CouponBean>>> = api.usableCoupons(id)

    /** Orders an equity card price (or a voucher, tId) for an account, with a coupon; the data is the payment page. */
    fun buyEquity(id: String, account: String, payId: Int, tId: String, couponId: String): Observable<LoadResultBean<String>> =
        api.buyEquity(id, account, payId, tId, couponId)

    /** A page of the goods of a platform (a GoodsType) in a category. */
    fun getPlatformGoods(goodsType: Int, cid: Int, page: Int): Observable<LoadResultBean<PageBean<GoodsInfoBean>>> =
        api.platformGoods(goodsType, cid, page)

    /** The endpoints that HttpApiFace lacks. */
    interface Api {
        @GET("goods/platform")
        fun platformGoods(@Query("goodsType") goodsType: Int, @Query("cid") cid: Int, @Query("p") page: Int): Observable<LoadResultBean<PageBean<GoodsInfoBean>>>

        @GET("coupon/usable")
        fun usableCoupons(@Query("id") id: Int): Observable<LoadResultBean<ArrayList<CouponBean>>>

        @FormUrlEncoded
        @POST("equity/buy")
        fun buyEquity(@Field("id") id: String, @Field("account") account: String, @Field("payType") payId: Int,
                      @Field("tid") tId: String, @Field("couponId") couponId: String): Observable<LoadResultBean<String>>

        @GET("shop/orderbase")
        fun shopOrderBase(): Observable<LoadResultBean<ShopOrderBaseBean>>

        @FormUrlEncoded
        @POST("shop/submit")
        fun submitShopOrder(@Field("id") goodsId: Int, @Field("sku") sku: String, @Field("num") num: Int, @Field("aid") addressId: Int,
                            @Field("payType") payId: Int, @Field("remark") message: String): Observable<LoadResultBean<String>>

        @FormUrlEncoded
        @POST("redcode/create")
        fun createRedCode(@Field("num") count: String, @Field("money") money: String, @Field("type") type: Int,
                          @Field("code") password: String, @Field("payType") payId: Int): Observable<LoadResultBean<String>>

        @FormUrlEncoded
        @POST("redcode/get")
        fun openRedCode(@Field("code") code: String): Observable<LoadResultBean<String>>

        @GET("redpacket/withdrawlog")
        fun redPacketWithdrawals(@Query("p") page: Int): Observable<LoadResultBean<PageBean<RedPacketBean.RedPacketListBean>>>

        @GET("school/list")
        fun schoolItems(@Query("adData") id: String, @Query("cid") cid: String, @Query("keyword") keyword: String, @Query("p") page: Int): Observable<LoadResultBean<PageBean<SchoolItemBean>>>

        @GET("shop/order")
        fun shopOrders(@Query("status") status: Int, @Query("orderType") orderType: Int, @Query("keyword") keyword: String,
                       @Query("start") start: Int, @Query("end") end: Int, @Query("p") page: Int): Observable<LoadResultBean<PageBean<OrderBean>>>

        @FormUrlEncoded
        @POST("shop/order")
        fun changeShopOrder(@Field("id") id: Int, @Field("action") action: String): Observable<LoadResultBean<Any>>

        @GET("shop/payurl")
        fun shopPayUrl(@Query("id") id: Int): Observable<LoadResultBean<String>>

        @GET("recharge/list")
        fun rechargeOptions(@Query("type") type: Int): Observable<LoadResultBean<ArrayList<RcBean>>>

        @FormUrlEncoded
        @POST("recharge/pay")
        fun payRecharge(@Field("type") type: Int, @Field("price") price: String, @Field("mobile") mobile: String): Observable<LoadResultBean<String>>

        @GET("early/info")
        fun earlyInfo(): Observable<LoadResultBean<EarlyInfoBean>>

        @POST("early/punchcard")
        fun punchCard(): Observable<LoadResultBean<String>>

        @FormUrlEncoded
        @POST("early/apply")
        fun applyEarly(@Field("money") applyMoney: String): Observable<LoadResultBean<Any>>

        @GET("goods/flashsale")
        fun flashSaleGoods(@Query("flashsale_times") times: String, @Query("p") page: Int): Observable<LoadResultBean<PageBean<GoodsInfoBean>>>

        @GET("user/monthlydetail")
        fun monthlyDetail(@Query("p") page: Int): Observable<LoadResultBean<PageBean<MonthlyDetailBean>>>

        @GET("user/teaminvite")
        fun teamInvites(@Query("team_uid") teamUid: Int, @Query("effect") effect: String, @Query("p") page: Int): Observable<LoadResultBean<TeamInviteBean>>

        @GET("voucher/tabs")
        fun voucherTabs(@Query("adData") adData: String): Observable<LoadResultBean<ArrayList<TabBean>>>

        @GET("voucher/list")
        fun vouchers(@Query("adData") adData: String, @Query("p") page: Int): Observable<LoadResultBean<PageBean<PrivilegesItemBean>>>

        @FormUrlEncoded
        @POST("voucher/buy")
        fun buyVoucher(@Field("productId") productId: String, @Field("num") num: String): Observable<LoadResultBean<String>>

        @GET("voucher/order")
        fun voucherOrder(@Query("id") orderId: String): Observable<LoadResultBean<TovInfoBean>>

        @GET("user/orderdetail")
        fun orderDetail(@Query("id") id: Int, @Query("tab") tab: String): Observable<LoadResultBean<OrderBean>>

        @GET("goods/convert")
        fun convertLink(@Query("url") url: String): Observable<LoadResultBean<LcBean>>

        @GET("pay/result")
        fun payResult(): Observable<LoadResultBean<PayResultBean>>

        @FormUrlEncoded
        @POST("user/identity")
        fun verifyIdentity(@Field("name") name: String, @Field("idCard") idCard: String, @Field("mobile") mobile: String, @Field("smsCode") code: String): Observable<LoadResultBean<Any>>

        @GET("user/ordersections")
        fun orderSections(): Observable<LoadResultBean<ArrayList<MoBean>>>

        @GET("equity/order")
        fun equityOrders(@Query("type") type: Int, @Query("p") page: Int): Observable<LoadResultBean<PageBean<OrderBean>>>

        @GET("equity/payurl")
        fun payUrl(@Query("id") orderId: Int): Observable<LoadResultBean<String>>

        @GET("integral/center")
        fun currencyCenter(): Observable<LoadResultBean<CurrencyCenterBean>>

        @GET("integral/exchange")
        fun currencyEx(): Observable<LoadResultBean<CurrencyExBean>>

        @FormUrlEncoded
        @POST("integral/exchange")
        fun exchangeCurrency(@Field("amount") amount: Int): Observable<LoadResultBean<Int>>

        @GET("integral/log")
        fun currencyLog(@Query("type") type: Int, @Query("p") page: Int): Observable<LoadResultBean<PageBean<CurrencyBillBean>>>

        @GET("integral/exchangelog")
        fun exchangeLog(@Query("p") page: Int): Observable<LoadResultBean<PageBean<GiftBean>>>

        @GET("gas/option")
        fun gasOption(): Observable<LoadResultBean<GasOptionBean>>

        @GET("gas/list")
        fun gasStations(@Query("platform") platform: String, @Query("lat") latitude: String, @Query("lng") longitude: String, @Query("p") page: Int): Observable<LoadResultBean<PageBean<ComeOnBean>>>

        @GET("gas/ordertabs")
        fun gasOrderTabs(): Observable<LoadResultBean<ArrayList<TabBean>>>

        @GET("gas/order")
        fun gasOrders(@Query("status") status: Int, @Query("p") page: Int): Observable<LoadResultBean<PageBean<ComeOnBean>>>

        @GET("gas/question")
        fun gasQuestions(): Observable<LoadResultBean<ArrayList<TabBean>>>

        @GET("sys/gameurl")
        fun gameUrl(): Observable<LoadResultBean<String>>

        @GET("user/growupinfo")
        fun growUpInfo(): Observable<LoadResultBean<GrowUpInfoBean>>

        @GET("user/growuplog")
        fun growUpLog(@Query("type") type: Int, @Query("p") page: Int): Observable<LoadResultBean<PageBean<CurrencyBillBean>>>

        @GET("cat/rank")
        fun rankCategory(@Query("data") data: String): Observable<LoadResultBean<ArrayList<CatBean>>>
    }

    companion object {
        private val api: Api by lazy {
            Retrofit.Builder()
                .baseUrl(HttpConfig.baseUrl)
                .client(OkHttpClient.Builder().addInterceptor(NetInterceptor()).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api::class.java)
        }
    }
}
