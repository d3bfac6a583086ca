package com.ixsato.tangguo.presenter

import android.content.Context
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.ixsato.tangguo.adapter.ThemeAdapter
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.PicBean
import com.ixsato.tangguo.contract.ThemContract
import com.ixsato.tangguo.contract.ThemeContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MineModel
import javax.inject.Inject

/**
 * The pictures of a theme type in the main program's ThemeAdapter (three columns); a tapped
 * picture is made into the user's poster (user/invitepic) to share.
 */
class ThemItemPresenter @Inject constructor(private val context: Context) :
    BasePresenter<ThemContract.ItemViewI>(), ThemeContract.ThemeItemPresenterI {
    /**
     * Created here rather than injected.
     */
    private val model = MineModel()
    private var type = 0
    private val list = ArrayList<PicBean>()
    private var adapter: ThemeAdapter? = null

    fun setType(type: Int) {
        this.type = type
    }

    fun loadData() {
        model.themePicList(type).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<ArrayList<PicBean>>(getView()) {
                override fun onNext(data: ArrayList<PicBean>) {
                    // Built on the first response only, so addAdapter runs once; later loads reuse
                    // it.
                    val themes = adapter ?: ThemeAdapter(context, list, GridLayoutHelper(3).apply {
                        setGap(26)
                        setAutoExpand(false)
                        setPadding(30, 18, 30, 18)
                    }, this@ThemItemPresenter).also {
                        adapter = it
                        getView()?.addAdapter(it)
                    }
                    // Every load replaces the pictures; nothing is appended.
                    list.clear()
                    list.addAll(data)
                    themes.update(list)
                    // An empty response ends the list at once.
                    if (data.isEmpty()) getView()?.noMoreData()
                }
            })
    }

    override fun clickItem(picId: Int) {
        // The returned string goes unchanged to the share dialog.
        model.invitepic(picId, "sharetheme").compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<String>(getView(), null, false, true) {
                override fun onNext(data: String) {
                    getView()?.showShareDialog(data)
                }
            })
    }
}
