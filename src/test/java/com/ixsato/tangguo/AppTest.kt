package com.ixsato.tangguo

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.stub.server.StubServer
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.http.HttpConfig
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Base of the app's tests: the backend replacement on a free loopback port (one per JVM, its data
 * reset before each test), HttpConfig pointed at it, the app's permissions granted, ARouter given
 * this test's Application (its static state outlives a test), and the app's preferences cleared.
 */
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetApp() {
        server.reset()
        // the user allows what the app asks for (a test of a refusal denies it again)
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions)
        ARouter::class.java.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        ARouter.init(app)
        // CommonDataManager keeps the preferences of the first test's Application
        (CommonDataManager::class.java.getDeclaredField("mSharedPreferences").apply { isAccessible = true }
            .get(null) as android.content.SharedPreferences).edit().clear().commit()
    }

    /** The user uid is logged in: its uid and its user (from the server, through the app's API) are stored as after a login. */
    fun login(uid: Int = 1001) {
        CommonDataManager.uid = uid
        CommonDataManager.userInfo = HttpConfig.apiFace.getGetUserInfo().blockingFirst().data
    }

    /** Runs the main looper until cond holds (requests answer on other threads). */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 10000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The intent Android starts the app with: the manifest's launcher. */
    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Starts the activity the intent names, as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

    /** The activity the app started last (from an activity or from the Application), or null. */
    fun nextStarted(from: Activity? = null): Intent? =
        from?.let { shadowOf(it).nextStartedActivity } ?: shadowOf(app).nextStartedActivity

    /** Started intents that no waitForStarted has claimed yet: one wait may drain several at once. */
    private val unclaimed = ArrayList<Intent>()

    /** Waits until the app has started an activity of class cls (ARouter starts them from another thread), and returns its intent. */
    fun waitForStarted(cls: Class<*>): Intent {
        waitUntil("${cls.simpleName} to start") {
            while (true) unclaimed.add(nextStarted() ?: break)
            unclaimed.any { it.component?.className == cls.name }
        }
        return unclaimed.first { it.component?.className == cls.name }.also { unclaimed.remove(it) }
    }

    /** Waits for an activity of class cls to start and starts it, as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> startNext(cls: Class<A>): A = start(waitForStarted(cls)).get() as A

    companion object {
        val server: StubServer by lazy { StubServer.start(0).also { HttpConfig.baseUrl = it.baseUrl() } }
    }
}
