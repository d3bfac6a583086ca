package com.ixsato.tangguo.ui.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.ixsato.tangguo.bean.SignTaskBean
import com.ixsato.tangguo.presenter.CurrencyCenterPresenter
import com.ixsato.tangguo.utils.AppRoute
import com.obrivia.mvp.framelibrary.ui.activity.XActivity
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/** The coin center's task tabs, a page each: the tab's tasks, a 72dp row each; a task opens as an ad. */
class CcTaskPagerAdapter(
    private val activity: XActivity,
    private val list: ArrayList<SignTaskBean>,
    presenter: CurrencyCenterPresenter
) : PagerAdapter() {

    override fun getCount() = list.size

    /**
     * The page view is also the key returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, any: Any) = view == any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Pages are built fresh each time and never reused.
        val page = LinearLayout(activity)
        page.orientation = LinearLayout.VERTICAL
        list[position].list.forEach { task ->
            val row = TextView(activity)
            row.text = task.title
            row.gravity = Gravity.CENTER_VERTICAL
            row.setOnClickListener { AppRoute.adJump(task) }
            page.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(activity, 72f))
        }
        // The page must be added to the container here, and destroyItem removes it again.
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }
}
