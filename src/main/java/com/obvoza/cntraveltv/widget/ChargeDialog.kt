/*
 * Shows a bottom sheet where the user picks a top-up amount from a fixed grid and pays through the
 * WeChat SDK. The constructor runs initData, then initView, then initListener. initListener must
 * come after initView, because it looks up a view that only exists once the content layout is set.
 * A tap on a grid cell writes currentSelection. FeeAdapter reads that index to highlight the cell,
 * and charge reads it to choose the amount. charge asks the backend for payment parameters on a
 * background thread and passes them to the WeChat API as a PayReq, while refreshBalance reloads
 * user info and rewrites the balance text.
 */
package com.obvoza.cntraveltv.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.WxAppPayResp
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.util.AppUtils
import com.obvoza.cntraveltv.util.Constants
import com.obvoza.cntraveltv.util.FileUtil
import com.obvoza.cntraveltv.util.dip2px
import com.obvoza.cntraveltv.util.kotDivideStr
import com.obvoza.cntraveltv.widget.roundview.RoundTextView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

class ChargeDialog(context: Context) : Dialog(context, R.style.ActionSheetDialogStyle) {
    /**
     * Amounts in display order, so a grid position is also an index into this list; charge turns
     * the chosen value into a Long, so any fraction is dropped.
     */
    var feeList: ArrayList<Float> = ArrayList()
    /**
     * Index of the highlighted fee; it starts at 0, so charging without tapping a cell uses
     * feeList[0].
     */
    var currentSelection: Int = 0
    var feeAdapter: FeeAdapter? = null
    var wxApi: IWXAPI? = null
    var activCtx: Activity? = null
    /**
     * Side length in pixels of each square grid cell, set in initView and read both by the adapter
     * and by the window height calculation.
     */
    var gridItemHeight = 0
    var numColumns = 4

    init {
        initData()
        initView()
        initListener()
        wxApi = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID)
    }

    private fun initData() {
        feeList.clear()
        feeList.add(1f)
        feeList.add(30f)
        feeList.add(118f)
        feeList.add(168f)
        feeList.add(233f)
        feeList.add(268f)
        feeList.add(348f)
    }

    private fun initListener() {
        findViewById<RoundTextView>(R.id.confirm_to_charge).setOnClickListener { charge() }
    }

    private fun initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.charge_lay)

        // Despite the variable name, this is the screen width, because cells are square and their
        // size comes from the width split across the columns.
        val gridHeight = MyApp.mDisplayMetrics.widthPixels
        // Example: with a 1080px-wide screen and dip2px returning 30, each cell is (1080 - 30) / 4
        // = 262px.
        gridItemHeight = (gridHeight - dip2px(context, 10f)) / numColumns


        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setPadding(0, 0, 0, 0)
        // Fixed part of the sheet plus two rows of fee items
        val wHeight = dip2px(context, 220f) + gridItemHeight * 2
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The seven fees in four columns fill exactly two rows, which matches the two rows added
        // to wHeight above.
        lp?.height = wHeight
        window?.attributes = lp

        // A missing user or balance falls back to 0.0, which is passed to kotDivideStr together
        // with 100.0 and 2.
        findViewById<TextView>(R.id.balance_txt).text = "余额：${kotDivideStr(DataManager.userInfoModel?.balance?:0.0,100.0,2)}"

        findViewById<GridView>(R.id.fee_grid).numColumns = numColumns
        feeAdapter = FeeAdapter()
        findViewById<GridView>(R.id.fee_grid).adapter = feeAdapter
        findViewById<GridView>(R.id.fee_grid).setOnItemClickListener { _, _, position, _ ->
            currentSelection = position
            // This redraws every cell, so the cell that was highlighted before loses its
            // highlight.
            feeAdapter?.notifyDataSetChanged()
        }
    }

    fun refreshBalance() {
        // The user-info reload runs off the main thread, and the text is set in uiThread because
        // views may only be touched on the main thread.
        doAsync {
            DataManager.refreshUserInfo()
            uiThread {
                findViewById<TextView>(R.id.balance_txt)?.text = "余额：${kotDivideStr(DataManager.userInfoModel?.balance?:0.0,100.0,2)}"
            }
        }
    }

    private fun charge() {
        // When the user is not logged in, a toast is shown and no request is sent.
        if (!AppUtils.isLogin()) {
            context.toast("请先登录!!")
            return
        }
        FileUtil.loadString("user_id")
        doAsync {
            var wxAppPayResp: WxAppPayResp? = null
            try {
                // This call is synchronous, which works because it runs inside doAsync. Example:
                // 118f becomes 118L. Any exception or null body leaves wxAppPayResp null, and then
                // no payment request is sent.
                val commonWxAppPayResp = RetrofitManager.getInstance().service.chareByWx((feeList[currentSelection]).toLong()).execute()?.body()
                wxAppPayResp = commonWxAppPayResp?.data
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (wxAppPayResp != null) {
                val req = PayReq()
                // appId comes from the same constant used to create wxApi, while every other field
                // is copied from the server response.
                req.appId = Constants.WX_APP_ID
                req.nonceStr = wxAppPayResp.noncestr
                req.packageValue = wxAppPayResp.pkg
                req.partnerId = wxAppPayResp.partnerid
                req.prepayId = wxAppPayResp.prepayid
                req.sign = wxAppPayResp.sign
                req.timeStamp = wxAppPayResp.timestamp
                wxApi?.sendReq(req)
            }
            uiThread {

            }
        }
    }


    inner class FeeAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return feeList.size
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A new cell is given fixed square layout params and a holder stored in its tag. A
            // recycled cell reuses that holder instead of looking the view up again.
            val (otView, holder) = if (convertView == null) {
                val vv = LayoutInflater.from(context).inflate(R.layout.charge_fee_item, parent, false)
                vv.layoutParams = AbsListView.LayoutParams(gridItemHeight, gridItemHeight)
                val hh = GridHolder()
                hh.feeTextView = vv.findViewById(R.id.fee_count)
                vv.tag = hh
                Pair(vv, hh)
            } else {
                Pair(convertView, convertView.tag as GridHolder)
            }
            holder.feeTextView?.text = "¥" + feeList[position]
            // Both branches set the background and the text colour, so a recycled cell never keeps
            // a highlight from an earlier position.
            if (currentSelection == position) {
                holder.feeTextView?.setBackgroundResource(R.drawable.rectangle_yellow_stroke)
                holder.feeTextView?.textColor = Color.parseColor("#fedb31")
            } else {
                holder.feeTextView?.textColor = Color.BLACK
                holder.feeTextView?.setBackgroundColor(Color.parseColor("#f8f8f8"))
            }
            return otView
        }

        inner class GridHolder {
            var feeTextView: TextView? = null
        }
    }
}
