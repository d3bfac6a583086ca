/*
 * A base for vlayout delegate adapters that holds a mutable list of items of type B and inflates
 * every row from the one layout id a subclass returns. Each method that changes the list then
 * calls notifyDataSetChanged, so the whole section rebinds rather than one row. Holders cache
 * child views by id and count themselves in counters shared across all holders.
 */
package com.ixsato.tangguo.ui.adapter.base

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter

abstract class BaseDelegateAdapter<B>(protected val mContext: Context) :
    DelegateAdapter.Adapter<BaseDelegateAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Backing list for the item count, getItem and getDatas; subclasses may read it directly.
     */
    protected val mDatas = mutableListOf<B  >()

    protected val setDataTag = "setDataTag"

    abstract fun getLayoutId(): Int

    open fun getContext(): Context = mContext


    fun setDatas(datas: List<B>?) {
        // Clearing first means a null argument empties the list and still notifies, whereas
        // addDatas does nothing on null.
        mDatas.clear()
        datas?.let {
            mDatas.addAll(datas)
        }
        notifyDataSetChanged()
    }

    fun addDatas(datas: List<B>?) {
        datas?.let {
            mDatas.addAll(datas)
            notifyDataSetChanged()
        }
    }

    fun getItem(position: Int): B {
        // Unlike updateData and removeData, an out-of-range position is not guarded here and
        // throws.
        return mDatas[position]
    }

    override fun getItemCount() = mDatas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false inflates with the parent's layout params without attaching, which
        // RecyclerView requires.
        val view = mInflater.inflate(getLayoutId(), parent, false)

        return ViewHolder(view)
    }

    /**
     * 添加单个数据
     */
    fun addData(data: B?) {
        data?.let {
            mDatas.add(it)
            notifyDataSetChanged()
        }
    }

    /**
     * 设置单个数据
     */
    fun setData(data: B?) {
        mDatas.clear()
        data?.let {
            mDatas.add(it)
        }
        notifyDataSetChanged()
    }

    /**
     * 更新单个数据
     * @param position 需要更新的数据下标
     */
    fun updateData(position: Int, data: B?) {
        // With three items, position 3 or -1 returns without changing the list or notifying.
        if (position < 0 || position >= mDatas.size) return
        data?.let {
            mDatas[position] = data//把需要修改的value传过来直接赋值，就不需要先移除，再添加这样多走一步
            notifyDataSetChanged()
        }
    }

    /**
     * 删除固定位置的数据
     * @param position 需要删除的数据下标
     */
    fun removeData(position: Int) {
        if (position < 0 || position >= mDatas.size) return
        mDatas.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * 返回所有数据
     */
    fun getDatas(): List<B> {
        // Returns the backing list itself, so later changes show through it.
        return mDatas
    }

    class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        private val mViews = SparseArray<View>()

        init {
            createdCount++
            synchronized(Companion) { liveCount++ }
        }

        protected fun finalize() {
            // Paired with the increment in init, liveCount tracks holders built but not yet
            // finalized.
            synchronized(Companion) { liveCount-- }
        }

        @Suppress("UNCHECKED_CAST")
        fun <T : View> getView(@IdRes id: Int): T {
            var view = mViews[id]
            // The first lookup of an id searches itemView; later calls reuse the cached view.
            if (view == null) {
                view = itemView.findViewById<T>(id)
                mViews.put(id, view)
            }
            return view as T
        }

        companion object {
            var createdCount = 0

            @Volatile
            var liveCount = 0
        }
    }
}
