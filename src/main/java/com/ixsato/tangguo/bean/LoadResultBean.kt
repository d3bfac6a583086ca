/*
 * Wraps a load outcome as an Int code, nullable T data and nullable message.
 */
package com.ixsato.tangguo.bean

class LoadResultBean<T> {
    var code: Int = 0
    var data: T? =null
    var message: String? = null
}
