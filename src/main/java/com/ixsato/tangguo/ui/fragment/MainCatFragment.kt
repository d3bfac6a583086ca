/*
 * Shows the category tab: a row of SearchTabView tabs and a grid of items, both filled by
 * MainCatPresenter. Data is requested only while the fragment is visible, from setUserVisibleHint
 * or initRequestData, and the presenter calls back into addView, setAdapter and
 * setGridItemVisible. A tab click moves the chosen flag from the old CatBean to the new one and
 * asks the presenter to update the grid.
 */
package com.ixsato.tangguo.ui.fragment

import android.view.View

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.DrawableTopAdapter
import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.contract.MainCatContract
import com.ixsato.tangguo.presenter.MainCatPresenter
import com.ixsato.tangguo.ui.customview.SearchTabView
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseBarFragment
import kotlinx.android.synthetic.main.fragment_main_cat.*

class MainCatFragment : BaseBarFragment(), MainCatContract.MainCatViewI, RxView.Action1 {

    private var mPresent: MainCatPresenter?= null
    // Index in catList of the selected tab; starts at 1, and tab views sit at child index equal to
    // this minus 1.
    private var lastPosition = 1
    private var isVisibleToUser = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        // Loading is also tried in initRequestData, so it happens whichever of the two runs while
        // the fragment is visible.
        if (isVisibleToUser){
            mPresent?.getCatListData()
        }
    }

    override fun initRequestData() {
        super.initRequestData()
        if (isVisibleToUser){
            mPresent?.getCatListData()
        }
    }

    override fun createPresenter(presenter: MultiPresenter) {
        // mPresent is set in initialize; this !! throws if it is still null.
        presenter.bind(mPresent!!)
    }

    override fun initialize() {
        mPresent = MainCatPresenter(this,context)
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this,llSearch)
    }

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.them_red,false)
        return R.layout.fragment_main_cat
    }

    override fun onClick(view: View) {
        when{
            view.id ==R.id.llSearch ->{
                mPresent?.jumpSearch()
            }
        }
    }

    override fun addView(view: SearchTabView) {
        // Stops adding once llMenu holds catCount tabs, so repeated loads do not duplicate tabs.
        if(llMenu!=null&&mPresent!=null&&llMenu.childCount >= mPresent!!.catCount){
            return
        }
        llMenu?.addView(view)
    }

    override fun tabClick(index: Int, catList: ArrayList<CatBean>) {
        // Clicking the already selected tab does nothing.
        if (index==lastPosition)return
        //将选择的tab变为最新选择
        catList[index].isChoosed = true
        // Child index is one less than list index: e.g. index 3 uses child 2, so catList[0] has no
        // tab view.
        val t = llMenu.getChildAt(index - 1) as SearchTabView
        t.change(catList[index])
        //将之前选择的tab恢复为未选中状态
        val lastItem = llMenu.getChildAt(lastPosition - 1) as SearchTabView
        catList[lastPosition].isChoosed = false
        lastItem.change(catList[lastPosition])
        // The presenter is told the new index before lastPosition moves to it.
        mPresent?.updateData(index)
        lastPosition = index

    }

    override fun setAdapter(adapter: DrawableTopAdapter) {
        if (gvItem!=null){
            gvItem.adapter = adapter
            // Grid clicks pass only the position to the presenter.
            RxView.setOnItemClickListeners(object : RxView.OnItemClickFace{
                override fun onItemClick(pos: Int) {
                    mPresent?.jumpSearchDetail(pos)
                }

            },gvItem)
        }
    }

    override fun setGridItemVisible(visible: Int) {
        gvItem?.visibility = visible
    }

    companion object {
        fun newInstance(): MainCatFragment {
            return MainCatFragment()
        }
    }
}
