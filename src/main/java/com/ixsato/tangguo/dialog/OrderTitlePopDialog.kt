/*
 * Builds a full-screen, dimmed popup that lists order types in a three-column RecyclerView through
 * OrderTypeAdapter, which also receives the PopClickFace. Tapping the root layout tells presenterI
 * through closetPop and then dismisses, while update refreshes the same adapter.
 */
package com.ixsato.tangguo.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.OrderTypeAdapter
import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.face.PopClickFace

@SuppressLint("InflateParams")
class OrderTitlePopDialog(context: Context, var list: ArrayList<ClassifyBean>, var presenterI: PopClickFace) :
        BasePopWindow(context) {

        var context = context
        private lateinit var mAdapter: OrderTypeAdapter
        init {

            val myView = LayoutInflater.from(context).inflate(R.layout.dialog_order_title, null)
            contentView = myView
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.trans80))
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            // Being focusable and outside-touchable lets the back key and taps outside the popup
            // window dismiss it.
            isFocusable = true
            isOutsideTouchable = true

            contentView.findViewById<RecyclerView>(R.id.orderList).run {
                val layoutManager = GridLayoutManager(context , 3)
                mAdapter = OrderTypeAdapter(context, list, presenterI)
                this.layoutManager = layoutManager
                this.adapter = mAdapter
            }
            // closetPop is called before dismiss, so presenterI hears of the close first.
            myView.setOnClickListener {
                presenterI.closetPop()
                dismiss()
            }
        }

    /**
     * init always sets mAdapter, so this may run at any time after construction. It calls
     * notifyDataSetChanged on that same adapter.
     */
    fun update(list: ArrayList<ClassifyBean>){
        this.list = list
        mAdapter.notifyDataSetChanged()
    }
}
