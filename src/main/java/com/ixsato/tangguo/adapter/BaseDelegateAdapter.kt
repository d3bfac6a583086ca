/*
 * Provides a list-backed base for vlayout adapters: subclasses supply the layout id, the layout
 * helper and the binding, while this class holds the items, inflates one layout for every row and
 * refreshes the whole section after each change. Its ViewHolder caches child views by id and keeps
 * process-wide counts of holders created and still alive.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter

abstract class BaseDelegateAdapter<B>(protected val mContext: Context) : DelegateAdapter.Adapter<BaseDelegateAdapter.ViewHolder>() {

    protected val mDatas: MutableList<B> = ArrayList()
    protected val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(mInflater.inflate(getLayoutId(), parent, false))
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    fun getItem(position: Int): B {
        return mDatas[position]
    }

    abstract fun getLayoutId(): Int

    /**
     * Passing null empties the list and still notifies, whereas addDatas and addData given null
     * change nothing and skip the notify.
     */
    fun setDatas(datas: List<B>?) {
        mDatas.clear()
        if (datas != null) {
            mDatas.addAll(datas)
        }
        notifyDataSetChanged()
    }

    fun addDatas(datas: List<B>?) {
        if (datas != null) {
            mDatas.addAll(datas)
            notifyDataSetChanged()
        }
    }

    fun setData(data: B?) {
        mDatas.clear()
        if (data != null) {
            mDatas.add(data)
        }
        notifyDataSetChanged()
    }

    fun addData(data: B?) {
        if (data != null) {
            mDatas.add(data)
            notifyDataSetChanged()
        }
    }

    /**
     * Out-of-range positions and null data are ignored without notifying.
     */
    fun updateData(position: Int, data: B?) {
        if (position >= 0 && position < mDatas.size) {
            if (data != null) {
                mDatas[position] = data
                notifyDataSetChanged()
            }
        }
    }

    fun removeData(position: Int) {
        if (position >= 0 && position < mDatas.size) {
            mDatas.removeAt(position)
            notifyDataSetChanged()
        }
    }

    /**
     * Exposes the backing list itself as read-only, so later changes made through the setters show
     * up in any reference already held.
     */
    val datas: List<B>
        get() = mDatas

    class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {

        private val mViews: SparseArray<View> = SparseArray()

        init {
            // The counters are updated while holding the companion object's lock; existing drops
            // again when the garbage collector finalizes the holder.
            synchronized(Companion) {
                createdTimes++
                existing++
            }
        }

        protected fun finalize() {
            synchronized(Companion) {
                existing--
            }
        }

        // Looks the view up once and caches it by id
        fun <T : View> getView(@IdRes id: Int): T? {
            itemView?.let {
                var view = mViews[id]
                // An id that is not found is not cached, so it is searched for again on every
                // call.
                if (view == null) {
                    view = it.findViewById(id)
                    if (view != null) {
                        mViews.put(id, view)
                    }
                }
                return view as T?
            }
            return null
        }

        companion object {
            @Volatile
            var existing: Int = 0
            var createdTimes: Int = 0
        }


    }
}
