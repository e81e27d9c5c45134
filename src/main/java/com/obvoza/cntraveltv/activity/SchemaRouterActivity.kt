/*
 * Entry point for links from other apps: reads a page name and id from the launch URI, makes sure
 * app data is loaded, hands off to SchemaRouter and then closes itself.
 */
package com.obvoza.cntraveltv.activity

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.schema.SchemaRouter
import com.obvoza.cntraveltv.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * App之间跳转的路由
 */
class SchemaRouterActivity : BaseAppCompatActivity() {
    var pageName: String = ""
    var pageId = ""

    override fun init() {
        try {
            pageName = intent?.data?.host ?: ""
            // Every slash is removed, so host live with path /123 gives pageName live and pageId
            // 123, and a path /a/b gives ab.
            pageId = (intent?.data?.path ?: "").replace("/", "")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        jump()
    }

    private fun jump() {
        mainScope.launch {
            // If the app was not already running, data is refreshed on the IO dispatcher before
            // routing, and the running flag is set only afterwards, so the target page opens with
            // loaded data.
            if (!AppUtils.isAppRunning()) {
                withContext(Dispatchers.IO) {
                    DataManager.refreshData()
                }
            }
            AppUtils.setAppRunning(true)
            SchemaRouter.jumpByPageName(pageName, pageId, this@SchemaRouterActivity)
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.schema_router_activity

    override fun initListener() {
    }

    override fun ignoreAppState(): Boolean = true
}
