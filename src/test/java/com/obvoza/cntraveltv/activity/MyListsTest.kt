/*
 * Checks the user center's lists of bookings, favourites and comments for user "1", one list
 * screen after the other, each opened from the user center grid by openFromGrid. Before each test
 * the user's collections and comments are removed from the store, so only what the test adds shows
 * up; afterwards both are put back from snapshots taken when the test instance was built. The test
 * adds two favourites and one comment by calling the app's data layer and API directly, then reads
 * the lists as texts and waits for the background loads with waitUntil.
 */
package com.obvoza.cntraveltv.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.idle
import com.obvoza.cntraveltv.manager.VideoLiveNewsCommonData
import com.obvoza.cntraveltv.texts
import com.obvoza.cntraveltv.ui.activity.MyCollectionActivity
import com.obvoza.cntraveltv.ui.activity.MyReservationActivity
import com.obvoza.cntraveltv.ui.activity.ReplayManagementActivity
import com.obvoza.cntraveltv.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My bookings, my favourites and my comments, opened from the user center grid. */
@RunWith(RobolectricTestRunner::class)
class MyListsTest : ScreenTest() {
    /**
     * Copies made when the instance is built, before noCollectionsOrComments runs, so they hold
     * the seeded entries of user "1" too.
     */
    private val seedCollections = synchronized(store) { HashSet(store.collections) }
    private val seedComments = synchronized(store) { ArrayList(store.comments) }

    @Before
    fun noCollectionsOrComments() {
        // Collection keys start with the user id and a bar, so "1|" takes out exactly user 1's
        // favourites and leaves every other user's alone.
        synchronized(store) {
            store.collections.removeAll { it.startsWith("1|") }
            store.comments.removeAll { it.get("userId")?.asString == "1" }
        }
    }

    @After
    fun restoreCollectionsAndComments() {
        synchronized(store) {
            store.collections.clear()
            store.collections.addAll(seedCollections)
            store.comments.clear()
            store.comments.addAll(seedComments)
        }
    }

    @Test
    fun bookingsFavouritesAndCommentsListTheUsersItemsAndAFavouriteIsDeleted() {
        logIn()
        for ((type, id) in listOf(ChannelType.LIVE to "3", ChannelType.VIDEO to "2")) {
            // Code 0 is the success answer from the store for each new favourite: live "3" and
            // video "2".
            assertEquals(0, VideoLiveNewsCommonData.addToCollection(hashMapOf<String, Any>("resourceId" to id, "resourceType" to type)).code)
        }
        // execute() runs the request on this thread, so the comment is stored before any screen
        // opens.
        RetrofitManager.getInstance().service.makeComments(hashMapOf<String, Any?>("content" to "米粉真香", "objectId" to "3", "type" to "TO_NEWS")).execute()

        val bookings = start(openFromGrid(1, MyReservationActivity::class.java))
        waitUntil("bookings") { texts(bookings.findViewById(R.id.reservation_list)).isNotEmpty() }
        val booked = texts(bookings.findViewById(R.id.reservation_list))
        // The booking list shows the booked live with its status, while the video favourite is not
        // a booking and must be absent.
        assertTrue(booked.toString(), booked.containsAll(listOf("湖畔花海预约直播", "即将开始")) && "海岛骑行" !in booked)

        val favourites = start(openFromGrid(3, MyCollectionActivity::class.java))
        waitUntil("favourites") { texts(favourites.findViewById(R.id.collection_list)).size == 2 }
        assertEquals(setOf("湖畔花海预约直播", "海岛骑行"), texts(favourites.findViewById(R.id.collection_list)).toSet())
        val list = favourites.findViewById<RecyclerView>(R.id.collection_list)
        val gone = (list.getChildAt(0).findViewById<TextView>(R.id.name_tv)).text.toString()
        // The first tap on delete switches the list to choosing; the row tap marks it and the
        // second delete tap removes it.
        favourites.findViewById<View>(R.id.delete_tv).performClick()
        list.getChildAt(0).performClick()
        favourites.findViewById<View>(R.id.delete_tv).performClick()
        waitUntil("delete stored") { synchronized(store) { store.collections.count { it.startsWith("1|") } == 1 } }
        // Lets the list redraw after the store answered, before its texts are read.
        idle()
        // Whichever favourite was first in the list is gone, so the remaining one is the other of
        // the two titles.
        assertEquals(listOf(setOf("湖畔花海预约直播", "海岛骑行").minus(gone).single()), texts(list))

        val comments = start(openFromGrid(4, ReplayManagementActivity::class.java))
        waitUntil("comments") { "米粉真香" in texts(comments.findViewById(R.id.reply_list)) }
        assertTrue(texts(comments.findViewById(R.id.reply_list)).contains("旅行者小周"))
    }
}
