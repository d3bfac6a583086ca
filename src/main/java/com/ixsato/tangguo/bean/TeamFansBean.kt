package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * Describe:查询团队量
 */
data class TeamFansBean(var desc : String = "" , var number : Int = 0):Serializable
