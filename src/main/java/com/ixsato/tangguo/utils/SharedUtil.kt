package com.ixsato.tangguo.utils

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.StrictMode
import com.ixsato.tangguo.bean.enums.ShareEnum
import java.io.File

/**
 * Hands saved pictures to another app's share screen.
 */
class SharedUtil {

    /** An intent that sends the files to WeChat friends, Moments or QQ as shareEnum says (other values: the system chooser). */
    fun shareMultiplePictureToTimeLine(files: ArrayList<File>, shareEnum: ShareEnum): Intent {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        when (shareEnum) {
            ShareEnum.WE_CHAT -> intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
            ShareEnum.WE_CHAT_MOMENTS -> intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
            ShareEnum.QQ -> intent.component = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
            ShareEnum.SAVE_BITMAP -> {
            }
        }
        intent.type = "image/*"
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(files.map { Uri.fromFile(it) }))
        // The target apps read the pictures by path; from API 24 a file:// uri leaving the app
        // throws unless the VM policy allows it.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        return intent
    }
}
