/*
 * Tests the news screen's share board and follow button against the stub backend. The share test
 * opens the board twice, since copying the link closes it, and checks the clipboard, the toast and
 * the chooser intent handed to the system. The follow test toggles the author's follow state
 * through the button and checks the store after each change. An @After step removes the follow
 * entry so that a failed test does not leave it behind for others.
 */
package com.obvoza.cntraveltv.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.constant.AppConfig
import com.obvoza.cntraveltv.waitUntil
import com.obvoza.cntraveltv.widget.share.CommonShareDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sharing a news article and following its author from the news screen. */
@RunWith(RobolectricTestRunner::class)
class ShareFollowTest : ScreenTest() {

    /**
     * Runs even when the follow test fails midway, when the button may have left the follow in the
     * store.
     */
    @After
    fun forgetTheFollow() {
        // "1|3" is the entry for user "1" following author "3", as isFocused("1", "3") checks
        // below.
        synchronized(store) { store.follows.remove("1|3") }
    }

    @Test
    fun shareListsThePlatformsCopiesTheLinkAndSendsItToWeChat() {
        val news = openNews("1")
        // The link the board is expected to share for news "1", built from the app's server host.
        val link = "http://${AppConfig.SERVER_HOST}/share/NEWS/1"
        // Opens a fresh board each time, since copying the link closes the one before.
        fun board(): Pair<CommonShareDialog, RecyclerView> {
            news.findViewById<View>(R.id.share_icon).performClick()
            val dialog = ShadowDialog.getLatestDialog() as CommonShareDialog
            val items = dialog.findViewById<RecyclerView>(R.id.recycler_view)
            // The board lists its platforms before the share link arrives from the backend, so it
            // waits for both.
            waitUntil("platforms and link") { items.childCount == 5 && dialog.shareLink != null }
            return dialog to items
        }
        val (dialog, items) = board()
        assertEquals(listOf("微信好友", "微信朋友圈", "QQ", "微博", "复制链接"),
            (0 until 5).map { items.getChildAt(it).findViewById<TextView>(R.id.share_tv_1).text.toString() })
        // Item 4 is the copy-link entry.
        items.getChildAt(4).performClick()
        assertEquals(link, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        assertEquals("链接复制成功", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
        // Item 0 is the first platform, which starts a chooser rather than a share SDK.
        board().second.getChildAt(0).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        // The link travels inside the chooser's wrapped intent as its EXTRA_TEXT.
        assertEquals(link, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun followAndUnfollowTheAuthorOfTheArticle() {
        logIn()
        val follow = openNews("1").findViewById<TextView>(R.id.subscribe_btn)
        // Waits for the unfollowed label, which the screen shows once it has its follow state for
        // the logged-in user.
        waitUntil("follow state") { follow.text == "+ 关注" }
        follow.performClick()
        waitUntil("followed") { follow.text == "已关注" }
        synchronized(store) { assertTrue(store.isFocused("1", "3")) }
        follow.performClick()
        waitUntil("unfollowed") { follow.text == "+ 关注" }
        synchronized(store) { assertFalse(store.isFocused("1", "3")) }
    }
}
