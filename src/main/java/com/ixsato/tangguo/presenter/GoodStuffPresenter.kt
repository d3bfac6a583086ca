/*
 * Supplies the slide-in animation for the barrage rows, and sends the favourite request for a
 * GoodStuffBean's goods through GoodsDetailModel.
 */
package com.ixsato.tangguo.presenter

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.GoodStuffBean
import com.ixsato.tangguo.contract.GoodStuffContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.GoodsDetailModel
import javax.inject.Inject

/** A goods shown live: its barrage rows slide in, and the goods is kept (the main program's user goods, type 0). */
class GoodStuffPresenter @Inject constructor() : BasePresenter<GoodStuffContract.GoodStuffViewI>() {
    private val model = GoodsDetailModel()

    /**
     * LayoutTransition sets each appearing child as the animator's target, so the null target here
     * is filled in for each view. New children move up from 100 px below their place over 500 ms.
     */
    fun createLayoutTransition(): LayoutTransition = LayoutTransition().apply {
        setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "translationY", 100f, 0f))
        setDuration(LayoutTransition.APPEARING, 500)
    }

    fun addFavorite(bean: GoodStuffBean) {
        model.setFav(0, bean.goods.id, bean.goods.goods_type).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<Boolean>(getView()) {
                override fun onNext(data: Boolean) {
                    // A false result does nothing, so the view only hears about success.
                    if (data) getView()?.setFavSuccess()
                }
            })
    }
}
