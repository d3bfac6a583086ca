package com.ixsato.tangguo.presenter

import android.content.Context

import com.ixsato.tangguo.contract.BalanceContract
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

/**
 * 我的余额
 */
class BalancePresenter constructor(private val mView: BalanceContract.BalanceViewI, private val context: Context?) : BasePresenter<BalanceContract.BalanceViewI>(),BalanceContract.BalancePresenterI
{
}
