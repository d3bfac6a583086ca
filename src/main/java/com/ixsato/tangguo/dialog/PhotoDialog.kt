/*
 * A bottom sheet of three text buttons: take a picture, pick one, or cancel. Each tap first runs
 * the matching PhotoFace call, if there is one, and then dismisses the dialog.
 */
package com.ixsato.tangguo.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.face.PhotoFace
import com.ixsato.tangguo.utils.RxView

/**
 * Describe :选择图片（拍照、相册）
 */
class PhotoDialog(context: Context, private val face: PhotoFace) : Dialog(context), RxView.Action1 {
    private lateinit var tvTakePhoto: TextView
    private lateinit var tvPickPhoto: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_photo_pick)
        window?.setBackgroundDrawableResource(R.color.transparent)
        // Pins the sheet to the bottom at full width, with WRAP_CONTENT keeping its height to the
        // buttons.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        tvTakePhoto = findViewById(R.id.tvTakePhoto)
        tvPickPhoto = findViewById(R.id.tvPickPhoto)
        // The cancel view is registered too, but no branch in onClick matches it, so it only
        // reaches dismiss().
        RxView.setOnClickListeners(this, tvTakePhoto, tvPickPhoto, findViewById<TextView>(R.id.tvPhotoCancel))
    }

    override fun onClick(view: View) {
        when (view) {
            tvTakePhoto -> face.takePhoto()
            tvPickPhoto -> face.cellPhoto()
        }
        dismiss()
    }
}
