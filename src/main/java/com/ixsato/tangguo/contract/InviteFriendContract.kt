/*
 * Declares the invite-friend contracts. InviteFriendViewI receives an invite code string, banner
 * data and a picture URL string. ThemViewI has the same setBanner and getPicUrl signatures, but it
 * extends this package's own Contract.View rather than the imported framework Contract.View, so
 * the two view types share no hierarchy.
 */
package com.ixsato.tangguo.contract

import com.ixsato.tangguo.banner.BannerViewHolder
import com.ixsato.tangguo.banner.MZHolderCreator
import com.ixsato.tangguo.bean.PicBean
import com.obrivia.mvp.framelibrary.contract.Contract
import java.util.ArrayList

/**
 * Describe: 邀请好友
 */
interface InviteFriendContract {

    interface InviteFriendPresentI : Contract.Presenter

    interface InviteFriendViewI : Contract.View {

        fun inviteCode(inviteCode: String)

        /**
         * The banner receives its PicBean list, a list of strings and the MZHolderCreator that
         * builds each BannerViewHolder, all in one call.
         */
        fun setBanner(
            data: ArrayList<PicBean>,
            list: ArrayList<String>,
            create: MZHolderCreator<BannerViewHolder>
        )

        fun getPicUrl(data: String)
    }

    /** The invite themes page of the other screens (com.ixsato.tangguo.base). */
    interface ThemViewI : com.ixsato.tangguo.contract.Contract.View {
        /**
         * Same signature as InviteFriendViewI.setBanner; since the interfaces are unrelated,
         * changing one leaves the other as it is.
         */
        fun setBanner(data: ArrayList<PicBean>, list: ArrayList<String>, create: MZHolderCreator<BannerViewHolder>)

        fun getPicUrl(data: String)
    }
}
