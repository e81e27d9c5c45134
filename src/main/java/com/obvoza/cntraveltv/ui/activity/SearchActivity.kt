/*
 * Drives a search screen where a keyword is saved to local search history, sent to a presenter,
 * and the returned items are shown in a list. The keyword widgets for fixed or hot suggestions and
 * history call back into this activity. Picking a keyword fills the text field and simulates a
 * click on the search button, so typed and picked searches share one code path. Hot keywords are
 * fetched off the UI thread at startup and split across two rows. Results are tagged off the UI
 * thread and then copied into the list the adapter shares, while the layout switches between the
 * keyword panel and the result list.
 */
package com.obvoza.cntraveltv.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiRetrofit
import com.obvoza.cntraveltv.greendaoentity.SearchHistoryEntity
import com.obvoza.cntraveltv.greendaohelper.GreenDaoSQLUtils
import com.obvoza.cntraveltv.model.entity.BaseItemModel
import com.obvoza.cntraveltv.model.entity.LiveListItemModel
import com.obvoza.cntraveltv.model.entity.NewsListItemModel
import com.obvoza.cntraveltv.model.entity.SearchSuccessBody
import com.obvoza.cntraveltv.model.entity.VideoListItemModel
import com.obvoza.cntraveltv.model.response.ResultResponse
import com.obvoza.cntraveltv.presenter.SearchResultPresenter
import com.obvoza.cntraveltv.presenter.view.ISearchResultView
import com.obvoza.cntraveltv.ui.adapter.SearchResultAdapter
import com.obvoza.cntraveltv.ui.widget.dialog.CommonWarningDialog
import com.obvoza.cntraveltv.ui.widget.recyclerview.KeyWordRecyclerWidget
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes
import com.obvoza.cntraveltv.utils.HtmlUtils
import com.obvoza.cntraveltv.utils.LocalMd5Util
import com.obvoza.cntraveltv.utils.UIUtils
import kotlinx.android.synthetic.main.activity_search.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class SearchActivity : Activity(), ISearchResultView, KeyWordRecyclerWidget.KeyWordClickCallback {
    /**
     * Holds the most recently submitted keyword, read from the text field when the search button
     * is clicked.
     */
    private var mKeyWord = ""
    var mAdapter: SearchResultAdapter? = null
    /**
     * The adapter is built with this exact list instance, so results must be written into it in
     * place, never assigned a new list.
     */
    var modelsList = ArrayList<BaseItemModel>()
    /**
     * Mirrors, in the same order, the strings passed to history_keyword, so a position reported by
     * that widget indexes straight into this list.
     */
    private var historyData = ArrayList<SearchHistoryEntity>()
    var keywordList1 = ArrayList<String>()
    var keyWordList2 = ArrayList<String>()
    private var searchPr: SearchResultPresenter? = null
    /**
     * True shows the recommendation rows; false collapses them behind show_keyword_lay.
     */
    private var showRecommend = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchPr = SearchResultPresenter(this)
        setContentView(R.layout.activity_search)
        initData()
        initView()
        initListener()
        // Runs after initView because its UI-thread callback writes into recommend_key1 and
        // recommend_key2, which must already be set up.
        getHotKeys()
    }

    private fun initData() {
    }

    fun initView() {
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.cor_5f))
        mAdapter = SearchResultAdapter(this, modelsList)
        search_result_recylerview.adapter = mAdapter
        search_result_recylerview.layoutManager = LinearLayoutManager(this)
        recommend_key1.setPosition(0)
        history_keyword.setPosition(1)
        recommend_key2.setPosition(2)
        // The second row stays hidden until getHotKeys delivers at least five keywords.
        recommend_key2.visibility = View.GONE
        // These fixed keywords show until getHotKeys replaces them, which happens only when it
        // gets at least one keyword.
        recommend_key1.setContentData(arrayListOf("成都", "中国", "旅游", "美食"))
        recommend_key1.setLis(this)
        history_keyword.setLis(this)
        recommend_key2.setLis(this)
        refreshHistoryWidget()
    }

    /**
     * Reloads from the database on each call; clearing historyData first keeps its indices aligned
     * with the widget's strings. An empty history hides both the widget and its divider.
     */
    internal fun refreshHistoryWidget() {
        historyData.clear()
        historyData.addAll(GreenDaoSQLUtils.getInstance().searchHistoryList)
        val sts = ArrayList<String>()
        for (history in historyData) {
            sts.add(history.keyWords)
        }
        if (sts.isNotEmpty()) {
            history_keyword.visibility = View.VISIBLE
            divider_2.visibility = View.VISIBLE
        } else {
            history_keyword.visibility = View.GONE
            divider_2.visibility = View.GONE
        }
        history_keyword.setContentData(sts)
    }

    override fun onKeyWordSelect(keyWord: String) {
        // Clicking the button programmatically reuses its history saving and request building,
        // rather than duplicating them here.
        middle_search_et?.setText(keyWord)
        do_search_btn.performClick()
    }

    override fun onHistoryDelet(position: Int) {
        // Correct only while the widget's list still matches historyData, which holds because
        // refreshHistoryWidget updates both together.
        GreenDaoSQLUtils.getInstance().removeSearchHistory(historyData[position])
        refreshHistoryWidget()
    }

    override fun hideRecommendKey() {
        showRecommend = false
        refreshRecommendLay()
    }

    /**
     * The two states are exclusive: either the recommendation rows and divider_1 show, or only
     * show_keyword_lay shows, and clicking it sets the flag back to true.
     */
    private fun refreshRecommendLay() {
        if (showRecommend) {
            recommend_key1.visibility = View.VISIBLE
            divider_1.visibility = View.VISIBLE
            recommend_key2.visibility = View.VISIBLE
            show_keyword_lay.visibility = View.GONE
        } else {
            recommend_key1.visibility = View.GONE
            divider_1.visibility = View.GONE
            recommend_key2.visibility = View.GONE
            show_keyword_lay.visibility = View.VISIBLE
        }
    }

    override fun deletAllHistory() {
        CommonWarningDialog
                .Builder(this)
                .setStrs("提示", "确认删除全部历史记录？", "取消", "确认")
                .setLis(object : CommonWarningDialog.CommonWarningClickListener {
                    // Deletes every history row on a background thread, then refreshes on the UI
                    // thread because refreshHistoryWidget touches views.
                    override fun onRightClick() {
                        doAsync {
                            GreenDaoSQLUtils.getInstance().removeAllHistory()
                            uiThread {
                                refreshHistoryWidget()
                            }
                        }
                    }

                    // Dismissing does nothing, so history stays as it is.
                    override fun onLeftClick() {

                    }
                })
                .create().show()
    }

    private fun initListener() {
        show_keyword_lay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showRecommend = true
                refreshRecommendLay()
            }
        })
        delet_key_words.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Setting empty text fires the TextWatcher below, which swaps the result list back
                // out for the keyword panel.
                middle_search_et.setText("")
            }
        })
        back_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
            }
        })
        middle_search_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Only an empty field changes the layout; typing does not show results until
                    // the search button is clicked.
                    if (TextUtils.isEmpty(s.toString())) {
                        search_result_recylerview.visibility = View.GONE
                        keyword_lay.visibility = View.VISIBLE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        do_search_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mKeyWord = middle_search_et!!.text.toString()
                // An empty keyword is ignored, so no history row is written and no request is
                // sent.
                if (!TextUtils.isEmpty(mKeyWord)) {
                    var history = SearchHistoryEntity()
                    history.keyWords = mKeyWord
                    // The key is derived from the keyword text alone, so repeating a keyword
                    // yields the same hashKey.
                    history.hashKey = LocalMd5Util.md5Decode16(mKeyWord)
                    history.timeLong = System.currentTimeMillis()
                    GreenDaoSQLUtils.getInstance().insertSearchHistory(history)
                    search_result_recylerview.visibility = View.VISIBLE
                    keyword_lay.visibility = View.GONE
                    val jsonObject = JSONObject()
                    try {
                        // The request body is a JSON string, for example
                        // {"size":15,"index":0,"title":"<keyword>"}, passed to the presenter as
                        // text.
                        jsonObject.put("size", 15)
                        jsonObject.put("index", 0)
                        jsonObject.put("title", mKeyWord)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    searchPr?.getSearchResult(jsonObject.toString())
                }
            }
        })
    }

    /**
     * Runs off the UI thread; if resp or its result is null, nothing changes and the previous
     * results stay. Groups are appended in the order LIVE, NEWS, VIDEO with type codes 1, 2 and 3.
     * isFirst is true only for index 0 of each group, so 2 LIVE and 3 NEWS items give the flags
     * true, false, true, false, false.
     */
    override fun onSearchSuccess(resp: ResultResponse<SearchSuccessBody>?) {
        doAsync {
            resp?.result?.let {
                val newModels = ArrayList<BaseItemModel>()
                if (it.LIVE != null && it.LIVE.size > 0) {
                    it.LIVE.forEachIndexed { index: Int, liveListItemModel: LiveListItemModel ->
                        it.LIVE[index].type = 1
                        it.LIVE[index].isFirst = index == 0
                    }
                    newModels.addAll(it.LIVE)
                }
                if (it.NEWS != null && it.NEWS.size > 0) {
                    it.NEWS.forEachIndexed { index: Int, rsp: NewsListItemModel ->
                        it.NEWS[index].type = 2
                        it.NEWS[index].isFirst = index == 0
                    }
                    var list = ArrayList<NewsListItemModel>()
                    it.NEWS.forEach { news: NewsListItemModel ->
                        news.multiPicList.addAll(HtmlUtils.findImgFromHtml(news.content))
                        list.add(news)
                    }
                    newModels.addAll(list)
                }
                if (it.VIDEO != null && it.VIDEO.size > 0) {
                    it.VIDEO.forEachIndexed { index: Int, rsp: VideoListItemModel ->
                        it.VIDEO[index].type = 3
                        it.VIDEO[index].isFirst = index == 0
                    }
                    newModels.addAll(it.VIDEO)
                }
                uiThread {
                    // The search click inserted a history row, so the history widget is reloaded
                    // here along with the results.
                    refreshHistoryWidget()
                    // Clearing and refilling happen on the UI thread right before
                    // notifyDataSetChanged, so the adapter never sees a half-filled list.
                    modelsList.clear()
                    modelsList.addAll(newModels)
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * Errors leave the screen as it was.
     */
    override fun onError() {
    }

    private fun getHotKeys() {
        doAsync {
            // execute() below is a blocking call, which is why this runs inside doAsync.
            val response = ApiRetrofit.getInstance().apiService.getHotkeyWords(17)
            var resultList = ArrayList<String>()
            try {
                val result = response.execute().body()
                resultList.addAll(result.result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                keywordList1.clear()
                keyWordList2.clear()
                // the first four hot keys go to the first row, the rest to the second
                resultList.forEachIndexed { index: Int, item: String ->
                    if (index < 4) {
                        keywordList1.add(item)
                    } else {
                        keyWordList2.add(item)
                    }
                }
                // With 6 hot keys, the first 4 replace the defaults and the other 2 fill and
                // reveal row two. With 3, only row one changes.
                if (keywordList1.isNotEmpty()) {
                    recommend_key1.setContentData(keywordList1)
                }
                if (keyWordList2.isNotEmpty()) {
                    recommend_key2.setContentData(keyWordList2)
                    recommend_key2.visibility = View.VISIBLE
                }
            }
        }
    }

}
