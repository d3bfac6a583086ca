package com.ixsato.tangguo.bean

//推送收到

data class PullReceivedBean(
        var text: String? = null,
        var msgtype: String? = null,
        var msg_id: String = ""
) : JumpCommonBean()
