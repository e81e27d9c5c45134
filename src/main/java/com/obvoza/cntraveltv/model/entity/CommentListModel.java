package com.obvoza.cntraveltv.model.entity;

/**
 * A comment of the old ApiService comment list.
 */
public class CommentListModel {
    public String content;
    public String user_name;
    public String head;
    public String level;
    public int likes;
    public boolean isCurrUserLiked;
    /**
     * Set by the reply list while editing; not sent by the server.
     */
    public boolean isSelected;
}
