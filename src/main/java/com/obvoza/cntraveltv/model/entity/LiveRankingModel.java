/*
 * Ranking row tying a user id and name to a live id, with int hot and like values and a head
 * string.
 */
package com.obvoza.cntraveltv.model.entity;

public class LiveRankingModel {

    /**
     * id : 7
     * userid : 2
     * liveid : 10604035
     * hotvalues : 0
     * likevalues : 0
     * update_item : null
     */

    public String id;
    public String userid;
    public String user_name;
    public String liveid;
    public int hotvalues;
    public int likevalues;
    public String head;
    public String update_item;

}
