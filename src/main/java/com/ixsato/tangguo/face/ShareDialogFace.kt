/*
 * Callback from a share dialog that names the share target as a ShareEnum.
 */
package com.ixsato.tangguo.face

import com.ixsato.tangguo.bean.enums.ShareEnum

interface ShareDialogFace {
    fun shareToOtherApp(type: ShareEnum)
}
