/*
 * Loads the DarenBean for this screen through MineModel, caches it, and fills two adapters: a
 * horizontal list of topGoods and a two-column grid of goods. initView must run first, since it
 * creates the adapters that setData updates and registers a local receiver for the login-result
 * action. That receiver only clears the cache, so the next getData call fetches again instead of
 * just reporting completion. getShare and darenShare request share data for one top item or for
 * the whole page and pass it to the view; unreceivedBrocast undoes the registration.
 */
package com.ixsato.tangguo.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.adapter.GoodItemAdapter
import com.ixsato.tangguo.adapter.GoodItemExplosiveAdapter
import com.ixsato.tangguo.bean.DarenBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.contract.DarenContract
import com.ixsato.tangguo.face.OnItemClickFace
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MineModel
import com.ixsato.tangguo.model.ShareModel
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class DarenPresenter : BasePresenter<DarenContract.DarenViewI>, DarenContract.DarenPresenterI {
    private var mView: DarenContract.DarenViewI
    private var context: Context
    private val model = MineModel()
    /**
     * Cache of the last response; null means getData must hit the network.
     */
    private var data: DarenBean? = null
    /**
     * Replaced by the bean's lists in setData, so the adapters and getShare read the latest
     * non-empty list.
     */
    private var explosiveList = ArrayList<GoodsInfoBean>()
    private var inviteList = ArrayList<GoodsInfoBean>()
    private var explosiveAdapter:GoodItemExplosiveAdapter?=null
    private var inviteAdapter:GoodItemAdapter?=null
    private lateinit var manager:LinearLayoutManager
    private lateinit var gridManager:GridLayoutManager
    private val face:OnItemClickFace


    constructor(context: Context, mView: DarenContract.DarenViewI,face:OnItemClickFace) {
        this.context = context
        this.mView = mView
        this.face = face
    }

    fun initView(){
        var filter = IntentFilter("com.ixsato.android.LOGIN_RESULT")
        // Must be balanced by unreceivedBrocast, or the receiver stays registered with the
        // LocalBroadcastManager; it is already set because property initializers run before the
        // constructor body.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
        manager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        explosiveAdapter =  GoodItemExplosiveAdapter(explosiveList,context, LinearLayoutHelper(), face)
        mView.initExplosive(manager, explosiveAdapter!!)
        // Grid helper and GridLayoutManager both use two columns, so they must be changed
        // together.
        var horizontalHelper2 =  GridLayoutHelper(2);
        inviteAdapter = GoodItemAdapter(inviteList,context, horizontalHelper2)
        gridManager=GridLayoutManager(context, 2)
        mView.initInvite(gridManager,inviteAdapter!!)
    }

    fun getData() {
        // When data is cached no request is made; the view is only told loading has finished and
        // keeps what it shows.
        if (data==null){
            model.inviteData()
                    .compose(SimpleDataTransformer(bindToLifecycle()))
                    .subscribe(object : SimpleObserver<DarenBean>(this, compositeDisposable) {
                        override fun onNext(data: DarenBean) {
                            super.onNext(data)
                            setData(data)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            mView.loadDataError()
                        }
                    })
        }else{
            mView.loadFinishData(true)
        }
    }

    fun setData(data: DarenBean) {
        this.data = data
        mView.setData(data)
        // An empty list in a new response leaves the previous items in the adapter, for example a
        // reload with no topGoods keeps the old explosive row.
        if (data.topGoods.size > 0) {
            explosiveList = data.topGoods;
            explosiveAdapter?.update(explosiveList)
        }
        if (data.goods.size > 0) {
            inviteList = data.goods;
            inviteAdapter?.update(inviteList)
        }
    }

    fun getShare(postion: Int) {
        // Does nothing until top goods are loaded; the position indexes explosiveList, the same
        // list the explosive adapter shows.
        if (explosiveList.size>0){
            var data = explosiveList.get(postion)
            ShareModel().getGoodsShare(data.id, data.goods_type)
                    .compose(SimpleDataTransformer(bindToLifecycle()))
                    .subscribe(object : SimpleObserver<ShareBean>(this, compositeDisposable) {
                        override fun onNext(data: ShareBean) {
                            super.onNext(data)
                            mView.setShare(data)
                        }

                        // Only the base observer handles the error; the view gets no callback.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }
                    })
        }
    }

    fun darenShare(){
        model.darenShare()
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object :SimpleObserver<ShareBean>(this,compositeDisposable){
                    override fun onNext(data: ShareBean) {
                        super.onNext(data)
                        mView.setDarenShare(data)
                    }
                })
    }

    fun unreceivedBrocast(){
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    // Drops cached data after a login result so it is reloaded
    private val receiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent) {
            // Reloading is left to the next getData call.
            data = null
        }

    }
}
