/*
 * Share page contract: the view receives a VirtualLayoutManager with the picture adapter, binds a
 * ShareBean and is asked to start a share intent.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.VirtualLayoutManager
import com.ixsato.tangguo.adapter.SharedPicAdapter
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.bean.enums.ShareEnum
import com.obrivia.mvp.framelibrary.contract.Contract
import java.io.File

interface ShareContract {
    /**
     * 分享页面
     */
    interface ShareViewI : Contract.View {

        /**
         * Takes the image files as a java.util.ArrayList together with a ShareEnum for the share
         * type.
         */
        fun startIntentForResult(bitPaths: java.util.ArrayList<File>, type: ShareEnum)

        fun addAdapter(virtualLayoutManager: VirtualLayoutManager, adapter: SharedPicAdapter)

        //绑定数据
        fun bindData(data: ShareBean)
    }

    interface SharePresenterI : Contract.Presenter {
    }

}
