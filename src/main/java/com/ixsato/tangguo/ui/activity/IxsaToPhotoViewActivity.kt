/*
 * Full-screen image viewer. initialize reads the start index and the URL list from intent extras
 * and creates PhotoViewPresenter only when the list is non-empty; otherwise it shows a toast and
 * finishes. createPresenter binds the presenter and calls initData, which hands back a
 * MyImageAdapter through addAdpter. addAdpter sets the ViewPager adapter, jumps to the start page
 * and writes the "n/total" counter. onPageSelected keeps currentPosition and the counter in step,
 * and tapping a photo closes the viewer.
 */
package com.ixsato.tangguo.ui.activity

import android.annotation.SuppressLint
import androidx.viewpager.widget.ViewPager
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.MyImageAdapter
import com.ixsato.tangguo.contract.PhotoViewContract
import com.ixsato.tangguo.face.MyImageAdapterFace
import com.ixsato.tangguo.presenter.PhotoViewPresenter
import com.ixsato.tangguo.ui.activity.base.BaseBarActivity
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import kotlinx.android.synthetic.main.cactivity_photo_view.*

@Route(path = "/tangguo/photoViewActivity")
class IxsaToPhotoViewActivity : BaseBarActivity(), PhotoViewContract.PhotoViewViewI,
    ViewPager.OnPageChangeListener, MyImageAdapterFace {
    private var mPresenter: PhotoViewPresenter? = null

    var imgUrls: ArrayList<String> = arrayListOf()
    // The position is zero-based, and the counter shows it plus one. For example, position 2 of 5
    // URLs displays "3/5".
    var currentPosition = 0
    override fun getLayoutId(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.cactivity_photo_view
    }

    override fun createPresenter(presenter: MultiPresenter) {
        // The presenter is null when the URL list was empty, and then nothing is bound.
        if (mPresenter != null) {
            presenter.bind(mPresenter!!)
            mPresenter?.initData()
        }
    }

    override fun setEvent() {
        if (myViewPger != null)
            myViewPger.addOnPageChangeListener(this)
    }

    override fun initialize() {
        currentPosition = intent.getIntExtra("currentPosition", 0)
        imgUrls = intent.getStringArrayListExtra("imgUrls")
        if (imgUrls.size > 0) {
            mPresenter = PhotoViewPresenter(this, this, imgUrls, this)
        } else {
            toast("图片加载失败！请重试")
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun addAdpter(adapter: MyImageAdapter) {
        if (myViewPger != null) {
            myViewPger.adapter = adapter
            // The jump to the start page is not animated, so the viewer opens directly on the
            // chosen image.
            myViewPger.setCurrentItem(currentPosition, false)

            var tvImageCount = findViewById<TextView>(R.id.tvImageCount)
            if (tvImageCount != null) {
                tvImageCount.text = " ${currentPosition + 1}/${imgUrls.size}"
            }
        }
    }

    override fun onPhotoClick() {
        finish()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    @SuppressLint("SetTextI18n")
    override fun onPageSelected(position: Int) {
        // Storing the position keeps the counter right after any page change, including swipes.
        currentPosition = position
        var tvImageCount = findViewById<TextView>(R.id.tvImageCount)
        if (tvImageCount != null) {
            tvImageCount.text = "${currentPosition + 1}/${imgUrls.size}"
        }
    }

}
