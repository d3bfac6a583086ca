package com.ixsato.tangguo.di.scope

import javax.inject.Scope

/** The injection scope of one fragment (or activity) and its presenters. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
