package com.obvoza.cntraveltv.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.TestBackend
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.util.AppUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import stubs.backend.Store

/** Shared steps of the video, live and payment screen tests: open screens as the app does, act, wait bounded. */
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
        opened.reversed().forEach(::close)
        // EventBus's main poster stays blocked for good if its message is dropped when the looper resets: let it land.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
        AppUtils.logout()
        DataManager.userInfoModel = null
        EventBus.getDefault().removeAllStickyEvents()
        synchronized(store) {
            listOf(store.lives, store.users, store.packages).zip(seed.first).forEach { (l, copies) ->
                l.zip(copies).forEach { (o, c) -> c.entrySet().forEach { (k, v) -> o.add(k, v) } }
            }
            listOf(store.comments, store.gifts, store.orders).zip(seed.second).forEach { (l, n) -> while (l.size > n) l.removeAt(n) }
            store.heat.clear()
            store.heat.putAll(seedHeat)
            store.collections.retainAll(seedCollections)
        }
    }

    protected fun logIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.phone_num_edit_text, "13800000000").type(R.id.password_edit_text, "123456").click(R.id.login_btn)
        waitUntil("login") { login.isFinishing }
        DataManager.refreshUserInfo()
    }

    protected fun <T : Activity> start(c: Class<T>, intent: Intent = Intent(app, c)): T =
        Robolectric.buildActivity(c, intent).also { opened += it }.setup().get()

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

    protected fun Activity.tabs(): List<String> = findViewById<TabLayout>(R.id.live_tab).let { t -> (0 until t.tabCount).map { "${t.getTabAt(it)!!.text}" } }

    protected fun <T : Activity> T.tab(title: String) = apply {
        findViewById<TabLayout>(R.id.live_tab).getTabAt(tabs().indexOf(title))!!.select()
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun <T : Activity> T.type(id: Int, s: String) = apply { findViewById<EditText>(id).setText(s) }
    protected fun <T : Activity> T.click(id: Int) = apply { findViewById<View>(id).performClick() }
    protected fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The TextView under v that shows exactly text, or null. */
    protected fun find(v: View, text: String): TextView? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    protected fun liveJson(id: String) = Store.byId(store.lives, id)

    protected fun awaitEquals(expected: Any?, actual: () -> Any?) {
        var last: Any? = null
        try {
            waitUntil("$expected") { actual().also { last = it } == expected }
        } catch (e: AssertionError) {
            assertEquals(expected, last)
        }
    }

    protected fun waitUntil(what: String, cond: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (cond()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
