/*
 * Runs a link conversion screen whose results appear in a list built by the presenter. The
 * presenter supplies the layout manager and sends its adapter back through addAdapter. The URL
 * passed to onEnter is converted on the first resume. Every later resume reads the clipboard and
 * converts new text that is not a phone number.
 */
package com.ixsato.tangguo.ui.fragment

import android.content.ClipboardManager
import android.content.Context
import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseTitleBarFragment
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.LcContract
import com.ixsato.tangguo.presenter.LcPresenter
import com.ixsato.tangguo.utils.FilterUtils
import com.ixsato.tangguo.utils.PhoneUtils
import kotlinx.android.synthetic.main.fragment_lc.*
import javax.inject.Inject

class LcFragment : BaseTitleBarFragment(), LcContract.LcViewI {

    @Inject
    lateinit var mPresenter: LcPresenter

    /**
     * Empty because the conversion is started from onResume, not through request.
     */
    override fun request() {}

    override fun getLayoutView(): Int {
        setBarColor(R.color.white, true)
        return R.layout.fragment_lc
    }

    private var url: String = ""
    override fun onEnter(data: Any?) {
        super.onEnter(data)
        when (data) {
            is String -> url = data
        }
    }

    override fun initialize() {
        setTitle("链接转换")
        recyclerView?.layoutManager = mPresenter.getLayoutManager()
        mPresenter.initAdapter()

    }

    /**
     * Tells the first resume apart from later ones.
     */
    private var isInit = true
    override fun onResume() {
        super.onResume()
        // The first resume converts the URL from onEnter, which is "" if no String was passed.
        // Later resumes, such as returning from another app, check the clipboard instead.
        if (isInit) {
            mPresenter.convertUrl(url)

            isInit = false
        } else
            getClipboardData()
    }

    override fun addAdapter(adapter: DelegateAdapter) {
        recyclerView?.adapter = adapter
    }

    private fun getClipboardData() {
        val cmb = activity?.getSystemService(Context.CLIPBOARD_SERVICE)
        if (cmb != null && cmb is ClipboardManager) {
            val data = cmb.primaryClip
            if (data != null && data.itemCount > 0) {
                // Only the last item of the primary clip is read.
                val item = data.getItemAt(data.itemCount - 1)
                val content = item.text
                if (content != null) {

                    // Both texts get the same trim, emoji filter and blank removal, so two strings
                    // that differ only in whitespace or emoji count as equal.
                    val s1 = content.toString().trim()
                    val s2 = CommonDataManager.lastClipString.trim()
                    val verityString: String = FilterUtils.filterEmoji(s1)
                    val verityInput2: String = FilterUtils.filterEmoji(s2)
                    val string1: String = FilterUtils.replaceBlank(verityString)
                    val string2: String = FilterUtils.replaceBlank(verityInput2)
                    // Only handle clipboard text that differs from the last stored clip and is not empty
                    if (string1 != string2 && string1 != null && string1 != "") {
                        // The presenter gets the raw clipboard text, not the normalised string
                        // used for the checks.
                        if (!PhoneUtils.isPhone(string1))
                            mPresenter.convertUrl(content.toString())
                    }
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()


    }


}
