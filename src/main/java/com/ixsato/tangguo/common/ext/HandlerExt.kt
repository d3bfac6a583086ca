@file:JvmName("HandlerExt")

package com.ixsato.tangguo.common.ext

private val onlyDismiss: () -> Unit = {}

/** The handler that only ends a loading (Contract.View.handleLoading runs nothing after it). */
fun Unit.toHandler(): () -> Unit = onlyDismiss
