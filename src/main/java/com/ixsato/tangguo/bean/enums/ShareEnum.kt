/*
 * Names four share targets: save to album, WeChat, Moments, QQ.
 */
package com.ixsato.tangguo.bean.enums

/**
 * 保存到相册，分享到微信，分享到朋友圈
 */
enum class ShareEnum {
    SAVE_BITMAP,
    WE_CHAT,
    WE_CHAT_MOMENTS,
    QQ
}
