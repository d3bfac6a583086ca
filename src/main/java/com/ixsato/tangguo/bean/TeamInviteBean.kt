package com.ixsato.tangguo.bean

/** A page of the users a team member invited, with how many there are and how many of them count (effect_people). */
data class TeamInviteBean(
    var people: Int = 0,
    var effect_people: Int = 0,
    var endPage: Boolean = false,
    var list: ArrayList<UserInfoBean> = arrayListOf()
)
