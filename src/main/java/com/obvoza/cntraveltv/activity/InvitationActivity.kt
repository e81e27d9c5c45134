/*
 * Shows a set of invitation posters for a live broadcast and lets the user save or share the one
 * on screen. The broadcast detail arrives through a sticky EventBus event into liveDetailModel.
 * downloadPics then fetches a share link on a worker thread, turns it into a QR bitmap and only
 * then attaches a four-page adapter whose fragments draw avatar, cover, title, time and QR code.
 * fragMap and currentPostion link the pager to the buttons, which render the visible page to a
 * bitmap.
 */
package com.obvoza.cntraveltv.activity

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.xch.scanzxing.zxing.encode.CodeCreator
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.LiveDetailModel
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.constant.AppConfig
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.event.LiveShareEvent
import com.obvoza.cntraveltv.fragment.InvitationFragment
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.util.DateUtils
import com.obvoza.cntraveltv.util.FileHelper
import com.obvoza.cntraveltv.util.MediaScanner
import com.obvoza.cntraveltv.util.PicUtil
import com.obvoza.cntraveltv.util.UIUtils
import com.obvoza.cntraveltv.util.share.ShareUtil
import java.io.File
import java.util.UUID
import kotlinx.android.synthetic.main.invitation_activity.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class InvitationActivity : BaseAppCompatActivity() {

    /**
     * Maps pager position to its fragment. The button handlers read it with !!, so pressing one
     * before that page exists throws.
     */
    private val fragMap = hashMapOf<Int, InvitationFragment>()
    /**
     * Must not exceed four, the number of theme drawables getItem indexes with imgs[position].
     */
    private var size = 4
    var currentPostion = 0
    private lateinit var liveDetailModel: LiveDetailModel
    override fun getLayoutId(): Int {
        // Subscribing here means the activity is registered as soon as its layout is requested.
        // EventBus hands any stored sticky LiveShareEvent to a new subscriber when it registers.
        EventBus.getDefault().register(this)
        return R.layout.invitation_activity
    }
    var qrBmp: Bitmap? = null
    var shareLink: String? = null

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLiveShareEvent(event: LiveShareEvent) {

        // A null liveDetail leaves the lateinit liveDetailModel unset, so the later reads in
        // getShareLink and getItem would throw.
        event.liveDetail?.let {
            liveDetailModel = it
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in getLayoutId so the bus stops holding this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun downloadPics() {
        showWaitDialog()
        // getShareLink blocks on the network, so it runs here off the main thread. shareLink and
        // qrBmp are written on this thread and read later inside uiThread.
        doAsync {
            getShareLink()
            // With no link there is no QR code to make, so the posters are not built.
            if (TextUtils.isEmpty(shareLink)) {
                uiThread {
                    cancleWaitDialog()
                    UIUtils.showToast("分享链接获取失败")
                }
                return@doAsync
            }
            qrBmp = CodeCreator.createQRCode(shareLink)
            uiThread {
                cancleWaitDialog()
                // The adapter is created only after qrBmp is set, so every poster built in getItem
                // receives the QR bitmap.
                adapter = MyFragAdapter(supportFragmentManager)
                content_pager.adapter = adapter
                content_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                    }

                    override fun onPageSelected(position: Int) {
                        // Keeps currentPostion in step with swipes so the save and share buttons
                        // act on the page being shown.
                        currentPostion = position
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })

            }
        }
    }

    /**
     * Uses the synchronous execute(), so callers must be off the main thread. A null id is sent as
     * an empty string. If the call throws, shareLink keeps its earlier value (null at first). A
     * response without a shareLink key sets it to "". Either way downloadPics sees an empty link
     * and reports failure.
     */
    internal fun getShareLink() {
        val call = RetrofitManager.getInstance().service.getShareLink(ChannelType.LIVE, liveDetailModel.id
                ?: "")
        val map = hashMapOf<String, String>()
        try {
            val response = call.execute()
            val resp = response.body()
            resp?.data?.let {
                map.putAll(it)
            }
            shareLink = map["shareLink"] ?: ""
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun init() {
        // Deferring to the pager's message queue starts the download only after the view hierarchy
        // is set up.
        content_pager.post {
            downloadPics()
        }
    }

    lateinit var adapter: MyFragAdapter

    inner class MyFragAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount() = size

        // Restored pages skip getItem, so every page handed out is recorded by position here.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            (item as? InvitationFragment)?.let { fragMap[position] = it }
            return item
        }
        override fun getItem(position: Int): Fragment {
            val fragment = InvitationFragment()
            val imgs = arrayListOf(R.drawable.invitation_them_red, R.drawable.invitation_them_green, R.drawable.invitation_them_blue, R.drawable.invitation_them_purple)
            // Reformats the countdown from "yyyy-MM-dd HH:mm:ss" to a dated display string. If
            // parsing fails the label is empty and the poster is still built.
            var timeStr = try {
                val stringToLong = DateUtils.stringToLong(liveDetailModel.countdown ?: "", "yyyy-MM-dd HH:mm:ss")
                "直播时间：${DateUtils.longToString(stringToLong, "yyyy年MM月dd日-HH:mm")}"

            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            fragment.setData(ApiUtil.getImgAbsolutUrl(DataManager.userInfoModel?.avatar
                    ?: ""), DataManager.userInfoModel?.username ?: "",
                    ApiUtil.getImgAbsolutUrl(liveDetailModel.cover),
                    qrBmp,
                    liveDetailModel.title
                            ?: "", timeStr, imgs[position])
            fragMap[position] = fragment
            return fragMap[position]!!
        }
    }

    private fun makeQrImg() {
        doAsync {
            val bmp = CodeCreator.createQRCode("https://product.pconline.com.cn/itbk/sjtx/xiaomi-cc9/1304/13047186.html")
            val path = "${FileHelper.getAbsAddr(AppConfig.PATH_CACHE_IMAGE, "${UUID.randomUUID()}invitation_qr_code.jpg")}"
            PicUtil.saveBitMap(bmp, path)
            bmp.recycle()
        }

    }

    override fun initListener() {

        exit_btn.setOnClickListener { finish() }
        save_lay.setOnClickListener {
            // A random UUID in the name makes each save write a new file rather than overwrite the
            // last one.
            val path = FileHelper.getAbsAddr(AppConfig.PATH_CACHE_IMAGE, "${UUID.randomUUID()}_screen_.jpg")
            val bmp = fragMap[currentPostion]!!.createViewBitmap()
            PicUtil.saveBitMap(bmp, path)

            // The rendered bitmap is used only for this save, so it is released straight after
            // writing.
            bmp.recycle()

            MediaScanner.scanFile(File(path))//存到媒体库
        }
        share_wx.setOnClickListener {
            val bmp = fragMap[currentPostion]!!.createViewBitmap()
            ShareUtil.shareImg(this, bmp, SHARE_MEDIA.WEIXIN)
        }
        share_wx_moments.setOnClickListener {
            val bmp = fragMap[currentPostion]!!.createViewBitmap()
            ShareUtil.shareImg(this, bmp, SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        share_qq.setOnClickListener {
            val bmp = fragMap[currentPostion]!!.createViewBitmap()
            ShareUtil.shareImg(this, bmp, SHARE_MEDIA.QQ)
        }
        left_btn.setOnClickListener {
            // Wraps around: stepping left from 0 gives size - 1, which is 3 with four pages.
            currentPostion -= 1
            if (currentPostion < 0) {
                currentPostion = size - 1
            }
            content_pager.setCurrentItem(currentPostion, true)
        }
        right_btn.setOnClickListener {
            // Wraps the other way: stepping right from 3 returns to 0. setCurrentItem then fires
            // onPageSelected, which writes the same value.
            currentPostion += 1
            if (currentPostion >= size) {
                currentPostion = 0
            }
            content_pager.setCurrentItem(currentPostion, true)
        }
    }
}
