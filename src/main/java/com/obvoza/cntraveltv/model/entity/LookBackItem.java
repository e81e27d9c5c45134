package com.obvoza.cntraveltv.model.entity;

import java.io.Serializable;

/**
 * Serializable with only String fields, so instances serialize as they are.
 */
public class LookBackItem implements Serializable {

    /**
     * id : 109
     * liveid : 103
     * title : 旅行者通道
     * content : null
     * create_date : 2016-10-27 19:02:00
     * hotnumber_two : null
     * url : null
     */

    public String id;
    public String liveid;
    public String title;
    public String img;
    public String content;
    public String create_date;
    public String hotnumber_two;
    /**
     * url may be null, as the sample shows.
     */
    public String url;
}
