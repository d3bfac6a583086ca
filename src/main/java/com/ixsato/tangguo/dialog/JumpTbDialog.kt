/*
 * Shows a small transitional dialog whose logo and coupon text depend on the goods site type, with
 * a dot that slides to the right repeatedly while it is visible. onCreate picks the branding, and
 * the overridden show starts the dot animation.
 */
package com.ixsato.tangguo.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.enums.GoodsSite
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

class JumpTbDialog(context: Context,private val type : Int) : Dialog(context){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setContentView(R.layout.jump_tb_dialog)
        this.window!!.setBackgroundDrawableResource(R.color.transparent)
        setCancelable(false)
        setCanceledOnTouchOutside(true)

        // type is compared with each GoodsSite type value. Any other value falls to the default
        // logo and text.
        when(type){
            GoodsSite.PDD_GOODS.type->{
                findViewById<ImageView>(R.id.ivGoLogo).setImageResource(R.mipmap.go_pdd)
                findViewById<TextView>(R.id.tvDescribe).text = "千万独家拼多多券"
            }
            GoodsSite.JD_GOODS.type->{
                findViewById<ImageView>(R.id.ivGoLogo).setImageResource(R.mipmap.go_jd)
                findViewById<TextView>(R.id.tvDescribe).text = "千万独家京东券"
            }
            else ->{
                findViewById<ImageView>(R.id.ivGoLogo).setImageResource(R.mipmap.icon_taobao_out)
                findViewById<TextView>(R.id.tvDescribe).text = "千万独家淘宝券"
            }
        }

    }

    override fun show() {
        // super.show runs onCreate on the first show, so ivDot can only be found after this call.
        super.show()
        starAnimation()
    }

    private fun starAnimation() {
        val toX: Int = DisplayUtils.dp2px(context, 57.0f)
        val animation = TranslateAnimation(0f, toX.toFloat(), 0f, 0f)
        animation.duration = 3000L
        animation.fillAfter = true
        // The dot moves 57dp to the right over three seconds, then restarts from its origin
        // without end. fillAfter keeps its end position if the animation ever stops.
        animation.repeatCount = Animation.INFINITE
        findViewById<ImageView>(R.id.ivDot).animation = animation
    }

}
