/*
 * Drives a team screen. On construction it attaches a fan-count adapter to the view and requests
 * team counts, turning the reply into one row per count category. getTabDataResult builds the tab
 * indicator and pager from a fixed tab list. The fragment map it hands to the pager adapter is
 * later read by isRefresh to reload a single tab. setWChart submits an account while a loading
 * dialog is shown and reports the outcome through a callback, and every request is tied to the
 * presenter's lifecycle and disposables.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.core.content.ContextCompat
import android.util.TypedValue
import android.widget.Toast

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.DrawableTeamAdapter
import com.ixsato.tangguo.adapter.TeamPagerAdapter
import com.ixsato.tangguo.bean.TeamCountBean
import com.ixsato.tangguo.bean.TeamFansBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.contract.TeamContract
import com.ixsato.tangguo.dialog.LoadingDialog
import com.ixsato.tangguo.face.DialogClickFace
import com.ixsato.tangguo.face.WChartDialogFace
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.SettingModel
import com.ixsato.tangguo.model.TeamModel
import com.ixsato.tangguo.ui.fragment.TeamItemFragment
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class TeamPresenter(mView: TeamContract.TeamViewI, private val context: Context?, private val fr: FragmentManager) : BasePresenter<TeamContract.TeamViewI>(), TeamContract.TeamPresenterI, DialogClickFace {
    private var mView = mView
    private lateinit var adapter: TeamPagerAdapter
    private var list = ArrayList<String>()
    /**
     * Position-to-fragment map passed into TeamPagerAdapter and read by isRefresh, so a tab can be
     * refreshed only once the adapter has stored its fragment here.
     */
    private val pager = HashMap<Int, TeamItemFragment>()

    private val loadingDialog = LoadingDialog(context)
    private val fansList = ArrayList<TeamFansBean>()
    /**
     * Holds the four counts from the reply in a fixed order; setData pairs index i here with the
     * i-th label in Constants.TEXT.teamCount.
     */
    private val numnList= ArrayList<Int>()
    private val fansAdapter= DrawableTeamAdapter(context,fansList)

    /**
     * The adapter is attached before the request starts, so the view already holds the list that
     * setData later fills and updates.
     */
    init {
        mView.addAdapter(fansAdapter)

        getFansData()
    }

    /**
     * When context is null nothing happens: adapter stays uninitialised and the view gets neither
     * pager nor page limit.
     */
    fun getTabDataResult() {
        list =Constants.TEXT.teamTabText
        if (context != null) {
            val commnavigation = getCommnavigation(context)
            commnavigation.setAdjustMode(true)
            adapter = TeamPagerAdapter(fr, list, pager, "",1)
            mView.initPager(commnavigation, adapter)
            // Sends one less than the tab count, so four tabs give 3.
            mView.litmitSize(list.size-1)
        }
    }

    /**
     * 初始化indicator
     */
    private fun getCommnavigation(context: Context): CommonNavigator {
        val navigator = CommonNavigator(context)
        navigator.setAdapter(object : CommonNavigatorAdapter() {
            // Each title reads list[pos], so list must be assigned before the navigator asks for
            // titles; a click only hands the position back to the view.
            override fun getTitleView(context: Context?, pos: Int): IPagerTitleView {
                val view = SimplePagerTitleView(context)
                if (context != null) {
                    view.text = list[pos]
                    view.normalColor = ContextCompat.getColor(context, R.color.text_1d)
                    view.selectedColor = ContextCompat.getColor(context, R.color.them_ff2346)
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    view.setOnClickListener { mView.tabClick(pos) }
                    return view
                }
                return view
            }

            override fun getCount(): Int {
                return list.size
            }

            // Without a context no indicator is drawn; with one, a line of height 3f in the theme
            // colour is sized to the title's content.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                if (context != null) {
                    val indicator = LinePagerIndicator(context)
                    indicator.setColors(ContextCompat.getColor(context, R.color.them_ff2346))
                    indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    indicator.lineHeight = 3f
                    return indicator
                }
                return null
            }
        })
        return navigator
    }

    /**
     * An empty account shows a toast and returns before any dialog or request.
     */
    fun setWChart(wxAccount: String,face:WChartDialogFace) {
        if (wxAccount.isEmpty()){
            Toast.makeText(context,"请输入微信号",Toast.LENGTH_LONG).show()
            return
        }
        loadingDialog.show()
        SettingModel().setWXAccount(wxAccount)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object :SimpleObserver<UserInfoBean>(this,compositeDisposable){
                    override fun onNext(data: UserInfoBean) {
                        super.onNext(data)
                        // The returned user record replaces the shared one in CommonDataManager
                        // before the view and callback hear of success.
                        CommonDataManager.userInfo = data
                        mView.showError("设置成功")
                        face.setWChartResult(true)
                        loadingDialog.dismiss()
                    }

                    // On failure the dialog is still dismissed and the callback receives false.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                        face.setWChartResult(false)
                    }
                })
    }


    /**
     * Runs once from init; only the success path is overridden, so failures are left to
     * SimpleObserver's own handling.
     */
    private fun getFansData(){
        TeamModel().teamUserCount()
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object :SimpleObserver<TeamCountBean>(this,compositeDisposable){
                    override fun onNext(data: TeamCountBean) {
                        super.onNext(data)
                        setData(data)
                    }
                })
    }

    /**
     * The total goes to the view as a string together with the inviter name and the whole bean,
     * then the rows are built by index. With four labels, row 0 gets today_superior and row 3 gets
     * total_superiors.
     */
    fun setData(data: TeamCountBean) {
        mView.teamInfo("${data.total}",data.invit_name,data)
        numnList.add(data.today_superior)
        numnList.add(data.total_superior)
        numnList.add(data.today_superiors)
        numnList.add(data.total_superiors)
        val teamCount=Constants.TEXT.teamCount
        var size=teamCount.size
        for (i in 0 until size){
            val bean=TeamFansBean()
            bean.desc=teamCount[i]
            bean.number=numnList[i]
            fansList.add(bean)
        }
        fansAdapter.update(fansList)
    }

    override fun clickCancel() {

    }

    override fun clickOk() {

    }

    /**
     * Only positions whose fragment the pager adapter has stored are refreshed; any other position
     * is ignored.
     */
    fun isRefresh(pos: Int) {
        if (pager.keys.contains(pos)){
            pager[pos]?.refresh(true)
        }
    }



}
