package com.obvoza.cntraveltv.activity

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.TestBackend
import com.obvoza.cntraveltv.idle
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.util.AppUtils
import com.obvoza.cntraveltv.waitUntil
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.Store

/** Shared steps of the screen tests: open screens as the app does, log in, act, wait bounded; each test ends with its screens closed and the store as seeded. */
abstract class ScreenTest {
    protected val store = TestBackend.server.store()
    protected val app = RuntimeEnvironment.getApplication()
    private val opened = ArrayList<ActivityController<out Activity>>()
    private val seed = synchronized(store) {
        listOf(store.lives, store.users, store.packages).map { l -> l.map { it.deepCopy() } } to
            listOf(store.comments, store.gifts, store.orders).map { it.size }
    }
    private val seedHeat = synchronized(store) { store.heat.mapValues { LinkedHashMap(it.value) } }
    private val seedCollections = synchronized(store) { HashSet(store.collections) }

    @Before
    fun appRunning() {
        AppUtils.setAppRunning(true)
        AppUtils.logout()
        DataManager.userInfoModel = null
    }

    @After
    fun closeScreens() {
        shadowOf(app).latestPopupWindow?.dismiss()
        // Replies still on their way land first, while their screens are open.
        settle()
        opened.reversed().forEach(::close)
        // EventBus's main poster stays blocked for good if its message is dropped when the looper resets: let it land.
        settle()
        AppUtils.logout()
        DataManager.userInfoModel = null
        EventBus.getDefault().removeAllStickyEvents()
        synchronized(store) {
            listOf(store.lives, store.users, store.packages).zip(seed.first).forEach { (l, copies) ->
                while (l.size > copies.size) l.removeAt(copies.size)
                l.zip(copies).forEach { (o, c) -> c.entrySet().forEach { (k, v) -> o.add(k, v) } }
            }
            listOf(store.comments, store.gifts, store.orders).zip(seed.second).forEach { (l, n) -> while (l.size > n) l.removeAt(n) }
            store.heat.clear()
            store.heat.putAll(seedHeat)
            store.collections.retainAll(seedCollections)
        }
    }

    private fun settle() = repeat(5) { idle(); Thread.sleep(30) }

    /** Logs the seeded account in on the login screen and loads its profile. */
    protected fun logIn() {
        val login = start(LoginActivity::class.java)
        login.type(R.id.phone_num_edit_text, "13800000000").type(R.id.password_edit_text, "123456").click(R.id.login_btn)
        waitUntil("login") { login.isFinishing }
        DataManager.refreshUserInfo()
    }

    protected fun <T : Activity> start(c: Class<T>, intent: Intent = Intent(app, c)): T =
        Robolectric.buildActivity(c, intent).also { opened += it }.setup().get()

    /** Starts the screen that [intent] names, as the app's own start request would. */
    @Suppress("UNCHECKED_CAST")
    protected fun start(intent: Intent): Activity = start(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    private fun close(c: ActivityController<out Activity>) {
        c.pause().stop().destroy()
        opened -= c
    }

    /** Leaves any open live (the app keeps one socket), opens this one and waits until its socket is counted and the reload a first status push may start is done. */
    protected fun openLive(id: String): LiveDetailActivity {
        opened.filter { it.get() is LiveDetailActivity }.forEach(::close)
        val watchers = synchronized(store) { liveJson(id)["playNumber"].asInt } + 1
        val a = start(LiveDetailActivity::class.java, Intent(app, LiveDetailActivity::class.java).putExtra("KEY_LIVE_ID", id))
        waitUntil("live socket") { synchronized(store) { liveJson(id)["playNumber"].asInt } >= watchers }
        Thread.sleep(100)
        waitUntil("live tabs") { !a.isWaitDialogShowing() && a.tabs().isNotEmpty() }
        return a
    }

    protected fun openVideo(id: String) = start(VideoDetailActivity::class.java, Intent(app, VideoDetailActivity::class.java).putExtra("KEY_VIDEO_ID", id))
        .also { a -> waitUntil("video tabs") { a.tabs().isNotEmpty() } }

    protected fun openNews(id: String) = start(NewsDetailActivity::class.java, Intent(app, NewsDetailActivity::class.java).putExtra("KEY_NEWS_ID", id))
        .also { a -> waitUntil("news") { a.nesDetail != null } }

    /** Taps the user center's grid item at [position] and returns the start request, which must be for [expected]. */
    protected fun <T : Activity> openFromGrid(position: Int, expected: Class<T>): Intent {
        val center = start(UserCenterActivity::class.java)
        waitUntil("user center") { !center.isWaitDialogShowing() }
        center.findViewById<RecyclerView>(R.id.function_recycler_view).getChildAt(position).performClick()
        return shadowOf(app).nextStartedActivity.also { assertEquals(expected.name, it.component?.className) }
    }

    protected fun Activity.tabs(): List<String> = findViewById<TabLayout>(R.id.live_tab).let { t -> (0 until t.tabCount).map { "${t.getTabAt(it)!!.text}" } }

    protected fun <T : Activity> T.tab(title: String) = apply {
        findViewById<TabLayout>(R.id.live_tab).getTabAt(tabs().indexOf(title))!!.select()
        idle()
    }

    protected fun <T : Activity> T.type(id: Int, s: String) = apply { findViewById<EditText>(id).setText(s) }
    protected fun <T : Activity> T.click(id: Int) = apply { findViewById<android.view.View>(id).performClick() }
    protected fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    protected fun liveJson(id: String) = Store.byId(store.lives, id)

    protected fun awaitEquals(expected: Any?, actual: () -> Any?) {
        var last: Any? = null
        try {
            waitUntil("$expected") { actual().also { last = it } == expected }
        } catch (e: AssertionError) {
            assertEquals(expected, last)
        }
    }
}
