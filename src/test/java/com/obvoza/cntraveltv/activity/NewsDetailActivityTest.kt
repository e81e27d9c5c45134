/*
 * Tests the news detail screen: loading a news item by id, sending comments with their local
 * checks, and storing like, collect and report for the logged-in user. Each test opens the screen
 * through openNews and then waits until the title shows. Comment checks that fail show a toast at
 * once, so toastAfter reads the toast right after the tap; successful sends go to the stub store
 * and are awaited with waitUntil.
 */
package com.obvoza.cntraveltv.activity

import android.widget.EditText
import android.widget.TextView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.find
import com.obvoza.cntraveltv.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Each test starts with the screens closed and the store as seeded, by the ScreenTest base class.
 */
@RunWith(RobolectricTestRunner::class)
class NewsDetailActivityTest : ScreenTest() {

    /**
     * awaitEquals reports the last title it read if the wait runs out, not only a timeout.
     */
    private fun open(newsId: String, title: String) = openNews(newsId).also { awaitEquals(title) { it.text(R.id.news_title) } }

    /**
     * The toast is read right after the tap, so this only catches toasts raised during the click
     * itself.
     */
    private fun toastAfter(news: NewsDetailActivity, text: String): String? {
        news.type(R.id.comments_txt, text).click(R.id.send_comments)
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
        // 101 characters is one over the limit of 100, so the check fires before any request.
        assertEquals("评论字数不能超过100个!", toastAfter(news, "好".repeat(101)))
        toastAfter(news, "出行提示很有用")
        waitUntil("stored comment") {
            synchronized(store) { store.comments.any { it["objectId"].asString == "2" && it["content"].asString == "出行提示很有用" } }
        }
        waitUntil("input cleared") { news.findViewById<EditText>(R.id.comments_txt).text.isEmpty() }
        waitUntil("comment in the list") { find(news.findViewById(R.id.comments_frag_lay), "出行提示很有用") != null }
        // Sending the stored text again right away is refused with the repeat toast, and the text
        // goes nowhere.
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
            // The like and the collect share the key "1|NEWS|4", for the logged-in user and news
            // "4".
            assertTrue(store.likes.contains("1|NEWS|4") && store.collections.contains("1|NEWS|4"))
            assertTrue(store.reports.any { it["resourceId"].asString == "4" && it["type"].asString == "JUNK_MESSAGE" })
        }
    }
}
