/*
 * Tests AdsRouter.onAdsClick with banners that carry only a link, reading back what it starts from
 * a plain Robolectric activity.
 */
package com.obvoza.cntraveltv.router

import android.app.Activity
import android.content.Intent
import com.obvoza.cntraveltv.activity.LiveDetailActivity
import com.obvoza.cntraveltv.activity.NewsDetailActivity
import com.obvoza.cntraveltv.activity.VideoDetailActivity
import com.obvoza.cntraveltv.activity.old.AuthorInfoActivity
import com.obvoza.cntraveltv.inter.IBanner
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsRouterTest {
    /**
     * A bare Activity built and set up by Robolectric; shadowOf(activity).nextStartedActivity then
     * yields the intent the router started from it.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun tap(link: String): Intent {
        // The banner's image URL is left empty, since only the link is under test.
        AdsRouter.onAdsClick(activity, object : IBanner {
            override val imgUrl = ""
            override val routerLink = link
        })
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun linksOpenTheDetailScreenWithTheLastPathSegmentAsId() {
        tap("app://host/live/12").let {
            assertEquals(LiveDetailActivity::class.java.name, it.component?.className)
            assertEquals("12", it.getStringExtra("KEY_LIVE_ID"))
        }
        // "Video" is capitalised here and still reaches the video screen, so the route name is
        // matched regardless of case.
        tap("app://host/Video/17").let {
            assertEquals(VideoDetailActivity::class.java.name, it.component?.className)
            assertEquals("17", it.getStringExtra("KEY_VIDEO_ID"))
        }
        tap("app://host/news/3").let {
            assertEquals(NewsDetailActivity::class.java.name, it.component?.className)
            assertEquals("3", it.getStringExtra("KEY_NEWS_ID"))
        }
    }

    @Test
    fun authorLinkOpensAuthorScreenWithTheTextAfterTheLastEquals() {
        assertEquals(AuthorInfoActivity::class.java.name, tap("app://host/author?authorId=42").component?.className)
        // Author links pass the id through a sticky AuthorInfoEvent; "42" is the text after the
        // last "=".
        assertEquals("42", EventBus.getDefault().getStickyEvent(AuthorInfoActivity.AuthorInfoEvent::class.java).authorId)
    }

    @Test
    fun otherLinksGoToTheViewerOfTheUri() {
        val intent = tap("https://example.org/summer")
        // A link of any other form becomes an ACTION_VIEW intent holding the link as its data.
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/summer", intent.dataString)
    }
}
