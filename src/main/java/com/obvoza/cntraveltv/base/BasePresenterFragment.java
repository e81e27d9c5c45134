/*
 * Sets up the old fragments in stages. The presenter is made in onCreate, and onCreateView
 * inflates and binds the view, then runs initView, initData and initListener. loadData runs from
 * onResume. mDataLoaded is reset whenever a view is created, so a fragment whose view is rebuilt
 * loads again on its next resume. The presenter is detached only in onDestroy, so it outlives view
 * teardown.
 */
package com.obvoza.cntraveltv.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.util.WidgetUtilKt;

/**
 * Base of the old ButterKnife fragments (the generic BaseFragment of the old code); loadData runs when
 * the fragment is first shown.
 */
public abstract class BasePresenterFragment<P extends BasePresenter> extends Fragment {
    protected P mPresenter;
    protected Activity mActivity;
    /**
     * Set by subclasses when loading failed, so onReload knows to try again.
     */
    protected boolean hasError;
    private boolean mDataLoaded;
    private Dialog mLoadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is cast to Activity, which throws if it is not one; showLoading builds its
        // dialog on it.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(provideContentViewId(), container, false);
        ButterKnife.bind(this, view);
        mDataLoaded = false;
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before loadData, so later resumes of the same view skip loading.
        if (!mDataLoaded) {
            mDataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed along with the view but kept, so showLoading shows the same
        // instance again.
        hideLoading();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();

    protected abstract int provideContentViewId();

    public void initView(View rootView) {
    }

    public void initData() {
    }

    public void initListener() {
    }

    protected abstract void loadData();

    /**
     * Called by the host when the tab is shown again.
     */
    public void onReload() {
    }

    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = WidgetUtilKt.makeWaitingDialog(mActivity, true);
        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
