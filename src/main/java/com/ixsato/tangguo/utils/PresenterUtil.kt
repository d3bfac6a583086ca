package com.ixsato.tangguo.utils

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.base.MultiPresenter

/**
 * Binds a screen's presenters (its fields holding a base.BasePresenter, such as the injected
 * mPresenter) into its MultiPresenter.
 */
class PresenterUtil {
    companion object {
        fun bind(screen: Any, multiPresenter: MultiPresenter) {
            var cls: Class<*>? = screen.javaClass
            while (cls != null && cls != Any::class.java) {
                for (field in cls.declaredFields) {
                    if (!BasePresenter::class.java.isAssignableFrom(field.type)) continue
                    field.isAccessible = true
                    (field.get(screen) as BasePresenter<*>?)?.let { multiPresenter.bind(it) }
                }
                cls = cls.superclass
            }
        }
    }
}
