/*
 * Robolectric tests of the author page and the business card built from it. openAuthor posts a
 * sticky AuthorInfoEvent before starting AuthorInfoActivity, then waits until the author's name
 * has loaded. The first test checks the header fields, the three content tabs, and that the pager
 * lists only this author's lives. The second opens the share dialog, picks its first item and
 * checks that the author data is left as a sticky AuthorInfoModel. It then starts
 * BusinessCardShareActivity by hand and checks the name and the description line on the card.
 */
package com.obvoza.cntraveltv.activity.old

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.BusinessCardShareActivity
import com.obvoza.cntraveltv.activity.ScreenTest
import com.obvoza.cntraveltv.model.AuthorInfoModel
import com.obvoza.cntraveltv.texts
import com.obvoza.cntraveltv.waitUntil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** An author's page, opened through the sticky AuthorInfoEvent, and the business card made from it. */
@RunWith(RobolectricTestRunner::class)
class AuthorTest : ScreenTest() {

    @Test
    fun authorPageShowsTheAuthorAndATabPerKindOfContent() {
        val page = openAuthor("4")
        // The four views are read in order: name, tag, description and publish count. "4" is the
        // count the page shows for author 4.
        assertEquals(listOf("美食地图", "地方美食", "寻找路上的好味道。", "4"),
            listOf(R.id.author_name, R.id.tag_tv, R.id.author_description, R.id.publish_count_tv).map { page.findViewById<TextView>(it).text.toString() })
        val tabs = page.findViewById<TabLayout>(R.id.media_type_tab)
        assertEquals(listOf("直播", "视频", "资讯"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Waits for one of this author's lives in the pager, then checks that lives by other
        // authors are absent.
        waitUntil("the author's lives") { "早市美食探访回看" in texts(page.findViewById(R.id.frag_pager)) }
        assertTrue(texts(page.findViewById(R.id.frag_pager)).none { it in listOf("云海日出直播", "古城夜游") })
    }

    @Test
    fun shareMakesABusinessCardOfTheLoadedAuthor() {
        val page = openAuthor("2")
        page.findViewById<View>(R.id.share_iv).performClick()
        val items = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)
        // The share board's list fills in after the dialog is shown, so the test waits for its six
        // items before reading the first.
        waitUntil("share board") { items.childCount == 6 }
        assertEquals("生成名片", texts(items.getChildAt(0)).single())
        items.getChildAt(0).performClick()
        assertEquals(BusinessCardShareActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // The tap also leaves author 2's data in EventBus as a sticky AuthorInfoModel, which is
        // how the card screen gets the author.
        assertEquals("山水旅行台", EventBus.getDefault().getStickyEvent(AuthorInfoModel::class.java).username)
        // The card activity is started by the test itself, because Robolectric recorded the intent
        // but did not launch it.
        val card = start(BusinessCardShareActivity::class.java)
        waitUntil("card") { card.findViewById<TextView>(R.id.author_name).text.isNotEmpty() }
        // The description reads as the author name and tag, joined by a hyphen inside parentheses.
        assertEquals(listOf("山水旅行台", "(山水旅行台-自然风光)"),
            listOf(R.id.author_name, R.id.author_des).map { card.findViewById<TextView>(it).text.toString() })
    }

    private fun openAuthor(id: String): AuthorInfoActivity {
        // The event has to be posted sticky before the activity starts, so that the page can still
        // receive it after it has been created.
        EventBus.getDefault().postSticky(AuthorInfoActivity.AuthorInfoEvent(id, ""))
        val page = start(AuthorInfoActivity::class.java)
        waitUntil("author") { page.findViewById<TextView>(R.id.author_name).text.isNotEmpty() }
        return page
    }
}
