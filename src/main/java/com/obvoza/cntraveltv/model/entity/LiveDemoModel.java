/*
 * Plain record of an item name, image, tag name and play count, all strings.
 */
package com.obvoza.cntraveltv.model.entity;

public class LiveDemoModel {

    /**
     * item_name : 测试1
     * tag_name : 旅游
     * play_count : 55299
     */

    public String item_name;
    public String item_img;
    public String tag_name;
    public String play_count;
}
