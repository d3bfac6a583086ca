package com.ixsato.tangguo.bean

/** Red packets. */
class RedPacketBean {

    /**
     * A red packet: who (avatar or headimg, nickname), the amount, when (Unix seconds: addtime
     * given, time robbed) and its state (-1 expired, 1 waiting, 2 received).
     */
    data class RedPacketListBean(
        var avatar: String = "",
        var headimg: String = "",
        var nickname: String = "",
        var money: String = "",
        var addtime: Long = 0,
        var time: Long = 0,
        var status: Int = 0
    )
}
