/*
 * Plain category record; the constant TOTAL_CATEGORY is fixed at -100.
 */
package com.obvoza.cntraveltv.model.entity;

public class Category {

    public static final int TOTAL_CATEGORY = -100;

    public int id;
    public String name;
    public int level;
    public int type;
}
