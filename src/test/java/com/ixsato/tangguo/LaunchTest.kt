/*
 * Robolectric tests for the launcher screen, checking where it routes after its start ad. Each
 * test sets CommonDataManager.firstOpenApp or edits the fake server's ad data, starts the launcher
 * intent and advances time with idleFor. It then waits for the next started activity:
 * GuidanceActivity while firstOpenApp keeps its default, MainActivity once it is false. The ad can
 * be ended by the countdown, the skip label or a tap on the ad, and it is bypassed when the ad
 * list is empty or the ad data is null.
 */
package com.ixsato.tangguo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.ui.activity.AppAdManagerActivity
import com.ixsato.tangguo.ui.activity.GuidanceActivity
import com.ixsato.tangguo.ui.activity.LaunchActivity
import com.ixsato.tangguo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The launcher shows the start ad with its "跳过" countdown, or routes on at once; skip, timer and ad lead on. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest : AppTest() {

    /**
     * Idles 500 ms so the ad data can arrive, then blocks until llAd is visible, and returns the
     * screen with the countdown running.
     */
    private fun showAd(): LaunchActivity {
        val launch = start(launcherIntent()).get() as LaunchActivity
        idleFor(500)
        val ad = launch.findViewById<View>(R.id.llAd)!!
        waitUntil("the start ad") { ad.visibility == View.VISIBLE }
        return launch
    }

    @Test
    fun startAdCountsDownThenTheTimerOpensTheGuideOnTheFirstRun() {
        val launch = showAd()
        val image = launch.findViewById<ImageView>(R.id.sdvAd)!!
        // The ad image loads asynchronously, so a drawable is awaited rather than assumed.
        waitUntil("the ad image") { image.drawable != null }
        val jump = launch.findViewById<TextView>(R.id.tvJump)!!
        assertEquals(View.VISIBLE, jump.visibility)
        idleFor(1000)
        // After 1000 ms the label reads "跳过 n", and the regex accepts any n from 0 to 3 so the
        // exact tick does not matter.
        assertTrue(jump.text.toString(), jump.text.toString().matches(Regex("跳过 [0-3]")))
        // Another 3000 ms takes time past the end of the countdown, so the timer itself routes,
        // here to the guide because firstOpenApp was left at its default.
        idleFor(3000)
        waitForStarted(GuidanceActivity::class.java)
        assertTrue(launch.isFinishing)
    }

    @Test
    fun skipOpensMainAfterTheFirstRun() {
        // With firstOpenApp false, the skip click routes to MainActivity instead of
        // GuidanceActivity.
        CommonDataManager.firstOpenApp = false
        val launch = showAd()
        launch.findViewById<View>(R.id.tvJump)!!.performClick()
        waitForStarted(MainActivity::class.java)
        assertTrue(launch.isFinishing)
    }

    @Test
    fun adTapOpensMainThenTheAdTarget() {
        val launch = showAd()
        // A tap on the ad starts MainActivity first and then the ad's target, whose type extra is
        // "keyword" in the fake ad data.
        launch.findViewById<View>(R.id.llAd)!!.performClick()
        waitForStarted(MainActivity::class.java)
        val target = waitForStarted(AppAdManagerActivity::class.java)
        assertEquals("keyword", target.getStringExtra("type"))
    }

    @Test
    fun leavingDuringTheCountdownOpensNothingLater() {
        CommonDataManager.firstOpenApp = false
        val screen = start(launcherIntent())
        idleFor(500)
        waitUntil("the start ad") { screen.get().findViewById<View>(R.id.llAd)!!.visibility == View.VISIBLE }
        // Back, followed by a full pause, stop and destroy, in the middle of the countdown.
        screen.get().onBackPressed()
        screen.pause().stop().destroy()
        // 4000 ms outlasts the countdown, so a null next start shows the timer no longer routes
        // once the screen is gone.
        idleFor(4000)
        assertNull(nextStarted())
    }

    @Test
    fun emptyStartAdListRoutesOnAtOnce() {
        // An empty startAd array leaves no ad to show, so the screen routes to the guide without
        // showing llAd.
        server.data().getAsJsonObject("ad").add("startAd", JsonArray())
        val launch = start(launcherIntent()).get()
        idleFor(500)
        waitForStarted(GuidanceActivity::class.java)
        assertTrue(launch.isFinishing)
        assertEquals(View.GONE, launch.findViewById<View>(R.id.llAd)!!.visibility)
    }

    @Test
    fun failingServerRoutesOnAtOnce() {
        CommonDataManager.firstOpenApp = false
        // Null ad data stands for a failed ad request, and the screen still routes, here to
        // MainActivity, with llAd left GONE.
        server.data().add("ad", JsonNull.INSTANCE)
        val launch = start(launcherIntent()).get()
        idleFor(500)
        waitForStarted(MainActivity::class.java)
        assertEquals(View.GONE, launch.findViewById<View>(R.id.llAd)!!.visibility)
    }
}
