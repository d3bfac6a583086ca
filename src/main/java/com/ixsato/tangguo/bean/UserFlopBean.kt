package com.ixsato.tangguo.bean

/**
 * Describe:用户提现金额翻牌
 */
data class UserFlopBean(var lack : Int = 0 ,var money : Int = 0 ,var max : Int = 0 ,
                        var red : Int = 0 ,var timeText : String = "" ,
                        var allMoney : Int = 0 ,var url : String = "" ,
                        var open : Int = 0)
