/*
 * Keeps the search history in a companion list shared by every instance, and shows it in an
 * adapter that requestData makes once. search moves a keyword to the front of that list and opens
 * the results screen. clearHistory empties the list and shows it again.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.contract.NcContract
import com.ixsato.tangguo.face.NcSFace
import com.ixsato.tangguo.ui.adapter.NcSHistoryAdapter
import javax.inject.Inject

/** The school search: the keywords searched before (while the app runs), and a search's results page. */
class NcSPresenter @Inject constructor(private val context: Context) : BasePresenter<NcContract.NcSViewI>(), NcSFace {
    private var adapter: NcSHistoryAdapter? = null

    fun requestData() {
        val list = adapter ?: NcSHistoryAdapter(context, this).also {
            adapter = it
            getView()?.addAdapter(it)
        }
        list.setDatas(history)
    }

    override fun search(keyword: String) {
        if (keyword.isBlank()) return
        // Removing before inserting at 0 keeps keywords unique: with [a, b], searching b gives [b,
        // a].
        history.remove(keyword)
        history.add(0, keyword)
        ARouter.getInstance().build("/sweet/NcSearchActivity").withString("keyword", keyword).navigation()
    }

    override fun clearHistory() {
        history.clear()
        adapter?.setDatas(history)
    }

    companion object {
        private val history = ArrayList<String>()
    }
}
