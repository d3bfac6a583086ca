/*
 * Scroll callback passing the view, new x and y, then oldx and lody.
 */
package com.ixsato.tangguo.face

import android.view.View

interface ScrollViewListener{
    fun onScrollChanged(scrollView: View, x: Int, y: Int, oldx: Int, lody: Int)
}
