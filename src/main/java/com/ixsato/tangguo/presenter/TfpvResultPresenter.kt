package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.contract.TfContract
import javax.inject.Inject

/** The purchase result page's presenter: the page only shows the result it is opened with. */
class TfpvResultPresenter @Inject constructor() : BasePresenter<TfContract.MtPvResultViewI>()
