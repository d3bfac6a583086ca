package com.ixsato.tangguo.bean

/** The ad the route screen's ad view received: the page it opens. */
data class TuiAAdBean(var activityUrl: String = "")
