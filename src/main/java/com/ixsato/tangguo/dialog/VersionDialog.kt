/*
 * Shows a non-cancelable update prompt that displays the message from a VersionBean. The close
 * icon dismisses the dialog and reports the refusal through VersionDialogFace. The update button
 * constructs an AppVersionUtils with the context and the bean's url, then dismisses.
 */
package com.ixsato.tangguo.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.VersionBean
import com.ixsato.tangguo.face.VersionDialogFace
import com.ixsato.tangguo.utils.AppVersionUtils

class VersionDialog(context: Context?, private var versionModel: VersionBean, private var face:VersionDialogFace) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before content is set, so this call has
        // to stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.version_dialog)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        // Back press and outside touch cannot close the dialog, so the user has to choose one of
        // the two buttons below.
        setCancelable(false)
        findViewById<TextView>(R.id.tvContent).text = versionModel.msg
        findViewById<ImageView>(R.id.ivClose).setOnClickListener (object :View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
                face.cancelUpdata()
            }
        })
        findViewById<TextView>(R.id.tvUpdata).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // This path never calls face.cancelUpdata, so the host hears about a refusal only
                // through the close icon.
                AppVersionUtils(context, versionModel.url)
                dismiss()
            }
        })
    }
}
