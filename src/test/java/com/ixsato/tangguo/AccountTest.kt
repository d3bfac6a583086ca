/*
 * Robolectric tests that drive the app's account screens against AppTest's stub server, then check
 * both the server's stored user and the app's CommonDataManager. Most tests reach Settings through
 * settings(), which logs in user 1001 and follows the route, and extend() then opens the
 * MineExtend screen that a row leads to. Every click goes through tap(), which first lets the
 * throttle window pass. Each wait uses waitUntil, which idles the main looper until a condition
 * holds or ten seconds pass. SMS codes come from the server's smsCodes data, so a test types
 * exactly the code the server issued.
 */
package com.ixsato.tangguo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.ui.activity.LoginActivity
import com.ixsato.tangguo.ui.activity.MainActivity
import com.ixsato.tangguo.ui.activity.MineExtendActivity
import com.ixsato.tangguo.ui.activity.SettingActivity
import com.ixsato.tangguo.ui.activity.WebActivity
import com.ixsato.tangguo.ui.fragment.PhoneFragment
import com.ixsato.tangguo.ui.fragment.UpdateNewPhoneFragment
import com.ixsato.tangguo.ui.fragment.VerCodeFragment
import com.ixsato.tangguo.utils.PushUtils
import com.ixsato.tangguo.utils.SaveBitmapToFile
import com.umeng.message.PushAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

/** Log in, log out, profile, phone change, WeChat ID and binding, Taobao authorisation, Alipay account and login password. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {

    /**
     * The code the server holds for this number and purpose, e.g. sms("13800000001", "login"). It
     * fails if the server holds none.
     */
    private fun sms(mobile: String, type: String) =
        server.data().getAsJsonObject("smsCodes").getAsJsonObject(mobile).get(type).asString

    /**
     * The text of the latest toast, or null before any toast. It stays the latest until another
     * toast appears.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** A tap, as a user's: not within the 500 ms in which RxView drops a second tap on a view. */
    private fun tap(view: View) {
        // Moves the main looper's clock forward, so the window of the previous tap has passed
        // before this click.
        idleFor(500)
        view.performClick()
    }

    private fun Activity.click(id: Int) = tap(findViewById(id))

    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    /**
     * Waits until the view exists and is shown, so that typing or tapping does not hit a screen
     * that is still being built.
     */
    private fun Activity.shows(id: Int) = waitUntil("view $id") { findViewById<View>(id)?.isShown == true }

    /**
     * Works only on MineExtendActivity. A fragment counts once its view is made, not merely when
     * it has been added.
     */
    private fun Activity.has(cls: Class<*>) = (this as MineExtendActivity).supportFragmentManager.fragments.any { cls.isInstance(it) && it.view != null }

    /**
     * Taps a view of the dialog that was shown last, such as a confirmation or a picker.
     */
    private fun dialogTap(id: Int) = tap(ShadowDialog.getLatestDialog().findViewById(id))

    /** Settings of the logged-in user 1001, reached by its route. */
    private fun settings(): SettingActivity {
        // Stores uid 1001 and its user as a login would, so Settings opens for a logged-in user.
        login()
        // ARouter starts the screen; startNext then waits for that intent and builds the activity
        // as Android would.
        ARouter.getInstance().build("/tangguo/setting").navigation()
        return startNext(SettingActivity::class.java)
    }

    /** The MineExtend screen a Settings row opens, once its view shows. */
    private fun extend(from: SettingActivity, row: Int, view: Int): MineExtendActivity {
        from.click(row)
        // Waits for the given view, so the screen's content is ready before the test types into
        // it.
        return startNext(MineExtendActivity::class.java).also { it.shows(view) }
    }

    /** Main with its tabs from the server, and the tab of the nav type given tapped. */
    private fun mainTapping(type: String): Pair<ActivityController<Activity>, Int> {
        val main = start(Intent(app, MainActivity::class.java))
        // The tab index is the position of the first nav entry of that type in the server's data.
        val index = server.data().getAsJsonArray("nav").indexOfFirst { it.asJsonObject.get("type").asString == type }
        val bar = main.get().findViewById<ViewGroup>(R.id.bottomMenu)
        // The tabs are built from a server answer, so the tap waits until the bar holds enough of
        // them.
        waitUntil("the tabs") { tabs(bar).size > index }
        tap(tabs(bar)[index])
        return Pair(main, index)
    }

    /** The phone and SMS code steps of the login: a wrong code is refused, the right one logs in. */
    private fun phoneLogin(login: LoginActivity, mobile: String, type: String) {
        login.shows(R.id.edPhone)
        login.type(R.id.edPhone, mobile)
        login.click(R.id.tvGetVCode)
        waitUntil("the code screen") { login.supportFragmentManager.fragments.any { it is VerCodeFragment && it.view != null } }
        // Types one more than the right code, wrapped to six digits: 123456 gives 123457 and
        // 999999 gives 000000, so it never matches.
        login.type(R.id.edVerCode, "%06d".format((sms(mobile, type).toInt() + 1) % 1000000))
        login.click(R.id.tvCodeLogin)
        // The refusal keeps the code screen open, so the right code can then be typed into the
        // same field.
        waitUntil("the wrong code refused") { toast() == "验证码错误" }
        login.type(R.id.edVerCode, sms(mobile, type))
        login.click(R.id.tvCodeLogin)
        // A successful login finishes LoginActivity.
        waitUntil("the login") { login.isFinishing }
    }

    @Test
    fun phoneLoginStoresTheUserAndBindsPush() {
        // Clears any alias left by an earlier test, so the final check shows that this login bound
        // the alias.
        PushAgent.getInstance(app).deleteAlias("1001", "yxvip") { _, _ -> }
        ARouter.getInstance().build("/tangguo/login").navigation()
        val login = startNext(LoginActivity::class.java)
        login.shows(R.id.tvPhone)
        login.click(R.id.llAgreement)
        // The agreement link opens the web screen with its title passed as the mTitle extra.
        assertEquals("隐私协议", waitForStarted(WebActivity::class.java).getStringExtra("mTitle"))
        login.click(R.id.tvPhone)
        // the code screen left with Back: a number the server refuses is still told
        login.shows(R.id.edPhone)
        login.type(R.id.edPhone, "13800000001")
        login.click(R.id.tvGetVCode)
        waitUntil("the code screen") { login.supportFragmentManager.fragments.any { it is VerCodeFragment && it.view != null } }
        // Back returns from the code screen to the phone entry.
        login.onBackPressed()
        login.type(R.id.edPhone, "23800000001")
        login.click(R.id.tvGetVCode)
        waitUntil("the refusal") { toast() == "请输入正确的手机号" }
        phoneLogin(login, "13800000001", "login")
        // The login leaves the uid and the profile in CommonDataManager, and sets the uid as the
        // push alias.
        assertEquals(1001, CommonDataManager.uid)
        assertEquals("张三", CommonDataManager.userInfo!!.name)
        assertEquals("1001", PushAgent.getInstance(app).getAlias("yxvip"))
    }

    @Test
    fun weChatLoginFromTheMineTabBindsAPhoneThenMineShows() {
        // Tapping the Mine tab while logged out leads to LoginActivity.
        val (main, mine) = mainTapping("user")
        val login = startNext(LoginActivity::class.java)
        login.click(R.id.llWXLogin)
        // The WeChat login asks for a phone number before the code step.
        waitUntil("the phone screen") { login.supportFragmentManager.fragments.any { it is PhoneFragment && it.view != null } }
        phoneLogin(login, "13900000009", "wxLoginMobile")
        // The server assigns this uid, so the checks read it instead of expecting 1001.
        val uid = CommonDataManager.uid
        assertEquals("13900000009", user(uid).get("mobile").asString)
        assertTrue(user(uid).get("union_id").asString.isNotEmpty())
        assertEquals("$uid", PushAgent.getInstance(app).getAlias("yxvip"))
        // After the login, the main screen moves its pager to the Mine tab.
        waitUntil("the Mine tab") { main.get().findViewById<ViewPager>(R.id.viewPager).currentItem == mine }
    }

    @Test
    fun logoutFromSettingsClearsTheSessionAndShowsHome() {
        login()
        // Registers push so that an alias exists for the logout to remove.
        PushUtils().registerPush(app)
        val (main, mine) = mainTapping("user")
        val pager = main.get().findViewById<ViewPager>(R.id.viewPager)
        waitUntil("the Mine tab") { pager.currentItem == mine }
        main.get().shows(R.id.ivSetting)
        main.get().click(R.id.ivSetting)
        val settings = startNext(SettingActivity::class.java)
        settings.click(R.id.tvExit)
        // Confirms the logout in the dialog it shows.
        dialogTap(R.id.tvOk)
        // Hands the MainActivity intent that the logout started to the main screen already
        // running, so pager is still the view checked below.
        main.newIntent(waitForStarted(MainActivity::class.java))
        // The logout leaves the main screen on its first tab, with uid 0 and no push alias.
        assertEquals(0, pager.currentItem)
        assertEquals(0, CommonDataManager.uid)
        assertNull(PushAgent.getInstance(app).getAlias("yxvip"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun avatarFromTheGalleryIsUploaded() {
        val settings = settings()
        val picture = File(app.cacheDir, "picked.png")
        // Writes a 40x40 PNG whose file Uri is returned below as the gallery's pick. NATIVE
        // graphics makes compress write real image data.
        picture.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        settings.click(R.id.rlAvatar)
        dialogTap(R.id.tvPickPhoto)
        // The picker is started for a result, and its request is taken so that the result can be
        // sent back to it.
        val pick = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Sending the result for that same intent routes it back to the request code the activity
        // used.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitUntil("the upload") { toast() == "上传成功！" }
        // Compared by suffix, so any prefix the app adds before the stored path does not matter.
        assertTrue(CommonDataManager.userInfo!!.headimg.endsWith(user(1001).get("headimg").asString))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun avatarFromTheCameraIsUploaded() {
        val settings = settings()
        settings.click(R.id.rlAvatar)
        dialogTap(R.id.tvTakePhoto)
        val capture = shadowOf(settings).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // the camera writes its picture where the app asked
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // From now on, reading the Uri the app passed as EXTRA_OUTPUT yields these JPEG bytes.
        shadowOf(app.contentResolver).registerInputStreamSupplier(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)) { jpeg.inputStream() }
        // No data intent is sent, so the app has to read the picture from its output Uri.
        shadowOf(settings).receiveResult(capture.intent, Activity.RESULT_OK, null)
        waitUntil("the upload") { toast() == "上传成功！" }
        assertTrue(CommonDataManager.userInfo!!.headimg.endsWith(user(1001).get("headimg").asString))
    }

    @Test
    fun nicknameIsEditedAndTheCacheCleared() {
        val settings = settings()
        val nick = extend(settings, R.id.rlUserName, R.id.edNick)
        nick.click(R.id.tvSave)
        // Checked without waiting: the empty nickname is refused at once.
        assertEquals("请输入昵称！", toast())
        nick.type(R.id.edNick, "新昵称")
        nick.click(R.id.tvSave)
        waitUntil("the nickname saved") { nick.isFinishing }
        assertEquals("新昵称", user(1001).get("nickname").asString)
        // A file in the app's saved-picture directory, created along with its parent directories,
        // that clearing the cache must delete.
        val cached = File(SaveBitmapToFile.path, "1.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
        settings.click(R.id.rlCleanCache)
        // Checked at once, so the clearing has finished by the time the tap returns.
        assertEquals("清除成功", toast())
        assertFalse(cached.exists())
    }

    @Test
    fun phoneIsChangedAfterTheOldOneIsVerified() {
        // On this screen, tvGetMoney is the code button and edCode takes the code sent to the
        // current phone.
        val phone = extend(settings(), R.id.rlUpdatePhone, R.id.tvGetMoney)
        phone.click(R.id.tvGetMoney)
        // The button's countdown text shows that the code was sent.
        waitUntil("the old phone's code") { phone.findViewById<TextView>(R.id.tvGetMoney).text.endsWith("秒后重试") }
        phone.type(R.id.edCode, sms("13800000001", "valiMobile"))
        phone.click(R.id.tvNext)
        waitUntil("the new phone screen") { phone.has(UpdateNewPhoneFragment::class.java) }
        // Back to the old phone's step: what it refuses is still told; a new code leads on again
        phone.onBackPressed()
        // An empty code is refused with a toast at once.
        phone.type(R.id.edCode, "")
        phone.click(R.id.tvNext)
        assertEquals("请输入验证码", toast())
        // Advances the clock a minute before the code button is tapped again, so the countdown it
        // started has run out.
        idleFor(60000)
        phone.click(R.id.tvGetMoney)
        waitUntil("a new code") { server.data().getAsJsonObject("smsCodes").getAsJsonObject("13800000001").has("valiMobile") }
        phone.type(R.id.edCode, sms("13800000001", "valiMobile"))
        phone.click(R.id.tvNext)
        waitUntil("the new phone screen again") { phone.has(UpdateNewPhoneFragment::class.java) }
        // Taken after the second Next, so the views below belong to the fragment that is shown
        // now.
        val fresh = phone.supportFragmentManager.fragments.first { it is UpdateNewPhoneFragment }.view!!
        // A seven-digit number is refused at once, before any code is sent.
        fresh.findViewById<TextView>(R.id.edPhone).text = "1390000"
        tap(fresh.findViewById(R.id.tvGetMoney))
        assertEquals("请输入正确的电话号码", toast())
        fresh.findViewById<TextView>(R.id.edPhone).text = "13900000009"
        tap(fresh.findViewById(R.id.tvGetMoney))
        waitUntil("the new phone's code") { server.data().getAsJsonObject("smsCodes").has("13900000009") }
        // The new number's code is of type bindMobile, not valiMobile.
        fresh.findViewById<TextView>(R.id.edCode).text = sms("13900000009", "bindMobile")
        tap(fresh.findViewById(R.id.tvSubmit))
        waitUntil("the phone bound") { phone.isFinishing }
        assertEquals("13900000009", user(1001).get("mobile").asString)
        // Both the server's user and the app's cached user now carry the new number.
        assertEquals("13900000009", CommonDataManager.userInfo!!.mobile)
    }

    @Test
    fun weChatIdIsSetAndWeChatBoundThenUnbound() {
        val settings = settings()
        val wx = extend(settings, R.id.rlSetWeiXin, R.id.edWx)
        // The WeChat ID is saved on the server as wx_account.
        wx.type(R.id.edWx, "tg_new")
        wx.click(R.id.tvSave)
        waitUntil("the WeChat ID saved") { wx.isFinishing }
        assertEquals("tg_new", user(1001).get("wx_account").asString)
        val state = settings.findViewById<TextView>(R.id.tvWx)
        // Before binding, the row shows the unbound label, which the unbind below restores.
        assertEquals("去授权", state.text)
        settings.click(R.id.rlWeiXin)
        waitUntil("WeChat bound") { state.text == "已授权" }
        // Binding gives user 1001 a union_id on the server, and unbinding removes it.
        assertTrue(user(1001).has("union_id"))
        settings.click(R.id.rlWeiXin)
        // Finds the shown unbind text in the dialog and clicks its first ancestor that has a click
        // listener.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "解除绑定")
        waitUntil("WeChat unbound") { state.text == "去授权" }
        assertFalse(user(1001).has("union_id"))
    }

    @Test
    fun taobaoLoginShowsTheNickAndLogsOut() {
        // Starts logged out of Taobao, whatever state was left before.
        AlibcLogin.getInstance().logout(null, null)
        val settings = settings()
        val nick = settings.findViewById<TextView>(R.id.tvTBNickName)
        assertEquals("去授权", nick.text)
        settings.click(R.id.rlTb)
        // Once the authorisation completes, the row shows the session's nick.
        waitUntil("the Taobao nick") { AlibcLogin.getInstance().isLogin && nick.text == AlibcLogin.getInstance().session.nick }
        settings.click(R.id.rlTb)
        dialogTap(R.id.tvOutLog)
        // Checked without waiting: logging out updates the row and the session at once.
        assertEquals("去授权", nick.text)
        assertFalse(AlibcLogin.getInstance().isLogin)
    }

    @Test
    fun alipayAccountIsChanged() {
        val alipay = extend(settings(), R.id.rlUpdateApay, R.id.edNew)
        // edNew takes the account name and edAgain the account itself, as the checks below show.
        alipay.type(R.id.edNew, "李四")
        alipay.type(R.id.edAgain, "lisi@example.com")
        alipay.click(R.id.tvFinish)
        waitUntil("the account saved") { alipay.isFinishing }
        assertEquals("修改成功", toast())
        assertEquals("lisi@example.com", user(1001).get("alipay_account").asString)
        // The server stores the account, and the cached user gets the name.
        assertEquals("李四", CommonDataManager.userInfo!!.alipay_name)
    }

    @Test
    fun loginPasswordIsSet() {
        val password = extend(settings(), R.id.rlUpdatePass, R.id.edNew)
        // Both fields hold the same password, so the confirmation matches.
        password.type(R.id.edNew, "tg123456")
        password.type(R.id.edAgain, "tg123456")
        password.click(R.id.tvFinish)
        waitUntil("the password saved") { password.isFinishing }
        assertEquals("设置成功", toast())
        assertEquals("tg123456", user(1001).get("password").asString)
    }
}
