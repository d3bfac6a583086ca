/*
 * Builds the order screen's status tabs. getTabData shows a loading dialog and fetches the status
 * list with getOrderStatus(0). On success it turns that list into a tab indicator and a fragment
 * pager. The dialog is dismissed on both success and error. refreshItemData later passes an
 * updated order to the page at a given position through the pager adapter.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.FragmentManager

import com.ixsato.tangguo.adapter.MyOrderCommonAdapter
import com.ixsato.tangguo.adapter.MyOrderPagerAdapter
import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.contract.MyOrderContract
import com.ixsato.tangguo.dialog.LoadingDialog
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.OrderModel
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MyOrderPresenter(private val context: Context, private var mView: MyOrderContract.IMyOrderView, private val fr: FragmentManager) : BasePresenter<MyOrderContract.IMyOrderView>(), MyOrderContract.IMyOrderPresenter {

    private val model = OrderModel()
    private var myOrderPagerAdapter: MyOrderPagerAdapter? = null
    /**
     * One dialog is reused across calls; the isShowing checks keep repeated getTabData calls from
     * showing or dismissing it twice.
     */
    private val loadingDialog = LoadingDialog(context)


    private fun initAdapter(dataList: ArrayList<ClassifyBean>) {
        // Both the navigator adapter and the pager adapter get the same list, so tab i lines up
        // with page i. A tab click goes straight to the view.
        val adapter = MyOrderCommonAdapter(dataList) {
            mView.tabClick(it)
        }
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = adapter
        // Adjust mode spreads the tabs across the indicator's width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        myOrderPagerAdapter = MyOrderPagerAdapter(fr, dataList)
        mView.initPage(commonNavigator, myOrderPagerAdapter!!)
    }

    fun getTabData() {
        if (!loadingDialog.isShowing)
            loadingDialog.show()

        model.getOrderStatus(0)
            .compose(SimpleDataTransformer<ArrayList<ClassifyBean>>(bindToLifecycle()))
            .subscribe(object : SimpleObserver<ArrayList<ClassifyBean>>(this) {
                override fun onNext(data: ArrayList<ClassifyBean>) {
                    super.onNext(data)
                    initAdapter(data)
                    if (loadingDialog.isShowing)
                        loadingDialog.dismiss()
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    if (loadingDialog.isShowing)
                        loadingDialog.dismiss()
                }
            })

    }

    fun refreshItemData(position: Int, orderBean: OrderBean) {
        // Does nothing before the tabs have loaded, since the pager adapter is still null until
        // then.
        val item = myOrderPagerAdapter?.getItem(position)
        item?.onBackWithData(orderBean)
    }

}
