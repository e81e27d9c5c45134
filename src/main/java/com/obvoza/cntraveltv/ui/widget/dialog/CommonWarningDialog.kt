/*
 * A centred two-button confirmation dialog whose layout is inflated during construction. Each
 * button first calls the optional listener and then dismisses the dialog. Title, content and
 * button labels are set through setters. The nested Builder collects these strings and a listener,
 * and create() applies only the non-empty strings, so the layout's own text stays for the rest.
 */
package com.obvoza.cntraveltv.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.widget.TextView

import com.obvoza.cntraveltv.R

class CommonWarningDialog(context: Context?) : Dialog(context, R.style.SimpleDialogStyle) {

    /**
     * Optional; when null, the buttons only dismiss the dialog.
     */
    private var lis : CommonWarningClickListener?=null

    interface CommonWarningClickListener {
        fun onLeftClick()
        fun onRightClick()
    }

    init {
        initView()
        initListener()
    }

    private fun initView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_warinig_dialog);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
    }

    private fun initListener() {
        // The listener is read at click time, so setting it after construction still takes effect;
        // the callback runs before dismiss().
        findViewById<TextView>(R.id.btn_left)!!.setOnClickListener {
            lis?.onLeftClick()
            dismiss()
        }
        findViewById<TextView>(R.id.btn_right)!!.setOnClickListener {
            lis?.onRightClick()
            dismiss()
        }
    }

    fun setCommonWarningLis(li : CommonWarningClickListener?) {
        lis = li
    }

    fun setContent(alertContent: String?) {
        findViewById<TextView>(R.id.alert_content)!!.text = alertContent
    }


    /**
     * Passing a String resolves to this overload rather than Dialog.setTitle(CharSequence), so the
     * text goes into title_txt.
     */
    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.title_txt)!!.text = title
    }

    fun setLeft(leftStr: String?) {
        findViewById<TextView>(R.id.btn_left)!!.text = leftStr
    }

    fun setRight(rightStr: String?) {
        findViewById<TextView>(R.id.btn_right)!!.text = rightStr
    }


    class Builder(ct: Context) {

        private var ctx : Context = ct
        private var title : String?=null
        private var content : String?=null
        private var left : String?=null
        private var right : String?=null
        /**
         * Holds only the most recently built dialog; each create() call constructs a new one.
         */
        private var coomWarDialog : CommonWarningDialog? = null
        private var lis : CommonWarningClickListener?=null

        fun setStrs(titleStr : String?, contentStr : String?, leftStr : String?,rightStr : String?) : Builder {
            title = titleStr
            content = contentStr
            left = leftStr
            right = rightStr
            return this
        }

        fun setLis(li: CommonWarningClickListener):Builder {
            lis = li
            return this
        }

        /**
         * The return type is Dialog, so callers must cast to CommonWarningDialog to use its
         * setters.
         */
        fun create() : Dialog {
            coomWarDialog = CommonWarningDialog(ctx)

            // TextUtils.isEmpty treats null and "" alike, so either one keeps the layout's default
            // text.
            if ( !TextUtils.isEmpty(title) ) {
                coomWarDialog!!.setTitle(title)
            }

            if ( !TextUtils.isEmpty(content) ) {
                coomWarDialog!!.setContent(content)
            }

            if ( !TextUtils.isEmpty(left) ) {
                coomWarDialog!!.setLeft(left)
            }

            if ( !TextUtils.isEmpty(right) ) {
                coomWarDialog!!.setRight(right)
            }
            // The listener is passed even when it is null, which leaves the buttons as plain
            // dismiss actions.
            coomWarDialog!!.setCommonWarningLis(lis)

            return coomWarDialog!!
        }
    }
}
