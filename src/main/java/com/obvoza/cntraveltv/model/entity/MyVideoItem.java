/*
 * Video entry with an image, a name and an isSelected flag that starts false.
 */
package com.obvoza.cntraveltv.model.entity;

public class MyVideoItem {

    /**
     "videoName": "宝宝今天也可爱一整天"
     */

    public String videoImg;
    public String videoName;
    public boolean isSelected;
}
