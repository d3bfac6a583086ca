package com.ixsato.tangguo.ui.dialog

import android.app.AlertDialog
import android.content.Context
import com.ixsato.tangguo.bean.UserInfoBean

/** The users who got the live goods free. */
class FreeGoodsListDialog(context: Context, list: ArrayList<UserInfoBean>) : AlertDialog(context) {
    init {
        setTitle("免单名单")
        setMessage(list.joinToString("\n") { it.nickname })
    }
}
