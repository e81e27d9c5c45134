/*
 * Collection list entry with string id, title, image, dates and worksid, plus an isSelected flag
 * that starts false.
 */
package com.obvoza.cntraveltv.model.entity;

public class MyCollectionItem {

    /**
     * id : 11
     * title : #宫崎骏卖多少挂？#
     * create_date : 2016-12-09 10:57:29
     * show_time : 2016-12-10 19:44:23
     * worksid : 1111
     * isSelected : false
     */

    public String id;
    public String title;
    public String img;
    public String create_date;
    public String show_time;
    public String worksid;
    public boolean isSelected;
}
