package com.ixsato.tangguo.bean

/** A payment's result: whether it was paid, and its message. */
data class PayResultBean(var status: Boolean = false, var msg: String = "")
