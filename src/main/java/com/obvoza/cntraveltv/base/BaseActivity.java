/*
 * Gives the old screens a fixed start-up order, a lazily built waiting dialog and a runtime
 * permission helper. onCreate sets the layout from provideContentViewId, binds views, creates the
 * presenter, then calls initView, initData and initListener. onDestroy hides the dialog, detaches
 * the presenter so its pending requests are dropped, and unbinds the views.
 * requestRuntimePermission asks only for what is missing, and the answer reaches the stored
 * listener through onRequestPermissionsResult.
 */
package com.obvoza.cntraveltv.base;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.listener.PermissionListener;
import com.obvoza.cntraveltv.util.WidgetUtilKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the old ButterKnife screens: layout, bound views, presenter, then initView, initData, initListener.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 1;
    protected P mPresenter;
    private Dialog mLoadingDialog;
    private PermissionListener mPermissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideContentViewId());
        // Views are bound before the presenter and the init hooks run, so those hooks can use the
        // bound fields.
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    protected abstract P createPresenter();

    protected abstract int provideContentViewId();

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * Asks for the permissions not granted yet; the listener hears the answer.
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        // Only one listener is kept, so a second request made before the first answer replaces it.
        mPermissionListener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already granted, onGranted runs at once and no system dialog
        // appears; for example, asking for camera and storage with only camera granted requests
        // storage alone.
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes and an empty result array, which the system gives when the request
        // is interrupted, are ignored, so neither callback runs.
        if (requestCode != REQUEST_PERMISSIONS || grantResults.length == 0 || mPermissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            mPermissionListener.onGranted();
        } else {
            mPermissionListener.onDenied(denied);
        }
    }

    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = WidgetUtilKt.makeWaitingDialog(this, true);
        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
