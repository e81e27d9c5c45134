/*
 * Opens the news detail screen for one search result when its view is tapped, starting the
 * activity from the adapter's context.
 */
package com.obvoza.cntraveltv.adapter

import android.content.Intent
import android.view.View

import com.obvoza.cntraveltv.activity.NewsDetailActivity
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.model.SearchResultMultiItemModel

internal class SearchResultBindNewsClickListener(private val item: ItemBriefInfo?,
                                                 private val adapter: SearchResultMultiAdapter,
                                                 private val model: SearchResultMultiItemModel) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The id goes under the KEY_NEWS_ID extra, and a null item or id sends an empty string.
        adapter.context.startActivity(
                Intent(adapter.context, NewsDetailActivity::class.java)
                        .putExtra("KEY_NEWS_ID", item?.id ?: ""))
    }
}
