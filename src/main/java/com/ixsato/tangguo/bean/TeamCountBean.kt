package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * Describe:查询团队总量子
 */
data class TeamCountBean(var total : Int = 0 , var invit_name : String = "" , var today_superior : Int = 0 ,
                         var today_superiors : Int = 0 , var total_superior : Int = 0 ,
                         var total_superiors : Int = 0 , var invit_uid : Int = 0) : Serializable
