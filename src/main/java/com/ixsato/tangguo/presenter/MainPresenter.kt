/*
 * Runs the main screen: on construction it asks for runtime permissions, then loads the bottom
 * menu from the server (or a built-in menu on error) and builds the tab navigator and page adapter
 * from that list. A single LocalBroadcastManager receiver changes the selected menu when index or
 * login-result broadcasts arrive, and unRegisterBrodcast removes it. showDialogs starts the
 * clipboard lookup, notification prompt, popup ad and version check. A new clipboard text is
 * searched, and its first hit is offered in a SearchDialog whose two buttons route through the
 * stored goodInfo. The remaining fetches only store server data in CommonDataManager for other
 * screens.
 */
package com.ixsato.tangguo.presenter

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.adapter.MainCommonAdapter
import com.ixsato.tangguo.adapter.MainPagerAdapter
import com.ixsato.tangguo.bean.AdBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.MainMenuBean
import com.ixsato.tangguo.bean.PullReceivedBean
import com.ixsato.tangguo.bean.SearchWordBean
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.bean.VersionBean
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.contract.MainContract
import com.ixsato.tangguo.dialog.IndexAdDialog
import com.ixsato.tangguo.dialog.PushNotifyDialog
import com.ixsato.tangguo.dialog.SearchDialog
import com.ixsato.tangguo.dialog.VersionDialog
import com.ixsato.tangguo.face.DialogClickFace
import com.ixsato.tangguo.face.VersionDialogFace
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MainModel
import com.ixsato.tangguo.ui.activity.MainActivity
import com.ixsato.tangguo.ui.fragment.IndexFragment
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.AppUtils
import com.ixsato.tangguo.utils.FilterUtils
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.gson.Gson
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * The presenter passes itself to SearchDialog as the DialogClickFace, so the dialog's buttons call
 * clickOk and clickCancel below; it is also handed to MainCommonAdapter, whose taps arrive in
 * tabViewClick.
 */
class MainPresenter(private val fr: FragmentManager,mainViewI: MainContract.MainViewI,activity: MainActivity):BasePresenter<MainContract.MainViewI>(),MainContract.MainPresenterI,DialogClickFace{
    private val mView:    MainContract.MainViewI=mainViewI
    private val activity: MainActivity = activity
    private val model: MainModel=MainModel()
    private lateinit var commonAdapter:MainCommonAdapter                 //导航适配器
    private var pagerAdapter: MainPagerAdapter ?=null
    private var tabList: ArrayList<MainMenuBean> =ArrayList()                     //导航条数据
    private var requestTabList=true                                         //是否请求导航条数据
    private var searchDialog: SearchDialog?=null
    /**
     * Starts false, so construction always runs checkPermission; only the granted callback sets
     * it.
     */
    private var hashPermission=false
    /**
     * Menu index of the login-only tab that was tapped while logged out; the receiver selects it
     * when LOGIN_RESULT arrives.
     */
    private var jumpIndex=0
    //保存剪贴版信息
    private var goodInfo=GoodsInfoBean()


    /**
     * The same receiver serves both MAIN_INDEX, which selects menu 0, and LOGIN_RESULT, which
     * selects the login-only tab that opened the login.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            mView.onMenuSelected(if (intent.action == "com.ixsato.android.LOGIN_RESULT") jumpIndex else 0)
        }
    }

    init {
        if(!hashPermission){
            checkPermission()
        }
        //注册广播接收器
        val filter = IntentFilter("com.ixsato.android.MAIN_INDEX")
        // Only MAIN_INDEX is registered here; tabViewClick later adds LOGIN_RESULT for the same
        // receiver, and one unregister call removes both.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter)
    }

    private fun checkPermission() {             //检查允许状况
        // Below Android M, permissions are granted at install time, so the menu is loaded at once.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            PermissionsUtil.requestPermission(activity, object : PermissionListener {
                override fun permissionGranted(permission : Array<String>) {
                    hashPermission=true
                    getNav()
                }

                override fun permissionDenied(permission : Array<String>) {
                    // A denial closes the activity, so this path never loads the menu.
                    activity.finish()
                }
            }, Constants.PERMISSIONS.permissions,true,null)
        }else{
            getNav()
        }
    }


    /**
     * The four steps are started in this order, but the clipboard search and version check finish
     * whenever their requests return.
     */
    fun showDialogs(){
        showClipboardDialog()
        isShowNotifyDialog()
        showAdDialog()
        showVersionDialog()
    }

    private fun showVersionDialog(){
        model?.getVersion()?.compose(SimpleDataTransformer(bindToLifecycle<VersionBean>()))?.subscribe(object: SimpleObserver<VersionBean>(this, compositeDisposable) {
            override fun onNext(data: VersionBean) {
                super.onNext(data)
                // The dialog appears only when the server sets updata; cancelUpdata is empty, so
                // dismissing it just leaves the app running.
                if (data.updata) {
                    VersionDialog(activity, data, object : VersionDialogFace {
                        override fun cancelUpdata() {
                        }
                    }).show()
                }
            }
        })
    }

    private fun showAdDialog(){
        if(CommonDataManager.adBean!=null){
            val adBean:AdBean= CommonDataManager.adBean!!
            // Only the first popup ad is shown; an empty list shows nothing.
            if(adBean.popupAd.size>0){
                IndexAdDialog(activity,adBean.popupAd[0]).show()
            }
        }
    }

    fun showClipboardDialog(){
        val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = cmb.primaryClip
        if (clip != null && clip.itemCount > 0) {
            // The last item of the primary clip is the one examined.
            val item = clip.getItemAt(clip.itemCount - 1)
            item?.text?.let {
                var oldText=it.toString().trim()
                val lastString = CommonDataManager.lastClipString.trim()
                oldText=FilterUtils.filterEmoji(oldText)
                // The stored text goes through the same two filters as the new clip, so both are
                // compared in the same form.
                val lastText=FilterUtils.filterEmoji(lastString)
                val preText=FilterUtils.replaceBlank(oldText)
                val postText=FilterUtils.replaceBlank(lastText)
                if(preText!=postText&&preText!=null&&preText!=""){
                    // The filtered text is saved before the search, so copying the same text again
                    // does not trigger a second lookup.
                    CommonDataManager.lastClipString = preText
                    if(!TextUtils.isEmpty(preText)){
                        searchGoodInfo(preText)
                    }
                }
            }
        }
    }

    private fun initAdapter() {
        // Both adapters receive the same tabList instance; each getNav reply builds new adapters
        // and a new navigator and hands them to the view.
        commonAdapter = MainCommonAdapter(activity, tabList,this)
        pagerAdapter = MainPagerAdapter(fr, tabList)
        val commonNavigator = CommonNavigator(activity)
        commonNavigator.adapter = commonAdapter
        commonNavigator.isAdjustMode = true
        mView.initPage(tabList, commonNavigator, pagerAdapter!!)
    }


    /**
     * requestTabList is cleared while the request is out and after a success, so the two calls at
     * start (the permission callback and initRequestData) send one request; after an error the
     * local menu is shown and a later call still asks the server. Each reply rebuilds both adapters.
     */
    fun getNav() {
        if(requestTabList) {
            requestTabList=false
            model?.getNav()?.compose(SimpleDataTransformer(bindToLifecycle<ArrayList<MainMenuBean>>()))?.subscribe(object: SimpleObserver<ArrayList<MainMenuBean>>(this, compositeDisposable) {
                override fun onNext(data: ArrayList<MainMenuBean>) {
                    super.onNext(data)
                    tabList=data
                    requestTabList=false
                    initAdapter()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    tabList=getNavData()
                    requestTabList=true
                    initAdapter()
                }

            })
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun isShowNotifyDialog(){
        // The prompt is considered only while notifications are off for the app.
        if (!AppUtils.isOpenNotification(activity)) {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val date = Date(System.currentTimeMillis())
            val format = dateFormat.format(date)
            // Limits the prompt to once per local calendar day: the first call on a day finds an
            // empty or older showDate and shows the dialog, then later calls that day match and
            // skip it.
            if (TextUtils.isEmpty(CommonDataManager.showDate) || CommonDataManager.showDate != format) {
                PushNotifyDialog(activity).show()
            }
            // Written whether or not the dialog was shown.
            CommonDataManager.showDate = format
        }
    }

    /**
     * Builds the fallback menu from resource arrays; mainMenuActionImg and mainMenuText must have
     * at least as many entries as mainMenuImg, or the indexed reads throw.
     */
    private fun getNavData():ArrayList<MainMenuBean>{
        val tabList:ArrayList<MainMenuBean> = ArrayList()
        Constants.ResId.mainMenuImg.forEachIndexed { index, id ->
            val nav= MainMenuBean(id,
                    Constants.ResId.mainMenuActionImg[index],
                    title = Constants.TEXT.mainMenuText[index])
            // Only the first three entries get a type (index, cat, user); any later entry keeps
            // its default type.
            when(index){
               0-> nav.type="index"
               1-> nav.type="cat"
               2-> nav.type="user"
            }
            tabList.add(nav)
        }
        return tabList
    }

    override fun tabViewClick(index: Int) {
        // A uid of 0 counts as logged out here; the tap then opens the login route instead of
        // changing the selection, and the selection happens later through the receiver.
        if(this.tabList[index].login && CommonDataManager.uid==0){
            jumpIndex=index
            //注册广播接收器
            val filter = IntentFilter("com.ixsato.android.LOGIN_RESULT")
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter)
            ARouter.getInstance().build("/tangguo/login").navigation()
        }else{
            // A tap on menu 0 is also passed to the first page through onBarClick(0) when that
            // page is an IndexFragment; before the menu has loaded, pagerAdapter is null and
            // nothing is passed.
            if(index==0){
                val item = pagerAdapter?.getItem(0)
                if (item is IndexFragment) item.onBarClick(0)
            }
            mView.onMenuSelected(index)
        }
    }

    fun onNetWorkChange(isConnection:Boolean){
        // getNav asks again only while the last request failed (the local menu is shown).
        if(isConnection){
            getNav()
        }
    }


    /**
     * Handles one pending push payload stored as JSON in CommonDataManager.
     */
    fun pullJump(){
        val pullModel = CommonDataManager.pullModel
        if(!TextUtils.isEmpty(pullModel)){
            val data = Gson().fromJson(pullModel, PullReceivedBean::class.java)
            // If parsing yields null, the method returns and the stored string is kept.
            data?:return
            //跳转
            CommonDataManager.pullModel = ""
            AppRoute.adJump(data)
        }
    }

    /**
     * Call before the activity is destroyed, because registration happens in init and tabViewClick
     * with the activity as context.
     */
    fun unRegisterBrodcast(){
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)
    }

    /**
     * Only stores the result in CommonDataManager.userInfo; nothing on this screen is refreshed.
     */
    fun getUserInfo(){
        model?.getUserInfo()?.compose(SimpleDataTransformer(bindToLifecycle<UserInfoBean>()))?.subscribe(object: SimpleObserver<UserInfoBean>(this, compositeDisposable) {
            override fun onNext(data: UserInfoBean) {
                super.onNext(data)
                CommonDataManager.userInfo = data
            }
        })
    }

    /**
     * Stores the search tab list in CommonDataManager for use elsewhere; failures are left to
     * SimpleObserver.
     */
    fun getSearchTabData(){
        model?.tabs()?.compose(SimpleDataTransformer(bindToLifecycle<ArrayList<TabBean>>()))?.subscribe(object: SimpleObserver<ArrayList<TabBean>>(this, compositeDisposable) {
            override fun onNext(data: ArrayList<TabBean>) {
                super.onNext(data)
                CommonDataManager.searchTabData = data
            }
        })
    }

    /**
     * Saves the keyword list to CommonDataManager.historyKeyword; the result is not shown here.
     */
    fun getHistoryKeyword(){
        model?.getKeyword()?.compose(SimpleDataTransformer(bindToLifecycle<ArrayList<SearchWordBean>>()))?.subscribe(object: SimpleObserver<ArrayList<SearchWordBean>>(this, compositeDisposable) {
            override fun onNext(data: ArrayList<SearchWordBean>) {
                super.onNext(data)
                CommonDataManager.historyKeyword = data
            }
        })
    }


    fun searchGoodInfo(str: String){
        model?.search(str)?.compose(SimpleDataTransformer(bindToLifecycle<PageBean<GoodsInfoBean>>()))?.subscribe(object: SimpleObserver<PageBean<GoodsInfoBean>>(this, compositeDisposable) {
            override fun onNext(data: PageBean<GoodsInfoBean>) {
                super.onNext(data)
                // Only the first hit is kept; it becomes the goodInfo that clickOk and clickCancel
                // later use. An empty page shows no dialog.
                if(data.list.size>0){
                    goodInfo=data.list[0]
                    showSearchDialog(goodInfo)
                }
            }
        })
    }

    fun showSearchDialog(goodInfo: GoodsInfoBean?){
        // One dialog is created lazily and reused; each call shows it first and then fills it with
        // the new goods.
        if(searchDialog==null){
            searchDialog=SearchDialog(activity,this)
        }
        // A null goods value, or isRun() returning false, leaves the dialog hidden.
        if(goodInfo!=null&&this.isRun()){
            searchDialog?.show()
            searchDialog?.update(goodInfo)
        }
    }

    override fun clickCancel() {
        // The cancel button runs a keyword search on the goods title with type GoodsType.TB.
        AppRoute.jumpToSearch(keyword = goodInfo.title,type = GoodsType.TB.type)
    }

    override fun clickOk() {
        // The confirm button opens the page for the goods found by the last clipboard search.
        AppRoute.goodsJump(goodInfo)
    }


}
