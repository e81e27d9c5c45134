/*
 * These tests cover custom-scheme links handled by SchemaRouterActivity, which opens the home
 * screen and then a detail screen chosen by the link's host. They also cover the home scan icon,
 * which asks for the camera and starts the scanner for a result only once access is granted. A
 * scanned share link must lead to its live, and the author card's QR image must decode to the
 * author's link. Started screens are read back by draining the shadow application's started
 * intents.
 */
package com.obvoza.cntraveltv.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import com.example.xch.scanzxing.zxing.android.CaptureActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.util.AppUtils
import com.obvoza.cntraveltv.waitUntil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Deep links through SchemaRouterActivity, the scan icon on the home screen, and the QR code of the author card. */
@RunWith(RobolectricTestRunner::class)
class LinkScanQrTest : ScreenTest() {

    @Test
    fun aLinkWhileTheAppIsNotRunningLoadsTheDataThenOpensHomeAndTheLive() {
        // With the app marked as not running and the dictionaries emptied, the router itself must
        // bring the app state back before routing.
        AppUtils.setAppRunning(false)
        DataManager.dictsList.clear()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("cntravel://live/1"))
        // The manifest must resolve this link to the router screen.
        assertEquals(SchemaRouterActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        // Home is opened first and then the live with id 1.
        assertEquals(listOf(MainActivity::class.java.name to null, LiveDetailActivity::class.java.name to "1"), route(link))
        assertTrue(AppUtils.isAppRunning())
        assertTrue(DataManager.dictsList.isNotEmpty())
    }

    @Test
    fun linksRouteByHostAndAnyOtherHostOpensOnlyHome() {
        val main = MainActivity::class.java.name to null
        assertEquals(listOf(main, NewsDetailActivity::class.java.name to "3"), route(link("cntravel://news/3")))
        assertEquals(listOf(main, VideoDetailActivity::class.java.name to "2"), route(link("cntravel://video/2")))
        assertEquals(listOf(main, LiveDetailActivity::class.java.name to "4"), route(link("cntravel://live/4")))
        // Host matching is case-sensitive: an upper-case host gets only the home screen.
        assertEquals(listOf(main), route(link("cntravel://Video/2")))
        // An unrouted host still resolves to the router, which then opens home alone.
        assertEquals(listOf(main), route(link("cntravel://author/2")))
        assertEquals(SchemaRouterActivity::class.java.name, app.packageManager.resolveActivity(link("cntravel://author/2"), 0)?.activityInfo?.name)
    }

    @Test
    fun theScanIconOpensTheScannerOnlyOnceCameraIsGranted() {
        val main = start(MainActivity::class.java)
        main.findViewById<ImageView>(R.id.home_scan_ic).performClick()
        // The first tap requests exactly one permission, the camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).lastRequestedPermission.requestedPermissions.single())
        // The permission result is delivered by hand with request code 1; a denial must start no
        // scanner.
        main.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(emptyList<Int>(), scans(main).map { it.requestCode })
        main.findViewById<ImageView>(R.id.home_scan_ic).performClick()
        // The grant is also recorded in the shadow app, so a later permission check in the screen
        // passes.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        main.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // One scanner start follows the grant, with request code 0.
        assertEquals(listOf(0), scans(main).map { it.requestCode })
    }

    @Test
    fun aScannedShareLinkOpensItsLive() {
        // The share link comes from the server's share-link call for live 1. The property is
        // cleared in finally so it does not reach other tests.
        System.setProperty("scan.text", RetrofitManager.getInstance().service.getShareLink("LIVE", "1").execute().body()!!.data!!["shareLink"]!!)
        try {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            val main = start(MainActivity::class.java)
            main.findViewById<ImageView>(R.id.home_scan_ic).performClick()
            val scan = scans(main).single()
            // The scanner screen is created from the intent the home screen sent, and its result
            // code and intent are fed back to home as the activity result.
            val scanner = shadowOf(Robolectric.buildActivity(CaptureActivity::class.java, scan.intent).create().get())
            shadowOf(main).receiveResult(scan.intent, scanner.resultCode, scanner.resultIntent)
            shadowOf(app).nextStartedActivity.let {
                assertEquals(LiveDetailActivity::class.java.name, it.component?.className)
                assertEquals("1", it.getStringExtra("KEY_LIVE_ID"))
            }
        } finally {
            System.clearProperty("scan.text")
        }
    }

    /**
     * Drains every intent started for a result and keeps the scanner ones; draining means each
     * call sees only starts since the previous call.
     */
    private fun scans(main: MainActivity) = generateSequence { shadowOf(main).nextStartedActivityForResult }
        .filter { it.intent.component?.className == CaptureActivity::class.java.name }.toList()

    @Test
    fun theAuthorCardShowsAQrCodeOfTheAuthorsLink() {
        // The author's data is posted as a sticky event before the card screen starts, so it is
        // already waiting when the screen is created.
        EventBus.getDefault().postSticky(RetrofitManager.getInstance().service.getAuthorInfo("3").execute().body()!!.data!!)
        val card = start(BusinessCardShareActivity::class.java)
        val qr = card.findViewById<ImageView>(R.id.qr_code_iv)
        // The QR bitmap is not there straight after start, so the test waits for it.
        waitUntil("qr code") { (qr.drawable as? BitmapDrawable)?.bitmap != null }
        assertEquals("城市漫游记", card.findViewById<TextView>(R.id.author_name).text.toString())
        val bmp = (qr.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        // ZXing decodes the shown bitmap, so the test checks the encoded text and not just that an
        // image exists.
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, pixels))))
        assertEquals("http://www.card-share.example:8101/account?authorId=3", read.text)
    }

    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    /** Starts the router with the link and returns the screens it started, each with its detail id. */
    private fun route(link: Intent): List<Pair<String, String?>> {
        val router = start(SchemaRouterActivity::class.java, link)
        waitUntil("routed") { router.isFinishing }
        // The intents are drained from the shadow application and then reversed into start order.
        // Each screen is paired with the first detail id found among the live, video and news
        // extras.
        return generateSequence { shadowOf(app).nextStartedActivity }.map { i ->
            i.component!!.className to listOf("KEY_LIVE_ID", "KEY_VIDEO_ID", "KEY_NEWS_ID").mapNotNull { i.getStringExtra(it) }.firstOrNull()
        }.toList().reversed()
    }
}
