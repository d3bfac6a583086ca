package com.ixsato.tangguo.bean

/** The fans' activity: the pie chart's values. */
data class FansBean(var pie_chart_data: ArrayList<FansItemBean> = arrayListOf())
