/*
 * Groups the full, short, mobile and mobile-short URLs with pid, iid, commission, endtime and
 * openApp in one serializable value; each field defaults to null.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable

data class UrlBean(
    var pid: String? = null,
    var iid: String? = null,
    var url: String? = null,
    var short_url: String? = null,
    var mobile_url: String? = null,
    var mobile_short_url: String? = null,
    var commission: String? = null,
    var endtime: String? = null,
    var openApp: String? = null
) : Serializable
