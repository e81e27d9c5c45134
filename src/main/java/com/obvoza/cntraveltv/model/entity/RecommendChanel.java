/*
 * Recommended channel descriptor made of a title, a channel code and an itemType taken from the
 * TYPE_ constants below.
 */
package com.obvoza.cntraveltv.model.entity;

public class RecommendChanel {

    public String title;
    public String channelCode;
    public int itemType = TYPE_LIVE;


    public RecommendChanel(String title, String channelCode) {
        // Delegates with TYPE_LIVE, so new RecommendChanel("a", "b") ends up with itemType 0.
        this(TYPE_LIVE, title, channelCode);
    }

    public RecommendChanel(int type, String title, String channelCode) {
        this.title = title;
        this.channelCode = channelCode;
        this.itemType = type;
    }

    public static final int TYPE_LIVE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_INFO = 2;
    public static final int TYPE_TOPIC = 3;
    public  static final int TYPE_CUSTOM = -1;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
