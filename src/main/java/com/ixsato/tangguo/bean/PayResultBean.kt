package com.ixsato.tangguo.bean

/** A payment's result: its state (1 paid) and message. */
data class PayResultBean(var status: Int = 0, var msg: String = "")
