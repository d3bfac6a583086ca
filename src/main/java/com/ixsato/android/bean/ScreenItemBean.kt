/*
 * Serializable data record whose four fields all default to empty strings or false.
 */
package com.ixsato.android.bean

import java.io.Serializable

data class ScreenItemBean(var title: String = "", var data: String = "", var active: Boolean = false, var channel: String = ""): Serializable
