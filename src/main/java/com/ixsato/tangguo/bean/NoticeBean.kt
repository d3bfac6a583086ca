package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * The system notice (sys/notice).
 */
data class NoticeBean(var title: String = "", var content: String = "") : Serializable
