/*
 * Tests subject pages and topic pages: content blocks, comments, a frame's full list, and
 * following a topic. Subject pages are a RecyclerView of blocks; rows, row and openSubject find
 * blocks by a view id that only that kind of row holds. Tests that need extra blocks edit subject
 * "2" in the store before the page opens, by parsing its content string as JSON, adding to it and
 * writing it back. The @After step restores the subjects from deep copies taken when the instance
 * is built. The tall-screen qualifier lets more rows be laid out at once, since only those are
 * children.
 */
package com.obvoza.cntraveltv.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.old.AuthorInfoActivity
import com.obvoza.cntraveltv.idle
import com.obvoza.cntraveltv.texts
import com.obvoza.cntraveltv.waitUntil
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.backend.Store

/** Subject pages (content, comments, a frame's full list) and topic pages with follow. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SubjectTopicTest : ScreenTest() {
    /**
     * Deep copies, because the tests change the stored subject objects in place with addProperty.
     */
    private val seedSubjects = synchronized(store) { store.subjects.map { it.deepCopy() } }

    @After
    fun restoreSubjectsAndTopicFollows() {
        synchronized(store) {
            // Puts the copies back by index, so the list keeps its seeded order and size.
            seedSubjects.forEachIndexed { i, s -> store.subjects[i] = s }
            // Only this topic follow is added by the tests; other follows are left as they are.
            store.topicFollows.remove("1|古镇")
        }
    }

    @Test
    fun subjectPageShowsItsBlocksAndOpensTheVideoAndTheAuthor() {
        val page = openSubject("1")
        waitUntil("content") { "山水旅行台" in texts(page.findViewById(R.id.recycler_content)) }
        assertTrue(texts(page.window.decorView).containsAll(listOf("山水专题", "峡谷徒步一日", "海岛骑行")))
        // The row holding the right video opens video "2".
        row(page) { it.findViewById<View>(R.id.right_video_lay) != null }.findViewById<View>(R.id.right_video_lay).performClick()
        shadowOf(app).nextStartedActivity.let {
            assertEquals(VideoDetailActivity::class.java.name, it.component?.className)
            assertEquals("2", it.getStringExtra("KEY_VIDEO_ID"))
        }
        row(page) { it.findViewById<View>(R.id.author_nickname_tv) != null }.performClick()
        assertEquals(AuthorInfoActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // The author id is handed over as a sticky EventBus event, not as an intent extra;
        // ScreenTest removes sticky events after each test.
        assertEquals("2", EventBus.getDefault().getStickyEvent(AuthorInfoActivity.AuthorInfoEvent::class.java).authorId)
    }

    @Test
    fun aLivesBlockShowsItsLivesAndOpensThem() {
        synchronized(store) {
            val s = Store.byId(store.subjects, "2")!!
            // The subject's content is a JSON string inside the JSON object, so it is parsed,
            // changed and stored back as a string.
            val c = JsonParser.parseString(s["content"].asString).asJsonObject
            // Adds a block of two lives; it is drawn with a border because of showBorder, and its
            // row is found by that border view.
            c["functionContent"].asJsonArray.add(JsonParser.parseString("""{"type":"livesList","showBorder":1,"list":
                [{"id":"1","title":"云海日出直播","cover":"/img/live1-m.jpg"},{"id":"2","title":"古城夜游","cover":"/img/live2-m.jpg"}]}"""))
            s.addProperty("content", c.toString())
        }
        val lives = row(openSubject("2")) { it.findViewById<View>(R.id.border_right) != null }
        assertTrue(listOf(R.id.subject_live_item_left_iv, R.id.subject_live_item_right_iv).all { lives.findViewById<View>(it).isShown })
        // The right image belongs to the second list item, so it opens live "2".
        lives.findViewById<View>(R.id.subject_live_item_right_iv).performClick()
        shadowOf(app).nextStartedActivity.let {
            assertEquals(LiveDetailActivity::class.java.name, it.component?.className)
            assertEquals("2", it.getStringExtra("KEY_LIVE_ID"))
        }
    }

    @Test
    fun commentOnASubjectIsCheckedStoredAndShown() {
        logIn()
        val page = openSubject("2")
        val box = row(page) { it.findViewById<View>(R.id.make_comments_rv) != null }
        box.findViewById<View>(R.id.make_comments_rv).performClick()
        // An empty comment is refused at once with a toast, before any request.
        assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast())
        box.findViewById<EditText>(R.id.comments_content_tv).setText("米粉看起来真香")
        box.findViewById<View>(R.id.make_comments_rv).performClick()
        // A comment row only appears once the stored comment comes back from the backend.
        waitUntil("comment shown") { rows(page).any { it.findViewById<View>(R.id.comments_user_name) != null } }
        val shown = rows(page).first { it.findViewById<View>(R.id.comments_user_name) != null }
        assertEquals(listOf("旅行者小周", "米粉看起来真香"), listOf(R.id.comments_user_name, R.id.comments_content_tv).map { shown.findViewById<TextView>(it).text.toString() })
        // Only this one comment is stored for subject "2", so the empty tap above sent nothing.
        synchronized(store) { assertEquals(listOf("米粉看起来真香"), store.comments("TO_SUBJECT", "2").map { it["content"].asString }) }
    }

    @Test
    fun aTextLinkToAFrameOpensTheFramesFullList() {
        synchronized(store) {
            val s = Store.byId(store.subjects, "2")!!
            val c = JsonParser.parseString(s["content"].asString).asJsonObject
            // The frame and the text block below share the link "more-food", which is what ties
            // the text to this frame.
            c["frameContent"].asJsonArray.add(JsonParser.parseString("""{"type":"videosFrameList","link":"more-food","list":
                [{"id":"3","title":"一碗米粉的清晨"},{"id":"4","title":"夜市小吃合集"},{"id":"1","title":"峡谷徒步一日"}]}"""))
            c["functionContent"].asJsonArray.add(JsonParser.parseString("""{"type":"text","content":"<p>更多美食视频</p>","link":"more-food"}"""))
            s.addProperty("content", c.toString())
        }
        val page = openSubject("2")
        // The rich text row is the text block added above; tapping it asks for the full list
        // screen.
        row(page) { it.findViewById<View>(R.id.subject_rich_web) != null }.performClick()
        assertEquals(SubjectLoadMore::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Started with a plain intent, not the recorded one; idle lets the screen draw before its
        // texts are read.
        val more = start(SubjectLoadMore::class.java)
        idle()
        assertEquals(listOf("美食专题", "一碗米粉的清晨", "夜市小吃合集", "峡谷徒步一日"), texts(more.window.decorView))
    }

    @Test
    fun topicShowsCountsAndTabsAndFollowNeedsLogin() {
        val topic = start(TopicActivity::class.java, Intent(app, TopicActivity::class.java).putExtra("TOPIC_KEY", "古镇"))
        val info = topic.findViewById<TextView>(R.id.topic_info_tv)
        waitUntil("summary") { info.text.isNotEmpty() }
        // The click count is matched with \d+ as it can change; the other counts come from the
        // seeded data for this topic.
        assertTrue(info.text.toString(), info.text.matches(Regex("1个直播 \\|0个视频 \\| 1篇资讯 \\| \\d+次点击")))
        val tabs = topic.findViewById<TabLayout>(R.id.live_tab)
        // Only the live and news tabs show, since the topic has no videos.
        assertEquals(listOf("直播", "资讯"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue("夜景" in texts(topic.findViewById(R.id.hot_topic_wt)))
        val follow = topic.findViewById<TextView>(R.id.focus_rtv)
        // Tapping follow while logged out only gives the login toast.
        follow.performClick()
        waitUntil("login toast") { ShadowToast.getTextOfLatestToast() == "请先登录" }
        logIn()
        follow.performClick()
        waitUntil("followed") { follow.text.toString() == "已关注" }
        synchronized(store) { assertTrue("1|古镇" in store.topicFollows) }
        follow.performClick()
        waitUntil("unfollowed") { follow.text.toString() == "+ 关注话题" }
        synchronized(store) { assertTrue("1|古镇" !in store.topicFollows) }
    }

    private fun openSubject(id: String): SubjectDetailActivityV2 {
        val page = start(SubjectDetailActivityV2::class.java, Intent(app, SubjectDetailActivityV2::class.java).putExtra("KEY_SUBJECT_ID", id))
        // The page counts as open once it has drawn its first row.
        waitUntil("subject rows") { page.findViewById<RecyclerView>(R.id.recycler_content).childCount > 0 }
        return page
    }

    /**
     * Only rows laid out on the screen are children, so blocks further down are not listed.
     */
    private fun rows(page: SubjectDetailActivityV2): List<View> =
        page.findViewById<RecyclerView>(R.id.recycler_content).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    /**
     * first throws NoSuchElementException when no laid-out row matches.
     */
    private fun row(page: SubjectDetailActivityV2, which: (View) -> Boolean): View = rows(page).first(which)
}
