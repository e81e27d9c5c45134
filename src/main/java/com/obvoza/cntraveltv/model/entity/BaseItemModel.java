/*
 * Base for list item models, holding a type tag that defaults to 1 and two flags that start false.
 */
package com.obvoza.cntraveltv.model.entity;

import java.io.Serializable;

public class BaseItemModel implements Serializable {

    public BaseItemModel() {

    }

    /* 项目类型标识*/
    public int type = 1;

    public boolean isFirst = false;

    public boolean isTopic = false;
}
