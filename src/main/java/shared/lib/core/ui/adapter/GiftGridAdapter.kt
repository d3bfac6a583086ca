/*
 * A BaseAdapter that shows each gift of a list as one centred TextView cell in a grid.
 */
package shared.lib.core.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ixsato.tangguo.bean.GiftBean

/** The gifts to exchange for coins, a cell each: the title and the coin cost. */
class GiftGridAdapter(private val context: Context, private var list: ArrayList<GiftBean>) : BaseAdapter() {

    /**
     * Keeps the list passed in, not a copy, and then redraws the grid.
     */
    fun setData(list: ArrayList<GiftBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled cell is reused only if it is a TextView; only new cells get their centred
        // gravity set here.
        val cell = convertView as? TextView ?: TextView(context).apply { gravity = Gravity.CENTER }
        cell.text = "${list[position].title}\n${list[position].integral}惠币"
        return cell
    }
}
