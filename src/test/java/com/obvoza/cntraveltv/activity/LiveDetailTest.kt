/*
 * Robolectric tests on a 360×760 dp screen of the live detail screen, opened for lives in
 * different states. They check which tabs and stream each state shows, and how a status change
 * made in the store reaches an open screen. They also cover the chat, heat, booking, replay, intro
 * and invitation flows. Server data is set and read through the shared store under its lock.
 * Changes that arrive from the server are awaited with waitUntil or awaitEquals instead of being
 * checked at once.
 */
package com.obvoza.cntraveltv.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonArray
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.constant.AppConfig
import com.obvoza.cntraveltv.find
import com.obvoza.cntraveltv.player.CusGsyVideoPlayer
import com.obvoza.cntraveltv.waitUntil
import com.obvoza.cntraveltv.widget.web.RichWebView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.io.File
import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The live screen: streams and tabs by status, real-time updates, chat, heat, booking, replays, intro and invitation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class LiveDetailTest : ScreenTest() {

    private fun LiveDetailActivity.player() = findViewById<CusGsyVideoPlayer>(R.id.video_player)
    /**
     * Reads the live's watcher count from the store under its lock.
     */
    private fun playNumber(id: String) = synchronized(store) { liveJson(id)["playNumber"].asInt }
    /**
     * Reads the given text view from each attached row in child order, so it sees only rows
     * currently laid out.
     */
    private fun items(rv: RecyclerView, id: Int) = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun watchALiveShowsItsMarqueeAndFans() {
        val live = openLive("1")
        assertEquals("欢迎来到云海日出直播间", live.text(R.id.marqueen_view))
        // The expected fans text is built from the store's count for user 2.
        awaitEquals("${synchronized(store) { store.fansNumber("2") }}粉丝") { live.text(R.id.fans_cont_view) }
        // The fans count is filled in even though its view stays hidden.
        assertEquals(View.GONE, live.findViewById<View>(R.id.fans_cont_view).visibility)
    }

    @Test
    fun eachStatusGivesItsStreamAndTabs() {
        // By their tabs, live 3 is upcoming with a booking tab, live 1 is on air with an intro,
        // and live 4 has ended.
        val tabs = mapOf(
            "3" to listOf("预约", "聊天互动", "热力榜", "播主"),
            "1" to listOf("聊天互动", "热力榜", "直播介绍", "往期回看", "播主"),
            "4" to listOf("已结束", "聊天互动", "热力榜", "往期回看", "播主"))
        // The upcoming live plays its preview, the on-air live its stream, and the ended live its
        // first replay clip.
        val urls = mapOf("3" to "/media/live3-preview.mp4", "1" to "/stream/live1.m3u8", "4" to "/media/live4-a.mp4")
        for ((id, titles) in tabs) {
            val live = openLive(id)
            assertEquals(titles, live.tabs())
            assertEquals(urls[id], live.player().url)
        }
    }

    @Test
    fun aStatusPushRebuildsTheTabsAndCountsWatchers() {
        val live = openLive("2")
        // The status and watcher count are changed in the store, and a heat request for the same
        // live follows. The screen must then show the ended tabs and 5000 watchers without any
        // action on it.
        synchronized(store) { liveJson("2").run { addProperty("status", "LOOK_BACK"); addProperty("playNumber", 5000) } }
        RetrofitManager.getInstance().service.heatUp(hashMapOf("clickCount" to 1, "resourceId" to "2", "resourceType" to "LIVE")).execute()
        awaitEquals(listOf("已结束", "聊天互动", "热力榜", "往期回看", "播主")) { live.tabs() }
        awaitEquals("5000") { live.text(R.id.watcher_count_tv) }
    }

    @Test
    fun aBookedLiveWithoutPreviewShowsItsCoverUntilItGoesLive() {
        // An empty preview list leaves the upcoming live with nothing to play, so its cover is
        // shown.
        synchronized(store) { liveJson("3").add("previews", JsonArray()) }
        val cover = openLive("3").findViewById<View>(R.id.cover_img)
        assertEquals(View.VISIBLE, cover.visibility)
        synchronized(store) { liveJson("3").addProperty("status", "LIVE") }
        RetrofitManager.getInstance().service.heatUp(hashMapOf("clickCount" to 1, "resourceId" to "3", "resourceType" to "LIVE")).execute()
        // The cover must hide once the same store change and heat request move the live to on air.
        awaitEquals(View.GONE) { cover.visibility }
    }

    @Test
    fun chatShowsTheRoomAndSendsAComment() {
        logIn()
        val live = openLive("1")
        val chat = live.findViewById<RecyclerView>(R.id.comments_recycler_view)
        waitUntil("seed chat") { find(chat, "早上好！") != null }
        live.type(R.id.review_edit_text, "日出真美").click(R.id.send_iv)
        // The comment must be stored under user id 1, the logged-in account.
        waitUntil("stored") { synchronized(store) { store.comments("TO_LIVE", "1").any { it["content"].asString == "日出真美" && it["userId"].asString == "1" } } }
        awaitEquals("") { live.text(R.id.review_edit_text) }
        // The sent comment must also reach the room's chat list, not only the store.
        waitUntil("pushed into the chat") { find(chat, "日出真美") != null }
    }

    @Test
    fun flameTapsAreSentAsHeat() {
        val live = openLive("2")
        val before = synchronized(store) { liveJson("2")["hotNumber"].asInt }
        // Three taps must add exactly three to the stored heat.
        repeat(3) { live.click(R.id.add_like_icon) }
        awaitEquals(before + 3) { synchronized(store) { liveJson("2")["hotNumber"].asInt } }
    }

    @Test
    fun heatRankingListsGiversAndRefreshesOnPull() {
        // User 4 gave more heat (80 against 50), so user 4 must rank first.
        synchronized(store) { store.heat["2"] = linkedMapOf("3" to 50L, "4" to 80L) }
        val live = openLive("2").tab("热力榜")
        val ranks = live.findViewById<RecyclerView>(R.id.heat_recycler_view)
        awaitEquals(listOf("美食地图", "城市漫游记")) { items(ranks, R.id.comments_user_name) }
        assertEquals("当前热力：${synchronized(store) { liveJson("2")["hotNumber"].asInt }}", live.text(R.id.total_heat_tv))
        // Raising user 3 to 200 must reverse the order after a pull to refresh.
        synchronized(store) { store.heat["2"]!!["3"] = 200L }
        live.findViewById<SmartRefreshLayout>(R.id.refresh_lay).autoRefresh()
        awaitEquals(listOf("城市漫游记", "美食地图")) { items(ranks, R.id.comments_user_name) }
    }

    @Test
    fun bookingAnUpcomingLiveCollectsIt() {
        logIn()
        val live = openLive("3")
        // The label must include the start time the server holds for live 3.
        awaitEquals("距离06月01日10:00开播还有") { live.text(R.id.start_date_tv) }
        live.click(R.id.date_now)
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "预约成功!" }
        synchronized(store) { assertTrue(store.isCollected("1", "LIVE", "3")) }
    }

    @Test
    fun theBookingCountdownCountsTheTimeLeftToTheStart() {
        val start = synchronized(store) { liveJson("3")["countdown"].asString }
        val live = openLive("3")
        // Whole days left, by integer division of the milliseconds by 86,400,000.
        val days = (SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start).time - System.currentTimeMillis()) / 86_400_000
        waitUntil("countdown") { live.text(R.id.day_tv).isNotEmpty() }
        // The shown day count must be at most the whole days computed here, so a count rounded up
        // would fail.
        assertTrue(live.text(R.id.day_tv).toLong() < days + 1)
    }

    @Test
    fun aReplayClipSwitchesThePlayer() {
        val live = openLive("4").tab("往期回看")
        val clips = live.findViewById<RecyclerView>(R.id.look_back_recycler)
        awaitEquals(listOf("早市回看（上）", "早市回看（下）")) { items(clips, R.id.item_name) }
        // Clicks the second clip row; the player must switch to that clip's file and be playing.
        clips.getChildAt(1).performClick()
        waitUntil("switched") { live.player().url == "/media/live4-b.mp4" && live.player().currentState == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING }
    }

    @Test
    fun introAndEndedPagesShowTheDescriptionAndWatchers() {
        val intro = openLive("1").tab("直播介绍")
        // The intro is checked through the HTML last loaded into the RichWebView.
        waitUntil("intro") { shadowOf(intro.findViewById<RichWebView>(R.id.live_remind_view)).lastLoadDataWithBaseURL?.data?.contains("在山顶等待第一缕阳光。") == true }
        val ended = openLive("4")
        val watchers = playNumber("4")
        // Either the stored count or one less is accepted as the shown watcher text.
        waitUntil("watchers") { ended.text(R.id.watcher_count) in listOf("${watchers - 1}观看", "${watchers}观看") }
        assertTrue(shadowOf(ended.findViewById<RichWebView>(R.id.live_remind_view)).lastLoadDataWithBaseURL.data.contains("清晨早市的热气与烟火。"))
    }

    @Test
    fun invitationNeedsLoginThenMakesFourPostersWithAQrCode() {
        // Opens the share board and picks its first entry once the list has rows.
        fun invite(live: LiveDetailActivity) {
            live.click(R.id.share_btn)
            val shares = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)
            waitUntil("share board") { shares.childCount > 0 }
            shares.getChildAt(0).performClick()
        }
        invite(openLive("1"))
        // Without a login the invitation is refused with a toast.
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast())
        logIn()
        invite(openLive("1"))
        // The poster screen is built from the intent that the live screen started.
        val poster = start(InvitationActivity::class.java, shadowOf(app).nextStartedActivity)
        val pager = poster.findViewById<ViewPager>(R.id.content_pager)
        // Four posters, with the live's title shown on them.
        waitUntil("posters") { pager.adapter?.count == 4 && find(pager, "云海日出直播") != null }
        assertNotNull(find(pager, "旅行者小周"))
        // findViewById returns the first QR view in the pager, and it must hold an image.
        assertNotNull(pager.findViewById<ImageView>(R.id.qr_code_iv).drawable)
        // The right button moves the pager to poster 1, and the left button then moves it back
        // before saving.
        poster.click(R.id.right_btn)
        assertEquals(1, pager.currentItem)
        poster.click(R.id.left_btn).click(R.id.save_lay)
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast())
        // The saved screenshot goes under the cache image path in the app's external files.
        val saved = File(app.getExternalFilesDir(null), AppConfig.PATH_CACHE_IMAGE).listFiles()!!
        assertTrue(saved.any { it.name.endsWith("_screen_.jpg") && it.length() > 0 })
    }
}
