/*
 * A dialog pinned to the bottom of the screen that lets the user pick a top-up amount from a fixed
 * grid and starts a WeChat app payment for it. Initialisation runs in a fixed order: the amount
 * list, then the content view and window sizing, then the confirm-button listener, which needs the
 * inflated layout. Tapping a grid cell stores its index in currentSelection and redraws the
 * adapter, which highlights that cell. Confirming checks the login state, fetches payment
 * parameters on a background thread, copies them into a PayReq and sends it through the IWXAPI.
 * refreshBalance reloads the user info off the main thread and then rewrites the balance label.
 */
package com.obvoza.cntraveltv.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiRetrofit
import com.obvoza.cntraveltv.app.MyApp
import com.obvoza.cntraveltv.data.DataManager
import com.obvoza.cntraveltv.model.entity.WxAppPayResp
import com.obvoza.cntraveltv.ui.widget.ClickEffectTextView
import com.obvoza.cntraveltv.utils.AppUtils
import com.obvoza.cntraveltv.utils.Constants
import com.obvoza.cntraveltv.utils.FileUtil
import com.obvoza.cntraveltv.utils.dip2px

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

class ChargeDialog constructor(context: Context) : Dialog(context, R.style.ActionSheetDialogStyle) {

    var activCtx: Activity? = null
    /**
     * The adapter shows these amounts with a ¥ prefix, and the selected one is sent to the payment
     * request.
     */
    var feeList: ArrayList<Float> = ArrayList()
    var gridItemHeight: Int = 0
    var numColumns: Int = 4
    /**
     * Index into feeList; it starts at 0, so the first amount is preselected.
     */
    var currentSelection: Int = 0
    var feeAdapter: FeeAdapter? = null
    var wxApi: IWXAPI? = null

    init {
        initData()
        initView()
        initListener()
        // The API object is created after the view setup, but charge() runs only on a click, so
        // wxApi is set by then.
        this.wxApi = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID)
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
        findViewById<ClickEffectTextView>(R.id.confirm_to_charge)!!.setOnClickListener {
            charge()
        }
    }


    private fun initView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.charge_lay);

        val screenWidth = MyApp.mDisplayMetrics.widthPixels
        // Side length of each square cell, in pixels. For example, a 1080 px wide screen where
        // dip2px(10) gives 30 yields (1080 - 30) / 4 = 262.
        gridItemHeight = (screenWidth - dip2px(context, 10F)) / numColumns

        val window = this.window
        window.setGravity(Gravity.BOTTOM)
        // Removing the decor padding lets the MATCH_PARENT width below fill the whole screen
        // width.
        window.decorView.setPadding(0, 0, 0, 0)
        // Allows for two rows of cells, since seven amounts in four columns take two rows, plus
        // 220dp for the rest of the layout. With the numbers above and dip2px(220) = 660, this is
        // 2 * 262 + 660 = 1184.
        val itemHeight = (gridItemHeight * 2 + dip2px(context, 220F)).toInt()

        val lp = window.getAttributes()
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = itemHeight
        window.setAttributes(lp)

        val items = findViewById<GridView>(R.id.fee_grid)
        items.numColumns = numColumns

        feeAdapter = FeeAdapter()
        findViewById<GridView>(R.id.fee_grid).adapter = feeAdapter

        // A tap only records the position and redraws the grid; the amount is read when the user
        // confirms.
        findViewById<GridView>(R.id.fee_grid).setOnItemClickListener { adapterView, view, i, l ->
            currentSelection = i
            feeAdapter?.notifyDataSetChanged()
        }

        // If no user info is cached, the safe call yields null, and the label shows "null" after
        // the prefix.
        findViewById<TextView>(R.id.balance_txt).setText("余额：" + DataManager.getInstance().getCurrentUserInfo()?.balance)
    }

    fun refreshBalance() {
        // getUserInfo runs off the main thread; the label is then updated on the UI thread from
        // the cached user info.
        doAsync {
            DataManager.getInstance().getUserInfo()
            uiThread {
                val balanceText = findViewById<TextView>(R.id.balance_txt)
                if (balanceText != null) {
                    balanceText.setText("余额：" + DataManager.getInstance().getCurrentUserInfo()?.balance)
                }
            }
        }
    }

    /**
     * The login check and the user-id read happen on the calling thread; only the network call
     * moves to the background.
     */
    private fun charge() {
        if (!AppUtils.isLogin()) {
            context.toast("请先登录!!")
            return
        }
        val userId = FileUtil.loadString("user_id")
        doAsync {
            // execute() is a synchronous Retrofit call, which is why it sits inside doAsync.
            val call = ApiRetrofit.getInstance().getApiService().wxAppPay(feeList.get(currentSelection), userId)
            // Any exception from the call, or a null body, leaves this default-constructed object,
            // and the PayReq below is built from its fields.
            var chargeInfo: WxAppPayResp = WxAppPayResp()
            try {
                chargeInfo = call.execute().body().result
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val req = PayReq()
            req.appId = Constants.WX_APP_ID
            req.nonceStr = chargeInfo.noncestr
            // The server's packageX field supplies the PayReq package value.
            req.packageValue = chargeInfo.packageX
            req.partnerId = chargeInfo.partnerid
            req.prepayId = chargeInfo.prepayid
            req.sign = chargeInfo.sign
            req.timeStamp = chargeInfo.timestamp
            wxApi?.sendReq(req)
            uiThread { }

        }
    }


    /**
     * An inner class, so it can read feeList, gridItemHeight and currentSelection directly.
     * getItem and getItemId return placeholders because the click listener uses only the position.
     */
    inner class FeeAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return feeList.size
        }

        override fun getItem(i: Int): Any? {
            return null

        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        /**
         * Reuses the convertView when one is given. The square cell size is applied only on first
         * inflation, and the holder caches the TextView through the view's tag.
         */
        override fun getView(i: Int, vChild: View?, parent: ViewGroup?): View {
            var item: View? = vChild
            val holder: GridHolder
            if (vChild == null) {
                item = LayoutInflater.from(context).inflate(R.layout.charge_fee_item, parent, false)
                val params = AbsListView.LayoutParams(gridItemHeight, gridItemHeight)
                item.layoutParams = params
                holder = GridHolder()
                holder.feeTextView = item.findViewById(R.id.fee_count)
                item.tag = holder
            } else {
                holder = vChild.tag as GridHolder
            }
            holder.feeTextView?.setText("¥" + feeList.get(i))

            // Both branches set the text color and the background, so a recycled cell never keeps
            // the styling of its previous position.
            if (currentSelection == i) {
                holder.feeTextView?.setBackgroundResource(R.drawable.rectangle_yellow_stroke)
                holder.feeTextView?.textColor = Color.parseColor("#fedb31")
            } else {
                holder.feeTextView?.textColor = Color.BLACK
                holder.feeTextView?.setBackgroundColor(Color.parseColor("#f8f8f8"))
            }
            return item!!
        }

        inner class GridHolder {
            var feeTextView: TextView? = null
        }
    }
}
