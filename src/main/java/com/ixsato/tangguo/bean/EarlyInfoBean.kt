package com.ixsato.tangguo.bean

/**
 * The early-rise challenge: the current round's stake, entrants and results, the user's state in
 * it (dayApply: 0 not entered, 1/3 waiting to punch in, 2 waiting for the next round, 4 punching
 * in, 5 done) with its times in seconds, the stakes the user may pick, the last entrants and the
 * challenge's ad images.
 */
data class EarlyInfoBean(
    var ruleUrl: String = "",
    var applyMoney: String = "",
    var applySelfMoney: String = "",
    var applyNum: Int = 0,
    var subTitle: String = "",
    var leftTips: String = "",
    var successNum: Int = 0,
    var faildNum: Int = 0,
    var dayApply: Int = 0,
    var nextApply: Int = 0,
    var punchcardTime: Long = 0,
    var endTime: Long = 0,
    var punchcardDate: String = "",
    var punchcardSucessText: String = "",
    var applyItems: ArrayList<String> = arrayListOf(),
    var rank8: ArrayList<UserInfoBean> = arrayListOf(),
    var adList: ArrayList<AdItemBean> = arrayListOf()
) {
    /** What the challenge's pages share: whether the challenge must be reloaded, and the stakes and date last loaded. */
    data class Store(
        var needRefresh: Boolean = false,
        var applyItems: ArrayList<String> = arrayListOf(),
        var punchcardDate: String = ""
    )
}
