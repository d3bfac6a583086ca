package com.ixsato.tangguo.bean.local

import com.ixsato.tangguo.bean.enums.EventTypes

/** An EventBus event: its type, and the data, message and second data that go with it. */
data class StringEvent(
    val type: EventTypes,
    val data: String? = null,
    val msg: String? = null,
    val data1: String? = null,
    val code: Int = 0
)
