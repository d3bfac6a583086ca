/*
 * Sets up a pager of fragments, forwards refresh requests to the fragment at a given position, and
 * fetches a total amount for the view. initView must run before refreshItemData, since the pager
 * adapter is lateinit. getCountMoney requests the first page of order data and reads only its
 * all_money field. It shows a loading dialog for the length of the request and closes it on
 * success or error.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.FragmentManager

import com.ixsato.tangguo.adapter.RedPocketPagerAdapter
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.contract.RedPocketContract
import com.ixsato.tangguo.dialog.LoadingDialog
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.RedPocketModel
import com.ixsato.tangguo.ui.fragment.RedPocketBalanceFragment
import com.ixsato.tangguo.ui.fragment.RedPocketWaitArrivedFragment
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class RedPocketPresenter constructor(private val mView: RedPocketContract.RedPocketViewI, private val fr: FragmentManager, private val context: Context) : BasePresenter<RedPocketContract.RedPocketViewI>(), RedPocketContract.RedPocketPresenterI {

    private lateinit var pageAdapter: RedPocketPagerAdapter
    /**
     * Created with the constructor's context and used only by getCountMoney.
     */
    private val loadingDialog = LoadingDialog(context)

    fun initView() {

        pageAdapter = RedPocketPagerAdapter(fr)
        mView.initPager(pageAdapter)
    }

    /**
     * Positions holding any other fragment type are ignored without error.
     */
    fun refreshItemData(position: Int) {
        val item = pageAdapter.getItem(position)
        if (item is RedPocketWaitArrivedFragment) {
            item.refresh()
        } else if (item is RedPocketBalanceFragment) {
            item.refresh()
        }
    }

    fun getCountMoney() {
        // The guard avoids showing the dialog again if this is called while an earlier request is
        // still running.
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
        // Always asks for page 1; the total comes from the response's all_money field, not from
        // summing the list items.
        RedPocketModel().getUserOderHelp(1)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<PageBean<OrderBean>>(this) {
                    override fun onNext(data: PageBean<OrderBean>) {
                        super.onNext(data)
                        mView.refreshMoney(data.all_money)
                        if (loadingDialog.isShowing) {
                            loadingDialog.dismiss()
                        }
                    }

                    // On failure the amount on screen is left as it was; only the dialog is
                    // closed.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (loadingDialog.isShowing) {
                            loadingDialog.dismiss()
                        }
                    }
                })
    }

}
