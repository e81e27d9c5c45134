/*
 * Robolectric tests of SearchActivity and the search history it stores through GreenDaoSQLUtils.
 * They run on a 2000dp tall screen, so the result and keyword lists lay out all their rows as
 * children. Searches go through the search extension, which types, presses the button and waits
 * for the wait dialog to close. The shown helper idles the main looper before reading a widget's
 * texts. After each test the database is closed and both helper singletons are dropped by
 * reflection, so the next test's app builds new ones.
 */
package com.obvoza.cntraveltv.activity.old

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.NewsDetailActivity
import com.obvoza.cntraveltv.activity.ScreenTest
import com.obvoza.cntraveltv.find
import com.obvoza.cntraveltv.greendaohelper.GreenDaoHelper
import com.obvoza.cntraveltv.greendaohelper.GreenDaoSQLUtils
import com.obvoza.cntraveltv.idle
import com.obvoza.cntraveltv.texts
import com.obvoza.cntraveltv.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Search by keyword, hot words and the search history kept in the local database. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SearchTest : ScreenTest() {

    /** The database helpers are process-wide singletons; each test gets a new app and its own database file. */
    @After
    fun forgetDatabase() {
        // The database is closed first, so its handle is released before the singleton that owns
        // it is forgotten.
        GreenDaoHelper.getInstance().getDb().close()
        for (c in listOf(GreenDaoHelper::class.java, GreenDaoSQLUtils::class.java)) {
            // Sets each class's static "instance" field to null (the null receiver marks it
            // static), so the next getInstance call builds a new helper for the new application.
            c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun keywordFromATagSearchesAtOnceGroupsResultsAndOpensTheTappedNews() {
        val search = open(Intent(app, SearchActivity::class.java).putExtra(SearchActivity.DEFAULT_SEARCH_KEY_WORD, "夜"))
        // Waits for the 资讯 header, the last of the three groups, so the full result list is in
        // place before it is read.
        waitUntil("results") { shown(search, R.id.search_result_recylerview).contains("资讯") }
        val groupsAndTitles = listOf("直播", "古城夜游", "视频", "夜市小吃合集", "资讯", "古镇开放夜游线路")
        // Filtering keeps only the expected strings, so other row texts don't matter but the order
        // does: each group header comes directly before its title.
        assertEquals(groupsAndTitles, shown(search, R.id.search_result_recylerview).filter { it in groupsAndTitles })
        // The keyword passed in the intent extra is searched at once and saved to history without
        // any button press.
        assertEquals(listOf("夜"), history())
        rows(search).last { find(it, "古镇开放夜游线路") != null }.performClick()
        shadowOf(app).nextStartedActivity.let {
            assertEquals(NewsDetailActivity::class.java.name, it.component?.className)
            assertEquals("1", it.getStringExtra("KEY_NEWS_ID"))
        }
    }

    @Test
    fun hotWordsFillTwoRowsAndTheHistoryCanBeEditedAndCleared() {
        val first = open(Intent(app, SearchActivity::class.java))
        // The first hot-word row holds four words, and the second row is checked right after it.
        waitUntil("hot words") { shown(first, R.id.recommend_key1) == listOf("云海", "古镇", "海岛", "美食") }
        assertEquals(listOf("夜市", "徒步", "日出", "攻略", "隐藏推荐词"), shown(first, R.id.recommend_key2))
        // Tapping that word in the second row shows show_keyword_lay and hides the first row, as
        // the next two asserts check.
        keyWordRow(first, R.id.recommend_key2, "隐藏推荐词").findViewById<View>(R.id.txt_view).performClick()
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.show_keyword_lay).visibility)
        assertEquals(View.GONE, first.findViewById<View>(R.id.recommend_key1).visibility)
        for (k in listOf("古镇", "海岛", "日出")) first.search(k)

        // A new activity reloads history from the database, newest first, after the "编辑" entry.
        val search = open(Intent(app, SearchActivity::class.java))
        val historyView = search.findViewById<View>(R.id.history_keyword)
        assertEquals(listOf("编辑", "日出", "海岛", "古镇"), shown(search, R.id.history_keyword))
        historyView.findViewById<View>(R.id.mode_switch).performClick()
        // Lets the mode switch redraw the rows, so their delete icons exist before one is clicked.
        idle()
        keyWordRow(search, R.id.history_keyword, "海岛").findViewById<View>(R.id.delet_icon).performClick()
        // Deleting one keyword removes it from the database at once, leaving the other two in
        // their order.
        assertEquals(listOf("日出", "古镇"), history())
        // Only the last two texts are compared, since the leading entry may change once edit mode
        // is on.
        assertEquals(listOf("日出", "古镇"), shown(search, R.id.history_keyword).takeLast(2))
        historyView.findViewById<View>(R.id.delet_all).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("确认删除全部历史记录？", dialog.findViewById<TextView>(R.id.alert_content).text.toString())
        // btn_right is the button that confirms the delete-all dialog.
        dialog.findViewById<View>(R.id.btn_right).performClick()
        // The history panel goes GONE once it is cleared, and that is the point where the database
        // is checked.
        waitUntil("history cleared") { historyView.visibility == View.GONE }
        assertEquals(emptyList<String>(), history())
    }

    @Test
    fun emptyKeywordDoesNothingAndARepeatedKeywordMovesToTheTopOnce() {
        val search = open(Intent(app, SearchActivity::class.java))
        // Searching an empty field leaves the result list hidden and adds nothing to history.
        search.type(R.id.middle_search_et, "").click(R.id.do_search_btn)
        assertEquals(View.GONE, search.findViewById<View>(R.id.search_result_recylerview).visibility)
        assertEquals(emptyList<String>(), history())
        for (k in listOf("古镇", "海岛", "古镇")) search.search(k)
        // The order after [海岛, 古镇] is 古镇 again, so it moves to the front instead of being stored
        // twice, giving [古镇, 海岛].
        assertEquals(listOf("古镇", "海岛"), history())
        // Emptying the field brings back the history panel, now listing the moved keyword first.
        search.type(R.id.middle_search_et, "")
        assertEquals(listOf("编辑", "古镇", "海岛"), shown(search, R.id.history_keyword))
    }

    private fun history() = GreenDaoSQLUtils.getInstance().getSearchHistoryList().map { it.keyWords }

    private fun open(intent: Intent): SearchActivity = start(SearchActivity::class.java, intent)

    /**
     * The search counts as finished when isWaitDialogShowing turns false; each keyword's wait
     * carries its own label.
     */
    private fun SearchActivity.search(k: String) = type(R.id.middle_search_et, k).click(R.id.do_search_btn).also { waitUntil("results of $k") { !isWaitDialogShowing() } }

    /**
     * Only attached children are returned, which on the tall screen are all rows.
     */
    private fun rows(a: SearchActivity): List<View> =
        a.findViewById<RecyclerView>(R.id.search_result_recylerview).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    private fun keyWordRow(a: SearchActivity, widget: Int, text: String): View {
        // Each keyword widget holds its words in an inner child_recycler, and the first row
        // containing the text is returned.
        val rv = a.findViewById<View>(widget).findViewById<RecyclerView>(R.id.child_recycler)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { find(it, text) != null }
    }

    private fun shown(a: SearchActivity, id: Int): List<String> { idle(); return texts(a.findViewById(id)) }
}
