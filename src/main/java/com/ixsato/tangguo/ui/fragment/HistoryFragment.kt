/*
 * Shows one of three lists, chosen by an integer type, inside hisList; HistoryPresenter loads the
 * pages and hands back adapters through addAdapter. initialize settles the type and builds the
 * presenter that createPresenter then binds, so initialize has to run first. Each pull-to-refresh
 * or load-more records isRefresh, which tells the finish and error callbacks which state to
 * update. An edit mode shows the edit bar, turns off pulling and lets the user select all or
 * delete chosen items through the presenter. The clean button asks for confirmation in a dialog
 * before a bulk delete.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import android.view.View

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.HistoryContract
import com.ixsato.tangguo.dialog.CommonDialog
import com.ixsato.tangguo.face.DialogClickFace
import com.ixsato.tangguo.presenter.HistoryPresenter
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseBarFragment
import kotlinx.android.synthetic.main.fragment_history.*

/**
 * 我的收藏、浏览记录、已领优惠券列表界面
 */
class HistoryFragment : BaseBarFragment(), RxView.Action1, HistoryContract.HistoryViewI ,DialogClickFace{

    // Picks the list: 0, 1 and 2 each get their own title in initialize.
    private var type = 0
    private var mPresent : HistoryPresenter? = null
    // Tells loadDataError whether the failed request was a refresh or a load-more.
    private var isRefresh: Boolean = true
    // Holds the select-all state; changAll flips it.
    private var isAll = false
    private var isEdit = false
    private var commonDialog: CommonDialog? = null
    // Cleared in onDestroy so that showDialog no longer shows the dialog.
    private var isRun = true

    companion object {

        fun newInstance(type: Int = 0): HistoryFragment {

            val args = Bundle()
            val fragment = HistoryFragment()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 获取布局视图
     */
    override fun getLayoutView() : Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_history
    }

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        // A null payload becomes 0; a payload that is not an Int makes the cast throw.
        type = (data ?: 0) as Int
    }

    /**
     * 创建Presenter
     */
    override fun createPresenter(presenter: MultiPresenter) {

        // mPresent is only assigned in initialize, so calling this earlier makes !! throw.
        presenter.bind(
                *arrayOf(mPresent!!))
    }


    /**
     * 初始化
     */
    override fun initialize() {
        // A nonzero type from onEnter wins. For example, onEnter(2) keeps 2, while a null payload
        // leaves 0 and falls back to the "type" argument.
        if (type == 0) type = arguments?.getInt("type", 0) ?: 0
        mPresent = HistoryPresenter(this, context, type)
        when(type){
            0 -> tvTitle.text = "我的收藏"
            1 -> tvTitle.text = "浏览记录"
            2 -> tvTitle.text = "已领优惠券"
        }
    }

    /**
     * 请求数据
     */
    override fun initRequestData() {
        super.initRequestData()

        mPresent?.refresh(true)
    }

    /**
     * 设置事件
     */
    override fun setEvent() {
        super.setEvent()

        RxView.setOnClickListeners(this, back, tvClean, tvEdit, llAll, tvDelete)
        hisList?.setOnRefreshListener {
            isRefresh = true
            mPresent?.refresh(isRefresh)
        }
        hisList?.setOnLoadMoreListener {
            isRefresh = false

            mPresent?.refresh(isRefresh)
        }
    }

    override fun onClick(view: View) {

        if (view == back){
            if (activity == null){
                return
            }
            activity!!.finish()
        } else if (view == tvClean) {

            showDialog()

        } else if (view == tvEdit) {

            // Toggles the edit bar and clean button, flips isEdit, and enables or disables pulling
            // to match. It then tells the presenter, and changAll(true) resets select-all to
            // unselected.
            editState()
            isEdit = !isEdit
            editRefresh(isEdit)
            mPresent?.editItem()
            changAll(true)
        } else if (view == llAll) {

            // Passes the current state so changAll inverts it. For example, isAll false shows the
            // selected icon, becomes true and sends isChoiceAll(true).
            changAll(isAll, true)
        } else if (view == tvDelete) {

            mPresent?.choiceDelete()
        }
    }

    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        hisList?.addAdapter(adapter)
    }

    override fun loadFinishData(isRefresh : Boolean) {
        super.loadFinishData(isRefresh)
        hisList?.loadFinish(isRefresh)
        // After a refresh, jump back to the top and show the list again in case an earlier failure
        // hid it.
        if (isRefresh) {
            hisList.scrollToPosition(0)
            noData(false)
        }
    }

    override fun loadDataError(){
        super.loadDataError()
        hisList?.loadFinish(isRefresh)
        // A failed load-more only stops further paging, while a failed refresh swaps the list for
        // the empty view.
        if (!isRefresh){

            noMoreData()
        } else {

            noData(true)
        }
    }

    override fun noMoreData() {
        super.noMoreData()
        hisList.setUnLoadMore(true)
    }

    // Called by the presenter: sets the flag and pull availability without toggling the panels.
    override fun editState(isEdit: Boolean) {

        this.isEdit = isEdit
        editRefresh(isEdit)
    }

    private fun editState(){

        if (rlEdit.visibility == View.GONE) rlEdit.visibility = View.VISIBLE else rlEdit.visibility = View.GONE
        if (tvClean.visibility == View.GONE) tvClean.visibility = View.VISIBLE else tvClean.visibility = View.GONE
    }

    private fun editRefresh(isEdit : Boolean){

        // Both refresh and load-more are off while editing, so pages don't change under a
        // selection.
        if (isEdit) {
            hisList?.resetLoadMore(false)
            hisList?.resetRefresh(false)
        } else {
            hisList?.resetLoadMore(true)
            hisList?.resetRefresh(true)
        }
    }

    override fun finish() {

        if (activity != null){

            activity!!.finish()
            return
        }
    }

    fun noData(noData : Boolean){

        if (noData){
            llEdit.visibility = View.GONE
            noData_ll?.visibility = View.VISIBLE
            hisList?.visibility = View.GONE
        } else {
            llEdit.visibility = View.VISIBLE
            noData_ll?.visibility = View.GONE
            hisList?.visibility = View.VISIBLE
        }
    }

    override fun showToast(string: String) {
        toast(string)
    }

    // isAll is the state before the click. The icon and stored flag switch to its opposite, and
    // the presenter is told only when isChange is true.
    override fun changAll(isAll : Boolean, isChange : Boolean) {
        if (isAll) {
            ivAll.setImageResource(R.mipmap.icon_round_unselect)
        } else ivAll.setImageResource(R.mipmap.icon_round_select)
        this.isAll = !isAll

        if (isChange) {
            mPresent?.isChoiceAll(this.isAll)
        }
    }

    override fun isDelete() {
        editState()
        mPresent?.editItem()
    }

    private fun showDialog(){
        if (context == null) return
        val msg = context?.getString(R.string.all_delete_brower)?:""
        val Cancel = context?.getString(R.string.no)?:""
        val Ok = context?.getString(R.string.yes)?:""
        // Built once and reused on later clicks; its texts come from the first call.
        if (commonDialog == null) context?.let {
            commonDialog = CommonDialog(it, msg, Cancel, Ok, this,700)
        }
        if (isRun) commonDialog?.show()
    }

    override fun clickOk() {
        // Runs on the dialog's confirm and deletes through the presenter with the argument "0".
        mPresent?.delGood("0")
    }

    override fun clickCancel() {
    }

    override fun onDestroy() {
        super.onDestroy()
        isRun = false
    }
}
