/*
 * Serializable holder of an optional icon URL and a selection flag.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * Defaults give no URL and not chosen.
 */
data class SharedAdapterBean(var iconUrl : String? = null,var isChoosed : Boolean = false) : Serializable
