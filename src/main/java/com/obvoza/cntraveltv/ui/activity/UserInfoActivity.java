/*
 * Edits the user's profile. initView fills the views with the stored name, age, gender, district
 * and avatar from FileUtil storage. Dialogs, checkboxes, an address picker and the TakePhoto
 * library change the working fields userName, age, gender, district and currentPicPath. The save
 * branch sends those fields as multipart parts through the presenter. On success the returned
 * UserInfo is written back to storage. Both outcomes hide the loading view and finish with a
 * slide-out animation. Photo calls go through a proxy, so permission checks pass through invoke
 * and onRequestPermissionsResult before the camera or gallery opens.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.model.entity.UserInfo;
import com.obvoza.cntraveltv.presenter.UpdateUserInfoPresenter;
import com.obvoza.cntraveltv.presenter.view.IUpdateUserInfoView;
import com.obvoza.cntraveltv.ui.view.AddressPickTask;
import com.obvoza.cntraveltv.ui.view.InputDialog;
import com.obvoza.cntraveltv.ui.view.PhotoDialog;
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes;
import com.obvoza.cntraveltv.utils.FileUtil;
import com.obvoza.cntraveltv.utils.GlideUtils;
import com.obvoza.cntraveltv.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as the presenter's update view, the receiver of TakePhoto results and the permission hook
 * for the TakePhoto proxy.
 */
public class UserInfoActivity extends BaseActivity<UpdateUserInfoPresenter> implements IUpdateUserInfoView, TakePhoto.TakeResultListener, InvokeListener {

    @Bind(R.id.back_btn)
    ImageView mBackBtn;
    @Bind(R.id.save_btn)
    TextView mSaveTv;
    @Bind(R.id.age_rl)
    RelativeLayout ageRl;
    @Bind(R.id.user_img_iv)
    ImageView mUserImgIv;
    @Bind(R.id.user_name_tv)
    TextView mUserNameTv;
    @Bind(R.id.user_age_tv)
    TextView mUserAgeTv;
    @Bind(R.id.district)
    TextView mDistrict;
    @Bind(R.id.address_rl)
    RelativeLayout mAddressRl;
    @Bind(R.id.name_rl)
    RelativeLayout mNameRl;
    @Bind(R.id.checkbox_male)
    CheckBox mCheckboxMale;
    @Bind(R.id.checkbox_female)
    CheckBox mCheckboxFemale;
    @Bind(R.id.head_rl)
    RelativeLayout mHeaderRl;
    /**
     * Filled with the integers 0 through 119 by initListener.
     */
    private ArrayList<Integer> ages = new ArrayList<>();
    /**
     * Shared by the age and name dialogs. Each tap builds a new InputDialog and replaces this
     * reference.
     */
    InputDialog mDialog;

    @Override
    protected UpdateUserInfoPresenter createPresenter() {
        // Passes this activity to the presenter, since the activity implements
        // IUpdateUserInfoView.
        return new UpdateUserInfoPresenter(this);
    }

    @Override
    protected void initPhoto(Bundle savedInstanceState) {
        //获取TakePhoto实例
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_info;
    }

    /**
     * Working copies of the profile. They are seeded in initView, changed by the listeners and
     * dialogs, and read by the save branch.
     */
    String userName;
    int age;
    int gender;
    String district;

    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.cor_5f));

        String user_img = FileUtil.loadString("user_head");
        if (!TextUtils.isEmpty(user_img)) {
            // A value that already starts with http is loaded as is. Any other value is treated as
            // a server path and prefixed with the media host, so "/head/1.jpg" becomes the host
            // URL followed by "/head/1.jpg".
            if (user_img.startsWith("http")) {
                GlideUtils.load(this, user_img, mUserImgIv);
            } else {
                GlideUtils.load(UserInfoActivity.this, "http://www.media-host.example:8000" + user_img, mUserImgIv);
            }

        }

        userName = FileUtil.loadString("user_name");
        if (!TextUtils.isEmpty(userName)) {
            mUserNameTv.setText(userName);
        }

        age = FileUtil.loadInt("age");
        // Shown even when the stored age is 0.
        mUserAgeTv.setText(String.valueOf(age));

        gender = FileUtil.loadInt("gender");

        // Each checkbox gets its own Drawable instance. setCompoundDrawables uses the bounds
        // already set on the drawable, so the 40 x 40 px bounds here decide the box size.
        Drawable drawable = getResources().getDrawable(R.drawable.checkbox_style);
        drawable.setBounds(0, 0, 40, 40);

        mCheckboxMale.setCompoundDrawables(drawable, null, null, null);//只放左边
        Drawable drawable1 = getResources().getDrawable(R.drawable.checkbox_style);
        drawable1.setBounds(0, 0, 40, 40);
        mCheckboxFemale.setCompoundDrawables(drawable1, null, null, null);//只放左边
        // Gender 0 checks the male box. Any other stored value checks the female box.
        if (gender == 0) {
            mCheckboxMale.setChecked(true);
            mCheckboxFemale.setChecked(false);
        } else {
            mCheckboxMale.setChecked(false);
            mCheckboxFemale.setChecked(true);
        }

        // Only a change to checked is handled: it sets gender and unchecks the other box. The
        // other box's listener then receives false and does nothing, so the two listeners do not
        // trigger each other endlessly.
        mCheckboxMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gender = 0;
                    mCheckboxMale.setChecked(true);
                    mCheckboxFemale.setChecked(false);
                }
            }
        });
        mCheckboxFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gender = 1;
                    mCheckboxMale.setChecked(false);
                    mCheckboxFemale.setChecked(true);
                }
            }
        });
        district = FileUtil.loadString("district");
        // A district stored as the literal text "null" is not displayed. The district field still
        // keeps that text and sends it on save.
        if (!TextUtils.isEmpty(district) && !"null".equalsIgnoreCase(district)) {
            mDistrict.setText(district);
        }
        // These three rows, and the views wired in initListener, all go through the same
        // id-dispatching mOnClickListener.
        mAddressRl.setOnClickListener(mOnClickListener);
        mNameRl.setOnClickListener(mOnClickListener);
        mHeaderRl.setOnClickListener(mOnClickListener);
    }

    @Override
    public void initListener() {
        ageRl.setOnClickListener(mOnClickListener);
        mBackBtn.setOnClickListener(mOnClickListener);
        mSaveTv.setOnClickListener(mOnClickListener);
        // Adds 120 entries on each call, so calling initListener a second time doubles the list.
        for (int i = 0; i < 120; i++) {
            ages.add(i);
        }
    }


    /**
     * A single listener that dispatches on the clicked view's id. Unknown ids fall through the
     * switch and do nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.address_rl:
                    onAddress3Picker(v);
                    break;
                case R.id.back_btn:
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;
                case R.id.save_btn:
                    // Each text field becomes a text/plain UTF-8 part. The token is read from
                    // storage at save time, not when the screen opens.
                    Map<String, RequestBody> paramMap = new HashMap<>();
                    paramMap.put("token", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), FileUtil.loadString("token")));
                    paramMap.put("user_name", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), userName));
                    paramMap.put("age", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), String.valueOf(age)));
                    paramMap.put("sex", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), String.valueOf(gender)));
                    paramMap.put("district", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), district));

                    // The avatar is sent only after a photo has succeeded in this session, because
                    // currentPicPath starts empty. When the key is placed inside name="...", the
                    // file 123.jpg gives name="file";filename="123.jpg", which adds a filename to
                    // the part.
                    if (!TextUtils.isEmpty(currentPicPath)) {
                        File file = new File(currentPicPath);
                        RequestBody fBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                        String key = "file\";filename=\"" + file.getName();
                        paramMap.put(key, fBody);
                    }
                    mPresenter.doUpdate(paramMap);
                    // Shown after the request is handed to the presenter. onUpdateSuccess and
                    // onUpdateError both hide it.
                    showLoading();
                    break;
                case R.id.age_rl:
                    mDialog = new InputDialog(UserInfoActivity.this, R.style.MyDialog);
                    mDialog.setMessage(getString(R.string.pls_input_age), "");//  设置显示的内容
                    mDialog.setTxtType(InputType.TYPE_CLASS_NUMBER);
                    // Input such as "25" sets age to 25. An empty or unparsable string makes
                    // parseInt throw, and age keeps its previous value.
                    mDialog.setYesOnclickListener(str -> {
                        int ageT;
                        try {
                            ageT = Integer.parseInt(str);
                        } catch (Exception e) {
                            ageT = age;
                            e.printStackTrace();
                        }
                        age = ageT;
                        mUserAgeTv.setText(String.valueOf(age));
                    });
                    mDialog.show();

                    break;
                case R.id.name_rl:
                    mDialog = new InputDialog(UserInfoActivity.this, R.style.MyDialog);
                    mDialog.setMessage(getString(R.string.nick_name_input_tips), "");//  设置显示的内容
                    mDialog.setYesOnclickListener(new InputDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick(String content) {
                            mUserNameTv.setText(content);
                            userName = content;
                        }
                    });
                    mDialog.show();
                    break;
                case R.id.head_rl:
                    // Created on the first tap and reused afterwards. Button 1 takes a picture
                    // with the camera, and button 2 picks one from the gallery.
                    if (mPhotoDialog == null) {
                        mPhotoDialog = new PhotoDialog(UserInfoActivity.this, R.style.MyDialog);
                        mPhotoDialog.setmBtn1ClickListener(new PhotoDialog.onBtn1OnclickListener() {
                            @Override
                            public void onClick() {
                                letUsGetPhoto(true);
                            }
                        });
                        mPhotoDialog.setmBtn2ClickListener(new PhotoDialog.onBtn2OnclickListener() {
                            @Override
                            public void onClick() {
                                letUsGetPhoto(false);
                            }
                        });
                    }

                    mPhotoDialog.show();
                    break;
            }
        }
    };
    /**
     * Holds the call that is waiting for a permission grant. invoke sets it and
     * onRequestPermissionsResult hands it back to PermissionManager.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    PhotoDialog mPhotoDialog;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created lazily. TakePhotoImpl is wrapped in a proxy bound to this activity as
            // InvokeListener, so each TakePhoto call first passes through invoke for a permission
            // check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 拍照或从相册选取头像并裁剪
     *
     * @param b true 为拍照，false 为相册
     */
    final void letUsGetPhoto(boolean b) {
        // The output goes to a millisecond-named file under the temp folder of external storage.
        // The folder is created if it does not exist yet.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri resultUri = Uri.fromFile(file);
        //  压缩设置
        takePhoto.onEnableCompress(null, false);
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(500).enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, true);
        //纠正拍照的照片旋转角度
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Asks the library to correct the rotation of captured photos.
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
        // Both branches write the cropped result to resultUri and report through takeSuccess,
        // takeFail or takeCancel.
        if (b) {
            takePhoto.onPickFromCaptureWithCrop(resultUri, getCropOptions());
        } else {
            takePhoto.onPickFromGalleryWithCrop(resultUri, getCropOptions());
        }
    }

    private CropOptions getCropOptions() {
        boolean withWonCrop = false;

        CropOptions.Builder builder = new CropOptions.Builder();
        // Fixes the crop output at 500 x 500, which matches the 500 px compression limit in
        // letUsGetPhoto.
        builder.setOutputX(500).setOutputY(500);
        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }

    /**
     * Opens a province and city picker with the county column hidden. The picker is preselected
     * from the current district.
     */
    public void onAddress3Picker(View view) {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideCounty(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                UIUtils.showToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Stores the pick as "province-city", the same format that the split below parses,
                // so reopening the picker preselects the last choice. The county is ignored.
                String userDistrict = province.getAreaName() + "-" + city.getAreaName();
                mDistrict.setText(userDistrict);
                district = userDistrict;
            }
        });
        if (!TextUtils.isEmpty(district)) {
            // A district such as "A-B" preselects "A" and "B". Districts without a dash, or an
            // empty one, fall back to the two default literals.
            if (district.contains("-")) {
                String area[] = district.split("-");
                task.execute(area[0], area[1]);
            } else {
                task.execute("四川", "成都");
            }

        } else {
            task.execute("四川", "成都");
        }


    }


    @Override
    public void onUpdateSuccess(UserInfo userInfo) {
        hideLoading();
        UIUtils.showToast("修改成功", Toast.LENGTH_LONG);
        if (null != userInfo) {
            FileUtil.saveString("user_name", userInfo.user_name);
            FileUtil.saveString("user_id", userInfo.id);
            FileUtil.saveInt("gender", userInfo.sex);
            FileUtil.saveInt("age", userInfo.age);
            FileUtil.saveString("user_head", userInfo.head);
            FileUtil.saveString("district", userInfo.district);
        }
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onUpdateError() {
        hideLoading();
        UIUtils.showToast("修改失败", Toast.LENGTH_LONG);
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Empty until a capture succeeds. The save branch attaches a file only when it is non-empty.
     */
    String currentPicPath = "";

    @Override
    public void takeSuccess(TResult result) {
        // Only the first image's compressed path is used; an empty image list leaves the previous
        // path unchanged.
        if (result == null) {
            return;
        }
        ArrayList<TImage> images = result.getImages();
        if (images.size() > 0) {
            currentPicPath = images.get(0).getCompressPath();
            GlideUtils.load(this, currentPicPath, mUserImgIv);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

        UIUtils.showToast(msg, Toast.LENGTH_LONG);

    }

    @Override
    public void takeCancel() {
        UIUtils.showToast("cancel", Toast.LENGTH_LONG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant result to a permission type. handlePermissionsResult then continues
        // or fails the pending invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


}
