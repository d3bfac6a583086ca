package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.contract.ReContract
import javax.inject.Inject

/** The red packet page asks nothing of the server: its rules come with the app's config. */
class ReCreatePresenter @Inject constructor() : BasePresenter<ReContract.ReCreateViewI>()
