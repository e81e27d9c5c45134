/*
 * Robolectric tests of MainActivity's home pages on a fixed 360dp by 640dp xhdpi screen. recommend
 * opens home tab 0 and moves its inner pager to a page, while channel moves the bottom pager to
 * the live, video or news tab and waits for its categories. Each test waits for a title, taps the
 * nearest clickable view around it, and checks the recorded intent through assertOpened. Some
 * tests change the store under its lock. The @After step removes the label that the video tab test
 * adds.
 */
package com.obvoza.cntraveltv.fragment

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonPrimitive
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.LiveDetailActivity
import com.obvoza.cntraveltv.activity.MainActivity
import com.obvoza.cntraveltv.activity.NewsDetailActivity
import com.obvoza.cntraveltv.activity.ScreenTest
import com.obvoza.cntraveltv.activity.SubjectDetailActivityV2
import com.obvoza.cntraveltv.activity.TopicActivity
import com.obvoza.cntraveltv.activity.VideoDetailActivity
import com.obvoza.cntraveltv.activity.old.SearchActivity
import com.obvoza.cntraveltv.find
import com.obvoza.cntraveltv.idle
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.waitFor
import com.obvoza.cntraveltv.widget.RecommendLiveWidget
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Store

/** The home pages: recommended lives, videos, news and subjects, the live, video and news tabs, then paging and live status labels. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeBrowsingTest : ScreenTest() {

    @After
    fun forgetTheAddedLabel() {
        // JsonArray.remove compares elements by equality and drops the first match, and it does
        // nothing when the label is absent.
        synchronized(store) { Store.byId(store.categories, "11").getAsJsonArray("labels").remove(JsonPrimitive("露营")) }
    }

    @Test
    fun recommendedLivesListEveryLiveAndATapOpensIt() {
        val page = recommend(0)
        // Waits on one title, then expects the other titles to be present in the same page.
        waitFor("lives") { find(page, "早市美食探访回看") }
        listOf("云海日出直播", "古城夜游", "湖畔花海预约直播").forEach { assertEquals(it, find(page, it)?.text) }
        tap(find(page, "古城夜游")!!)
        assertOpened(LiveDetailActivity::class.java, "KEY_LIVE_ID", "2")
    }

    @Test
    fun recommendedVideosShowTwoPerCategoryAndATapOpensTheVideo() {
        val page = recommend(1)
        waitFor("videos") { find(page, "夜市小吃合集") }
        // 风光 and 美食 are category headers, each listed with some of its videos.
        listOf("风光", "峡谷徒步一日", "海岛骑行", "美食", "一碗米粉的清晨").forEach { assertEquals(it, find(page, it)?.text) }
        tap(find(page, "海岛骑行")!!)
        assertOpened(VideoDetailActivity::class.java, "KEY_VIDEO_ID", "2")
    }

    @Test
    fun recommendedNewsListAllNewsAndATapOpensTheArticle() {
        val page = recommend(2)
        waitFor("news") { find(page, "海岛出行指南") }
        listOf("古镇开放夜游线路", "假期出行提示", "三日美食攻略").forEach { assertEquals(it, find(page, it)?.text) }
        tap(find(page, "三日美食攻略")!!)
        assertOpened(NewsDetailActivity::class.java, "KEY_NEWS_ID", "3")
    }

    @Test
    fun subjectListShowsTheSubjectsAndATapOpensTheSubject() {
        val page = recommend(3)
        waitFor("subjects") { find(page, "美食专题") }
        tap(find(page, "山水专题")!!)
        assertOpened(SubjectDetailActivityV2::class.java, "KEY_SUBJECT_ID", "1")
    }

    @Test
    fun liveTabHasATabPerLiveCategoryListingItsLives() {
        val tab = channel(1)
        assertEquals(listOf("景区直播", "城市直播"), tabs(tab))
        waitFor("lives") { find(tab, "湖畔花海预约直播") }
        // 古城夜游 belongs to the other live category, so the first tab does not show it.
        assertNull(find(tab, "古城夜游"))
        tap(find(tab, "云海日出直播")!!)
        assertOpened(LiveDetailActivity::class.java, "KEY_LIVE_ID", "1")
    }

    @Test
    fun videoTabListsTheCategoryAndItsChipsOpenTheTopicOrASearch() {
        // The label is added before the tab is built, so a chip appears for it beside the others.
        synchronized(store) { Store.byId(store.categories, "11").getAsJsonArray("labels").add("露营") }
        val tab = channel(2)
        assertEquals(listOf("风光", "美食"), tabs(tab))
        waitFor("videos") { find(tab, "海岛骑行") }
        assertNull(find(tab, "一碗米粉的清晨"))
        tap(find(tab, "峡谷徒步一日")!!)
        assertOpened(VideoDetailActivity::class.java, "KEY_VIDEO_ID", "1")
        // Chips load after the list, so the test waits for the 海岛 chip, which opens TopicActivity,
        // while the added 露营 chip opens a search.
        tap(waitFor("chips") { find(tab.findViewById(R.id.topic_wt), "海岛") })
        assertOpened(TopicActivity::class.java, "TOPIC_KEY", "海岛")
        tap(find(tab.findViewById(R.id.topic_wt), "露营")!!)
        assertOpened(SearchActivity::class.java, SearchActivity.DEFAULT_SEARCH_KEY_WORD, "露营")
    }

    @Test
    fun newsTabListsTheCategoryAndATapOpensTheArticle() {
        val tab = channel(3)
        assertEquals(listOf("旅游资讯", "攻略"), tabs(tab))
        waitFor("news") { find(tab, "假期出行提示") }
        assertNull(find(tab, "三日美食攻略"))
        tap(find(tab, "古镇开放夜游线路")!!)
        assertOpened(NewsDetailActivity::class.java, "KEY_NEWS_ID", "1")
    }

    @Test
    fun aSwipeUpAtTheEndLoadsTheNextPageUntilAPageIsShort() {
        // Each added live copies the fourth stored live. Its id is 100 plus the list size before
        // the add, and its title number is that size minus three. With four lives stored, the
        // copies are 临时直播1 to 7.
        addLives(7)
        val page = recommend(0)
        waitFor("first page") { find(page, "临时直播6") }
        assertNull(find(page, "临时直播7"))
        val refresh = page.findViewById<View>(R.id.refresh_lay)
        val scroll = (refresh as ViewGroup).getChildAt(0)
        // Scrolls the refresh layout's content to its end, so the swipe that follows asks for the
        // next page.
        scroll.scrollTo(0, 100000)
        swipeUp(refresh)
        waitFor("second page") { find(page, "临时直播7") }
        // The second page came back short, so one more live is added and a further swipe must not
        // load it.
        addLives(1)
        scroll.scrollTo(0, 100000)
        swipeUp(refresh)
        // A real sleep for background work, then the main looper is advanced 500ms, before
        // asserting absence.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(find(page, "临时直播8"))
    }

    @Test
    fun liveRowsLabelTheirStatusFromTheDicts() {
        // Dicts are refreshed before the page is built, so the status labels can be taken from
        // them.
        DataManager.refreshData()
        val page = recommend(0)
        waitFor("lives") { find(page, "早市美食探访回看") }
        val dicts = synchronized(store) { store.dicts.associate { it["code"].asString to it["value"].asString } }
        // Each row's status is the dict value for its code. Its count text has the number masked,
        // so it reads "#观看", or "#人想看" for a reservation.
        assertEquals(listOf(dicts["LIVE"] to "#观看", dicts["RESERVATION"] to "#人想看", dicts["LOOK_BACK"] to "#观看"),
            listOf("云海日出直播", "湖畔花海预约直播", "早市美食探访回看").map { title ->
                var row: View = find(page, title)!!
                while (row !is RecommendLiveWidget) row = row.parent as View
                // Each run of digits and dots becomes "#", so "35观看" turns into "#观看".
                row.findViewById<TextView>(R.id.status_txt).text.toString() to row.findViewById<TextView>(R.id.status_count_txt).text.replace(Regex("[0-9.]+"), "#")
            })
    }

    private fun addLives(n: Int) = synchronized(store) {
        repeat(n) { store.lives.add(store.lives[3].deepCopy().apply { addProperty("id", 100 + store.lives.size); addProperty("title", "临时直播${store.lives.size - 3}") }) }
    }

    private fun swipeUp(v: View) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to .8f, MotionEvent.ACTION_MOVE to .5f, MotionEvent.ACTION_MOVE to .2f, MotionEvent.ACTION_UP to .2f)
            .forEachIndexed { i, (a, y) -> v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, a, v.width / 2f, v.height * y, 0)) }
        idle()
    }

    /**
     * Starts MainActivity and jumps the bottom pager to the tab without animation.
     */
    private fun home(tab: Int) = start(MainActivity::class.java)
        .also { it.findViewById<ViewPager>(R.id.vp_content).setCurrentItem(tab, false) }

    /** The view of page i of the recommend tab, once shown. */
    private fun recommend(i: Int): View {
        val pager = home(0).findViewById<ViewPager>(R.id.recommend_vp_content)
        // The recommend pager gets its adapter later, so it is awaited before the page is set.
        val adapter = waitFor("recommend pages") { pager.adapter }
        pager.setCurrentItem(i, false)
        // instantiateItem returns the fragment the adapter already holds for page i, and
        // requireView throws if its view is not yet created.
        return (adapter.instantiateItem(pager, i) as Fragment).requireView()
    }

    /** The live, video or news tab of the bottom bar, once its categories are shown. */
    private fun channel(i: Int): View {
        val pager = home(i).findViewById<ViewPager>(R.id.vp_content)
        val view = (pager.adapter!!.instantiateItem(pager, i) as Fragment).requireView()
        // The channel pager's adapter is set once the categories arrive, which is what the wait
        // stands for.
        waitFor("categories") { view.findViewById<ViewPager>(R.id.channel_pager).adapter }
        return view
    }

    private fun tabs(v: View) = v.findViewById<TabLayout>(R.id.channel_tab_).let { t -> (0 until t.tabCount).map { "${t.getTabAt(it)!!.text}" } }

    /** Clicks the nearest clickable view around v, as a finger on it would. */
    private fun tap(v: View) {
        var c = v
        // hasOnClickListeners sees only listeners set with setOnClickListener. Reaching the root
        // without one ends in a cast error.
        while (!c.hasOnClickListeners()) c = c.parent as View
        c.performClick()
    }

    private fun assertOpened(screen: Class<*>, key: String, value: String) {
        // Polls until Robolectric has recorded a started activity, then takes that intent.
        val next: Intent = waitFor("next screen") { shadowOf(app).nextStartedActivity }
        assertEquals(screen.name to value, next.component!!.className to next.getStringExtra(key))
    }
}
