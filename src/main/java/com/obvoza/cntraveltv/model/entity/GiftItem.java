/*
 * Gift entry built in one step from a resource id, a gift id and a name.
 */
package com.obvoza.cntraveltv.model.entity;

public class GiftItem {
    public int resId;
    public String giftId;
    public String name;

    public GiftItem(int resId, String giftId, String name) {
        this.resId = resId;
        this.giftId = giftId;
        this.name = name;
    }
}
