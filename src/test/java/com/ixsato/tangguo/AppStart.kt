package com.ixsato.tangguo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.ixsato.tangguo.ui.activity.GuidanceActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start (README: mvn -B test -Pstart), not a test: the backend replacement on
 * loopback, the app started the way Android starts it (the manifest's Application, the launcher
 * intent), then each activity the app opens, printed and drawn to target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart : AppTest() {

    @Test
    fun start() {
        println("stub server: ${server.baseUrl()}")
        var intent: Intent? = launcherIntent()
        var n = 0
        while (intent != null && n < 6) {
            if (intent.component == null) {
                println("leaves the app: $intent")
                break
            }
            val activity = start(intent).get()
            println("activity ${++n}: ${activity.javaClass.name}")
            run(1500)
            screenshot(activity, "$n-${activity.javaClass.simpleName}")
            if (activity is GuidanceActivity) activity.findViewById<View>(R.id.tvStart)!!.performClick()  // the guide waits for its button
            var next: Intent? = null
            for (i in 0 until 80) {
                next = nextStarted(activity)
                if (next != null) break
                run(100)
            }
            intent = next ?: nextStarted(activity)
        }
        println("no further activity started")
    }

    /** Lets the app run for ms of its clock, with time for its requests to answer. */
    private fun run(ms: Long) {
        for (i in 0 until ms / 100) {
            idleFor(100)
            Thread.sleep(20)
        }
    }

    private fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))  // a cross-fade (Glide) starts on its first draw: draw again once it has run
        run(500)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/$name.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${out.absolutePath}")
    }
}
