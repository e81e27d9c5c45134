/*
 * Dialog with two buttons, one to take a photo and one to pick from the album, each reporting to
 * its own listener. Touches outside the dialog do not close it. Listeners are read at click time,
 * so they can be set before or after the dialog is shown.
 */
package com.obvoza.cntraveltv.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvoza.cntraveltv.R;

public class PhotoDialog extends Dialog {
    private Button button1;//拍照按钮
    private Button button2;//相册按钮


    /**
     * 设置拍照按钮的监听
     *
     * @param mBtn1ClickListener
     */
    public void setmBtn1ClickListener(onBtn1OnclickListener mBtn1ClickListener) {
        this.mBtn1ClickListener = mBtn1ClickListener;
    }

    /**
     * 设置相册按钮的监听
     *
     * @param mBtn2ClickListener
     */
    public void setmBtn2ClickListener(onBtn2OnclickListener mBtn2ClickListener) {
        this.mBtn2ClickListener = mBtn2ClickListener;
    }
    /**
     * Listeners for the album and camera buttons; either may stay null.
     */
    private onBtn2OnclickListener mBtn2ClickListener;//相册按钮被点击了的监听器
    private onBtn1OnclickListener mBtn1ClickListener;//拍照按钮被点击了的监听器

    public PhotoDialog(@NonNull Context context) {
        super(context);
    }

    public PhotoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Protected, so only subclasses or code in this package can set cancelability and a cancel
     * listener at construction.
     */
    protected PhotoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups in `initView` depend on this layout being set first.
        setContentView(R.layout.layout_photo_dialog);
        //按空白处不能取消对话框
        setCanceledOnTouchOutside(false);

        //初始化界面控件
        initView();
        //初始化界面控件的事件
        initEvent();
    }

    /**
     * 初始化界面的拍照和相册监听器
     */
    private void initEvent() {
        //设置拍照按钮被点击后，向外界提供监听
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera button calls its listener and then closes the dialog, both only when
                // a listener is set.
                if (mBtn1ClickListener != null) {
                    mBtn1ClickListener.onClick();
                    dismiss();
                }
            }
        });
        //设置相册按钮被点击后，向外界提供监听
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtn2ClickListener != null) {
                    // The album button always closes the dialog, calling its listener first when
                    // one is set.
                    mBtn2ClickListener.onClick();
                }
                dismiss();
            }
        });
    }

    private void initView() {
        // Maps the camera and album buttons from the layout onto the two fields that `initEvent`
        // wires up.
        button1 = (Button) findViewById(R.id.take_photo);
        button2 = (Button) findViewById(R.id.from_pic);
    }

    /**
     * 设置拍照按钮和相册按钮被点击的接口
     */
    public interface onBtn1OnclickListener {
        public void onClick();
    }

    /**
     * Single-method callback for the album button, the same shape as the camera callback.
     */
    public interface onBtn2OnclickListener {
        public void onClick();
    }
}
