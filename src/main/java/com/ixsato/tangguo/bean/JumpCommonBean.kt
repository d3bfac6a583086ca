/*
 * Open serializable base class whose fields all have defaults, so subclasses need no constructor
 * arguments.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable

open class JumpCommonBean : Serializable {
    var isAliMaMa: Int = 0
    var share: Int = 0
    var data: String = ""
    var title: String = ""
    var types: String = ""
    var type: String = ""
    var hasMore: Boolean = true
}
