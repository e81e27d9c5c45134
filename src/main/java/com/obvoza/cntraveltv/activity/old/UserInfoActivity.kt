/*
 * Shows the user's profile (avatar, name, age, sex, address), lets each value be edited, and sends
 * the edits to the server. init fills the views from DataManager.userInfoModel and attaches the
 * row listeners, and initListener attaches the age and save listeners. Row clicks pass through one
 * shared OnClickListener, which opens input dialogs, the address picker or the photo dialog; each
 * of these writes its result into the views and into the fields userName, age, district, gender or
 * currentPicPath. modifyUserInfo reads the on-screen values, posts them from a background thread
 * and, when the reply code is 0, copies them into DataManager.userInfoModel. TakePhoto results and
 * permission callbacks come back through takeSuccess/takeFail/takeCancel, onActivityResult,
 * onRequestPermissionsResult and invoke.
 */
package com.obvoza.cntraveltv.activity.old

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast

import cn.addapp.pickers.entity.City
import cn.addapp.pickers.entity.County
import cn.addapp.pickers.entity.Province

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.CommonResp
import com.obvoza.cntraveltv.api.model.UserInfoModel
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.util.FileUtil
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.UIUtils
import com.obvoza.cntraveltv.widget.AddressPickTask
import com.obvoza.cntraveltv.widget.InputDialog
import com.obvoza.cntraveltv.widget.PhotoDialog

import java.io.File
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_user_info.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.CropOptions
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.model.TakePhotoOptions
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import retrofit2.Call

/**
 * The activity is both the TakePhoto result listener and the permission InvokeListener, so the
 * proxy built in getTakePhoto reports back into this same instance.
 */
class UserInfoActivity : BaseAppCompatActivity(), TakePhoto.TakeResultListener, InvokeListener {

    internal var mDialog: InputDialog? = null
    /**
     * Set from the age dialog; starts at 0. modifyUserInfo does not read it because it reads the
     * age view's text through a local of the same name.
     */
    internal var age: Int = 0
    internal var userName: String? = null
    /**
     * Holds "province-city" text and is set only by the address picker. It stays null until a
     * pick, and a save then sends no address.
     */
    private var district: String? = null
    internal var mPhotoDialog: PhotoDialog? = null
    /**
     * 0 means male and 1 means female; on save it becomes "MALE" or "FEMALE".
     */
    private var gender: Int = 0
    private val ages = ArrayList<Int>()

    private var takePhoto: TakePhoto? = null
    /**
     * Kept only while a permission request is pending, so onRequestPermissionsResult can resume
     * the call that asked for it.
     */
    private var invokeParam: InvokeParam? = null

    /**
     * Compressed path of the last picked image; empty until takeSuccess runs.
     */
    var currentPicPath: String = ""
    override fun init() {
        // Runs first so takePhoto is non-null before letUsGetPhoto dereferences it with !!; the
        // null bundle means no saved state is restored.
        initPhoto(null)
        FileUtil.loadString("user_head")
        val userInfoModel = DataManager.userInfoModel
        if (userInfoModel != null) {
            GlideUtils.circleLoad(this, ApiUtil.getImgAbsolutUrl(userInfoModel.avatar), user_img_iv, R.drawable.default_logo)
            user_name_tv.text = userInfoModel.username
            user_age_tv.text = "${userInfoModel.age}"
            // Any value other than "MALE", including null, selects female (1).
            gender =
                if(userInfoModel.sex == "MALE") 0 else 1
            district_tv.text = userInfoModel.address
        }


        // setCompoundDrawables draws with the drawable's existing bounds, so a 40x40 box is set
        // before it is attached.
        val leftDrawable = resources.getDrawable(R.drawable.checkbox_style)
        leftDrawable.setBounds(0, 0, 40, 40)
        checkbox_male.setCompoundDrawables(leftDrawable, null, null, null)

        val leftDrawable2 = resources.getDrawable(R.drawable.checkbox_style)
        leftDrawable2.setBounds(0, 0, 40, 40)
        checkbox_female.setCompoundDrawables(leftDrawable2, null, null, null)
        // The initial checked state is set before the listeners are attached, so it does not
        // trigger them.
        if (gender == 0) {
            checkbox_male.isChecked = true
            checkbox_female.isChecked = false

        } else {
            checkbox_male.isChecked = false
            checkbox_female.isChecked = true
        }

        // Together with the next listener this makes a radio pair. Checking one box unchecks the
        // other, and that uncheck arrives with isChecked false and is ignored, so the listeners do
        // not loop. Tapping an already checked box unchecks it and leaves gender unchanged.
        checkbox_male.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                gender = 0
                checkbox_male.isChecked = true
                checkbox_female.isChecked = false
            }
        })
        checkbox_female.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                gender = 1
                checkbox_male.isChecked = false
                checkbox_female.isChecked = true
            }
        })
        address_rl.setOnClickListener(mOnClickListener)
        name_rl.setOnClickListener(mOnClickListener)
        head_rl.setOnClickListener(mOnClickListener)

    }

    protected fun initPhoto(savedInstanceState: Bundle?) {
        takePhoto = getTakePhoto()
        takePhoto!!.onCreate(savedInstanceState)
    }

    override fun getLayoutId() = R.layout.activity_user_info

    override fun initListener() {
        age_rl.setOnClickListener(mOnClickListener)
        save_btn.setOnClickListener(mOnClickListener)
        // The inclusive range adds 120 values, 0 through 119.
        for (i in 0..119) {
            ages.add(i)
        }
    }


    /**
     * Creates TakePhoto lazily, wrapped by TakePhotoInvocationHandler, which checks permissions
     * through invoke before each call. The activity is passed as both the host and the result
     * listener.
     */
    fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto =
                TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto
    }

    /**
     * One listener serves every clickable row and dispatches on the view id.
     */
    private val mOnClickListener = object : View.OnClickListener {

        override fun onClick(v: View) {

            when (v.id) {

                R.id.age_rl -> {
                    // A new dialog is built on each click and replaces the previous one in
                    // mDialog.
                    mDialog = InputDialog(this@UserInfoActivity, R.style.MyDialog)
                    mDialog!!.setMessage(getString(R.string.pls_input_age), "")
                    mDialog!!.setTxtType(2)
                    mDialog!!.setYesOnclickListener(object : InputDialog.onYesOnclickListener {
                        override fun onYesOnclick(text: String) {
                            // The text is shown even when it is not a number. For input like
                            // "abc", toInt throws and age keeps its previous value.
                            user_age_tv.text = text

                            try {
                                age = text.toInt()
                            } catch (e: Exception) {
                                age = age
                                e.printStackTrace()
                            }

                        }
                    })
                    mDialog!!.show()
                }

                R.id.save_btn -> modifyUserInfo()

                R.id.title_left_btn -> {
                    finish()
                    // The slide animation is applied after finish so it plays as the screen
                    // closes.
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
                }
                R.id.name_rl -> {
                    mDialog = InputDialog(this@UserInfoActivity, R.style.MyDialog)
                    mDialog!!.setMessage(getString(R.string.nick_name_input_tips), "")
                    mDialog!!.setYesOnclickListener(object : InputDialog.onYesOnclickListener {
                        override fun onYesOnclick(name: String?) {
                            user_name_tv.text = name
                            userName = name
                        }
                    })
                    mDialog!!.show()
                }

                R.id.address_rl -> this@UserInfoActivity.onAddress3Picker(v)

                R.id.head_rl -> {
                    // The photo dialog is built once and reused, so its two button listeners are
                    // attached only once.
                    if (mPhotoDialog == null) {
                        mPhotoDialog = PhotoDialog(this@UserInfoActivity, R.style.MyDialog)
                        mPhotoDialog!!.setmBtn1ClickListener(object :
                            PhotoDialog.onBtn1OnclickListener {
                            override fun onClick() {
                                // true takes a new photo with the camera; the second button passes
                                // false to pick from the gallery.
                                letUsGetPhoto(true)
                            }
                        })
                        mPhotoDialog!!.setmBtn2ClickListener(object :
                            PhotoDialog.onBtn2OnclickListener {
                            override fun onClick() {
                                letUsGetPhoto(false)
                            }
                        })
                    }
                    mPhotoDialog!!.show()

                }
            }

        }
    }

    /**
     * The locals age and userName shadow the fields, so the request uses whatever the views show,
     * including values filled in by init. A name that is empty or longer than 16 characters stops
     * the save with a toast; a 17-character name, for example, is rejected.
     */
    internal fun modifyUserInfo() {
        val map = HashMap<String, Any>()
        val age = user_age_tv.text
        val userName = user_name_tv.text
        if (TextUtils.isEmpty(userName)) {
            UIUtils.showToast("用户名不能为空！")
            return
        }
        if (userName.length > 16) {
            UIUtils.showToast("用户名不能超过16个字符！")
            return
        }
        if (!TextUtils.isEmpty(age))
            // Age goes into the map as the raw CharSequence from the view, not as an Int.
            map["age"] = age
        if (!TextUtils.isEmpty(userName))
            map["username"] = userName
        if (!TextUtils.isEmpty(district))
            map["address"] = district!!
        if (gender == 0)
            map["sex"] = "MALE"
        else
            map["sex"] = "FEMALE"

        // The wait dialog is closed on the UI thread in every outcome, success or failure.
        showWaitDialog()
        doAsync {
            var element: CommonResp<UserInfoModel>? = null
            val call: Call<CommonResp<UserInfoModel>>? =
                RetrofitManager.instance.service.modifyUserInfo(map)
            try {
                // element stays null if the call throws or has no body; the wait dialog is then
                // closed and a failure message is shown.
                element = call?.execute()?.body()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                cancleWaitDialog()
                // A null element, from an exception or an empty body, also counts as a failure
                // because null != 0.
                if (element?.code != 0) UIUtils.showToast("用户信息修改失败！")
                element?.let {
                    if (it.code == 0) {
                        UIUtils.showToast("用户信息修改成功！")
                        // The cached age changes only if the text parses; "25" becomes 25, and
                        // text that is not a number leaves it as it was.
                        age.toString().toIntOrNull()?.let { parsedAge ->
                            DataManager.userInfoModel?.age = parsedAge
                        }
                        DataManager.userInfoModel?.username = map["username"] as String? ?: ""
                        DataManager.userInfoModel?.sex = map["sex"] as String? ?: ""
                        (map["address"] as String?)?.let { addr ->
                            DataManager.userInfoModel?.address = addr
                        }
                    }
                }
            }
        }
    }

    internal fun letUsGetPhoto(take: Boolean) {
        // Each pick writes to a new file under /temp on external storage, named by the current
        // time in milliseconds; the parent directory is created if it is missing.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) file.parentFile.mkdirs()
        val imageUri = Uri.fromFile(file)

        // Compression is reset and then enabled with a 102400-byte (100*1024) limit and a
        // 500-pixel limit; enableReserveRaw keeps the uncompressed file.
        takePhoto!!.onEnableCompress(null, false)
        val compressConfig = CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(500).enableReserveRaw(true).create()
        takePhoto!!.onEnableCompress(compressConfig, true)
        val builder = TakePhotoOptions.Builder()
        // Turns on TakePhoto's rotation correction for captured images.
        builder.setCorrectImage(true)
        takePhoto!!.setTakePhotoOptions(builder.create())

        if (take) {
            // Both branches crop into the same imageUri with the same 500x500 crop options.
            takePhoto!!.onPickFromCaptureWithCrop(imageUri, getCropOptions())
        } else {
            takePhoto!!.onPickFromGalleryWithCrop(imageUri, getCropOptions())
        }
    }

    private fun getCropOptions(): CropOptions {
        val builder = CropOptions.Builder()
        builder.setOutputX(500).setOutputY(500)
        // false selects the system crop activity instead of TakePhoto's own crop screen.
        builder.setWithOwnCrop(false)
        return builder.create()
    }

    fun onAddress3Picker(view: View?) {
        val task = AddressPickTask(this)

        // The county is hidden, so only the province and city are used and the county argument is
        // ignored.
        task.setHideCounty(true)

        task.setCallback(object : AddressPickTask.Callback {
            override fun onAddressInitFailed() {
                UIUtils.showToast("数据初始化失败")
            }

            override fun onAddressPicked(province: Province, city: City, county: County) {
                val msg = "${province.getAreaName()}-${city.getAreaName()}"
                district_tv.text = msg
                district = msg

            }
        })
        // Preselects the last pick by splitting "A-B" into province A and city B; without a
        // previous pick it opens on a fixed default province and city.
        if (!TextUtils.isEmpty(district) && district!!.contains("-")) {
            val conts = district!!.split("-")
            task.execute(conts[0], conts[1])
        } else
            task.execute("四川", "成都")
    }


    /**
     * Saves the returned user fields through FileUtil, then closes the screen with the slide
     * animation.
     */
    fun onUpdateSuccess(userInfo: UserInfoModel?) {
        UIUtils.showToast("修改成功", Toast.LENGTH_LONG)
        userInfo?.let {
            FileUtil.saveString("user_name", it.username)
            FileUtil.saveString("user_id", it.id)
            FileUtil.saveInt("age", it.age)
            FileUtil.saveString("user_head", it.avatar)
        }
        finish()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    /**
     * Saves the locally edited fields (name, age, gender, district) through FileUtil, then closes
     * the screen.
     */
    fun onUpdateError() {
        UIUtils.showToast("修改成功", Toast.LENGTH_LONG)
        FileUtil.saveString("user_name", userName)
        FileUtil.saveInt("age", age)
        FileUtil.saveInt("gender", gender)
        FileUtil.saveString("district", district)
        finish()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }


    override fun takeSuccess(result: TResult) {
        val images = result.images
        // Only the first image is used, and its compressed path is what gets shown.
        if (images.size > 0) {
            val localName = images[0].compressPath
            currentPicPath = localName
            GlideUtils.load(this, currentPicPath, user_img_iv)
        }
    }

    override fun takeFail(result: TResult, msg: String) {
        UIUtils.showToast(msg, Toast.LENGTH_LONG)
    }

    override fun takeCancel() {
        UIUtils.showToast("cancel", Toast.LENGTH_LONG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // TakePhoto is given the result first so it can finish the capture, gallery or crop step
        // and call takeSuccess, takeFail or takeCancel.
        getTakePhoto()!!.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the invokeParam saved by invoke so that a call waiting on this permission can
        // continue once the user answers.
        PermissionManager.handlePermissionsResult(
            this,
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults),
            invokeParam,
            this
        )
    }

    /***
     * 检查权限；需要等待用户授权时保存 invokeParam，供 onRequestPermissionsResult 使用
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }
}
