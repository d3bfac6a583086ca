package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * A message category with its latest text; read 0 shows the unread dot.
 */
data class MessageBean(var img: String = "", var title: String = "", var content: String = "", var read: Int = 0, var type: String = "") : Serializable
