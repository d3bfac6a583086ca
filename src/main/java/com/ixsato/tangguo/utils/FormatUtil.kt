/*
 * Formats counts above 10000 as ten-thousands with one decimal and a W suffix.
 */
package com.ixsato.tangguo.utils

import java.math.BigDecimal

class FormatUtil {
    companion object {

        /**
         * 格式化数字超过一万 转换成一位小数+w
         */
        fun formatNumToW(number: Int): String {
            // 12345 gives 1.2W; exactly 10000 stays 10000.
            if (number > 10000) {
                return "${BigDecimal((number/10000.0).toString()).setScale(1,BigDecimal.ROUND_HALF_UP).toString()}W"
            }
            return number.toString()
        }
    }
}
