package com.ixsato.tangguo.utils

import android.app.Activity
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import java.math.BigDecimal
import java.math.RoundingMode

/** Amounts multiplied exactly (to scale decimals, half up), and permissions asked for with one result. */
object MathUtils {

    fun mul(a: String, b: String, scale: Int): String =
        BigDecimal(a).multiply(BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString()

    /** An amount in yuan, to two decimals. */
    /** a minus b, both money texts (an empty or unreadable one counts as 0). */
    fun subtract(a: String, b: String): BigDecimal = (a.toBigDecimalOrNull() ?: BigDecimal.ZERO).subtract(b.toBigDecimalOrNull() ?: BigDecimal.ZERO)

    fun format(amount: BigDecimal): String = amount.setScale(2, RoundingMode.HALF_UP).toPlainString()

    /** result gets true when every permission is granted. */
    fun requestPermissions(activity: Activity, permissions: Array<String>, result: (Boolean) -> Unit) {
        PermissionsUtil.requestPermission(activity, object : PermissionListener {
            override fun permissionGranted(permission: Array<String>) {
                result(true)
            }

            override fun permissionDenied(permission: Array<String>) {
                result(false)
            }
        }, permissions, true, null)
    }
}
