/*
 * Tab entry pairing a title with an id, both set by the constructor.
 */
package com.obvoza.cntraveltv.model.entity;

public class LiveTabModel {
    public String title;
    public String id;

    public LiveTabModel(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
