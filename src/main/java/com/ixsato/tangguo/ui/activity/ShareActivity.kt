/*
 * Builds a share screen for one goods item passed in through the intent extra "goodsInfoBean".
 * initialize reads that item and creates the two presenters, and createPresenter then binds them.
 * Items whose site is neither TB_GOODS nor TM_GOODS start SharePresenter.init at once. For those
 * two sites, init waits until GoAlibcPresenter.requestData leads to getAuthorizeSuccess. The share
 * presenter returns a ShareBean through bindData, which fills the views, restores the saved
 * checkbox states and builds the copy text. Clicks arrive in onClick through RxView, and onDestroy
 * deletes the temporary share files.
 */
package com.ixsato.tangguo.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.SharedPicAdapter
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.bean.enums.GoodsSite
import com.ixsato.tangguo.bean.enums.ShareEnum
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.GoAlibcContract
import com.ixsato.tangguo.contract.ShareContract
import com.ixsato.tangguo.presenter.GoAlibcPresenter
import com.ixsato.tangguo.presenter.SharePresenter
import com.ixsato.tangguo.ui.activity.base.BaseTitleBarActivity
import com.ixsato.tangguo.ui.customview.NoScrollGridView
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.FileSizeUtil
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.SaveBitmapToFile
import com.ixsato.tangguo.utils.SharedUtil
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter

import java.io.File

@Route(path = "/tangguo/share")
class ShareActivity : BaseTitleBarActivity(), ShareContract.ShareViewI, RxView.Action1, GoAlibcContract.GoAlibcViewI {

    /**
     * Set by the first bindData call, so any later ShareBean delivered to bindData is ignored.
     */
    private var hasBind = false
    private var hasAuthorize = false
    private var mPresenter: SharePresenter? = null
    private var goAlibcPresenter: GoAlibcPresenter? = null
    private var goodsInfoBean: GoodsInfoBean = GoodsInfoBean()
    private var shareBean: ShareBean = ShareBean()
    /**
     * Toggled by the flPic frame; while false, tvShare passes an empty string to sharePic in place
     * of the picture.
     */
    private var sharePic: Boolean = true
    /**
     * Rebuilt by changeString from shareBean.content and the checkbox states, shown in tvDesc and
     * copied by tvCopyTkl.
     */
    private var copyString: String = ""

    /**
     * Both presenters must already have been created by initialize, otherwise the !! throws here.
     */
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter!!, goAlibcPresenter!!)
        // TB_GOODS and TM_GOODS items go through requestData first, and init runs only when
        // getAuthorizeSuccess is called back; any other site calls it directly.
        if (goodsInfoBean?.site != GoodsSite.TB_GOODS.type && goodsInfoBean?.site != GoodsSite.TM_GOODS.type) {
            getAuthorizeSuccess()
        } else {
            goAlibcPresenter?.requestData(goodsInfoBean!!)
        }
    }

    override fun getAuthorizeSuccess() {
        hasAuthorize = true
        mPresenter?.init()
    }

    override fun initialize() {
        setTitle("创建分享")
        val imageAnimation = findViewById<ImageView>(R.id.loadImage).drawable as AnimationDrawable
        imageAnimation.start()
        // With no extra the user only gets a toast, and the presenters are still built with the
        // default empty GoodsInfoBean.
        val mGoodsInfo = intent.getSerializableExtra("goodsInfoBean")
        if (mGoodsInfo == null) {
            toast("商品数据获取失败，请重试")
        } else {
            goodsInfoBean = mGoodsInfo as GoodsInfoBean
        }
        mPresenter = SharePresenter(this, this, goodsInfoBean!!, this)
        goAlibcPresenter = GoAlibcPresenter(this, false, this)
    }

    override fun getLayoutId(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.activity_share
    }

    override fun setEvent() {
        super.setEvent()
        // A tap on a cell of the rvItem grid passes its position to choosePhoto.
        RxView.setOnItemClickListeners(object : RxView.OnItemClickFace {
            override fun onItemClick(position: Int) {
                mPresenter?.choosePhoto(position)
            }
        }, findViewById(R.id.rvItem))
        RxView.setOnClickListeners(this, findViewById(R.id.llGuize), findViewById(R.id.tvCopy), findViewById(R.id.tvShare), findViewById(R.id.tvCopyTkl),
                findViewById(R.id.cbShowCommission), findViewById(R.id.cbShowLink), findViewById(R.id.flPic),findViewById(R.id.cbTkl))
    }

    /**
     * The clicked view is compared with each looked-up view in turn, and the first equal branch
     * runs; views not listed do nothing.
     */
    override fun onClick(view: View) {
        when (view) {
            findViewById<LinearLayout>(R.id.llGuize) -> {
                AppRoute.jumpToUrl("http://web.app.example/index/problem", "")
            }

            findViewById<TextView>(R.id.tvCopy) -> {
                // shareBean.remark must be non-null here or the !! throws.
                mPresenter?.copyText(shareBean.remark!!)
                toast("复制成功")
            }

            findViewById<TextView>(R.id.tvShare) -> {
                mPresenter?.sharePic(if (sharePic) shareBean.pic else "")
            }
            findViewById<TextView>(R.id.tvCopyTkl) -> {
                mPresenter?.copyText(copyString)
            }
            findViewById<CheckBox>(R.id.cbShowCommission) -> {
                changeString()
            }
            findViewById<CheckBox>(R.id.cbShowLink) -> {
                changeString()
            }
            findViewById<CheckBox>(R.id.cbTkl) -> {
                changeString()
            }
            findViewById<FrameLayout>(R.id.flPic) -> {
                sharePic = !sharePic
                if (sharePic) {
                    findViewById<ImageView>(R.id.ivPicChoose).setImageResource(R.mipmap.share_choosed)
                } else {
                    findViewById<ImageView>(R.id.ivPicChoose).setImageResource(R.mipmap.share_choose)
                }
            }
        }
    }

    /**
     * Each entry of shareBean.content is a map whose last key and value, in iteration order,
     * decide the entry. "link", "commission" and "tkl" values are appended only when their
     * checkbox is checked, and any other key is always appended. For example, entries {title=A},
     * {link=L} and {tkl=T} with link checked and tkl unchecked give "AL". A null content list
     * throws at the !!.
     */
    private fun changeString() {
        copyString = ""
        for (map in shareBean?.content!!) {
            val keys = map.keys
            // An empty map leaves key as "", which falls to else and appends the empty value.
            var key = ""
            var value = ""
            for (s in keys) {
                key = s
                value = map[s].toString()
            }
            when (key) {
                "link" -> {
                    if (findViewById<CheckBox>(R.id.cbShowLink).isChecked) {
                        copyString += value
                    }
                }
                "commission" -> {
                    if (findViewById<CheckBox>(R.id.cbShowCommission).isChecked) {
                        copyString += value
                    }
                }
                "tkl" -> {
                    if (findViewById<CheckBox>(R.id.cbTkl).isChecked) {
                        copyString += value
                    }
                }
                else -> {
                    copyString += value
                }
            }
        }
        findViewById<TextView>(R.id.tvDesc).text = copyString
        // The checkbox states are saved so the next bindData can restore them from
        // CommonDataManager.shareTypes.
        val map = HashMap<String, Boolean>()
        map["commission"] = findViewById<CheckBox>(R.id.cbShowCommission).isChecked!!
        map["link"] = findViewById<CheckBox>(R.id.cbShowLink).isChecked!!
        map["tkl"] = findViewById<CheckBox>(R.id.cbTkl).isChecked!!
        // The saved map replaces the whole previous shareTypes value, always with all three keys.
        CommonDataManager.shareTypes = map
        changeShareContent()
    }

    /**
     * Each checkbox gets the share_choosed image and red text when checked, and share_choose with
     * grey text when not. It is rerun after every rebuild so the look follows the state.
     */
    private fun changeShareContent() {
        if (findViewById<CheckBox>(R.id.cbShowCommission).isChecked) {
            findViewById<CheckBox>(R.id.cbShowCommission).setButtonDrawable(R.mipmap.share_choosed)
            findViewById<CheckBox>(R.id.cbShowCommission).setTextColor(Color.parseColor("#ff2e55"))
        } else {
            findViewById<CheckBox>(R.id.cbShowCommission).setButtonDrawable(R.mipmap.share_choose)
            findViewById<CheckBox>(R.id.cbShowCommission).setTextColor(Color.parseColor("#c2c2c2"))
        }
        if (findViewById<CheckBox>(R.id.cbShowLink).isChecked) {
            findViewById<CheckBox>(R.id.cbShowLink).setButtonDrawable(R.mipmap.share_choosed)
            findViewById<CheckBox>(R.id.cbShowLink).setTextColor(Color.parseColor("#ff2e55"))
        } else {
            findViewById<CheckBox>(R.id.cbShowLink).setButtonDrawable(R.mipmap.share_choose)
            findViewById<CheckBox>(R.id.cbShowLink).setTextColor(Color.parseColor("#c2c2c2"))
        }
        if (findViewById<CheckBox>(R.id.cbTkl).isChecked) {
            findViewById<CheckBox>(R.id.cbTkl).setButtonDrawable(R.mipmap.share_choosed)
            findViewById<CheckBox>(R.id.cbTkl).setTextColor(Color.parseColor("#ff2e55"))
        } else {
            findViewById<CheckBox>(R.id.cbTkl).setButtonDrawable(R.mipmap.share_choose)
            findViewById<CheckBox>(R.id.cbTkl).setTextColor(Color.parseColor("#c2c2c2"))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(data: ShareBean) {
        if (hasBind) return
        // Set before any view work, so a second delivery returns early even if this first one
        // throws later.
        hasBind = true

        shareBean = data
        // The loading animation started in initialize is stopped and its overlay hidden once data
        // has arrived.
        val imageAnimation = findViewById<ImageView>(R.id.loadImage).drawable as AnimationDrawable
        imageAnimation.stop()
        findViewById<LinearLayout>(R.id.loadView).visibility = View.GONE
        // commission_money is shown only when a user is logged in, is_team is 0, and
        // up_commission_money does not print as "0". In every other case up_commission_money is
        // shown. For example, is_team 0 with up_commission_money 5 shows commission_money, while
        // is_team 1 shows up_commission_money.
        findViewById<TextView>(R.id.tvCommissionMoney).text = "¥ " +
                if (CommonDataManager.userInfo != null
                        && CommonDataManager.userInfo!!.is_team == 0
                        && goodsInfoBean!!.up_commission_money.toString() != "0")
                    goodsInfoBean?.commission_money
                else
                    goodsInfoBean?.up_commission_money
        // An empty or null remark hides the whole remark row instead of showing blank text.
        if (TextUtils.isEmpty(data!!.remark)) {
            findViewById<LinearLayout>(R.id.llRemark).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvRemark).text = data!!.remark + ""
        }
        // The picture is loaded into ivPic with a "fitCenter" scale.
        ImageViewBind.setImage(this, findViewById(R.id.ivPic), data!!.pic, null, "fitCenter")

        //用那个字段做标识，里面就是对应的那个字段的状态
        for (map in CommonDataManager.shareTypes.entries) {
            when (map.key) {
                "commission" -> {
                    findViewById<CheckBox>(R.id.cbShowCommission).isChecked = map.value
                }
                "link" -> {
                    findViewById<CheckBox>(R.id.cbShowLink).isChecked = map.value
                }
                "tkl" -> {
                    findViewById<CheckBox>(R.id.cbTkl).isChecked = map.value
                }
            }
        }
        // Setting isChecked in code does not go through onClick, so the copy text and styles are
        // rebuilt here explicitly.
        changeString()
    }

    /**
     * The adapter is attached to the non-scrolling grid; the manager argument is not used.
     */
    override fun addAdapter(manager: VirtualLayoutManager, adapter: SharedPicAdapter) {
        val rvItem = findViewById<NoScrollGridView>(R.id.rvItem)
        rvItem.adapter = adapter
    }

    /**
     * SharedUtil builds the intent for the given picture files and ShareEnum. It gets an empty
     * "Kdescription" extra and runs in a new task.
     */
    override fun startIntentForResult(list: ArrayList<File>, shareEnum: ShareEnum) {
        val intent = SharedUtil().shareMultiplePictureToTimeLine(list, shareEnum)
        intent.putExtra("Kdescription", "")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the "share" folder under SaveBitmapToFile.path after the screen is destroyed,
        // which removes the files handed to startIntentForResult.
        FileSizeUtil.deleteShareFile(File(SaveBitmapToFile.path + "/share"))
    }
}
