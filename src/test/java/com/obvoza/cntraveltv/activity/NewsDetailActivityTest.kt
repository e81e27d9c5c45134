package com.obvoza.cntraveltv.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.TestBackend
import com.obvoza.cntraveltv.util.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewsDetailActivityTest {
    private val store = TestBackend.server.store()

    @Before
    fun appRunning() = AppUtils.setAppRunning(true)

    @After
    fun logOut() = AppUtils.logout()

    private fun waitUntil(what: String, cond: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun logIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.phone_num_edit_text).setText("13800000000")
        login.findViewById<EditText>(R.id.password_edit_text).setText("123456")
        login.findViewById<TextView>(R.id.login_btn).performClick()
        waitUntil("login") { login.isFinishing }
    }

    private fun open(newsId: String, title: String): NewsDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity::class.java).putExtra("KEY_NEWS_ID", newsId)
        val news = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        waitUntil("news title") { news.findViewById<TextView>(R.id.news_title).text.toString() == title }
        return news
    }

    private fun shows(v: View, text: String): Boolean =
        v is TextView && v.text.toString() == text || v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) }

    private fun toastAfter(news: NewsDetailActivity, text: String): String? {
        news.findViewById<EditText>(R.id.comments_txt).setText(text)
        news.findViewById<TextView>(R.id.send_comments).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun opensTheNewsOfTheIdWithTitleAndOrigin() {
        val news = open("1", "古镇开放夜游线路")
        assertTrue(news.findViewById<TextView>(R.id.author_tv).text.endsWith(": 本站"))
    }

    @Test
    fun commentsAreCheckedThenStoredAndTheInputClears() {
        logIn()
        val news = open("2", "假期出行提示")
        assertEquals("评论内容不能为空!", toastAfter(news, ""))
        assertEquals("评论字数不能超过100个!", toastAfter(news, "好".repeat(101)))
        toastAfter(news, "出行提示很有用")
        waitUntil("stored comment") {
            synchronized(store) { store.comments.any { it["objectId"].asString == "2" && it["content"].asString == "出行提示很有用" } }
        }
        waitUntil("input cleared") { news.findViewById<EditText>(R.id.comments_txt).text.isEmpty() }
        waitUntil("comment in the list") { shows(news.findViewById(R.id.comments_frag_lay), "出行提示很有用") }
        assertEquals("30秒内不能发送相同内容!", toastAfter(news, "出行提示很有用"))
    }

    @Test
    fun likeCollectAndReportAreStoredForTheUser() {
        logIn()
        val news = open("4", "海岛出行指南")
        news.findViewById<TextView>(R.id.add_likes_tv).performClick()
        waitUntil("like count") { news.findViewById<TextView>(R.id.add_likes_tv).text.toString() == "13" }
        news.findViewById<TextView>(R.id.collect_tv).performClick()
        waitUntil("collect count") { news.findViewById<TextView>(R.id.collect_tv).text.toString() == "5" }
        news.findViewById<TextView>(R.id.report_tv).performClick()
        waitUntil("report toast") { ShadowToast.getTextOfLatestToast() == "举报成功!" }
        synchronized(store) {
            assertTrue(store.likes.contains("1|NEWS|4") && store.collections.contains("1|NEWS|4"))
            assertTrue(store.reports.any { it["resourceId"].asString == "4" && it["type"].asString == "JUNK_MESSAGE" })
        }
    }
}
