/*
 * Shows an author's business card with a QR code and lets the user save it to storage or share it
 * as an image. The author arrives as a sticky EventBus event, and the share link is built from the
 * author's id. init adds the card fragment and posts a callback. That callback encodes the link as
 * a QR bitmap off the main thread and then hands the author and the bitmap to the fragment. Each
 * save or share action renders the fragment's current view into a new bitmap.
 */
package com.obvoza.cntraveltv.activity

import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.constant.AppConfig
import com.obvoza.cntraveltv.fragment.AuthorCardFragment
import com.obvoza.cntraveltv.model.AuthorInfoModel
import com.obvoza.cntraveltv.util.FileHelper
import com.obvoza.cntraveltv.util.MediaScanner
import com.obvoza.cntraveltv.util.PicUtil
import com.obvoza.cntraveltv.util.share.ShareUtil
import com.example.xch.scanzxing.zxing.encode.CodeCreator
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BusinessCardShareActivity : BaseAppCompatActivity() {
    private var authorInfo: AuthorInfoModel? = null

    private var qrBmp: Bitmap? = null
    /**
     * Stays null until onAuthorInfoEvent runs, and only the QR encoding reads it.
     */
    private var shareLink: String? = null

    private var authorCardFg: AuthorCardFragment = AuthorCardFragment()

    override fun getLayoutId(): Int {
        //注册
        EventBus.getDefault().register(this)
        return R.layout.business_share
    }


    override fun onDestroy() {
        // Unregistering before super stops events from reaching an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 事件接收函数
     *
     * @param ev
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAuthorInfoEvent(ev: AuthorInfoModel) {
        authorInfo = ev
        // The link holds the author's id as a query parameter, and the QR code encodes it.
        shareLink = "http://www.card-share.example:8101/account?authorId=" + ev.id
    }


    private fun downloadPics() {
        mainScope.launch {
            showWaitDialog()
            // QR encoding runs on the IO dispatcher so it does not block the UI. qrBmp is written
            // there and read only after withContext resumes on the main scope.
            withContext(Dispatchers.IO) {
                qrBmp =
                    CodeCreator.createQRCode(shareLink)
            }
            cancleWaitDialog()
            if (authorInfo != null) {
                authorCardFg.setAuthorInfo(authorInfo!!, qrBmp)
            }
            // Without an author there is nothing to show, so the screen closes after the wait
            // dialog is dismissed.
            if (authorInfo == null) {
                finish()
            }

        }
    }


    override fun init() {
        val fr = supportFragmentManager.beginTransaction()
        fr.add(R.id.content_frag, authorCardFg)
        fr.commit()

        // Posting to the container defers the QR work to a later main-thread pass, after the
        // fragment transaction queued just above.
        findViewById<FrameLayout>(R.id.content_frag).post {
            downloadPics()
        }


    }

    override fun initListener() {
        findViewById<ImageView>(R.id.exit_btn).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.save_lay).setOnClickListener {
            // A random UUID in the file name means each save writes a new file instead of
            // overwriting an earlier one.
            var filePath = FileHelper.getAbsAddr(
                AppConfig.PATH_CACHE_IMAGE,
                UUID.randomUUID().toString() + "_screen_.jpg"
            )
            val bmp = authorCardFg.createViewBitmap()
            PicUtil.saveBitMap(bmp, filePath)
            // The bitmap is recycled once it is written to free its pixel memory, so it must not
            // be used after this line.
            bmp.recycle()
            // Scanning adds the saved file to the media store so gallery apps can list it.
            MediaScanner.scanFile(File(filePath))
        }
        findViewById<LinearLayout>(R.id.share_wx).setOnClickListener {
            // Each share renders a fresh bitmap of the card as it currently appears.
            val bmp = authorCardFg.createViewBitmap()
            ShareUtil.shareImg(this, bmp, SHARE_MEDIA.WEIXIN)
        }
        findViewById<LinearLayout>(R.id.share_wx_moments).setOnClickListener {
            val bmp = authorCardFg.createViewBitmap()
            ShareUtil.shareImg(this, bmp, SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        findViewById<LinearLayout>(R.id.share_qq).setOnClickListener {
            val bmp = authorCardFg.createViewBitmap()
            ShareUtil.shareImg(this, bmp, SHARE_MEDIA.QQ)
        }
    }

}
