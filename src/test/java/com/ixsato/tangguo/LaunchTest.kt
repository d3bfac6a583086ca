package com.ixsato.tangguo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.ixsato.tangguo.ui.activity.LaunchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: the launcher shows the start ad with its "跳过" countdown, or routes on at once. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest : AppTest() {

    @Test
    fun startAdShowsWithCountdown() {
        val launch = start(launcherIntent()).get()
        assertTrue(launch is LaunchActivity)
        idleFor(500)
        val ad = launch.findViewById<View>(R.id.llAd)!!
        waitUntil("the start ad") { ad.visibility == View.VISIBLE }
        val image = launch.findViewById<ImageView>(R.id.sdvAd)!!
        waitUntil("the ad image") { image.drawable != null }
        val jump = launch.findViewById<TextView>(R.id.tvJump)!!
        assertEquals(View.VISIBLE, jump.visibility)
        idleFor(1000)
        assertTrue(jump.text.toString(), jump.text.toString().matches(Regex("跳过 [0-3]")))
        assertFalse(launch.isFinishing)
    }

    @Test
    fun emptyStartAdListRoutesOnAtOnce() {
        server.data().getAsJsonObject("ad").add("startAd", JsonArray())
        val launch = start(launcherIntent()).get()
        idleFor(500)
        waitUntil("the launch screen to finish") { launch.isFinishing }
        assertEquals(View.GONE, launch.findViewById<View>(R.id.llAd)!!.visibility)
    }

    @Test
    fun failingServerRoutesOnAtOnce() {
        server.data().add("ad", JsonNull.INSTANCE)
        val launch = start(launcherIntent()).get()
        idleFor(500)
        waitUntil("the launch screen to finish") { launch.isFinishing }
        assertEquals(View.GONE, launch.findViewById<View>(R.id.llAd)!!.visibility)
    }
}
