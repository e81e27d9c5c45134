/*
 * Data holder for one news list entry. It extends BaseItemModel for the type tag and flags.
 * comments, comment and is_hot are ints, while likes and readnumber are strings.
 */
package com.obvoza.cntraveltv.model.entity;

import java.util.ArrayList;

public class NewsListItemModel extends BaseItemModel {

    /**
     * id : 4
     * title : 上亿市场即将爆发：美国硬刚美人鱼！60个创业公司拼了
     * abstracte : 话说在硅谷，盛传着这样一段经典段子：上帝对世界各国进行考察，提出了一问题：我创造了世界各地的各种美女，你们觉得我创造的哪种美人最好？法国人说：“当然是法国美女最好啊！我们的美女金发飘飘，性感的大长腿……”“不对，不对！”上帝摇头，“法国美女虽然姿色迷人，可是脾气太大，动不动就跟你发飙。”
     * author :
     * category : 推荐
     * user : null
     * create_date : 2016-12-12 15:31:49
     */

    public String id;
    public String title;
    public String abstracte;
    public String author;
    public String img;
    public String category;
    public String user;
    public String create_date;
    public String differDate;
    public String readnumber;
    public String likes;
    public int comments;
    public String head;
    public String content;
    public String likes_two;
    public String readintwo;
    public int is_hot;
    /**
     * Starts as an empty list, so a freshly built object needs no null check before it is read.
     */
    public ArrayList<String> multiPicList = new ArrayList<>();

    public int comment;
    public String source;
}
