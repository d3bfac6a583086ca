package com.ixsato.tangguo.utils

import android.content.Context
import com.ixsato.tangguo.dialog.LoadingDialog
import com.trello.rxlifecycle3.LifecycleTransformer
import io.reactivex.Observable

/**
 * The loading dialog of the com.ixsato.tangguo.base screens: one at a time; it goes when dismissed
 * or when the lifecycle it was shown with ends.
 */
object LoadingUtil {
    private var dialog: LoadingDialog? = null

    fun showLoading(context: Context?, transformer: LifecycleTransformer<Any>) {
        if (context == null || dialog?.isShowing == true) return
        val shown = LoadingDialog(context).apply { show() }
        dialog = shown
        Observable.never<Any>().compose(transformer).subscribe({}, {}, { if (dialog === shown) dismissLoading() })
    }

    fun dismissLoading() {
        dialog?.dismiss()
        dialog = null
    }

    /** Dismisses the loading, then runs handler unless the lifecycle has ended. */
    fun dismissLoadingThen(transformer: LifecycleTransformer<Any>, handler: () -> Unit) {
        dismissLoading()
        Observable.just<Any>(Unit).compose(transformer).subscribe { handler() }
    }
}
