/*
 * Defines the HTTP contract the app uses to reach its backend, as a Retrofit interface whose
 * implementation Retrofit generates at runtime. Each method binds one relative path to GET or
 * POST. Arguments marked @Query become URL query pairs, and arguments marked @Field become
 * form-encoded body fields. Most calls return an RxJava Observable of LoadResultBean around the
 * payload, with paged lists wrapped in PageBean and fetched page by page through the "p" key. The
 * three multipart uploads return a Retrofit Call, which the caller must execute or enqueue itself.
 * The interface keeps no state, so calls are independent and may be made in any order.
 */
package com.ixsato.tangguo.http

import com.ixsato.android.bean.ScreenBean
import com.ixsato.android.bean.ScreenItemBean
import com.ixsato.tangguo.bean.AboutBean
import com.ixsato.tangguo.bean.AdBean
import com.ixsato.tangguo.bean.BalanceBean
import com.ixsato.tangguo.bean.BuyingUserBean
import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.bean.DarenBean
import com.ixsato.tangguo.bean.EarningsBean
import com.ixsato.tangguo.bean.GoodStateBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.GrowValueBean
import com.ixsato.tangguo.bean.HotSearchBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.bean.MainMenuBean
import com.ixsato.tangguo.bean.MainShareBean
import com.ixsato.tangguo.bean.MessageBean
import com.ixsato.tangguo.bean.NoticeBean
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.bean.PhoneLocationBean
import com.ixsato.tangguo.bean.PicBean
import com.ixsato.tangguo.bean.PushBean
import com.ixsato.tangguo.bean.SearchWordBean
import com.ixsato.tangguo.bean.SettleDetailBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.bean.ShareTabBean
import com.ixsato.tangguo.bean.SysMessageListBean
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.bean.TeamCountBean
import com.ixsato.tangguo.bean.UrlBean
import com.ixsato.tangguo.bean.UserFlopBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.bean.UserOrderBean
import com.ixsato.tangguo.bean.VersionBean
import com.ixsato.tangguo.bean.WithdrawRecordBean
import com.obrivia.mvp.framelibrary.bean.PageBean

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Paths have no leading slash, so Retrofit resolves each one against the base URL given when the
 * service is built, which must end in "/" for any path prefix in it to be kept. An Observable
 * return type needs an RxJava 2 call adapter on that Retrofit instance; the request is sent on
 * subscription, and again on each new subscription. Kotlin default values below are filled in at
 * the Kotlin call site, so Retrofit always receives a concrete value for every parameter.
 */
interface HttpApiFace {

    /**
     * The page number and the category id both go in the query string, and the result is one
     * PageBean page of goods.
     */
    @GET("goods/material")
    fun getMaterialGoods(@Query("p") page: Int, @Query("cid") cid: Int): Observable<LoadResultBean<PageBean<GoodsInfoBean>>>

    @FormUrlEncoded
    @POST("login/password")
    fun passwordLogin(@Field("mobile") mobile: String, @Field("password") password: String, @Field("udid") udid: String): Observable<LoadResultBean<UserInfoBean>>

    /**
     * The body has the same shape as passwordLogin, with the SMS code in place of the password
     * plus a wxdata field. Every field is sent even when its string is empty, because Retrofit
     * leaves out only null values.
     */
    @FormUrlEncoded
    @POST("login/mobile")
    fun phoneLogin(@Field("mobile") mobile: String, @Field("smsCode") smsCode: String, @Field("udid") udid: String, @Field("wxdata") wxdata: String): Observable<LoadResultBean<UserInfoBean>>

    @FormUrlEncoded
    @POST("login/wx")
    fun WxLogin(@Field("wxdata") wxdata: String): Observable<LoadResultBean<UserInfoBean>>

    /**
     * areacode defaults to "86" only for Kotlin callers that leave it out. The parameter named
     * type is sent under the key smsType. The payload is typed Any, so it is left untyped for the
     * caller.
     */
    @FormUrlEncoded
    @POST("login/smscode")
    fun getAuthCode(@Field("mobile") mobile: String, @Field("smsType") type: String, @Field("areacode") areacode: String = "86"): Observable<LoadResultBean<Any>>

    @FormUrlEncoded
    @POST("user/mobile")
    fun bindPhone(@Field("mobile") phone: String, @Field("smsCode") smsCode: String): Observable<LoadResultBean<UserInfoBean>>

    /**
     * Unlike bindPhone, this check is a GET, so the phone and the code travel in the URL query
     * rather than in a body.
     */
    @GET("user/valimobile")
    fun verifyPhone(@Query("mobile") phone: String, @Query("smsCode") smsCode: String): Observable<LoadResultBean<Any>>

    @FormUrlEncoded
    @POST("user/bindingwx")
    fun bindWx(@Field("wxdata") wxdata: String): Observable<LoadResultBean<UserInfoBean>>

    /**
     * This POST and the GET below share the path inviteCode. The verb alone separates binding the
     * code from fetching the matching UserInfoBean.
     */
    @FormUrlEncoded
    @POST("inviteCode")
    fun bindInviteCode(@Field("inviteCode") inviteCode: String): Observable<LoadResultBean<UserInfoBean>>

    @GET("inviteCode")
    fun getInviteCodeUser(@Query("inviteCode") inviteCode: String): Observable<LoadResultBean<UserInfoBean>>

    @GET("ad")
    fun getGetAd(): Observable<LoadResultBean<AdBean>>

    @GET("goods/similarRec")
    fun getSimilarGoods(@Query("iid") iid: String): Observable<LoadResultBean<ArrayList<GoodsInfoBean>>>

    @GET("sys/nav")
    fun getGetNav(): Observable<LoadResultBean<ArrayList<MainMenuBean>>>

    @GET("user/usernav")
    fun getGetUserNav(): Observable<LoadResultBean<ArrayList<TabBean>>>

    @GET("user/info")
    fun getGetUserInfo(): Observable<LoadResultBean<UserInfoBean>>

    @GET("user/profit")
    fun getGetEarnings(): Observable<LoadResultBean<EarningsBean>>

    @GET("sys/notice")
    fun getGetNotice(): Observable<LoadResultBean<NoticeBean>>

    /**
     * All four values go in the query. channel is a String while type and order are Ints, so
     * callers must pass each in that exact form.
     */
    @GET("share/list")
    fun getMainShareList(@Query("p") p: Int, @Query("type") type: Int, @Query("channel") channel: String, @Query("order") order: Int): Observable<LoadResultBean<PageBean<MainShareBean>>>

    @GET("share/tabs")
    fun getGetShareTabs(): Observable<LoadResultBean<ArrayList<ShareTabBean>>>

    @GET("share/share")
    fun getShareData(@Query("sid") sid: Int): Observable<LoadResultBean<ShareBean>>

    @FormUrlEncoded
    @POST("share/click")
    fun click(@Field("sid") sid: Int): Observable<LoadResultBean<String>>

    /**
     * type defaults to 0 when a Kotlin caller passes only the page, so getUserFlow(2) requests
     * p=2&type=0.
     */
    @GET("user/flow")
    fun getUserFlow(@Query("p") page: Int, @Query("type") type: Int = 0): Observable<LoadResultBean<PageBean<BalanceBean>>>

    /**
     * The last four parameters have defaults, so getGoodsList(1, 5, 0) sends
     * p=1&cid=5&order=0&sellerId=&adData=0&userNick=&price=, with each empty string still sent as
     * an empty value. The parameter named activity is sent under the key adData, the same key
     * getActivityCat uses.
     */
    @GET("goods")
    fun getGoodsList(@Query("p") p: Int,
                     @Query("cid") cid: Int,
                     @Query("order") order: Int,
                     @Query("sellerId") sellerId: String = "",
                     @Query("adData") activity: String = "0",
                     @Query("userNick") userNick: String = "",
                     @Query("price") price: String = ""): Observable<LoadResultBean<PageBean<GoodsInfoBean>>>

    /**
     * cartData is posted as a single form field, and the goods come back in the same paged shape
     * as getGoodsList.
     */
    @FormUrlEncoded
    @POST("goods/cart")
    fun getAlibcCartData(@Field("cartData") cartData: String): Observable<LoadResultBean<PageBean<GoodsInfoBean>>>

    @GET("goods/buyinguser")
    fun getBuyingUser(): Observable<LoadResultBean<ArrayList<BuyingUserBean>>>

    @GET("cat")
    fun getGetCat(): Observable<LoadResultBean<ArrayList<CatBean>>>

    @GET("goods/jumpurl")
    fun getJumpUrl(@Query("id") id: Int, @Query("gtype") goodsType: Int): Observable<LoadResultBean<UrlBean>>

    @FormUrlEncoded
    @POST("user/wxaccount")
    fun setWXAccount(@Field("wxAccount") wxAccount: String): Observable<LoadResultBean<UserInfoBean>>

    @FormUrlEncoded
    @POST("user/nickname")
    fun setNickName(@Field("nickname") nickName: String): Observable<LoadResultBean<UserInfoBean>>

    /**
     * This POST writes to the path user/goods, which getGoodslog reads with GET. The type field
     * picks the list, and the result is only a Boolean.
     */
    @FormUrlEncoded
    @POST("user/goods")
    fun setUserGoods(@Field("type") type: Int, @Field("id") id: Int, @Field("gtype") goodsType: Int): Observable<LoadResultBean<Boolean>>

    @FormUrlEncoded
    @POST("user/delgoods")
    fun delgoods(@Field("type") type: Int, @Field("lid") lid: String): Observable<LoadResultBean<ArrayList<GoodsInfoBean>>>

    @GET("search/keyword")
    fun getKeyword(): Observable<LoadResultBean<ArrayList<SearchWordBean>>>

    @POST("search/delkeyword")
    fun delkeyword(): Observable<LoadResultBean<ArrayList<String>>>

    /**
     * A POST to search/keyword sends a keyword, while getKeyword reads the same path with GET.
     */
    @FormUrlEncoded
    @POST("search/keyword")
    fun setKeyword(@Field("keyword") keyword: String): Observable<LoadResultBean<ArrayList<String>>>

    @GET("search/reckeyword")
    fun reckeyword(@Query("keyword") keyword: String): Observable<LoadResultBean<ArrayList<SearchWordBean>>>

    @GET("search/tabs")
    fun tabs(): Observable<LoadResultBean<ArrayList<TabBean>>>

    /**
     * type defaults to an empty string, so screen() still sends the key as type= with no value
     * rather than leaving it out.
     */
    @GET("search/screen")
    fun screen(@Query("type") type: String=""): Observable<LoadResultBean<ArrayList<ScreenBean>>>

    /**
     * cid and size default to 0 and 20, so a Kotlin call that gives only the first six values asks
     * for twenty items per page with cid=0. price and discount have no default and must always be
     * supplied, even when empty.
     */
    @GET("goods/search")
    fun search(@Query("p") p: Int,
               @Query("keyword") keyword: String,
               @Query("order") order: Int,
               @Query("tabs") tabs: Int,
               @Query("price") price: String,
               @Query("discount") discount: String,
               @Query("cid") cid: Int = 0,
               @Query("size") size: Int = 20): Observable<LoadResultBean<PageBean<GoodsInfoBean>>>

    @GET("goods/searchurl")
    fun searchUrl(@Query("keyword") keyword: String, @Query("tabs") tabs: Int): Observable<LoadResultBean<ShareBean>>

    @GET("push/list")
    fun pushList(@Query("type") type: String, @Query("p") p: Int): Observable<LoadResultBean<PageBean<SysMessageListBean>>>

    @GET("search/listorder")
    fun listOrder(): Observable<LoadResultBean<ArrayList<ScreenItemBean>>>

    @GET("search/order")
    fun order(): Observable<LoadResultBean<ArrayList<ScreenItemBean>>>

    @POST("user/upteam")
    fun upteam(): Observable<LoadResultBean<UserInfoBean>>

    @POST("user/untyingWx")
    fun untyingWx(): Observable<LoadResultBean<UserInfoBean>>

    @GET("user/sharethemetabs")
    fun themeTab(): Observable<LoadResultBean<ArrayList<TabBean>>>

    @GET("cat/activitycat")
    fun getActivityCat(@Query("adData") activity: String): Observable<LoadResultBean<ArrayList<CatBean>>>

    /**
     * The payload is typed as a HashMap from String to lists of HotSearchBean, so the converter
     * must read an object whose values are arrays.
     */
    @GET("cat/list")
    fun catList(): Observable<LoadResultBean<HashMap<String, ArrayList<HotSearchBean>>>>

    @GET("goods/detail")
    fun getGoodsInfo(@Query("iid") iid: String, @Query("gtype") gtype: Int): Observable<LoadResultBean<GoodsInfoBean>>

    @FormUrlEncoded
    @POST("user/publisher")
    fun getPublisher(@Field("type") type: String, @Field("topAccessToken") topAccessToken: String): Observable<LoadResultBean<UserInfoBean>>

    @GET("sys/updata")
    fun getVersion(): Observable<LoadResultBean<VersionBean>>

    @GET("goods/share")
    fun getGoodsShare(@Query("id") id: Int, @Query("gtype") goodsType: Int): Observable<LoadResultBean<ShareBean>>

    @GET("user/invite")
    fun invite(): Observable<LoadResultBean<ArrayList<PicBean>>>

    @GET("user/invitepic")
    fun invitepic(@Query("pic_id") pic_id: Int, @Query("type") type: String): Observable<LoadResultBean<String>>

    @GET("user/sharethemelist")
    fun sharethemeList(@Query("type") type: Int): Observable<LoadResultBean<ArrayList<PicBean>>>

    @GET("user/invitedata")
    fun invitedata(): Observable<LoadResultBean<DarenBean>>

    @GET("user/umeng")
    fun darenShare(): Observable<LoadResultBean<ShareBean>>

    @GET("user/teamusercount")
    fun teamUserCount(): Observable<LoadResultBean<TeamCountBean>>

    @GET("user/teamuser")
    fun teamuser(@Query("siteType") siteType: Int, @Query("keyword") keyword: String, @Query("p") p: Int): Observable<LoadResultBean<PageBean<UserInfoBean>>>

    @GET("user/teamprofit")
    fun teamprofit(@Query("siteType") siteType: Int, @Query("userId") userId: Int): Observable<LoadResultBean<UserOrderBean>>

    @GET("sys/mobiletype")
    fun getPhoneLocation(): Observable<LoadResultBean<ArrayList<PhoneLocationBean>>>

    /**
     * getOrder and getUserOrder share the GET path user/order but send different key sets.
     * getOrder always sends all six keys with status as an Int, while getUserOrder sends only
     * status, tradeId and p, with status as a String.
     */
    @GET("user/order")
    fun getOrder(@Query("siteType") siteType: Int, @Query("orderType") orderType: String, @Query("status") status: Int, @Query("time") time: Int, @Query("tradeId") tradeId: String, @Query("p") p: Int): Observable<LoadResultBean<PageBean<OrderBean>>>

    /**
     * tradeId defaults to "" but comes before p, which has no default. A Kotlin caller skipping
     * tradeId must therefore name p, for example getUserOrder("1", p = 2), which sends
     * status=1&tradeId=&p=2.
     */
    @GET("user/order")
    fun getUserOrder(@Query("status") status: String, @Query("tradeId") tradeId: String = "", @Query("p") p: Int): Observable<LoadResultBean<PageBean<OrderBean>>>

    @GET("user/orderhelp")
    fun getUserOderHelp(@Query("p") page: Int): Observable<LoadResultBean<PageBean<OrderBean>>>

    @GET("user/orderstatus")
    fun getOrderStatus(@Query("siteType") siteType: Int): Observable<LoadResultBean<ArrayList<ClassifyBean>>>

    @GET("user/ordertabs")
    fun ordertabs(): Observable<LoadResultBean<ArrayList<ClassifyBean>>>

    @GET("user/ordertime")
    fun orderTime(): Observable<LoadResultBean<ArrayList<ClassifyBean>>>

    @FormUrlEncoded
    @POST("user/feedback")
    fun feedback(@Field("content") content: String, @Field("images") images: String): Observable<LoadResultBean<ArrayList<String>>>

    @GET("sys/about")
    fun about(): Observable<LoadResultBean<AboutBean>>

    @GET("user/goods")
    fun getGoodslog(@Query("type") type: Int, @Query("p") p: Int): Observable<LoadResultBean<PageBean<GoodsInfoBean>>>

    /**
     * getFavState and goodState take the same iid and gtype pair. The first yields only a Boolean,
     * the second a GoodStateBean.
     */
    @GET("goods/isfav")
    fun getFavState(@Query("iid") id: String, @Query("gtype") goodsType: Int): Observable<LoadResultBean<Boolean>>

    @GET("goods/state")
    fun goodState(@Query("iid") iid: String, @Query("gtype") gtype: Int): Observable<LoadResultBean<GoodStateBean>>

    @GET("user/growup")
    fun growup(): Observable<LoadResultBean<GrowValueBean>>

    @GET("push/open")
    fun open(): Observable<LoadResultBean<PushBean>>

    @FormUrlEncoded
    @POST("push/read")
    fun read(@Field("type") type: String): Observable<LoadResultBean<ArrayList<String>>>

    @GET("push/tabs")
    fun pushTabs(): Observable<LoadResultBean<ArrayList<MessageBean>>>

    /**
     * state is an Int form field sent next to the String type, and the reply is typed as a list of
     * strings, like read.
     */
    @FormUrlEncoded
    @POST("push/setopen")
    fun setOpen(@Field("type") type: String, @Field("state") state: Int): Observable<LoadResultBean<ArrayList<String>>>

    @GET("user/earning")
    fun getEarning(@Query("p") page: Int): Observable<LoadResultBean<PageBean<SettleDetailBean>>>

    @GET("video")
    fun getShortVideo(@Query("p") p: Int, @Query("iid") iid: String): Observable<LoadResultBean<PageBean<GoodsInfoBean>>>

    /**
     * getReportList reads video/report with GET, and report posts to the same path with three form
     * fields.
     */
    @GET("video/report")
    fun getReportList(): Observable<LoadResultBean<ArrayList<GoodsInfoBean>>>

    @FormUrlEncoded
    @POST("video/report")
    fun report(@Field("iid") iid: String, @Field("type") type: Int, @Field("content") content: String): Observable<LoadResultBean<ArrayList<String>>>

    @GET("integral/isdetail")
    fun isBrowerDetail(@Query("iid") iid: String): Observable<LoadResultBean<Boolean>>

    @GET("integral/detail")
    fun getDetailScore(@Query("iid") iid: String): Observable<LoadResultBean<String>>

    @FormUrlEncoded
    @POST("user/alipay")
    fun alipay(@Field("alipayName") alipayName: String, @Field("alipayAccount") alipayAccount: String): Observable<LoadResultBean<UserInfoBean>>

    @FormUrlEncoded
    @POST("user/password")
    fun password(@Field("password") password: String, @Field("rePassword") rePassword: String): Observable<LoadResultBean<UserInfoBean>>

    @FormUrlEncoded
    @POST("live/click")
    fun goodStuffClick(@Field("id") id: Int): Observable<LoadResultBean<String>>

    @GET("user/flop")
    fun getGetUserFlop(): Observable<LoadResultBean<UserFlopBean>>

    @FormUrlEncoded
    @POST("user/openhelp")
    fun openHelp(@Field("type") type: Int, @Field("id") id: Int): Observable<LoadResultBean<OrderBean>>

    /**
     * withdrawRecord and withdrawal share the path user/withdrawal and differ only by verb. Here
     * status and the page go in the query.
     */
    @GET("user/withdrawal")
    fun withdrawRecord(@Query("status") status: Int, @Query("p") page: Int): Observable<LoadResultBean<PageBean<WithdrawRecordBean>>>

    /**
     * money is a String form field, so the server receives the amount exactly as the caller
     * formatted it.
     */
    @FormUrlEncoded
    @POST("user/withdrawal")
    fun withdrawal(@Field("money") money: String): Observable<LoadResultBean<UserInfoBean>>

    /**
     * This reads sys/usernav, while getGetUserNav reads user/usernav; both return TabBean lists.
     */
    @GET("sys/usernav")
    fun getGetUserBottomNav(): Observable<LoadResultBean<ArrayList<TabBean>>>


    /**
     * 上传图片
     */
    @Multipart
    @POST("sys/uploadImages")
    fun uploadImages(@Part file: MultipartBody.Part): Call<LoadResultBean<String>>

    /**
     * 上传视频录制
     */
    @Multipart
    @POST("sys/uploadImages")
    fun uploadVideo(@Part file: MultipartBody.Part): Call<LoadResultBean<String>>

    /**
     * 更换头像
     */
    @Multipart
    @POST("user/headimg")
    fun uploadHeader(@Part file: MultipartBody.Part): Call<LoadResultBean<String>>

}
