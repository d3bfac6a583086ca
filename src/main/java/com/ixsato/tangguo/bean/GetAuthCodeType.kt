/*
 * Pairs each auth-code purpose with its fixed type string.
 */
package com.ixsato.tangguo.bean

enum class GetAuthCodeType(val type: String) {
    BindPhone("bindMobile"),
    Login("login"),
    ValiPhone("valiMobile"),
    WxLoginMobile("wxLoginMobile"),
}
