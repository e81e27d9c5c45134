package com.obvoza.cntraveltv.model.entity;

/**
 * Field names must match the response JSON keys; renaming one breaks parsing.
 */
public class BannerModel {

    /**
     * "type": "A",
     * "link": "http://www.baidu.com"
     */

    public String url;
    public String type;
    public String link;
}
