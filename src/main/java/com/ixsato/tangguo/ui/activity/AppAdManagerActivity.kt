/*
 * Hosts ad-driven navigation. ARouter injects the type extra, initialize creates both presenters,
 * and createPresenter binds them and calls AppAdManagerPresenter.pushUi(type). The callbacks form
 * a chain: verifyAlibc asks GoAlibcPresenter to request authorization with an empty GoodsInfoBean,
 * and getAuthorizeSuccess hands control back to mPresenter.jumpToAlibc. Both presenters are
 * lateinit, so createPresenter must run after initialize.
 */
package com.ixsato.tangguo.ui.activity

import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.contract.AppAdManagerContract
import com.ixsato.tangguo.contract.GoAlibcContract
import com.ixsato.tangguo.presenter.AppAdManagerPresenter
import com.ixsato.tangguo.presenter.GoAlibcPresenter
import com.ixsato.tangguo.ui.activity.base.BaseActivity
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import kotlin.jvm.JvmField

@Route(path = "/tangguo/appAdManager")
class AppAdManagerActivity : BaseActivity(), GoAlibcContract.GoAlibcViewI,
    AppAdManagerContract.IAppAdManagerView {

    @Autowired
    @JvmField
    var type: String? = ""

    private lateinit var mPresenter: AppAdManagerPresenter
    private lateinit var goAlibcPresenter: GoAlibcPresenter
    override fun getLayoutId(): Int {
        return R.layout.frame_content_layout
    }

    override fun getFragmentContainerId(): Int {
        return R.id.flContainer
    }

    override fun initialize() {
        // Injection fills type from the intent before any pushUi call reads it.
        ARouter.getInstance().inject(this)

        mPresenter = AppAdManagerPresenter(this, this)
        goAlibcPresenter = GoAlibcPresenter(this, false, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 11 re-runs pushUi with the same type whatever the result code is.
            11 -> {
                mPresenter.pushUi(type)
            }
        }
    }

    override fun createPresenter(presenter: MultiPresenter) {
        // Both presenters must be bound before pushUi starts work that may call back into this
        // view.
        presenter.bind(mPresenter, goAlibcPresenter)
        mPresenter.pushUi(type)
    }

    override fun verifyAlibc() {
        goAlibcPresenter.requestData(GoodsInfoBean())
    }

    override fun getAuthorizeSuccess() {
        mPresenter.jumpToAlibc()
    }
}
