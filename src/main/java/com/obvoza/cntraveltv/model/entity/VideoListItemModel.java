package com.obvoza.cntraveltv.model.entity;

public class VideoListItemModel extends BaseItemModel {


    /**
     * id : 86
     * name : 102
     * title : 可爱的小孩子
     * plays_count : 0
     * comments : 0
     * likes : 0
     * author : null
     * differDate : null
     * likes_two : null
     * category : 创意短视频
     * create_date : 2016-11-18 16:59:46
     * show_plcount : null
     * duration : 02:09
     */

    public String id;
    public String name;
    public String title;
    public String video_address;
    /**
     * plays_count and comments are ints; the other counts stay strings.
     */
    public int plays_count;
    public int comments;
    public String author;
    public String differDate;
    public String img;
    public String likes_two;
    public String category;
    public String head;
    public String create_date;
    public String authorAccount;
    public String show_plcount;
    /**
     * duration is text such as 02:09, not a count of seconds.
     */
    public String duration;

    public String icon;
    public String content;
}
