package com.ixsato.tangguo

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.stub.server.StubServer
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.http.HttpConfig
import com.ixsato.tangguo.ui.activity.MainActivity
import com.ixsato.tangguo.ui.activity.MineExtendActivity
import com.ixsato.tangguo.ui.customview.MainTabBar
import com.ixsato.tangguo.ui.customview.MyRecyclerView
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Base of the app's tests: the backend replacement on a free loopback port (one per JVM, its data
 * reset before each test), HttpConfig pointed at it, the app's permissions granted, ARouter given
 * this test's Application (its static state outlives a test), and the app's preferences cleared;
 * the screens a test started are closed after it.
 */
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetApp() {
        server.reset()
        // the user allows what the app asks for (a test of a refusal denies it again)
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions)
        // the screens of an earlier test (LocalBroadcastManager outlives a test) hear none of this one's broadcasts
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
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

    /** The screens this test started: closed after it, so that their requests end with them and answer no later test. */
    private val screens = ArrayList<ActivityController<Activity>>()

    @After
    fun closeScreens() {
        screens.reversed().filter { !it.get().isDestroyed }.forEach { it.destroy() }
    }

    /** Starts the activity the intent names, as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().also { screens.add(it) }

    /** The activity the app started last (from an activity or from the Application), or null. */
    fun nextStarted(from: Activity? = null): Intent? =
        from?.let { shadowOf(it).nextStartedActivity } ?: shadowOf(app).nextStartedActivity

    /** Starts seen by a wait that were not of its class: the next waits look at them first. */
    private val started = ArrayList<Intent>()

    /** Waits until the app has started an activity of class cls (ARouter starts them from another thread), and returns its intent. */
    fun waitForStarted(cls: Class<*>): Intent {
        waitUntil("${cls.simpleName} to start") {
            while (true) started.add(nextStarted() ?: break)
            started.any { it.component?.className == cls.name }
        }
        return started.first { it.component?.className == cls.name }.also { started.remove(it) }
    }

    /** Waits for an activity of class cls to start and starts it, as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> startNext(cls: Class<A>): A = start(waitForStarted(cls)).get() as A

    /** The app started as Android does, the start ad skipped: the main screen once its tabs came. */
    fun mainFromLauncher(): MainActivity {
        CommonDataManager.firstOpenApp = false
        val launch = start(launcherIntent()).get()
        idleFor(500)
        waitUntil("the start ad") { launch.findViewById<View>(R.id.llAd)!!.visibility == View.VISIBLE }
        launch.findViewById<View>(R.id.tvJump)!!.performClick()
        val main = startNext(MainActivity::class.java)
        waitUntil("the tabs") { main.findViewById<ViewPager>(R.id.viewPager)!!.adapter != null }
        return main
    }

    /** User 1001 logged in, on the screen the Mine tab opens for the key. */
    fun mineExtend(type: String): MineExtendActivity {
        login()
        return start(Intent(app, MineExtendActivity::class.java).putExtra("type", type)).get() as MineExtendActivity
    }

    /** Lets the requests in flight answer (they run on other threads). */
    fun settle() = repeat(10) { Thread.sleep(50); idleFor(50) }

    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun texts(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString() }

    fun shown(root: View, text: String): TextView? =
        views(root).firstOrNull { it is TextView && it.text.toString().trim() == text && it.isShown } as TextView?

    /** Taps the shown text as a user would: the first view holding it that reacts to taps. */
    fun tap(root: View, text: String) {
        var v: View? = shown(root, text) ?: throw AssertionError("\"$text\" is not shown")
        while (!v!!.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        idleFor(600)
    }

    /** The main screen's bottom tabs inside a view. */
    fun tabs(v: View): List<MainTabBar> =
        if (v is MainTabBar) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { tabs(g.getChildAt(it)) } } ?: emptyList()

    /** The fragment of class cls that the screen shows, once its view is made. */
    @Suppress("UNCHECKED_CAST")
    fun <F : Fragment> FragmentActivity.shown(cls: Class<F>): F {
        lateinit var f: F
        waitUntil(cls.simpleName) { (supportFragmentManager.findFragmentByTag(cls.toString()) as F?)?.takeIf { it.view != null }?.also { f = it } != null }
        return f
    }

    /** The rows of a list (the RecyclerView inside a view). */
    fun rows(list: View) = views(list).filterIsInstance<RecyclerView>().first()

    fun MyRecyclerView.rows() = (getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView

    /** The RecyclerView inside a view, laid out on a phone screen. */
    fun list(v: View): RecyclerView {
        val r = rows(v)
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        r.layout(0, 0, 1080, 1920)
        return r
    }

    /** The view of row i, scrolled to. */
    fun RecyclerView.row(i: Int): View {
        scrollToPosition(i)
        list(this)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun user(uid: Int) = server.data().getAsJsonArray("users").map { it.asJsonObject }.first { it.get("uid").asInt == uid }

    fun clipboard() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    companion object {
        val server: StubServer by lazy { StubServer.start(0).also { HttpConfig.baseUrl = it.baseUrl() } }
    }
}
