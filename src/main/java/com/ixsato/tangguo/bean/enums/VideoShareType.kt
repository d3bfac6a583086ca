package com.ixsato.tangguo.bean.enums

/**
 * 短视频分享
 *  1抖音
 *  2快手
 *  3微信好友
 *  4微信朋友圈
 *  5qq
 *  6保存本地
 *  7复制口令
 *  8举报
 */
enum class VideoShareType(val type: Int) {

    /**
     * DEFAULT takes 0 so that codes 1 to 8 match the list above.
     */
    DEFAULT(0),
    DOUYIN(1),
    KUAISHOU(2),
    WX_FRIEND(3),
    WX_CHAT(4),
    QQ(5),
    SAVE_VIDEO(6),
    COPY_KOULING(7),
    REPORT(8)

}
