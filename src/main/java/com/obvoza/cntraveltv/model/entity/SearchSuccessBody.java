/*
 * Search result body split into one list each for live, news and video items.
 */
package com.obvoza.cntraveltv.model.entity;

import java.util.List;

public class SearchSuccessBody {

    public List<LiveListItemModel> LIVE;
    public List<NewsListItemModel> NEWS;
    public List<VideoListItemModel> VIDEO;
}
