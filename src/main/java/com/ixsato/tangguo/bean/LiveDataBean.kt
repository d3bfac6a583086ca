/*
 * Serializable pair of an Int type and a nickname, both defaulted.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable

data class LiveDataBean(
    var type: Int = 0,
    var nickname: String = ""
    // 用户昵称
) :
    Serializable
