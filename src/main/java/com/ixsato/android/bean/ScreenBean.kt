package com.ixsato.android.bean

import java.io.Serializable

/**
 * A filter group of search/screen: its items, of which the chosen one's data is sent.
 */
data class ScreenBean(var title: String = "", var type: String = "", var list: ArrayList<ScreenItemBean> = ArrayList()) : Serializable
