package com.ixsato.tangguo.bean

/**
 * Describe: 消息列表
 */
data class SysMessageListBean(var id : Int = 0,var soft_uid : Int = 0,
                         var wx_uid : Int = 0, var sub_title : String? = null,
                         var img : String = "" , var content : String? = null , var addtime : Long = 0L) : JumpCommonBean()
