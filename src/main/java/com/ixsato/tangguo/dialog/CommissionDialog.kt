/*
 * Lets the user pick one of two commission raises for an order and reports the pick as 1 or 2.
 * Each option's price is user_money times (1 + percent/100), using proportions[0] or
 * proportions[1], formatted to two decimals. choice() writes that price to tvPrice and swaps the
 * selected and unselected icons. The private choice field tracks the pick and is read only when
 * tvGet is pressed, which invokes callback and then closes.
 */
package com.ixsato.tangguo.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.bean.ProportionBean
import java.text.DecimalFormat
import java.util.ArrayList

class CommissionDialog(context: Context, private var orderBean: OrderBean
                       , private val proportions: ArrayList<ProportionBean>
                       , private var callback: (Int) -> Unit) : Dialog(context) {


    /**
     * Starts at 1 to match the first option, which onCreate selects and prices before any click.
     */
    private var choice = 1

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_commission)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        setCancelable(false)
        setCanceledOnTouchOutside(true)

        // The first price applies the first option's raise and uses the two-decimal format used on
        // click.
        val d = DecimalFormat("0.00").format(orderBean.user_money.toDouble() * (proportions[0].data / 100.0 + 1))
        choice(findViewById(R.id.ivSelect), findViewById(R.id.ivUnSelect), d)
        // proportions must hold at least two entries; both percentages are read once here and
        // reused by the click handler.
        val proportionL = proportions[0].data
        val proportionH = proportions[1].data
        val tvSelectRaise: TextView? = findViewById(R.id.tvSelectRaise)
        tvSelectRaise?.text = "提高${proportionL}%"
        val tvUnSelectRaise: TextView? = findViewById(R.id.tvUnSelectRaise)
        tvUnSelectRaise?.text = "提高${proportionH}%"

        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(view: View) {
                val format = DecimalFormat("0.00")
                if (view == findViewById<ImageView>(R.id.ivSelect)) {
                    choice = 1
                    // For example, user_money 10 and proportionL 5 give 10 × 1.05 = 10.5, shown as
                    // 10.50.
                    val d = format.format(orderBean.user_money.toDouble() * (proportionL / 100.0 + 1))
                    choice(findViewById(R.id.ivSelect), findViewById(R.id.ivUnSelect), d)
                } else if (view == findViewById<ImageView>(R.id.ivUnSelect)) {
                    choice = 2
                    val d = format.format(orderBean.user_money.toDouble() * (proportionH / 100.0 + 1))
                    // The arguments are passed in reverse order here so that ivUnSelect gets the
                    // selected icon.
                    choice(findViewById(R.id.ivUnSelect), findViewById(R.id.ivSelect), d)
                } else if (view == findViewById<TextView>(R.id.tvGet)) {
                    callback.invoke(choice)
                    dismiss()
                }
            }

        }, findViewById<ImageView>(R.id.ivSelect), findViewById<ImageView>(R.id.ivUnSelect), findViewById<TextView>(R.id.tvGet))
    }

    /**
     * iv1 always gets the selected icon and iv2 the unselected one, so callers pass the chosen
     * view first.
     */
    private fun choice(iv1: ImageView, iv2: ImageView, price: String) {
        iv1.setImageResource(R.mipmap.icon_commission_suger_select)
        iv2.setImageResource(R.mipmap.icon_commission_suger_unselect)
        val view = findViewById<TextView>(R.id.tvPrice)
        view?.text = "$price"
    }

    fun update() {

    }

}
