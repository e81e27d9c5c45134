package com.obvoza.cntraveltv.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.example.xch.scanzxing.zxing.android.CaptureActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.TestBackend
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.util.AppUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Deep links through SchemaRouterActivity, the scan icon on the home screen, and the QR code of the author card. */
@RunWith(RobolectricTestRunner::class)
class LinkScanQrTest {
    private val app = RuntimeEnvironment.getApplication()

    init {
        TestBackend.server
    }

    @After
    fun clearStickyEvents() = EventBus.getDefault().removeAllStickyEvents()

    @Test
    fun aLinkWhileTheAppIsNotRunningLoadsTheDataThenOpensHomeAndTheLive() {
        AppUtils.setAppRunning(false)
        DataManager.dictsList.clear()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("cntravel://live/1"))
        assertEquals(SchemaRouterActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        assertEquals(listOf(MainActivity::class.java.name to null, LiveDetailActivity::class.java.name to "1"), route(link))
        assertTrue(AppUtils.isAppRunning())
        assertTrue(DataManager.dictsList.isNotEmpty())
    }

    @Test
    fun linksRouteByHostAndAnyOtherHostOpensOnlyHome() {
        AppUtils.setAppRunning(true)
        val main = MainActivity::class.java.name to null
        assertEquals(listOf(main, NewsDetailActivity::class.java.name to "3"), route(link("cntravel://news/3")))
        assertEquals(listOf(main, VideoDetailActivity::class.java.name to "2"), route(link("cntravel://video/2")))
        assertEquals(listOf(main, LiveDetailActivity::class.java.name to "4"), route(link("cntravel://live/4")))
        assertEquals(listOf(main), route(link("cntravel://Video/2")))
        assertEquals(listOf(main), route(link("cntravel://author/2")))
    }

    @Test
    fun theScanIconOpensTheScannerOnlyOnceCameraIsGranted() {
        AppUtils.setAppRunning(true)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = home.get()
        main.findViewById<ImageView>(R.id.home_scan_ic).performClick()
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).lastRequestedPermission.requestedPermissions.single())
        main.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(emptyList<Int>(), scans(main).map { it.requestCode })
        main.findViewById<ImageView>(R.id.home_scan_ic).performClick()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        main.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(0), scans(main).map { it.requestCode })
        home.pause().stop().destroy()
    }

    private fun scans(main: MainActivity) = generateSequence { shadowOf(main).nextStartedActivityForResult }
        .filter { it.intent.component?.className == CaptureActivity::class.java.name }.toList()

    @Test
    fun theAuthorCardShowsAQrCodeOfTheAuthorsLink() {
        AppUtils.setAppRunning(true)
        EventBus.getDefault().postSticky(RetrofitManager.getInstance().service.getAuthorInfo("3").execute().body()!!.data!!)
        val card = Robolectric.buildActivity(BusinessCardShareActivity::class.java).setup().get()
        val qr = card.findViewById<ImageView>(R.id.qr_code_iv)
        waitUntil("qr code") { (qr.drawable as? BitmapDrawable)?.bitmap != null }
        assertEquals("城市漫游记", card.findViewById<TextView>(R.id.author_name).text.toString())
        val bmp = (qr.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, pixels))))
        assertEquals("http://www.card-share.example:8101/account?authorId=3", read.text)
    }

    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    /** Starts the router with the link and returns the screens it started, each with its detail id. */
    private fun route(link: Intent): List<Pair<String, String?>> {
        val router = Robolectric.buildActivity(SchemaRouterActivity::class.java, link).setup().get()
        waitUntil("routed") { router.isFinishing }
        return generateSequence { shadowOf(app).nextStartedActivity }.map { i ->
            i.component!!.className to listOf("KEY_LIVE_ID", "KEY_VIDEO_ID", "KEY_NEWS_ID").mapNotNull { i.getStringExtra(it) }.firstOrNull()
        }.toList().reversed()
    }

    private fun waitUntil(what: String, cond: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
