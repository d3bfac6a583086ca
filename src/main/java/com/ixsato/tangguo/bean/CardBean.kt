package com.ixsato.tangguo.bean

import java.io.Serializable

/** A privilege card that was activated: its id. */
data class CardBean(var card_id: Int = 0) : Serializable
