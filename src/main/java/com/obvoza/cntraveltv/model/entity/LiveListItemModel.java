/*
 * Data holder for one live list entry. It extends BaseItemModel, so it also carries the type tag
 * and the isFirst and isTopic flags. Counts such as plays_count, comments, likes and is_hot are
 * ints, income is a double, and every other field is a string.
 */
package com.obvoza.cntraveltv.model.entity;

import java.io.Serializable;

public class LiveListItemModel extends BaseItemModel implements Serializable {

    /**
     * id : 1100059
     * title : 比阿迪临时
     * differDate : null
     * plays_count : 0
     * category : 推荐
     * comments : 2
     * likes : 10
     * his : null
     * file : null
     * is_hot : 0
     * show_plcount : null
     * income : 0
     * status : 1
     * countdown : 0
     */

    public String id;
    public String img;
    public String title;
    public String differDate;
    public int plays_count;
    public String category;
    public String head;
    public String author;
    public String authorAccount;
    public int comments;
    public int likes;
    public String his;
    public String rtmp_push;
    public String flv;
    public String m3u8;
    public String file;
    public int is_hot;
    public String rtmp_live;
    /**
     * showPlcount and show_plcount are separate fields, as are hotnumberTwo and hotnumber_two, so
     * setting one of a pair leaves the other at its own value.
     */
    public String showPlcount;
    public String show_plcount;
    public String hotnumber;
    public String groupid;
    public double income;
    public String status;
    public String countdown;
    public String content;
    public String hotnumberTwo;
    public String icon;
    public String state;
    public String hotnumber_two;
    public String pid;
}
