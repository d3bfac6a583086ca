package com.ixsato.tangguo.base

/**
 * The hooks of base.BaseFragment: initialize sets the views up, request loads the screen's data.
 */
interface IBaseFragment {
    fun initialize()

    fun request()
}
