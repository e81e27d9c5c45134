/*
 * Message list entry holding a user name, user image, time and content, all strings.
 */
package com.obvoza.cntraveltv.model.entity;

    public class MyMsgListItem {

        /**
         * userName:user
         * userImg: ""
         * time : 2016-10-14
         */
        public String userName;
        public String userImg;
        public String time;
        public String content;

    }
