/*
 * Robolectric tests of the video detail screen, driven through ScreenTest helpers against the
 * shared backend store. The first test opens video 1 on a simulated Wi-Fi connection and checks
 * the tabs, the player's URL and state, the title, the author, and that a row of the recent list
 * starts the next video screen. The second logs in, posts a comment on video 2, and follows it
 * into the store, the emptied input and the comment list. The third runs one set of input checks
 * on both the video comment tab and the live chat, and ends by confirming that none of those sends
 * reached the store.
 */
package com.obvoza.cntraveltv.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.find
import com.obvoza.cntraveltv.player.CusGsyVideoPlayer
import com.obvoza.cntraveltv.waitUntil
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

/** The video screen and the comment checks it shares with the live chat. */
@RunWith(RobolectricTestRunner::class)
class VideoDetailTest : ScreenTest() {

    @Test
    fun watchAVideoOnWifiPlaysItAndOpensARecentOne() {
        // The active network is set to a connected Wi-Fi network before the screen opens, so the
        // player state asserted below is reached under that condition.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val video = openVideo("1")
        assertEquals(listOf("视频", "评论"), video.tabs())
        val player = video.findViewById<CusGsyVideoPlayer>(R.id.video_player)
        // URL and player state are compared as one list, so a failure shows both values together.
        assertEquals(listOf<Any>("/media/video1.mp4", StandardGSYVideoPlayer.CURRENT_STATE_PLAYING), listOf<Any>(player.url, player.currentState))
        // The title is asserted at once, while the author name below is awaited because it appears
        // only after the screen has started.
        assertEquals("峡谷徒步一日", video.text(R.id.titl_tv))
        awaitEquals("山水旅行台") { video.text(R.id.author_name) }
        val recent = video.findViewById<RecyclerView>(R.id.video_rv)
        waitUntil("recent videos") { find(recent, "海岛骑行") != null }
        var row: View = find(recent, "海岛骑行")!!
        // Climbs from the matched text up to the list's direct child, which is the row whose click
        // the list handles; clicking the inner text view might not reach it.
        while (row.parent !== recent) row = row.parent as View
        row.performClick()
        // Robolectric only records started intents, and nextStartedActivity takes the next
        // recorded one from the queue.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name to "2", next.component!!.className to next.getStringExtra("KEY_VIDEO_ID"))
    }

    @Test
    fun commentOnAVideoIsStoredAndListed() {
        logIn()
        val video = openVideo("2").tab("评论")
        video.type(R.id.comments_txt, "骑行路线不错").click(R.id.send_comments)
        // The store is read inside its lock, as every store access in these tests is. The poll
        // ends once a TO_VIDEO comment for video 2 holds the typed text.
        waitUntil("stored") { synchronized(store) { store.comments("TO_VIDEO", "2").any { it["content"].asString == "骑行路线不错" } } }
        // The input is emptied only after the send goes through, so the test waits for the empty
        // text instead of checking it at once.
        awaitEquals("") { video.text(R.id.comments_txt) }
        waitUntil("listed") { find(video.findViewById(R.id.comments_recycler), "骑行路线不错") != null }
    }

    @Test
    fun commentsAreCheckedOnVideoAndLiveChatAndRepeatsWaitThirtySeconds() {
        val video = openVideo("1").tab("评论")
        val live = openLive("1")
        // Each screen is paired with the ids of its input field and its send button, so one loop
        // body serves both the video tab and the live chat.
        for ((screen, ids) in listOf(video to (R.id.comments_txt to R.id.send_comments), live to (R.id.review_edit_text to R.id.send_iv))) {
            // Types s, presses send and returns the text of the most recent toast, which is where
            // the screen reports a rejection.
            fun send(s: String): String {
                screen.type(ids.first, s).click(ids.second)
                return ShadowToast.getTextOfLatestToast()
            }
            // An empty text and one of 101 characters are both rejected, each with its own
            // message, so 100 characters is the longest text the checks allow.
            assertEquals(listOf("评论内容不能为空!", "评论内容不能超过100个字符!"), listOf(send(""), send("好".repeat(101))))
            send("好看")
            // A short real pause separates the first send of "好看" from the repeat, which still
            // falls well inside the 30 second window.
            Thread.sleep(300)
            assertEquals("30秒内不能发送相同内容!", send("好看"))
            // A rejected repeat leaves the text in the input field rather than clearing it.
            assertEquals("好看", screen.findViewById<EditText>(ids.first).text.toString())
        }
        synchronized(store) { assertTrue(store.comments.none { it["content"].asString == "好看" }) }
    }
}
