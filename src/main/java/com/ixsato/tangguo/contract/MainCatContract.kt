/*
 * Declares the category screen's MVP pair. The presenter loads the category list, updates by an
 * integer tag, and opens search or a search detail by index. The view receives SearchTabView
 * instances to add, tab clicks along with the full CatBean list, a DrawableTopAdapter, and an Int
 * visibility value for the grid.
 */
package com.ixsato.tangguo.contract

import com.ixsato.tangguo.adapter.DrawableTopAdapter
import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.ui.customview.SearchTabView
import com.obrivia.mvp.framelibrary.contract.Contract
import java.util.ArrayList

/**
 * Describe: 分类
 */
interface MainCatContract {

    interface MainCatPresenterI : Contract.Presenter {
        fun getCatListData()
        fun updateData(tag: Int)
        fun jumpSearch()
        fun jumpSearchDetail(i: Int)
    }

    interface MainCatViewI : Contract.View {

        fun addView(view: SearchTabView)

        fun tabClick(index: Int,catList: ArrayList<CatBean>)

        fun setAdapter(adapter: DrawableTopAdapter)

        fun setGridItemVisible(visible: Int)
    }

}
