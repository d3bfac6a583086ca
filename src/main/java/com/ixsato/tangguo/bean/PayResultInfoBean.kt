/*
 * Carries the payment URL from a pay result, empty by default.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable

data class PayResultInfoBean(var payUrl: String = ""): Serializable
