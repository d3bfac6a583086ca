package com.ixsato.tangguo.di.scope

/** Marks a fragment whose presenters are injected. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class FragmentMark
