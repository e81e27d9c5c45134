/*
 * Dialog with one text field and confirm and cancel buttons. The hint, initial text and input type
 * are stored in fields beforehand and applied in `onCreate`, so they must be set before the dialog
 * is first shown. Confirm reads the field and passes non-empty text to its listener; cancel
 * notifies its own listener.
 */
package com.obvoza.cntraveltv.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obvoza.cntraveltv.R;

public class InputDialog extends Dialog {
    private Button yes;//确定按钮
    private Button no;//取消按钮

    private EditText mEtv;
    private String currentText;
    private String hintText;

    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
    /**
     * Marker meaning "no input type chosen"; while `textInputType` still equals it, the field
     * keeps the input type from the layout.
     */
    private int DEFAULT_INPUT_TYPE = -1999;
    private int textInputType = DEFAULT_INPUT_TYPE;

    /**
     * 设置取消按钮的监听
     *
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的监听
     *
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(onYesOnclickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;
    }

    public InputDialog(Context context) {
        super(context);
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public InputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_input_dialog);
        //按空白处不能取消对话框
        setCanceledOnTouchOutside(false);

        //初始化界面控件
        initView();
        //初始化界面数据
        initData();
        //初始化界面控件的事件
        initEvent();
    }

    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        mEtv = findViewById(R.id.input_etv);
        // Applies the type from `setTxtType` only if one was given.
        if (textInputType != DEFAULT_INPUT_TYPE)
            mEtv.setInputType(textInputType);
    }

    /**
     * Takes effect only if called before `onCreate` runs, since `initView` reads it there.
     */
    public void setTxtType(int etvType) {
        textInputType = etvType;
    }

    private void initData() {
        //如果设置了初始文字
        if (!TextUtils.isEmpty(currentText)) {
            mEtv.setText(currentText);
        }
        //如果设置了提示文字
        if (!TextUtils.isEmpty(hintText)) {
            mEtv.setHint(hintText);
        }
        mEtv.setFocusable(true);
        mEtv.setFocusableInTouchMode(true);
        // Focuses the field as soon as the dialog is created so typing goes straight into it.
        mEtv.requestFocus();
    }


    /**
     * 初始化界面的确定和取消监听器
     */
    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // Empty text closes the dialog without calling the listener; non-empty text is
                    // passed on, then the dialog closes.
                    currentText = mEtv.getText().toString();
                    if (!TextUtils.isEmpty(currentText))
                        yesOnclickListener.onYesOnclick(currentText);
                    dismiss();
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
                // Cancel closes the dialog whether or not a cancel listener was set.
                dismiss();
            }
        });
    }

    /**
     * 设置输入框的提示文字和初始文字
     *
     * @param currentTx  提示文字
     * @param messageStr 初始文字
     */
    public void setMessage(String currentTx, String messageStr) {
        // Per the code, the first argument becomes the hint and the second the initial text; both
        // are used only when `onCreate` runs.
        this.hintText = currentTx;
        this.currentText = messageStr;
    }

    /**
     * 设置确定按钮和取消被点击的接口
     */
    public interface onYesOnclickListener {
        /**
         * 参数为输入的内容
         */
        public void onYesOnclick(String str);
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }
}
