/*
 * Contract for the search history screen: the presenter takes typed input and clicks on found
 * words, and the view gets a word back plus the vlayout manager and delegate adapter to install.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.obrivia.mvp.framelibrary.contract.Contract

interface SearchRecordContract {
    interface SearchRecordPresenterI : Contract.Presenter {
        fun setInput(word: String)

        fun onFindItemClick(word: String)
    }

    interface SearchRecordViewI : Contract.View {
        fun setWord(word: String)

        fun initManager(mManager: VirtualLayoutManager, mDelegateAdapter: DelegateAdapter)
    }
}
