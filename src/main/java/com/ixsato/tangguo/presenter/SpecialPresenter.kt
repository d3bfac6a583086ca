/*
 * Fetches the category tabs for a type and shares them between a tab navigator and a pager
 * adapter. getTabData stores the result in catList, then calls initPage. Both builders read
 * catList when they are called, so they should be called after initPage to get the loaded
 * categories.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.FragmentManager

import com.ixsato.tangguo.adapter.SpecialPagerAdapter
import com.ixsato.tangguo.adapter.SpecialTabAdapter
import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.contract.SpecialContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.SpecialModel
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import java.util.ArrayList

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class SpecialPresenter(private val mView: SpecialContract.SpecialViewI):
        BasePresenter<SpecialContract.SpecialViewI>(),SpecialContract.SpecialPresenterI{

    //tab数据
    private var catList = ArrayList<CatBean>()
    private var model: SpecialModel = SpecialModel()

    /**
     * 获取导航栏
     */
    fun getCommNavigator(context: Context?):CommonNavigator{
        // The adapter receives whatever catList holds at this moment, since onNext later swaps in
        // a new list.
        val adapter = SpecialTabAdapter(catList, mView)
        val navigator = CommonNavigator(context)
        navigator.scrollPivotX = 0.65f
        navigator.adapter = adapter
        return navigator
    }

    //获取页面adapter
    fun getPagerAdapter(fr: FragmentManager,type:String):SpecialPagerAdapter{
        return SpecialPagerAdapter(fr,catList,type)
    }

    //获取tab数据
    fun getTabData(type: String){
        // Fetches only while no tabs are held, so calls after a successful load do nothing. An
        // empty response leaves catList empty, so the next call fetches again.
        if (catList.size == 0)
            model.getActivityCat(type)
                    .compose<ArrayList<CatBean>>(SimpleDataTransformer<ArrayList<CatBean>>(bindToLifecycle()))
                    .subscribe(object : SimpleObserver<ArrayList<CatBean>>(this, compositeDisposable) {
                        override fun onNext(data: ArrayList<CatBean>) {
                            super.onNext(data)
                            catList = data
                            // The flag is false only when exactly one category comes back; zero or
                            // two or more give true.
                            mView.initPage(data.size != 1)
                        }
                    })

    }


}
