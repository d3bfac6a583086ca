package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.contract.PrivilegeCardContract
import javax.inject.Inject

/** The card-activated page's presenter: the page only shows the card it is opened with. */
class PcActivationSuccessPresenter @Inject constructor() : BasePresenter<PrivilegeCardContract.PcActivationSuccessViewI>()
