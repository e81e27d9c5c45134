/*
 * Robolectric tests that drive the login, register, password reset, logout, profile and settings
 * screens against the test backend. Screens are filled in and clicked through chained helpers that
 * return the activity. Results are checked three ways: by the latest toast, by the next started
 * activity, and by reading the backend's shared store. The store is always read inside
 * synchronized(store), because the server handles requests on its own threads. Validation tests
 * also confirm that the store stayed untouched, showing that a bad input was rejected before any
 * request.
 */
package com.obvoza.cntraveltv.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.TestBackend
import com.obvoza.cntraveltv.activity.old.UserInfoActivity
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.util.AppUtils
import com.obvoza.cntraveltv.util.FileUtil
import com.obvoza.cntraveltv.waitUntil
import com.suke.widget.SwitchButton
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Login, register, password reset, logout, profile and settings screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : ScreenTest() {
    /**
     * Reading the lazy server starts it on first use and points the app's host setting at its port
     * before any screen sends a request.
     */
    private val server = TestBackend.server

    /**
     * This runs before every test, so a token kept by an earlier test's login does not carry over.
     */
    @Before
    fun resetToken() = RetrofitManager.getInstance().resetToken()

    @Test
    fun logInFromTheHomeAvatarLoadsTheUserThenTheAvatarOpensTheUserCenter() {
        val main = start(MainActivity::class.java)
        // Tapping the avatar while logged out must start the login screen, which is then built
        // from that exact started intent.
        main.click(R.id.user_image_icon)
        val login = start(LoginActivity::class.java, shadowOf(app).nextStartedActivity)
        login.type(R.id.phone_num_edit_text, "13800000000").type(R.id.password_edit_text, "654321").click(R.id.login_btn)
        // A wrong password goes first, so the error toast is seen before the successful login.
        waitUntil("error toast") { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" }
        login.type(R.id.password_edit_text, "123456").click(R.id.login_btn)
        waitUntil("login") { login.isFinishing }
        // The user's details arrive after the login screen closes, so they get their own wait.
        waitUntil("user info") { DataManager.userInfoModel?.username == "旅行者小周" }
        // The token saved on the device must map to user id 1 in the store, tying the saved token
        // to the account that logged in.
        synchronized(store) { assertEquals("1", store.tokens[FileUtil.getAppToken()]) }
        // Now that the user is logged in, the same avatar tap must open the user centre instead of
        // login.
        main.click(R.id.user_image_icon)
        assertEquals(UserCenterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun registerWithTheSmsCodeStoresTheAccountAndCloses() {
        val phone = "13900000001"
        // Tapping the counter asks for an SMS code, and the counter reading 59 shows that its
        // countdown has begun.
        val reg = start(RegisterActivity::class.java).type(R.id.phone_num_edit_text, phone).click(R.id.counting_tv)
        waitUntil("countdown") { reg.text(R.id.counting_tv) == "59" }
        // The code is read back from the server for this phone, so the test types whatever value
        // was generated.
        reg.type(R.id.confirm_num_edit_text, server.lastVerifyCode(phone)!!)
            .type(R.id.password_edit_text, "abc123").type(R.id.confirm_password_edit_text, "abc123").click(R.id.register_btn)
        waitUntil("closed") { reg.isFinishing }
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast())
        // The password is checked in the store itself, not just through the toast, so the account
        // was really written.
        synchronized(store) { assertEquals("abc123", store.userByPhone(phone)["password"].asString) }
    }

    @Test
    fun forgottenPasswordIsResetWithTheSmsCode() {
        val phone = "13800000000"
        val forget = start(ForgetPwdActivity::class.java).type(R.id.phone_num_edit_text, phone).click(R.id.counting_tv)
        waitUntil("countdown") { forget.text(R.id.counting_tv) == "59" }
        // The same code flow as registration, but the new password replaces the seeded user's
        // password.
        forget.type(R.id.confirm_num_edit_text, server.lastVerifyCode(phone)!!)
            .type(R.id.new_psw_edit_text, "654321").type(R.id.new_psw_confirm_edit_text, "654321").click(R.id.change_psw_btn)
        waitUntil("closed") { forget.isFinishing }
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast())
        synchronized(store) { assertEquals("654321", store.userByPhone(phone)["password"].asString) }
    }

    @Test
    fun logOutHidesSignOutGoesHomeAndDropsTheToken() {
        logIn()
        val settings = start(SettingsActivity::class.java)
        // Sign-out is visible while logged in; the check after the click shows it gets hidden.
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.sign_out).visibility)
        settings.click(R.id.sign_out)
        assertEquals("成功登出", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, settings.findViewById<View>(R.id.sign_out).visibility)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertFalse(AppUtils.isLogin())
        assertNull(DataManager.userInfoModel)
        // A direct request with the client's current token state must now be answered with code
        // 401, so the logged-out client no longer gets user data.
        assertEquals(401, RetrofitManager.getInstance().service.getUserInfo().execute().body()!!.code)
    }

    @Test
    fun profileNameAgeAndGenderAreCheckedAndSaved() {
        logIn()
        val info = start(UserInfoActivity::class.java)
        assertEquals("旅行者小周", info.text(R.id.user_name_tv))
        assertEquals("28", info.text(R.id.user_age_tv))
        assertTrue(info.findViewById<CheckBox>(R.id.checkbox_male).isChecked)
        // Nine repeats of a two-character name make 18 characters, over the 16-character limit, so
        // saving is refused with a toast and nothing is sent.
        info.click(R.id.name_rl).dialogInput("小周".repeat(9)).click(R.id.save_btn)
        assertEquals("用户名不能超过16个字符！", ShadowToast.getTextOfLatestToast())
        // Name, age, gender and region are all changed before a single save, and all four are then
        // checked on the server and locally.
        info.click(R.id.name_rl).dialogInput("小周游记").click(R.id.age_rl).dialogInput("30")
            .click(R.id.checkbox_female).pickRegion(1, 2).click(R.id.save_btn)
        waitUntil("saved") { ShadowToast.getTextOfLatestToast() == "用户信息修改成功！" }
        synchronized(store) {
            val u = store.user("1")
            assertEquals(listOf("小周游记", "30", "FEMALE", "四川-乐山"), listOf("username", "age", "sex", "address").map { u[it].asString })
        }
        val m = DataManager.userInfoModel!!
        // The cached model holds age as a number, so the local copy is compared with the Int 30
        // rather than the string.
        assertEquals(listOf("小周游记", 30, "FEMALE", "四川-乐山"), listOf(m.username, m.age, m.sex, m.address))
    }

    @Test
    fun mobileDataSwitchesAreSavedAndShownAgain() {
        val settings = start(SettingsActivity::class.java)
        val tip = settings.findViewById<SwitchButton>(R.id.wifi_tip_button)
        // Both mobile-data switches start off when nothing is saved.
        assertFalse(tip.isChecked || settings.findViewById<SwitchButton>(R.id.wifi_tip_auto_button).isChecked)
        // The switch is driven by real touch events through tap, not performClick.
        tap(tip)
        // Only the tapped switch's key becomes true; the auto-play key stays false.
        assertTrue(FileUtil.loadBoolean("tell_me_without_wifi", false))
        assertFalse(FileUtil.loadBoolean("auto_play_without_wifi", false))
        // A second settings screen must read the saved values back into its switches.
        val again = start(SettingsActivity::class.java)
        assertTrue(again.findViewById<SwitchButton>(R.id.wifi_tip_button).isChecked)
        assertFalse(again.findViewById<SwitchButton>(R.id.wifi_tip_auto_button).isChecked)
        assertEquals("版本信息: V1.0", again.text(R.id.version_name))
    }

    @Test
    fun checkForUpdatesAndClearCacheOnlyToast() {
        val settings = start(SettingsActivity::class.java).click(R.id.check_rl)
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast())
        settings.click(R.id.clear_rl)
        // After 1.9 s the clear-cache toast has not appeared, so the update toast is still the
        // latest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast())
        // 0.2 s later, at 2.1 s in total, the cache toast has appeared, so it is shown between 1.9
        // s and 2.1 s after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareTheAppOffersWeChatAndSendsTheLink() {
        start(SettingsActivity::class.java).click(R.id.share_rl)
        val board = ShadowAlertDialog.getLatestAlertDialog()
        // The share board has two entries; item 0 is the one the toast below names as WeChat.
        assertEquals(2, board.listView.adapter.count)
        shadowOf(board).clickOnItem(0)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text is read from the intent wrapped inside the chooser, not from the chooser
        // itself.
        assertEquals("https://www.hupu.com", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loginChecksPhoneThenPasswordBeforeAnyRequest() {
        val login = start(LoginActivity::class.java)
        // Each pair breaks one rule of an otherwise valid login: a 10-digit phone, then a
        // 5-character password. Each gives its own toast.
        assertEquals(
            listOf("请输入正确的手机号", "密码长度为6到16位"),
            listOf("1380000000" to "123456", "13800000000" to "12345").map { (p, w) ->
                login.type(R.id.phone_num_edit_text, p).type(R.id.password_edit_text, w).click(R.id.login_btn)
                ShadowToast.getTextOfLatestToast()
            })
        // No failed check may close the screen.
        assertFalse(login.isFinishing)
    }

    @Test
    fun registerAndResetCheckPhonePasswordConfirmationAndCode() {
        val phone = "13900000002"
        // Both screens share the phone and code field ids; the list gives each screen's password
        // field, confirmation field and submit button in that order.
        for ((screen, ids) in listOf(
            RegisterActivity::class.java to listOf(R.id.password_edit_text, R.id.confirm_password_edit_text, R.id.register_btn),
            ForgetPwdActivity::class.java to listOf(R.id.new_psw_edit_text, R.id.new_psw_confirm_edit_text, R.id.change_psw_btn))) {
            val a = start(screen)
            // Fills all four fields, submits, and returns the latest toast, so each call tests one
            // rule.
            fun toast(p: String, w: String, c: String, code: String): String {
                a.type(R.id.phone_num_edit_text, p).type(ids[0], w).type(ids[1], c).type(R.id.confirm_num_edit_text, code).click(ids[2])
                return ShadowToast.getTextOfLatestToast()
            }
            // The toasts show the order of checks: phone first, then password length, then the
            // confirmation match, then a code must be present.
            assertEquals(listOf("请输入正确的手机号", "密码长度为6到16位", "两次输入的密码不一致", "请输入正确的验证码"), listOf(
                toast("1390000000", "abc123", "abc123", "1"),
                toast(phone, "abc12", "abc12", "1"), toast(phone, "abc123", "abc124", "1"), toast(phone, "abc123", "abc123", "")))
            // The code button also checks the phone before asking for a code.
            a.type(R.id.phone_num_edit_text, "1390000000").click(R.id.counting_tv)
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
            assertFalse(a.isFinishing)
        }
        // The short sleep gives any request sent by mistake time to reach the server before the
        // store is read.
        Thread.sleep(200)
        // The prefix covers both the 10-digit and the 11-digit test numbers. No code issued and no
        // account made means every rejection happened on the device.
        synchronized(store) { assertTrue(store.verifyCodes.keys.none { it.startsWith("139000000") } && store.userByPhone(phone) == null) }
    }

    /**
     * Types into the latest dialog's input field and confirms it, returning the activity so calls
     * can chain.
     */
    private fun <T : Activity> T.dialogInput(s: String) = apply {
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.input_etv).setText(s)
        d.findViewById<View>(R.id.yes).performClick()
    }

    /** Picks the province, then the city, at these places of the region lists. */
    private fun <T : Activity> T.pickRegion(province: Int, city: Int) = apply {
        // Opening the address row starts the province dialog; the city dialog comes only after a
        // province is picked.
        click(R.id.address_rl)
        for ((title, at) in listOf("选择省份" to province, "选择城市" to city)) {
            // Each step waits for a showing dialog with the expected title before clicking, so the
            // click never lands on the previous list.
            waitUntil(title) { ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && "${shadowOf(it).title}" == title } == true }
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(at)
        }
    }

    /**
     * Sends a down and an up at the view's centre with one timestamp, then runs the main looper
     * one second so work queued by the switch completes.
     */
    private fun tap(v: View) {
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.width / 2f, v.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
