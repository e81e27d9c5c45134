/*
 * Search screen where the user types or picks a keyword, the keyword is saved to a local search
 * history, and grouped results from a remote service are listed. Every search, typed or picked
 * from one of the three keyword widgets, goes through do_search_btn's click handler, which saves
 * history and then calls getSearchResult. Network calls run on a background thread via doAsync and
 * return to uiThread, where the shared lists keywordList1, keyWordList2 and searchResult are
 * rewritten and widgets refreshed. showRecommend decides whether the recommendation rows or the
 * show_keyword_lay toggle is visible.
 */
package com.obvoza.cntraveltv.activity.old

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.adapter.SearchResultMultiAdapter
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.greendaoentity.SearchHistoryEntity
import com.obvoza.cntraveltv.greendaohelper.GreenDaoSQLUtils
import com.obvoza.cntraveltv.model.SearchResultMultiItemModel
import com.obvoza.cntraveltv.util.LocalMd5Util
import com.obvoza.cntraveltv.widget.CommonWarningDialog
import com.obvoza.cntraveltv.widget.KeyWordRecyclerWidget
import kotlinx.android.synthetic.main.activity_search.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * function:搜索
 */
class SearchActivity : BaseAppCompatActivity(), KeyWordRecyclerWidget.KeyWordClickCallback {
    override fun getLayoutId(): Int = R.layout.activity_search
    /**
     * Built in initView over searchResult; the list is changed in place so this adapter keeps
     * seeing the current rows.
     */
    var adapter:SearchResultMultiAdapter?=null

    private var mKeyWord = ""

    /**
     * Kept in the same order as the strings given to history_keyword, so a position reported by
     * onHistoryDelet indexes straight into this list.
     */
    private var historyData = arrayListOf<SearchHistoryEntity>()

    /**
     * Hot keys split by getHotKeys: the first four go to keywordList1 and the rest to
     * keyWordList2.
     */
    var keywordList1 = arrayListOf<String>()
    var keyWordList2 = arrayListOf<String>()
    var searchResult = arrayListOf<SearchResultMultiItemModel>()

    private var showRecommend:Boolean = true

    //默认需要搜索的关键词，由intent传入
    private var defaultSearchKeyWord = ""


    /**
     * initData must run before initView, because the deferred search posted in initView reads
     * defaultSearchKeyWord.
     */
    override fun init() {
        initData()
        initView()
        initListener()
        getHotKeys()
    }

    private fun initData() {
        // When the extra is absent, getStringExtra returns null and assigning it to the non-null
        // String property throws; the catch keeps the empty default.
        try{
            var stringExtra = intent.getStringExtra(DEFAULT_SEARCH_KEY_WORD)
            this.defaultSearchKeyWord = stringExtra
        }catch(e:Exception){
            e.printStackTrace()
        }
    }

    fun initView() {
        adapter = SearchResultMultiAdapter(searchResult)
        search_result_recylerview.adapter = adapter
        search_result_recylerview.layoutManager = LinearLayoutManager(this)

        // Each widget gets its own position index, and all three report back to this activity
        // through lis.
        recommend_key1.setPosition(0)
        history_keyword.setPosition(1)
        recommend_key2.setPosition(2)
        recommend_key2.visibility = View.GONE

        // These four words stay in recommend_key1 unless getHotKeys later returns at least one
        // key.
        var key1 = arrayListOf<String>("成都","中国","旅游","美食")
        recommend_key1.setContentData(key1)

        recommend_key1.lis = this
        history_keyword.lis = this
        recommend_key2.lis = this

        refreshHistoryWidget()

        //通过intent拿到要搜的关键词时，等控件初始化完成后再进行搜索
        recommend_key2.post(object: Runnable {
            override fun run() {
                if (!TextUtils.isEmpty(defaultSearchKeyWord)){
                    onKeyWordSelect(defaultSearchKeyWord)
                }
            }
        })
    }

    /**
     * Reloads the whole history from the database on each call instead of patching the current
     * list.
     */
    fun refreshHistoryWidget(){
        historyData.clear()
        historyData.addAll(GreenDaoSQLUtils.getInstance().getSearchHistoryList())
        var history = mutableListOf<String>()
        for (bean in historyData){
            history.add(bean.keyWords)
        }

        // An empty history hides both the widget and its divider.
        if (history.size > 0) {
            history_keyword.visibility = View.VISIBLE
            divider_2.visibility = View.VISIBLE
        } else {
            history_keyword.visibility = View.GONE
            divider_2.visibility = View.GONE
        }
        history_keyword.setContentData(history)
    }

    //关键词点击回调
    override fun onKeyWordSelect(keyWord: String) {
        // Filling the field and clicking the button reuses the button's handler, so picked
        // keywords are saved to history just like typed ones.
        middle_search_et?.setText(keyWord)
        do_search_btn.performClick()
    }

    //删除某条历史记录
    override fun onHistoryDelet(position: Int) {
        // position must be a valid index of historyData; the widget is then rebuilt from the
        // database.
        GreenDaoSQLUtils.getInstance().removeSearchHistory(historyData.get(position))
        refreshHistoryWidget()
    }

    //隐藏推荐关键词
    override fun hideRecommendKey() {
        showRecommend = false
        refreshRecommendLay()
    }

    private fun refreshRecommendLay() {
        if(showRecommend){
            recommend_key1.visibility = View.VISIBLE
            divider_1.visibility = View.VISIBLE
            // The second recommendation row only shows when more than four hot keys arrived.
            recommend_key2.visibility = if (keyWordList2.size > 0) View.VISIBLE else View.GONE
            show_keyword_lay.visibility = View.GONE
        }else{
            recommend_key1.visibility = View.GONE
            divider_1.visibility = View.GONE
            recommend_key2.visibility = View.GONE

            show_keyword_lay.visibility = View.VISIBLE
        }
    }

    //删除全部历史记录
    override fun deletAllHistory() {
        // Asks for confirmation first; only the right button deletes, off the main thread, then
        // refreshes the widget back on the UI thread.
        CommonWarningDialog.Builder(this)
                .setStrs("提示", "确认删除全部历史记录？","取消","确认")
                .setLis(object :CommonWarningDialog.CommonWarningClickListener{
                    override fun onRightClick() {
                        doAsync {
                            GreenDaoSQLUtils.getInstance().removeAllHistory()
                            uiThread {
                                refreshHistoryWidget()
                            }
                        }
                    }
                    override fun onLeftClick() {
                    }
                }).create().show()
    }

    override fun initListener() {
        show_keyword_lay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showRecommend = true
                refreshRecommendLay()
            }
        })

        delet_key_words.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clearing the text fires afterTextChanged below, which hides the results and
                // shows the keyword layout again.
                middle_search_et.setText("")
            }
        })

        back_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
            }
        })

        //监听输入关键词的变化
        middle_search_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // Only an empty field changes layout; typing alone never shows results until the
            // search button is pressed.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s.toString())) {
                    search_result_recylerview.visibility = View.GONE
                    keyword_lay.visibility = View.VISIBLE
                }
            }
        })
        do_search_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mKeyWord = middle_search_et!!.text.toString()
                // An empty keyword is ignored: no history entry and no request.
                if (TextUtils.isEmpty(mKeyWord)) {
                    return
                }

                //保存搜索历史
                var history = SearchHistoryEntity()
                history.keyWords = mKeyWord
                history.hashKey = LocalMd5Util.md5Decode16(mKeyWord)
                history.timeLong = System.currentTimeMillis()
                GreenDaoSQLUtils.getInstance().insertSearchHistory(history)
                refreshHistoryWidget()

                search_result_recylerview.visibility = View.VISIBLE
                keyword_lay.visibility = View.GONE

                var jo = JSONObject()
                try {
                    jo.put("size", 15)
                    jo.put("index", 0)
                    jo.put("title", mKeyWord)
                }catch (e:Exception) {
                    e.printStackTrace()
                }
                getSearchResult(mKeyWord)
            }
        })
    }

    //获取搜索结果
    private fun getSearchResult(key:String) {
        // The wait dialog is cancelled in the uiThread block whether or not the request succeeded.
        showWaitDialog()
        // Maps a group's resourceItem to its section label; an unknown or null key gets an empty
        // label.
        var nameMap = HashMap<String,String>()
        nameMap.put("LIVE", "直播")
        nameMap.put("VIDEO", "视频")
        nameMap.put("NEWS", "资讯")

        doAsync {
            var call = RetrofitManager.getInstance().getService().doSearch(key)
            var newResult: ArrayList<SearchResultMultiItemModel>? = null
            try {
                // A null body or null data gives an empty list, so the results are cleared; an
                // exception leaves newResult null and the old results stay on screen.
                var datas = call.execute().body()?.data ?: emptyList()
                val rows = arrayListOf<SearchResultMultiItemModel>()
                for (data in datas) {
                    // Each non-empty group gets a DIVIDER header row; for example a "VIDEO" group
                    // with 3 resources adds 4 rows: the header labelled 视频 and three items typed
                    // by getTypeByKey("VIDEO").
                    if (data.resources?.size ?: 0 > 0) {
                        rows.add(SearchResultMultiItemModel(SearchResultMultiItemModel.DIVIDER, null, data.resourceItem, nameMap.get(data.resourceItem ?: "") ?: ""))
                    }
                    for (searchBean in (data.resources ?: emptyList())) {
                        rows.add(SearchResultMultiItemModel(SearchResultMultiItemModel.getTypeByKey(data.resourceItem ?: ""), searchBean, data.resourceItem, nameMap.get(data.resourceItem ?: "") ?: ""))
                    }
                }
                newResult = rows

            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                cancleWaitDialog()
                newResult?.let {
                    searchResult.clear()
                    searchResult.addAll(it)
                }
                adapter?.notifyDataSetChanged()
                // Scrolls back to the top only when there is something to show.
                if (searchResult.size > 0) {
                    search_result_recylerview.scrollToPosition(0)
                }
            }
        }
    }

    //获取热词
    private fun getHotKeys() {
        doAsync {
            var call = RetrofitManager.getInstance().getService().geHotKeys(17)
            var hotKeys = arrayListOf<String>()
            try {
                // On failure hotKeys stays empty, so both lists are cleared below but the widgets
                // keep their earlier content.
                hotKeys.addAll(call.execute().body()?.data ?: emptyList())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                keywordList1.clear()
                keyWordList2.clear()
                // For example 6 keys give indexes 0 to 3 in keywordList1 and 4 to 5 in
                // keyWordList2; with no keys the range 0..-1 is empty.
                for (i in 0..(hotKeys.size - 1)) {
                    if (i < 4) {
                        keywordList1.add(hotKeys.get(i))
                    } else {
                        keyWordList2.add(hotKeys.get(i))
                    }
                }


                // Only replaces the widget content when keys exist, so the four starting words
                // survive an empty reply.
                if (keywordList1.size > 0) {
                    recommend_key1.setContentData(keywordList1)
                }

                if (keyWordList2.size > 0) {
                    recommend_key2.setContentData(keyWordList2)
                    recommend_key2.visibility = View.VISIBLE

                }
            }
        }
    }


    companion object {
        /**
         * Intent extra name that initData reads for the keyword to search right away.
         */
        const val DEFAULT_SEARCH_KEY_WORD = "DEFAULT_SEARCH_KEY_WORD"
    }


}
