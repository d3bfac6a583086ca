/*
 * Message-centre calls passed straight to HttpConfig.apiFace: tabs, marking a type as read,
 * switching and querying notification settings, and a paged list per type.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.bean.MessageBean
import com.ixsato.tangguo.bean.PushBean
import com.ixsato.tangguo.bean.SysMessageListBean
import com.ixsato.tangguo.http.HttpConfig
import com.obrivia.mvp.framelibrary.bean.PageBean

import io.reactivex.Observable

/**
 * 消息
 */
class MsgModel {
    fun pushTab() : Observable<LoadResultBean<ArrayList<MessageBean>>>{
        return HttpConfig.apiFace.pushTabs()
    }
    //阅读消息
    fun read(type: String) : Observable<LoadResultBean<ArrayList<String>>>{
        return HttpConfig.apiFace.read(type)
    }
    //通知设置
    fun setopen(type: String,state:Int) : Observable<LoadResultBean<ArrayList<String>>>{
        return HttpConfig.apiFace.setOpen(type,state)
    }
    //是否允许通知
    fun open() : Observable<LoadResultBean<PushBean>>{
        return HttpConfig.apiFace.open()
    }
    /**
     * Pages through the messages of one type, with p as the page number.
     */
    fun pushList(type:String,p:Int ) : Observable<LoadResultBean<PageBean<SysMessageListBean>>>{
        return HttpConfig.apiFace.pushList(type,p)
    }

}
