package com.obvoza.cntraveltv.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.TestBackend
import com.obvoza.cntraveltv.constant.AppConfig
import com.obvoza.cntraveltv.util.AppUtils
import com.obvoza.cntraveltv.widget.share.CommonShareDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Sharing a news article (J24) and following its author (J25) from the news screen. */
@RunWith(RobolectricTestRunner::class)
class ShareFollowTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = TestBackend.server.store()

    @Before
    fun appRunning() = AppUtils.setAppRunning(true)

    @After
    fun logOut() {
        AppUtils.logout()
        synchronized(store) { store.follows.remove("1|3") }
    }

    @Test
    fun shareListsThePlatformsCopiesTheLinkAndSendsItToWeChat() {
        val news = open("1")
        val link = "http://${AppConfig.SERVER_HOST}/share/NEWS/1"
        fun board(): Pair<CommonShareDialog, RecyclerView> {
            news.findViewById<View>(R.id.share_icon).performClick()
            val dialog = ShadowDialog.getLatestDialog() as CommonShareDialog
            val items = dialog.findViewById<RecyclerView>(R.id.recycler_view)
            waitUntil("platforms and link") { items.childCount == 5 && dialog.shareLink != null }
            return dialog to items
        }
        val (dialog, items) = board()
        assertEquals(listOf("微信好友", "微信朋友圈", "QQ", "微博", "复制链接"),
            (0 until 5).map { items.getChildAt(it).findViewById<TextView>(R.id.share_tv_1).text.toString() })
        items.getChildAt(4).performClick()
        assertEquals(link, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        assertEquals("链接复制成功", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
        board().second.getChildAt(0).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(link, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun followAndUnfollowTheAuthorOfTheArticle() {
        logIn()
        val follow = open("1").findViewById<TextView>(R.id.subscribe_btn)
        waitUntil("follow state") { follow.text == "+ 关注" }
        follow.performClick()
        waitUntil("followed") { follow.text == "已关注" }
        synchronized(store) { assertTrue(store.isFocused("1", "3")) }
        follow.performClick()
        waitUntil("unfollowed") { follow.text == "+ 关注" }
        synchronized(store) { assertFalse(store.isFocused("1", "3")) }
    }

    private fun open(id: String): NewsDetailActivity {
        val intent = Intent(app, NewsDetailActivity::class.java).putExtra("KEY_NEWS_ID", id)
        val news = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        waitUntil("news") { news.nesDetail != null }
        return news
    }

    private fun logIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.phone_num_edit_text).setText("13800000000")
        login.findViewById<EditText>(R.id.password_edit_text).setText("123456")
        login.findViewById<TextView>(R.id.login_btn).performClick()
        waitUntil("login") { login.isFinishing }
    }

    private fun waitUntil(what: String, cond: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (cond()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
