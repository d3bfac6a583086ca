package com.ixsato.tangguo.presenter

import android.content.Context
import android.widget.LinearLayout
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.adapter.TeamAdapter
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.bean.TeamInviteBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.bean.UserOrderBean
import com.ixsato.tangguo.contract.TeamContract
import com.ixsato.tangguo.dialog.ScreenPopWindow
import com.ixsato.tangguo.face.ScreenClickFace
import com.ixsato.tangguo.http.HttpConfig
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import javax.inject.Inject

/**
 * The users a team member invited, page by page, in the team's rows (TeamAdapter without its
 * contact and order controls); the screen popup filters them by whether they count.
 */
class TeamInviteDetailPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<TeamContract.TeamInviteDetailViewI>(), TeamContract.TeamItemPresenterI, ScreenClickFace {
    private var teamUid = 0
    private var page = 1
    /**
     * Sent as the filter: "all", "1" or "0", taken from the data of the chosen screenList entry.
     */
    private var effect = "all"
    private val list = ArrayList<UserInfoBean>()
    private var adapter: TeamAdapter? = null
    private var screenPop: ScreenPopWindow? = null
    /**
     * The popup's entries, in order. Index 0 is the one resetData picks.
     */
    private val screenList = arrayListOf(
        ClassifyBean("全部", data = "all", active = true, subTitle = "effect"),
        ClassifyBean("有效", data = "1", subTitle = "effect"),
        ClassifyBean("无效", data = "0", subTitle = "effect")
    )

    fun setTeamUid(teamUid: Int) {
        this.teamUid = teamUid
    }

    fun initAdapter() {
        if (adapter == null) {
            // Adds the adapter to the view only on the first call; later calls do nothing.
            adapter = TeamAdapter(context, list, LinearLayoutHelper(), this, 2).also { getView()?.addAdapter(it) }
        }
    }

    fun loadData(isRefresh: Boolean) {
        // page is reset only on refresh and advanced only after a success.
        if (isRefresh) page = 1
        apiModel.getTeamInvites(teamUid, effect, page).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<TeamInviteBean>(getView(), null, !isRefresh) {
                override fun onNext(data: TeamInviteBean) {
                    // Totals are updated on every page, not only on refresh.
                    getView()?.setEffect(data.people, data.effect_people)
                    if (isRefresh) list.clear()
                    list.addAll(data.list)
                    adapter?.update(list)
                    page++
                    if (data.endPage || data.list.isEmpty()) getView()?.noMoreData()
                }
            })
    }

    fun showScreenDialog(anchor: LinearLayout) {
        // Each call builds a new popup, and screenPop keeps the latest one so that it can be
        // dismissed.
        screenPop = ScreenPopWindow(context, screenList, this).also { it.showAsDropDown(anchor) }
    }

    fun dismissScreenDialog() {
        if (screenPop?.isShowing == true) screenPop?.dismiss()
    }

    override fun getClickScreenListener(subTitle: String, position: Int) {
        // Exactly one entry is left active. For example, position 2 makes "无效" active and sets
        // effect to "0".
        screenList.forEachIndexed { index, bean -> bean.active = index == position }
        effect = screenList[position].data
        dismissScreenDialog()
        getView()?.closeScreenDialog()
        // A new filter always reloads from the first page.
        loadData(true)
    }

    override fun closeScreenPopState() {
        getView()?.closeScreenDialog()
    }

    override fun resetData() {
        // Resets to entry 0, effect "all", and reloads.
        getClickScreenListener("effect", 0)
    }

    override fun getUserOrder(userId: Int, holder: TeamAdapter.TeamHolder) {
        HttpConfig.apiFace.teamprofit(2, userId).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<UserOrderBean>(getView()) {
                override fun onNext(data: UserOrderBean) {
                    // The result is bound to the holder that asked for it.
                    adapter?.updateOrder(data, holder)
                }
            })
    }

    override fun getContract(wixin: String) {
        // The contact text is shown through the view's message call.
        getView()?.showError(wixin)
    }
}
