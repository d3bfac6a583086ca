/*
 * Runs an order search screen with a keyword field and a toggle between the "my" and "team" order
 * types. Each search, pull-refresh and load-more sends the current type and keyword to
 * OrderSearchPresenter. The presenter reports back through loadFinishData, loadDataError and
 * noMoreData, which switch between the list and the empty view. The shared isRefresh flag records
 * whether the latest request was a refresh or a load-more.
 */
package com.ixsato.tangguo.ui.activity

import androidx.core.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.OrderSearchContract
import com.ixsato.tangguo.face.CopyFace
import com.ixsato.tangguo.presenter.OrderSearchPresenter
import com.ixsato.tangguo.ui.activity.base.BaseBarActivity
import com.ixsato.tangguo.utils.KeyBoardUtils
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import kotlinx.android.synthetic.main.activity_order_search.*

@Route(path = "/tangguo/orderSearch")
class OrderSearchActivity : BaseBarActivity(),RxView.Action1,OrderSearchContract.OrderSearchViewI,
    TextView.OnEditorActionListener, TextWatcher, CopyFace {

    // The button label doubles as state: onClick reads it back, so an empty field turns the button
    // into "取消" (cancel, which closes the screen) and any text turns it into "搜索" (search).
    override fun afterTextChanged(s: Editable?) {
        if (TextUtils.isEmpty(edOrder.text.toString())){
            tvSearch?.text = "取消"
        }else{
            tvSearch?.text = "搜索"
        }
    }

    override fun copyContent(content: String) {}
    // Set by the pull-refresh and load-more listeners and by each new search; loadDataError
    // reads it to choose between the empty view and ending load-more.
    private var isRefresh = true
    // Assigned in initialize; createPresenter dereferences it with !!, so it throws if it runs
    // before initialize.
    private var mPresenter : OrderSearchPresenter?= null
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter!!)
        mPresenter?.initView()
    }

    override fun initialize() {
        setShowNoNetLayout(true)
        mPresenter =
            OrderSearchPresenter(this,this,this)
    }

    // Either "my" or "team", set by the two tabs and passed as orderType on every refresh call.
    var orderType = "my"

    override fun getLayoutId(): Int {
        setBarViewBGColor(R.color.white,true)
        return R.layout.activity_order_search
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this,tvMy,tvTeam,searchBack,tvSearch)
        edOrder.addTextChangedListener(this)
        edOrder.setOnEditorActionListener(this)
        // With an empty keyword no request is made, and loadFinish is called only to stop the
        // refresh indicator.
        recyclerView?.setOnRefreshListener {
            isRefresh = true
            if (!TextUtils.isEmpty(edOrder?.text.toString())){
                mPresenter?.refresh(isRefresh, orderType = orderType, keyword = edOrder?.text.toString())
            }else{
                recyclerView?.loadFinish(isRefresh)
            }
        }
        // Unlike pull-refresh, this sends a request even when the keyword is empty.
        recyclerView?.setOnLoadMoreListener{
            isRefresh = false
            mPresenter?.refresh(isRefresh, orderType = orderType, keyword = edOrder?.text.toString())
        }

    }

    // Every click sets isRefresh to true first, so a later loadDataError shows the empty view
    // rather than ending load-more.
    override fun onClick(view: View) {
        isRefresh = true
        if (view == tvMy){
            orderType = "my"
            changeBg(tvMy,tvTeam)
            if (!TextUtils.isEmpty(edOrder?.text.toString())){
                mPresenter?.refresh(orderType = orderType, keyword = edOrder?.text.toString())
            }else{
                noData(true)
            }
        }else if (view == tvTeam){
            orderType = "team"
            if (!TextUtils.isEmpty(edOrder?.text.toString())){
                mPresenter?.refresh(orderType = orderType, keyword = edOrder?.text.toString())
            }else{
                noData(true)
            }
            changeBg(tvTeam,tvMy)
        }else if (view== searchBack){
            finish()
        }else if (view == tvSearch){
            KeyBoardUtils.closeKeyboard(this)
            // Compares against the label written by afterTextChanged, so this text must match the
            // string set there.
            if (tvSearch.text.toString() == "取消"){
                finish()
            }else{
                if (!TextUtils.isEmpty(edOrder?.text.toString())){
                    mPresenter?.refresh(orderType = orderType, keyword = edOrder?.text.toString())
                }else{
                    toast("请输入订单号或商品标题")
                }
            }
        }
    }

    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        recyclerView?.addAdapter(adapter)
    }

    // After a refresh succeeds, the list replaces the empty view and scrolls back to the top.
    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        recyclerView?.loadFinish(isRefresh)
        if (isRefresh){
            noData(false)
            recyclerView?.scrollToPosition(0)
        }
    }

    // Uses the isRefresh field rather than a parameter. A failed refresh shows the empty view,
    // while a failed load-more is treated as having no more data.
    override fun loadDataError() {
        super.loadDataError()
        recyclerView?.loadFinish(isRefresh)
        if (isRefresh){
            noData(true)
        }else{
            noMoreData()
        }
    }

    // Turns off further load-more on the list.
    override fun noMoreData() {
        super.noMoreData()
        recyclerView?.setUnLoadMore(true)
    }
    override fun finishLoad(isRefresh: Boolean) {
        if (isRefresh){
            recyclerView?.scrollToPosition(0)
        }
    }

    // Returns true for every action id, so each editor action is consumed and starts a search, or
    // shows the empty-keyword toast.
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        isRefresh = true
        KeyBoardUtils.closeKeyboard(this)
        if (!TextUtils.isEmpty(edOrder?.text.toString())){
            mPresenter?.refresh(orderType = orderType, keyword = edOrder?.text.toString())
        }else{
            toast("请输入订单号或商品标题")
        }
        return true
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    // t1 gets the highlight colour and t2 the normal colour, so the argument order picks the
    // selected tab.
    private fun changeBg(t1:TextView, t2: TextView) {
        t1.setTextColor(ContextCompat.getColor(this, R.color.them_ff2346))
        t2.setTextColor(ContextCompat.getColor(this, R.color.text_81))
    }

    // The empty view and the list always have opposite visibility: true shows llNoData and hides
    // the list, false does the reverse.
    private fun noData(data : Boolean){
        if (data){
            llNoData?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        }else{
            llNoData?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
    }

}
