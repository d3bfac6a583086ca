/*
 * Declares the invite-phone MVP pair. The view hears of a successful bind, gets clipboard text to
 * show, and receives the result of an inviting-user lookup.
 */
package com.ixsato.tangguo.contract

import com.ixsato.tangguo.bean.UserInfoBean
import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 手机号码
 */
interface InvitePhoneContract {

    interface InvitePhonePresenterI : Contract.Presenter

    interface InvitePhoneViewI : Contract.View {
        fun bindSuccess()

        fun showClipboardString(clipboardString: String)

        /**
         * userInfoBean is nullable, so implementations must handle a null result.
         */
        fun inviteUserInfoResult(userInfoBean: UserInfoBean?)

    }
}
