package com.obvoza.cntraveltv

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.obvoza.cntraveltv.activity.MainActivity
import com.obvoza.cntraveltv.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** Starts the app the way the host does (J1), the restart guard (J2) and the bottom bar (J3). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launcherOpensMainWithFourPagesAndTheRecommendedLives() {
        TestBackend.server
        val splash = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val main = start(waitFor { shadowOf(app).nextStartedActivity })
        val seed = javaClass.getResourceAsStream("/seed.json")!!.reader().use { JsonParser.parseReader(it) }
            .asJsonObject.getAsJsonArray("lives").map { it.asJsonObject["title"].asString }
        waitFor { texts(main).firstOrNull { it in seed } }

        println("Screen: " + main.javaClass.name + "\n" + texts(main).joinToString("\n") { "  $it" })
        val decor = main.window.decorView
        val png = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(png))
        val file = File("target/start.png")
        file.outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: " + file.absolutePath)

        assertTrue(splash.isFinishing)
        assertEquals(MainActivity::class.java, main.javaClass)
        assertEquals(4, main.findViewById<ViewPager>(R.id.vp_content).adapter!!.count)
        assertTrue(texts(main).containsAll(listOf("搜索", "推荐", "直播", "视频", "资讯")))
    }

    @Test
    fun screenCreatedWhileAppNotRunningFinishesAndStartsTheLauncher() {
        AppUtils.setAppRunning(false)
        val screen = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertTrue(screen.isFinishing)
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, restart.component)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun bottomBarAndPagerFollowEachOther() {
        TestBackend.server
        AppUtils.setAppRunning(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.vp_content)
        val items = listOf(R.id.tab_recommend, R.id.tab_live, R.id.tab_video, R.id.tab_news).map { main.findViewById<View>(it) }
        items[2].performClick()
        assertEquals(2, pager.currentItem)
        assertTrue(items[2].isSelected && !items[0].isSelected)
        pager.currentItem = 3
        assertTrue(items[3].isSelected && !items[2].isSelected)
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** Runs the main looper and lets background requests finish until [f] gives a value, for at most 20 s. */
    private fun <T> waitFor(f: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            f()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("not shown within 20 s")
    }

    /** Texts of the TextViews a user sees, in view-tree order. */
    private fun texts(a: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank() && v.getGlobalVisibleRect(Rect())) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(a.window.decorView)
        return out
    }
}
