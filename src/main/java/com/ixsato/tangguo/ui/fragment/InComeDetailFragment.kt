/*
 * Shows the details of one income or expense record that arrives as a serialized InComeBean inside
 * the Bundle given to onEnter. onEnter has to store the bean before initialize calls setData; if
 * the bean is still null, the views keep their layout defaults. No request is made. The back
 * button is wired through the RxView click helper and only leaves the screen when the host is an
 * AppRouteActivity.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import android.view.View
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseBarFragment
import com.ixsato.tangguo.bean.InComeBean
import com.ixsato.tangguo.ui.activity.AppRouteActivity
import com.ixsato.tangguo.utils.TimeUtils
import com.ixsato.tangguo.utils.RxView
import kotlinx.android.synthetic.main.fragment_incom_detail.*

class InComeDetailFragment : BaseBarFragment(),RxView.Action1 {

    private var bean: InComeBean? = null

    override fun getLayoutView(): Int {
        setBarColor(R.color.white, true)
        return R.layout.fragment_incom_detail
    }

    override fun request() {
    }

    // Takes the income record passed in the bundle under "bean"
    override fun onEnter(data: Any?) {
        super.onEnter(data)
        data?.apply {
            // This requires data to be a Bundle that holds a serializable InComeBean under "bean".
            bean = (this as Bundle).getSerializable("bean") as InComeBean
        }
    }

    override fun initialize() {
        setData()
    }

    private fun setData() {
        bean?.apply {
            tvPiNumber?.text = "$alipay_num"
            tvType?.text = "$typeName"
            // The sign of money picks the label: 5.0 shows "收入:", while 0 or -3.0 shows "支出:";
            // money must be non-null.
            if (money!! > 0) {
                tvTypeMoney?.text = "收入:"
            } else {
                tvTypeMoney?.text = "支出:"
            }
            tvMoney?.text = "$money"
            // addtime must be non-null and is shown as a full date-time in the given pattern.
            tvTitle?.text = TimeUtils.formatTime(this.addtime!!,"yyyy-MM-dd HH:mm:ss")
            tvBalance?.text = "$balance"
            tvRemark?.text = "$descr"
        }

    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, back)
    }

    override fun onClick(view: View) {
        if (view == back) {
            with(activity) {
                // Hosts other than AppRouteActivity ignore the click.
                if (this is AppRouteActivity)
                    onBackPressed()
            }
        }
    }

}
