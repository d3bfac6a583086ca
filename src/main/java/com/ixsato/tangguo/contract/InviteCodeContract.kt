package com.ixsato.tangguo.contract

import com.ixsato.tangguo.bean.UserInfoBean

/**
 * Describe: 填写邀请码
 */
interface InviteCodeContract {

    interface InviteViewI : Contract.View {

        /** The owner of the typed code, or null when the lookup failed. */
        fun inviteUserInfoResult(userInfoBean: UserInfoBean?)

        fun bindSuccess()

        fun finishUI()
    }
}
