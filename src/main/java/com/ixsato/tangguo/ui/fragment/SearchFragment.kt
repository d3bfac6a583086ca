/*
 * Drives the search screen: an input field that asks the presenter for suggestions as the user
 * types and shows them in autoList, and a ViewPager of platform tabs whose indicator tabBar
 * mirrors every page scroll. The presenter is built once in initialize, bound in createPresenter
 * and asked for tab data in initRequestData, and it answers through initPager. keyWord and type,
 * read in onEnter, fill the starting input text and pick the starting tab. The text in edInput
 * decides whether the delete button shows and whether tvCancel leaves the screen or starts a
 * search.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.SearchTabPagerAdapter
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.contract.SearchContract
import com.ixsato.tangguo.presenter.SearchPresenter
import com.ixsato.tangguo.ui.activity.SearchActivity
import com.ixsato.tangguo.ui.customview.SoftKeyboardStateWatcher
import com.ixsato.tangguo.utils.KeyBoardUtils
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseBarFragment

import kotlinx.android.synthetic.main.fragment_search.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class SearchFragment : BaseBarFragment(), SearchContract.SearchViewI, TextWatcher, RxView.Action1,
        ViewPager.OnPageChangeListener, TextView.OnEditorActionListener,
        SoftKeyboardStateWatcher.SoftKeyboardStateListener {

    override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {}

    /**
     * Dropping focus when the keyboard hides stops the field from showing as focused with no
     * keyboard open.
     */
    override fun onSoftKeyboardClosed() {
        edInput?.clearFocus()
    }

    private var mPresenter: SearchPresenter? = null
    /**
     * Search word from onEnter; it fills the input field and is passed to the suggestion adapter.
     */
    private var keyWord = ""
    /**
     * Latest text of the input, updated on every edit; isShowAuto reads it to decide whether
     * suggestions may appear.
     */
    private var inPutWord = ""
    /**
     * Platform type to open on; initPager selects the tab whose data parses to this number, and it
     * defaults to GoodsType.TB.
     */
    private var type: Int = GoodsType.TB.type

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        // A null data keeps the defaults: an empty keyword and the TB tab. A non-null value that
        // is not a Bundle throws at the cast.
        if (data != null) {

            // 搜索词
            keyWord = (data as Bundle).getString("keyword", "")
            // type: 进入的是哪个类型
            type = data.getInt("tabs", GoodsType.TB.type)
        }
    }

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.split, true)
        return R.layout.fragment_search
    }

    override fun createPresenter(presenter: MultiPresenter) {
        // mPresenter is set in initialize, so the !! throws if this runs first.
        presenter.bind(mPresenter!!)
        edInput.setText(keyWord)
        edInput.requestFocusFromTouch()
        // Puts the cursor after the keyword, at 5 for a five-character word.
        edInput.setSelection(keyWord.length)
        if (activity != null) {
            KeyBoardUtils.showKeyboard(activity!!)
        }
    }

    override fun initRequestData() {
        super.initRequestData()
        mPresenter?.getTabData()
        // Watching llSearchContent is what makes the keyboard open and close callbacks above fire.
        val softKeyboardStateWatcher = SoftKeyboardStateWatcher(llSearchContent, context)
        softKeyboardStateWatcher.addSoftKeyboardStateListener(this)
    }

    override fun initialize() {
        // Back to this screen runs initialize again: the presenter keeps its platform tab and its
        // suggestions.
        if (mPresenter != null) return
        mPresenter = SearchPresenter(this, context, childFragmentManager, activity as SearchActivity)
        val mILayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        autoList?.layoutManager = mILayoutManager
        autoList?.adapter = mPresenter?.getAutoAdapter(keyWord)
    }

    override fun setEvent() {
        super.setEvent()
        edInput?.addTextChangedListener(this)
        edInput?.setOnEditorActionListener(this)
        // Both views route their clicks to onClick through RxView.Action1.
        RxView.setOnClickListeners(this, tvCancel, llDelete)
        searchPager?.addOnPageChangeListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvCancel -> {
                val cancelStr = tvCancel.text.toString()
                // afterTextChanged sets this label: the cancel label means the field is empty, so
                // the button leaves the screen, and any other label searches the typed text.
                if (cancelStr == "取消") {
                    (activity as? SearchActivity)?.onBackPressed()
                } else {
                    mPresenter?.jumpToDetail(edInput?.text.toString())
                }
            }
            R.id.llDelete -> {
                // Clearing the text fires afterTextChanged, which hides this button and the
                // suggestion list.
                edInput.setText("")
            }
        }
    }

    /**
     * Runs for any editor action. An empty field only shows a prompt toast, and returning true
     * consumes the action in both cases.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val key = edInput?.text.toString()
        if (!TextUtils.isEmpty(key)) {
            mPresenter?.jumpToDetail(key)
        } else {
            toast("请输入搜索关键词")
        }
        return true
    }

    /**
     * SearchRecordFragment calls this through setInput to fill the field. The new text fires
     * afterTextChanged and a new suggestion request.
     */
    override fun setText(str: String) {
        edInput?.setText(str)
        edInput?.setSelection(str.length)
    }


    /////////////////////// Edittext监听 ////////////////////////

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Typing "a" shows the delete button, switches tvCancel to the search label and requests
     * suggestions for "a". Deleting back to empty reverses this and hides the suggestion list.
     */
    override fun afterTextChanged(s: Editable?) {
        inPutWord = s.toString()
        if (!TextUtils.isEmpty(inPutWord)) {
            llDelete?.visibility = View.VISIBLE
            tvCancel.text = "搜索"
            mPresenter?.searchAuto(inPutWord)
        } else {
            llDelete?.visibility = View.GONE
            tvCancel.text = "取消"
            isShowAuto(false)
        }
    }


    override fun onPageScrollStateChanged(state: Int) {
        tabBar?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        tabBar?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    /**
     * Keeps the presenter's current tab in step with the page the user swiped to.
     */
    override fun onPageSelected(position: Int) {
        tabBar?.onPageSelected(position)
        mPresenter?.setTabs(position)
    }

    override fun initPager(commonAdapter: CommonNavigator, adapter: SearchTabPagerAdapter, tabList: ArrayList<TabBean>) {
        // A single tab needs no indicator, so the indicator is hidden.
        if (tabList.size == 1) {
            tabBar?.visibility = View.GONE
        } else {
            tabBar?.visibility = View.VISIBLE
        }
        tabBar?.navigator = commonAdapter

        searchPager?.adapter = adapter

        // 定位到type指定的tab
        for (index in tabList.indices) {
            // Each tab's data must parse as an Int, or toInt throws. With type 2 and tab data
            // "1","2", index 1 is selected. With no match the pager stays on its first page.
            if (type == tabList[index].data.toInt()) {
                searchPager?.currentItem = index
                break
            }
        }
    }

    override fun tabClick(position: Int) {
        // Passing false switches pages without the smooth scroll.
        searchPager?.setCurrentItem(position, false)
    }

    override fun autoUpClick(str: String) {
        edInput?.setText(str)
        edInput?.setSelection(str.length)
    }

    /**
     * Even when asked to show them, suggestions appear only while the field has text. Otherwise
     * llContent stays visible, so suggestions never cover the content for an empty field.
     */
    override fun isShowAuto(isShow: Boolean) {
        if (!isShow) {
            autoList?.visibility = View.GONE
            llContent?.visibility = View.VISIBLE
        } else {
            if (!TextUtils.isEmpty(inPutWord)) {
                autoList?.visibility = View.VISIBLE
                llContent?.visibility = View.GONE
            } else {
                autoList?.visibility = View.GONE
                llContent?.visibility = View.VISIBLE
            }
        }
    }
}
