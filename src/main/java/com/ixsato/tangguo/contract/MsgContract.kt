/*
 * Declares three MVP pairs for messages: the message list, message settings and system
 * notifications. The list presenter marks a type as read and opens a system notification by type
 * and title, and its view has a matching jumpSystemNotify. The settings presenter updates a type's
 * state as an Int. The list and settings views each take a LinearLayoutManager with their own
 * adapter, while the notification view takes vlayout sub-adapters.
 */
package com.ixsato.tangguo.contract

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.adapter.MsgAdapter
import com.ixsato.tangguo.adapter.MsgSettingAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 消息
 */
interface MsgContract {

    interface MsgPresenterI : Contract.Presenter {
        fun setRead(type: String)
        fun jumpSystemNotify(type: String, title: String)
    }

    interface MsgViewI : Contract.View {

        /**
         * Takes the visibility of the notification prompt, while MsgSettingViewI.isopen takes a
         * String.
         */
        fun isOpenNotify(visibility: Int)

        fun addAdapter(
            manager: LinearLayoutManager,
            adapter: MsgAdapter
        )

        /**
         * Same signature as MsgPresenterI.jumpSystemNotify, so the presenter can pass type and
         * title to the view unchanged.
         */
        fun jumpSystemNotify(type: String, title: String)

    }

    interface MsgSettingPresenterI : Contract.Presenter {
        /**
         * state is an Int, keyed by the same string type used for setRead.
         */
        fun updateState(type: String, state: Int)
    }

    interface MsgSettingViewI : Contract.View {

        fun isopen(open: String)

        fun addAdapter(
            manager: LinearLayoutManager,
            adadpter: MsgSettingAdapter
        )

    }

    interface MsgNotifyPresenterI : Contract.Presenter

    interface MsgNotifyViewI : Contract.View {

        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)


    }

}
