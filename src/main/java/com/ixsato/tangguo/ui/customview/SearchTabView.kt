/*
 * Builds one category tab row from a CatBean. The CatBean constructor stores the bean, inflates
 * the item layout, sets the label and styles it from isChoosed. change applies that same styling
 * again later for whichever bean it is given. A chosen tab shows its underline on a white
 * background; an unchosen one hides the underline on the split color. The text color is the same
 * in both states.
 */
package com.ixsato.tangguo.ui.customview

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.CatBean

import kotlinx.android.synthetic.main.main_search_menu_item.view.*

class SearchTabView : LinearLayout {
    // Only the CatBean constructor assigns this field and inflates the layout. The two
    // AttributeSet constructors do neither.
    private lateinit var data: CatBean

    constructor(context: Context?, data: CatBean) : super(context) {
        this.data = data
        initView(data)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun initView(data: CatBean) {
        LayoutInflater.from(context).inflate(R.layout.main_search_menu_item, this)
        menu.text = data.title
        if (data.isChoosed) {
            lineView.visibility = VISIBLE
            menu.setBackgroundResource(R.color.white)
            menu.setTextColor(ContextCompat.getColor(context, R.color.black_0f0fe0e))
        } else {
            // INVISIBLE rather than GONE keeps the underline's space, so the row height does not
            // change between states.
            lineView.visibility = INVISIBLE
            menu.setBackgroundResource(R.color.split)
            menu.setTextColor(ContextCompat.getColor(context, R.color.black_0f0fe0e))
        }
    }

    // Restyles only: the label text and the stored data field stay as they were. Call it only on
    // views built with the CatBean constructor, because the others never inflate menu or lineView.
    fun change(data: CatBean) {
        if (data.isChoosed) {
            lineView.visibility = VISIBLE
            menu.setBackgroundResource(R.color.white)
            menu.setTextColor(ContextCompat.getColor(context, R.color.black_0f0fe0e))
        } else {
            lineView.visibility = INVISIBLE
            menu.setBackgroundResource(R.color.split)
            menu.setTextColor(ContextCompat.getColor(context, R.color.black_0f0fe0e))
        }
    }
}
