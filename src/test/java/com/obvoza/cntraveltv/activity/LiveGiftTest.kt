/*
 * Drives the live room's gift popup through Robolectric against the stub backend's store, checking
 * both what the screens show and what the store records. Every test logs in and opens live "1"
 * through the shared ScreenTest steps, then gets the popup content view from giftPopup. Most steps
 * run on a background request, so the tests poll with waitUntil or awaitEquals, and they read the
 * store only inside synchronized(store). The popup is found as the application's latest popup
 * window, and the top-up dialog as the latest dialog.
 */
package com.obvoza.cntraveltv.activity

import android.view.View
import android.widget.GridView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.find
import com.obvoza.cntraveltv.util.AppUtils
import com.obvoza.cntraveltv.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Gifts in a live room, their checks, and topping up the balance with WeChat Pay. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class LiveGiftTest : ScreenTest() {

    /** Opens the gift popup of the live once its presents have loaded, as a user taps again until they show. */
    private fun giftPopup(live: LiveDetailActivity): View {
        // Held outside the loop so that the popup found on the last, successful pass can be
        // returned.
        var pop: PopupWindow? = null
        // Each pass taps the gift button again and looks at the newest popup, so a popup opened
        // before the presents loaded is simply replaced.
        waitUntil("presents") {
            live.click(R.id.gift_btn)
            pop = shadowOf(app).latestPopupWindow
            pop?.contentView?.findViewById<GridView>(R.id.grid_view_gift)?.count == 3
        }
        // The wait only ends once the grid of this popup counted 3, so pop is non-null here.
        return pop!!.contentView
    }

    /**
     * Returns the view itself, so taps on one popup chain, as in increase followed by send.
     */
    private fun View.click(id: Int) = apply { findViewById<View>(id).performClick() }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun sendAGiftChargesTheBalanceShowsTheBannerAndPostsToTheChat() {
        logIn()
        val live = openLive("1")
        val pop = giftPopup(live)
        val grid = pop.findViewById<GridView>(R.id.grid_view_gift)
        // Picks the grid's second present; the store is later expected to hold presentId "2" for
        // it.
        grid.performItemClick(null, 1, 1)
        // One tap on increase raises the count to 2, which is the number checked in the store and
        // shown as "X2".
        pop.click(R.id.increase).click(R.id.send_present)
        waitUntil("gift stored") { synchronized(store) { store.gifts.any { it["presentId"].asString == "2" && it["number"].asInt == 2 && it["liveId"].asString == "1" } } }
        // The popup below shows 90 while the store holds 9000, so this pins both the stored unit
        // and the shown one at a factor of 100.
        synchronized(store) { assertEquals(9000, store.user("1")["balance"].asInt) }
        awaitEquals("送出了点赞棒" to "X2") { pop.text(R.id.gift_name_tv) to pop.text(R.id.send_gift_num_tv) }
        awaitEquals("现有： 90旅游币") { pop.text(R.id.fee_now_tv) }
        val chat = live.findViewById<RecyclerView>(R.id.comments_recycler_view)
        // The id check makes sure the line is drawn in the present row of the chat, not only as
        // plain text somewhere in the list.
        waitUntil("gift line in the chat") { find(chat, "旅行者小周打赏了2个点赞棒，直播间热力值增加120")?.id == R.id.present_content }
    }

    @Test
    fun aBagGiftUsedUpLeavesTheRestOfTheBagToSend() {
        logIn()
        val pop = giftPopup(openLive("1"))
        // Tab 1 is the bag, which holds 2 gifts in the seeded packages.
        pop.findViewById<TabLayout>(R.id.tab_lay).getTabAt(1)!!.select()
        val grid = pop.findViewById<GridView>(R.id.grid_view_gift)
        assertEquals(2, grid.count)
        grid.performItemClick(null, 1, 1)
        pop.click(R.id.send_present)
        // Using the selected bag gift up removes it from the grid, so the count falls from 2 to 1.
        waitUntil("the balloon used up") { grid.count == 1 }
        // Nothing is chosen again, so this send goes to the gift left in the bag, whose bag number
        // for ("1", "1") must drop to 4.
        pop.click(R.id.send_present)
        waitUntil("the bag's first gift sent") { synchronized(store) { store.bagNumber("1", "1") == 4 } }
    }

    @Test
    fun giftsNeedLoginACountOfAtLeastOneAndSomethingToSend() {
        // Empties every package, so the bag tab has nothing to send (its grid count is asserted as
        // 0 below).
        synchronized(store) { store.packages.forEach { it.addProperty("number", 0) } }
        val live = openLive("1")
        live.click(R.id.gift_btn)
        // While logged out, the tap gives only a toast and opens no popup.
        assertEquals("请先登录" to null, ShadowToast.getTextOfLatestToast() to shadowOf(app).latestPopupWindow)
        logIn()
        val pop = giftPopup(live)
        // Decrease stops at 1: 1 stays 1, then 1 -> 2 -> 3 -> 2 on the next three taps.
        pop.click(R.id.decrease)
        assertEquals("1", pop.text(R.id.present_num))
        pop.click(R.id.increase).click(R.id.increase).click(R.id.decrease)
        assertEquals("2", pop.text(R.id.present_num))
        pop.findViewById<TabLayout>(R.id.tab_lay).getTabAt(1)!!.select()
        assertEquals(0, pop.findViewById<GridView>(R.id.grid_view_gift).count)
        // Sending from the empty bag must not store a gift.
        pop.click(R.id.send_present)
        pop.findViewById<TabLayout>(R.id.tab_lay).getTabAt(0)!!.select()
        AppUtils.logout()
        // Logged out with the popup still open, send answers with a login dialog instead of a
        // request.
        pop.click(R.id.send_present)
        assertNotNull(find(ShadowDialog.getLatestDialog().window!!.decorView, "请登录后操作"))
        pop.click(R.id.show_charge_lay_btn)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        // Gives any stray request time to reach the store before checking that no gift for live
        // "1" was stored.
        Thread.sleep(300)
        synchronized(store) { assertNull(store.gifts.firstOrNull { it["liveId"].asString == "1" }) }
    }

    @Test
    fun topUpWithWeChatStoresAnUnpaidOrderOfTheChosenFee() {
        logIn()
        val pop = giftPopup(openLive("1"))
        pop.click(R.id.show_charge_lay_btn)
        val charge = ShadowDialog.getLatestDialog()
        assertEquals("余额：100", charge.findViewById<TextView>(R.id.balance_txt).text.toString())
        val fees = charge.findViewById<GridView>(R.id.fee_grid)
        assertEquals(7, fees.count)
        // The fee grid's second entry (position 1) gives an order with totalFee 30.
        fees.performItemClick(null, 1, 0)
        charge.findViewById<View>(R.id.confirm_to_charge).performClick()
        waitUntil("order") { synchronized(store) { store.orders.any { it["userId"].asString == "1" && it["totalFee"].asLong == 30L } } }
        // The new order is the last one in the store, and it stays unpaid because no payment
        // result is fed back.
        synchronized(store) { assertEquals("NOTPAY", store.orders.last()["status"].asString) }
    }
}
