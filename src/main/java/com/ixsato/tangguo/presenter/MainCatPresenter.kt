/*
 * Builds the category screen. It loads a map of hot-search lists keyed by category id string and
 * creates a SearchTabView for each category in CommonDataManager.catList. Hot items are shown
 * through a DrawableTopAdapter. getCatListData fetches the map once and afterwards reuses mapData.
 * initCatList then builds the tabs and, on its first run, creates the adapter from entry "1". Tab
 * clicks reach the view with the cid, and updateData swaps the adapter's items to that category's
 * list, which jumpSearchDetail later indexes.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import android.view.View

import com.ixsato.tangguo.adapter.DrawableTopAdapter
import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.bean.HotSearchBean
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.MainCatContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MainCatModel
import com.ixsato.tangguo.ui.customview.SearchTabView
import com.ixsato.tangguo.utils.AppRoute
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class MainCatPresenter(private var mView: MainCatContract.MainCatViewI,
                       private var context: Context?) : BasePresenter<MainCatContract.MainCatViewI>(),
        MainCatContract.MainCatPresenterI {

    private val model = MainCatModel()

    private var catList = arrayListOf<CatBean>()
    /**
     * Number of categories with a cid above 0. It is counted only while it is still 0, so repeated
     * initCatList calls don't add to it.
     */
    var catCount = 0

    private var adapter: DrawableTopAdapter? = null

    private var hotListMap = hashMapOf<String, ArrayList<HotSearchBean>>()
    private var hotList = arrayListOf<HotSearchBean>()


    private var mapData = hashMapOf<String, ArrayList<HotSearchBean>>()

    //分类列表
    override fun getCatListData() {
        // An empty mapData, including one left by an empty server result, triggers a new request.
        if (mapData.size == 0) {
            model.catList()
                    .compose(SimpleDataTransformer<HashMap<String, ArrayList<HotSearchBean>>>(bindToLifecycle()))
                    .subscribe(object : SimpleObserver<HashMap<String, ArrayList<HotSearchBean>>>(this@MainCatPresenter, compositeDisposable) {
                        override fun onNext(data: HashMap<String, ArrayList<HotSearchBean>>) {
                            super.onNext(data)
                            mapData = data
                            initCatList(data)
                        }
                    })
        } else {
            initCatList(mapData)
        }
    }

    private fun initCatList(data: HashMap<String, ArrayList<HotSearchBean>>) {
        context ?: return
        // Category definitions come from CommonDataManager, not from the request; without them
        // nothing is built.
        if (CommonDataManager.catList == null) return
        hotListMap = data
        catList = CommonDataManager.catList!!
        if (catCount == 0) catList.forEach {
            if (it.cid > 0) catCount++
        }

        //添加tab
        if (catList.size > 0) {
            catList.forEach {
                //默认选中第一个
                if (it.cid == 1) it.isChoosed = true
                val tabView = SearchTabView(context!!, it)
                tabView.tag = it.cid
                // The click reports the cid stored in the tag together with the whole category
                // list.
                tabView.setOnClickListener {
                    mView.tabClick(tabView.tag as Int, catList)
                }
                // Categories with cid 0 or below get a view but are never added.
                if (it.cid > 0) mView.addView(tabView)
            }
        }

        //获取推广
        if (catList.size > 1) {
            var list = data["1"]
            // The adapter is created only once; later calls leave it and hotList unchanged.
            if(list!=null&&adapter==null){
                hotList = list
                adapter = DrawableTopAdapter(context!!, hotList.map { it.img } as ArrayList<String>,
                        hotList.map { it.title } as ArrayList<String>,
                        flip = true, imgSize = 45f)
                //绑定适配器
                mView.setAdapter(adapter!!)
            }
        }
    }

    /**
     * 更新推广数据
     */
    override fun updateData(tag: Int) {
        // Tags from 0 to catList.size - 1 show that category's list and larger tags hide the grid.
        // For example, with 5 categories tag 4 shows and tag 5 hides. hotListMap must hold an
        // entry keyed by the tag's string.
        if (tag <= catList.size - 1) {
            hotList = hotListMap[tag.toString()]!!
            adapter?.update(hotList.map { it.img } as ArrayList<String>, hotList.map { it.title } as ArrayList<String>)
            mView.setGridItemVisible(View.VISIBLE)
        }else{
            mView.setGridItemVisible(View.GONE)//热搜隐藏
        }
    }

    override fun jumpSearch() {
        AppRoute.jumpToSearch("",GoodsType.TB.type)
    }

    override fun jumpSearchDetail(i: Int) {
        // i indexes hotList, the list last set by initCatList or updateData.
        val item = hotList[i]
        AppRoute.jumpToSearch(item.data,GoodsType.TB.type)
    }
}
