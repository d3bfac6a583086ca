/*
 * Bottom-anchored share sheet that shows a grid of icon-and-label cells and reports the chosen
 * label to the caller. All content comes in through the constructor. onCreate lays the window out
 * as a full-width sheet at the bottom, then initView fills the title, the optional description and
 * the SharePathAdapter grid, and registers the dialog itself as the item listener. A tap on a cell
 * passes that cell's entry from titleList to callback and closes the dialog, while tvCancel only
 * closes it.
 */
package com.ixsato.tangguo.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.SharePathAdapter
import com.ixsato.tangguo.utils.RxView
import kotlinx.android.synthetic.main.dialog_common_share.*

/**
 *描述：分享弹窗
 */
class CommonShareDialog(context: Context, var title: String = "", var desc: String = "", var iconList: Array<Int>, var titleList: Array<String>, var numColumns: Int = 4, var imgHeight: Float = 0f, var type: Int = 0, var callback: ((String) -> Unit)) : Dialog(context), AdapterView.OnItemClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_common_share)
        val window = window!!

        //设置Dialog背景色
        window.setBackgroundDrawableResource(R.color.transparent)

        //设置Dialog大小
        val wl = window.attributes
        // Full width with wrap-content height lets the sheet span the bottom of the screen while
        // growing only as tall as its content.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = wl

        //设置Dialog弹出位置
        window.setGravity(Gravity.BOTTOM)

        //设置Dialog不可返回键取消
        setCancelable(false)
        setCanceledOnTouchOutside(true)

        initView()


        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(view: View) {
                when (view) {
                    tvCancel -> dismiss()
                }
            }
        }, tvCancel)
    }

    fun initView() {
        // Only type 0 restyles llContent and tvCancel; any other type keeps the layout's own
        // backgrounds.
        if (type == 0) {
            llContent?.background = ContextCompat.getDrawable(context!!, R.drawable.bg_color_f7f7f7_tc7)
            tvCancel?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
        }
        tvTitle?.text = title
        // An empty desc leaves tvDesc with whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(desc)) {
            tvDesc?.visibility = View.VISIBLE
            tvDesc?.text = desc
        }
        val mGridAdapter = SharePathAdapter(context, iconList, titleList, imgHeight = imgHeight)
        myGridView?.numColumns = numColumns
        myGridView?.adapter = mGridAdapter
        myGridView?.onItemClickListener = this
    }

    override fun onItemClick(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
        // The label is reported, not the position, so titleList must line up with iconList: with
        // titleList ["A","B"], tapping the second cell calls callback("B").
        callback(titleList[position])
        dismiss()
    }


}
