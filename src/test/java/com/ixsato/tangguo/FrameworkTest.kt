package com.ixsato.tangguo

import android.view.View
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.ui.activity.LaunchActivity
import com.ixsato.tangguo.ui.activity.LoginActivity
import com.ixsato.tangguo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The MVP framework's rules the screens rest on, through real screens. */
@RunWith(RobolectricTestRunner::class)
class FrameworkTest : AppTest() {

    @Test
    fun aScreenGoneEndsItsRequest() {
        server.answers.lock()  // the ad's answer waits until the screen is gone
        val controller = try {
            Robolectric.buildActivity(LaunchActivity::class.java, launcherIntent()).setup().also {
                idleFor(500)  // the ad is asked for
                waitUntil("the ad request") { server.answers.hasQueuedThreads() }
                it.pause().stop().destroy()
            }
        } finally {
            server.answers.unlock()
        }
        settle()
        assertNull("the answer reached a destroyed screen", nextStarted())
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.llAd)!!.visibility)
    }

    @Test
    fun notLoggedInAnswerOpensLogin() {
        CommonDataManager.uid = 9999  // a user the server does not know
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitForStarted(LoginActivity::class.java)
    }
}
