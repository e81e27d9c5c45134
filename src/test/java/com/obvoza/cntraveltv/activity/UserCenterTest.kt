/*
 * Tests the user center and the screens it opens: its name, grid labels and watch history, the
 * message list, the watch history screen, about us, and feedback from the settings. logInAndWatch
 * creates history by calling the live, video and news detail endpoints directly after logging in;
 * the @After step clears all histories again. Grid screens are opened through openFromGrid, which
 * returns the recorded start request; the test then starts that request itself. Lists are read as
 * texts and polled with waitUntil, as they load in the background.
 */
package com.obvoza.cntraveltv.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.old.AboutUsActivity
import com.obvoza.cntraveltv.activity.old.FeedbackActivity
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.texts
import com.obvoza.cntraveltv.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user center, its grid (messages, watch history, about us), and feedback from the settings. */
@RunWith(RobolectricTestRunner::class)
class UserCenterTest : ScreenTest() {

    /**
     * Clears every history in the store, not only those logInAndWatch added.
     */
    @After
    fun forgetHistories() {
        synchronized(store) { store.histories.clear() }
    }

    @Test
    fun userCenterShowsNameGridAndHistoryNewestFirstAndAHistoryTapOpensTheNews() {
        logInAndWatch()
        val center = start(UserCenterActivity::class.java)
        assertEquals("旅行者小周", center.findViewById<TextView>(R.id.user_name).text.toString())
        assertEquals(listOf("我的消息", "我的预约", "视频管理", "我的收藏", "评论管理", "关于我们"), texts(center.findViewById(R.id.function_recycler_view)))
        // The history loads after the screen opens, so it waits for its 3 rows.
        waitUntil("history") { texts(center.findViewById(R.id.watch_history_rv)).size == 3 }
        // Newest first: logInAndWatch fetched live "1", then video "2", then news "3", so the news
        // leads and the live ends the list.
        assertEquals(listOf("三日美食攻略", "海岛骑行", "云海日出直播"), texts(center.findViewById(R.id.watch_history_rv)))
        // Row 0 is the news watched last, so the tap opens news "3".
        row(center, R.id.watch_history_rv, 0)!!.performClick()
        shadowOf(app).nextStartedActivity.let {
            assertEquals(NewsDetailActivity::class.java.name, it.component?.className)
            assertEquals("3", it.getStringExtra("KEY_NEWS_ID"))
        }
    }

    @Test
    fun myMessagesListsTheAnnouncements() {
        // Messages load without logging in.
        val msgs = start(openFromGrid(0, MyMessageActivity::class.java))
        waitUntil("messages") { texts(msgs.findViewById(R.id.content_rv)).isNotEmpty() }
        // The empty-list hint stays hidden once messages have arrived.
        assertEquals(View.GONE, msgs.findViewById<View>(R.id.no_content_tv).visibility)
        val shown = texts(msgs.findViewById(R.id.content_rv))
        assertTrue(shown.toString(), shown.containsAll(listOf("系统通知", "欢迎使用，新版本已上线。", "五一假期直播安排已公布。")))
    }

    @Test
    fun watchHistoryKeepsLivesAndVideosAndATapOpensTheLive() {
        logInAndWatch()
        val history = start(openFromGrid(2, ScanHistoryActivity::class.java))
        waitUntil("history") { row(history, R.id.video_rv, 1) != null }
        val titles = texts(history.findViewById(R.id.video_rv))
        // This screen keeps only lives and videos, so the news title is absent.
        assertTrue(titles.toString(), titles.containsAll(listOf("海岛骑行", "云海日出直播")) && "三日美食攻略" !in titles)
        // Row 1 is the live, as the video was watched after it.
        row(history, R.id.video_rv, 1)!!.performClick()
        shadowOf(app).nextStartedActivity.let {
            assertEquals(LiveDetailActivity::class.java.name, it.component?.className)
            assertEquals("1", it.getStringExtra("KEY_LIVE_ID"))
        }
    }

    @Test
    fun aboutUsShowsItsTextAndContactUsTheOther() {
        val about = start(openFromGrid(5, AboutUsActivity::class.java))
        // The shown text must match the raw resource after trimming, so leading and trailing
        // whitespace does not count.
        assertTrue(texts(about.window.decorView).containsAll(listOf("关于我们", app.resources.openRawResource(R.raw.about_us).reader().readText().trim())))
        // The same screen, given the contact type as FROM_TYPE, shows the other title and raw
        // resource.
        val contact = start(Intent(app, AboutUsActivity::class.java).putExtra(AboutUsActivity.FROM_TYPE, AboutUsActivity.TYPE_CONTACT_US))
        assertTrue(texts(contact.window.decorView).containsAll(listOf("联系我们", app.resources.openRawResource(R.raw.contact_us).reader().readText().trim())))
    }

    @Test
    fun feedbackOpensFromSettingsAndSubmitCloses() {
        start(SettingsActivity::class.java).findViewById<View>(R.id.feedback_rl).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, next.component?.className)
        // Starts the recorded request, so the screen gets the same intent the settings tap built.
        val feedback = start(next)
        firstEdit(feedback.window.decorView)!!.setText("希望增加更多海岛直播")
        feedback.findViewById<View>(R.id.commit_tv).performClick()
        // Submitting finishes the screen during the click itself, so no wait is needed.
        assertTrue(feedback.isFinishing)
    }

    /** Logs in on the login screen and opens a live, a video and a news item the way their screens ask for them. */
    private fun logInAndWatch() {
        // Each execute() runs on this thread, so the three views are recorded in the order of the
        // calls.
        logIn()
        val service = RetrofitManager.getInstance().service
        service.getLiveDetail("1").execute()
        service.getVideoDetail("2").execute()
        service.getNewsDetail("3").execute()
    }

    private fun row(a: Activity, id: Int, position: Int): View? = a.findViewById<RecyclerView>(id).getChildAt(position)

    /**
     * Searches the view tree depth-first; the lazy sequence stops at the first EditText it finds.
     */
    private fun firstEdit(v: View): EditText? = when (v) {
        is EditText -> v
        is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { firstEdit(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
