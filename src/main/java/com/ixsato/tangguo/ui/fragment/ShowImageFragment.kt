/*
 * Shows one image from the "url" argument and binds no presenter. When a "urls" list is also
 * given, tapping the image opens the photo viewer route with that list, using the "position"
 * argument as the starting index.
 */
package com.ixsato.tangguo.ui.fragment

import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment

import kotlinx.android.synthetic.main.fragment_show_img.view.*

/**
 * 显示一张图片的展示页面
 * @ClassName ShowImageFragment
 */
class ShowImageFragment : BaseFragment() {

    override fun createPresenter(presenter: MultiPresenter) {
    }

    override fun getLayoutView() = R.layout.fragment_show_img

    override fun initialize() {
        // All three values are null when the fragment has no arguments, and a null position
        // becomes 0 at navigation time.
        val position = arguments?.getInt("position")
        val imgUrl = arguments?.getString("url")
        val imgUrls = arguments?.getStringArrayList("urls")
        if (requireView().ivContent != null) {
            // The image is loaded only while the view has no drawable, so an image that is already
            // shown is not loaded again.
            if (requireView().ivContent.drawable == null) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageViewBind.setImage(context, requireView().ivContent, imgUrl!!, null, "fitCenter")
                }
            }
            // Without a "urls" list the image gets no click handler.
            if (imgUrls != null) {
                RxView.setOnClickListeners(object : RxView.Action1 {
                    override fun onClick(view: View) {
                        ARouter.getInstance().build("/tangguo/photoViewActivity")
                                .withInt("currentPosition", position?:0)
                                .withStringArrayList("imgUrls", imgUrls)
                                .navigation()
                    }
                }, requireView().ivContent)
            }
        }
    }
}
