/*
 * Robolectric tests on a fixed 360×640 dp xhdpi screen with native graphics. They start the app
 * from its launcher entry through to MainActivity, and check that a MainActivity created while the
 * app is flagged as not running restarts from the launcher. They also check that the bottom tab
 * bar and the content pager follow each other in both directions. The first test prints the
 * visible texts and writes a PNG of the main window before its assertions.
 */
package com.obvoza.cntraveltv

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.obvoza.cntraveltv.activity.MainActivity
import com.obvoza.cntraveltv.activity.ScreenTest
import com.obvoza.cntraveltv.util.AppUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Starts the app the way the host does, the restart guard and the bottom bar. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest : ScreenTest() {

    @Test
    fun launcherOpensMainWithFourPagesAndTheRecommendedLives() {
        // The intent comes from the package manager, so this starts whatever activity the manifest
        // marks as launcher rather than a named class.
        val splash = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // waitFor idles the main looper until the launcher screen has started its next activity,
        // and that intent is then started as a real screen.
        val main = start(waitFor("main") { shadowOf(app).nextStartedActivity })
        // Titles of the seeded lives come from the seed.json test resource. The wait below passes
        // once any of them is on screen, showing the recommended list has loaded.
        val seed = javaClass.getResourceAsStream("/seed.json")!!.reader().use { JsonParser.parseReader(it) }
            .asJsonObject.getAsJsonArray("lives").map { it.asJsonObject["title"].asString }
        waitFor("recommended lives") { texts(main.window.decorView, true).firstOrNull { it in seed } }

        println("Screen: " + main.javaClass.name + "\n" + texts(main.window.decorView, true).joinToString("\n") { "  $it" })
        val decor = main.window.decorView
        // The bitmap is sized to the laid-out decor view, which is why the screen size is fixed in
        // the class config.
        val png = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(png))
        // The path is relative, so the PNG lands under the test run's working directory.
        val file = File("target/start.png")
        file.outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: " + file.absolutePath)

        // The launcher screen must finish itself once it has handed over to the main screen.
        assertTrue(splash.isFinishing)
        assertEquals(MainActivity::class.java, main.javaClass)
        // There are four pages, one per bottom tab used in the last test. The search label in the
        // next check is only expected as visible text.
        assertEquals(4, main.findViewById<ViewPager>(R.id.vp_content).adapter!!.count)
        assertTrue(texts(main.window.decorView, true).containsAll(listOf("搜索", "推荐", "直播", "视频", "资讯")))
    }

    @Test
    fun screenCreatedWhileAppNotRunningFinishesAndStartsTheLauncher() {
        // Clearing the running flag makes the next MainActivity behave as if the process had come
        // back without passing the launcher.
        AppUtils.setAppRunning(false)
        // Only create() is run, so the finish and restart must already happen during onCreate.
        val screen = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertTrue(screen.isFinishing)
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, restart.component)
        // Masking keeps just the clear-task bit, so other flags on the restart intent do not
        // affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun bottomBarAndPagerFollowEachOther() {
        val main = start(MainActivity::class.java)
        val pager = main.findViewById<ViewPager>(R.id.vp_content)
        val items = listOf(R.id.tab_recommend, R.id.tab_live, R.id.tab_video, R.id.tab_news).map { main.findViewById<View>(it) }
        // Clicking the third tab (index 2) must move the pager to page 2 and move the selection
        // off the first tab.
        items[2].performClick()
        assertEquals(2, pager.currentItem)
        assertTrue(items[2].isSelected && !items[0].isSelected)
        // Setting the pager directly must move the selection in the bar, which covers the
        // pager-to-bar direction.
        pager.currentItem = 3
        assertTrue(items[3].isSelected && !items[2].isSelected)
    }
}
