/*
 * Shows the rules for the exclusive invitation code and the user's current invite and order
 * counts, with a button that opens MicTwoFragment. initialize starts the loading animation,
 * renders both HTML texts through ClipboardUtils.fromHtml and sets the button state. It then calls
 * finishAnimation in the same pass, so the loader hides once the text is filled. setEvent
 * registers the button with RxView, and onClick routes through the hosting AppRouteActivity.
 */
package com.ixsato.tangguo.ui.fragment

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseTitleBarFragment
import com.ixsato.tangguo.contract.MicContract
import com.ixsato.tangguo.presenter.MicOnePresenter
import com.ixsato.tangguo.ui.activity.AppRouteActivity
import com.ixsato.tangguo.utils.ClipboardUtils
import com.ixsato.tangguo.utils.RxView
import javax.inject.Inject

class MicOneFragment : BaseTitleBarFragment(), MicContract.MicOneViewI, RxView.Action1 {
    @Inject
    lateinit var mPresenter: MicOnePresenter

    /**
     * HTML markup for tvMicDesc: <big><b> marks section headings and <br/> separates numbered
     * rules, and it only renders as styled text after fromHtml.
     */
    val desc =
        "<big><b>邀请邀请码的作用</b></big><br/>1.邀请邀请码可用于好友下载APP注册时填写。<br/>2.好友通过您的邀请邀请码注册后，将成为您的粉丝。<br/><big><b>敏感词的说明</b></big><br/>1.不可申请带有政治、情色、赌博等违规的邀请码<br/>2.不可申请带有有惠官方名义的邀请码，例如合伙人、团长、官方、高级团长等<br/><big><b>专属邀请码申请/修改条件</b></big><br/>1.邀请人数>3人时，可申请一次专属邀请码</br>2.邀请人数>150且有效下单人数275人，可修改- -次专属邀请码<br/>两次修改机会使用完毕，将不允许用户修改专属邀请码，请谨慎设置"


    override fun getLayoutView(): Int {
        setStatusBar(R.color.white, true)
        return R.layout.fragment_mic_one
    }

    override fun initialize() {
        setTitle("修改专属邀请码")
        // The layout must give loadImage an AnimationDrawable, or this cast throws
        // ClassCastException.
        val animation = requireView().findViewById<ImageView>(R.id.loadImage).drawable as AnimationDrawable
        animation.start()
        requireView().findViewById<TextView>(R.id.tvMicDesc).text =
            ClipboardUtils.fromHtml(desc)

        // The font color tags highlight only the two numbers inside the surrounding sentence.
        requireView().findViewById<TextView>(R.id.tvCondition).text = ClipboardUtils.fromHtml(
                "当前邀请人数" + "<font color='#eb3301'>8</font>" + "人，"
                    + "有效下单人数" + "<font color='#eb3301'>8</font>" + "人")
        requireView().findViewById<TextView>(R.id.tvCondition)
        setJudgeModify(true)
        finishAnimation()
    }


    override fun request() {
    }

    override fun setEvent() {
        super.setEvent()
        // view is nullable here, so a missing view hands RxView a null TextView.
        RxView.setOnClickListeners(this, view?.findViewById<TextView>(R.id.tvModify))
    }

    override
    fun onClick(v: View?) {
        // Identity comparison works because findViewById returns the same TextView instance that
        // setEvent registered.
        if (v == view?.findViewById<TextView>(R.id.tvModify)) {
            (activity as? AppRouteActivity)?.goToThisFragment(MicTwoFragment::class.java,null )
        }
    }


    /**
     * When true, the button gets the dark gradient, the "去修改" label and is enabled. When false, it
     * gets the gray background and the not-eligible label and is disabled, so taps never reach
     * onClick.
     */
    private fun setJudgeModify(one: Boolean) {
        if (one) {
            view?.findViewById<TextView>(R.id.tvModify)?.background = ClipboardUtils.getDrawable(
                context,
                R.drawable.gradient_bg_black_1e1e1e_c25
            )
            view?.findViewById<TextView>(R.id.tvModify)?.text = "去修改"
            view?.findViewById<TextView>(R.id.tvModify)?.isEnabled = true
        } else {
            view?.findViewById<TextView>(R.id.tvModify)?.background = ClipboardUtils.getDrawable(
                context,
                R.drawable.bg_gray_bbb_c25
            )
            view?.findViewById<TextView>(R.id.tvModify)?.text = "不符合修改条件"
            view?.findViewById<TextView>(R.id.tvModify)?.isEnabled = false
        }
    }

    private fun finishAnimation() {
        // This null check on loadView is what the requireView calls below rely on.
        if (    view?.findViewById<LinearLayout>(R.id.loadView) != null) {
            // The visibility test makes repeat calls do nothing once the loader is already GONE.
            if (requireView().findViewById<LinearLayout>(R.id.loadView).visibility == View.VISIBLE) {
                val animation = requireView().findViewById<ImageView>(R.id.loadImage).drawable as AnimationDrawable
                animation.stop()
                requireView().findViewById<LinearLayout>(R.id.loadView)?.visibility =
                    View.GONE
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
