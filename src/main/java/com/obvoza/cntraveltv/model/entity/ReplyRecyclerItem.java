/*
 * Reply list row with a selection flag, a user name and a default resource id.
 */
package com.obvoza.cntraveltv.model.entity;

public class ReplyRecyclerItem {
    public boolean isSelected;
    public String userName;
    public int defaultRes;

}
