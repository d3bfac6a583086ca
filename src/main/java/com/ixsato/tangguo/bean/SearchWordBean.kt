/*
 * Serializable search keyword entry tied to a user.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * Only keyword lacks a default and must be passed.
 */
class SearchWordBean(var kid: String = "",
                     var user_id: String = "",
                     var keyword: String//关键字
) : Serializable
