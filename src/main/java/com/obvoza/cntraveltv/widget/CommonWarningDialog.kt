/*
 * Shows a centred confirmation dialog with a title, a message and two buttons. Builder collects
 * the strings and a listener, and create() builds the dialog. Because the dialog's init has
 * already set its layout, the setters can find their views. Each button calls the listener, if one
 * is set, and then dismisses the dialog.
 */
package com.obvoza.cntraveltv.widget

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import com.obvoza.cntraveltv.R

/**
 * A null context throws here because of the non-null assertion.
 */
class CommonWarningDialog(context: Context?) : Dialog(context!!, R.style.SimpleDialogStyle) {
    private var lis: CommonWarningClickListener? = null

    init {
        initView()
        initListener()
    }


    private fun initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.common_warinig_dialog)
        window?.setGravity(Gravity.CENTER_VERTICAL)
    }

    private fun initListener() {
        // The listener runs before dismiss, so it still sees the dialog as showing.
        findViewById<TextView>(R.id.btn_left).setOnClickListener {
            lis?.onLeftClick()
            dismiss()
        }
        findViewById<TextView>(R.id.btn_right).setOnClickListener {
            lis?.onRightClick()
            dismiss()
        }
    }

    /**
     * Passing null is allowed, and the buttons then only dismiss.
     */
    fun setCommonWarningLis(li: CommonWarningClickListener?) {
        lis = li
    }

    class Builder constructor(ct: Context) {
        private var ctx = ct
        private var coomWarDialog: CommonWarningDialog? = null

        private var lis: CommonWarningClickListener? = null
        private var title: String? = null
        private var content: String? = null
        private var left: String? = null
        private var right: String? = null

        fun setStrs(titleStr: String?, contentStr: String?, leftStr: String?, rightStr: String?): Builder {
            this.title = titleStr
            this.content = contentStr
            this.left = leftStr
            this.right = rightStr
            return this
        }

        fun setLis(li: CommonWarningClickListener): Builder {
            this.lis = li
            return this
        }

        /**
         * Each call builds a fresh dialog without showing it, so the caller must show the returned
         * Dialog.
         */
        fun create(): Dialog {
            val commWarningDialog = CommonWarningDialog(ctx)
            // TextUtils.isEmpty is true for both null and "", so such values leave the layout's
            // own text in place.
            if (!TextUtils.isEmpty(this.title)) {
                commWarningDialog.setTitle(this.title)
            }
            if (!TextUtils.isEmpty(this.content)) {
                commWarningDialog.setContent(this.content)
            }
            if (!TextUtils.isEmpty(this.left)) {
                commWarningDialog.setLeft(this.left)
            }
            if (!TextUtils.isEmpty(this.right)) {
                commWarningDialog.setRight(this.right)
            }
            commWarningDialog.setCommonWarningLis(lis)
            return commWarningDialog
        }
    }

    interface CommonWarningClickListener {
        fun onLeftClick()
        fun onRightClick()
    }

    /**
     * Like the three setters below, this relies on the layout that init sets during construction,
     * so it can be called at any point after the dialog is created.
     */
    fun setContent(alertContent: String?) {
        val contentLayout = findViewById<TextView>(R.id.alert_content)
        contentLayout.text = alertContent
    }

    fun setTitle(title: String?) {
        val titleLayout = findViewById<TextView>(R.id.title_txt)
        titleLayout.text = title
    }

    fun setLeft(leftStr: String?) {
        val tv = findViewById<TextView>(R.id.btn_left)
        tv.text = leftStr
    }

    fun setRight(rightStr: String?) {
        val tv = findViewById<TextView>(R.id.btn_right)
        tv.text = rightStr
    }

}
