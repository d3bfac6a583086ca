/*
 * Lets the user report a video identified by iid. The id arrives through ARouter injection, the
 * presenter fills the report list through addAdapter, and the submit button sends iid with the
 * typed text. A loading animation starts in initialize and is stopped and hidden by loadAnimation
 * once the presenter reports either success or failure. initialize must run before
 * createPresenter, since mPresenter is assigned only there and createPresenter dereferences it
 * with !!.
 */
package com.ixsato.tangguo.ui.activity

import android.graphics.drawable.AnimationDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.VideoReportAdapter
import com.ixsato.tangguo.contract.VideoReportContract
import com.ixsato.tangguo.presenter.VideoReportPresenter
import com.ixsato.tangguo.ui.activity.base.BaseTitleBarActivity
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter

import kotlin.jvm.JvmField

@Route(path = "/tangguo/videoReportActivity")
class VideoReportActivity: BaseTitleBarActivity(), RxView.Action1, VideoReportContract.VideoReportViewI,TextWatcher {


    override fun getLayoutId(): Int
    {
        setBarViewBGColor(R.color.white, true)
        return R.layout.activity_video_report
    }

    @Autowired
    @JvmField
    var iid: String = ""

    private var mPresenter : VideoReportPresenter ?=null

    override fun createPresenter(presenter: MultiPresenter)
    {
        presenter.bind(mPresenter!!)
        mPresenter?.initView()
    }

    /**
     * 初始化
     */
    override fun initialize()
    {
        // Must come first so that iid is filled before the presenter or a submit can read it.
        ARouter.getInstance().inject(this)
        setTitle("视频举报")
        (findViewById<ImageView>(R.id.loadImage).drawable as AnimationDrawable).apply {
            start()
        }
        mPresenter = VideoReportPresenter(this,this)
    }

    override fun setEvent()
    {
        super.setEvent()
        RxView.setOnClickListeners(this, findViewById<TextView>(R.id.tvSubmit))
        findViewById<EditText>(R.id.etReport)?.addTextChangedListener(this)
    }

    override fun onClick(view: View)
    {
        when (view) {
            // Matched by view identity against the submit TextView registered in setEvent.
            findViewById<TextView>(R.id.tvSubmit) -> {
                val content = findViewById<EditText>(R.id.etReport)?.text.toString()
                mPresenter?.submitReport(iid, content)
            }
        }
    }

    override fun addAdapter(manager: LinearLayoutManager, adapter: VideoReportAdapter)
    {
        findViewById<RecyclerView>(R.id.reportList)?.layoutManager = manager
        findViewById<RecyclerView>(R.id.reportList)?.adapter = adapter
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Updates the counter after every edit, e.g. 37 characters gives "37/200"; the 200 is only
     * displayed here and not enforced.
     */
    override fun afterTextChanged(editable: Editable?)
    {
        val length = findViewById<EditText>(R.id.etReport)?.text.toString().length
        val lengthText = findViewById<TextView>(R.id.tvNumber)
        lengthText?.text = "$length" + "/200"
    }

    override fun loadFinishData(isRefresh: Boolean)
    {
        super.loadFinishData(isRefresh)
        loadAnimation()
    }

    /**
     * 加载失败
     */
    override fun loadDataError()
    {
        super.loadDataError()
        loadAnimation()
    }

    /**
     * Runs after both success and failure; the visibility check makes it act only once, stopping
     * the frame animation and hiding the overlay.
     */
    private fun loadAnimation()
    {
        findViewById<LinearLayout>(R.id.loadView)?.let {
            if (it.visibility == View.VISIBLE) {
                (findViewById<ImageView>(R.id.loadImage).drawable as AnimationDrawable).apply {
                    stop()
                }
                findViewById<LinearLayout>(R.id.loadView).visibility = View.GONE
            }
        }
    }
}
