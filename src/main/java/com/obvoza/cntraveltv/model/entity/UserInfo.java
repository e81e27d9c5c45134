/*
 * User profile record. Its string fields default to empty strings and balance defaults to "0.0",
 * so a fresh instance holds no null strings. sex and frozen default to 0.
 */
package com.obvoza.cntraveltv.model.entity;

public class UserInfo {

    /**
     * id : 2
     * code : null
     * sex : 1
     * age : 18
     * district : 0
     * create_date : 2016-11-27 23:01:44
     * login_password : null
     * pay_password : null
     * balance: 0.0
     * frozen : 0
     */

    public String id = "";
    public String code = "";
    public String phone = "";
    public String user_name = "";
    public String head = "";
    public int sex;
    public int age = 0;
    public String district = "";
    public String create_date = "";
    public String login_password = "";
    public String pay_password = "";
    public String token = "";
    /**
     * The balance is kept as a string, so it has to be parsed before any arithmetic.
     */
    public String balance = "0.0";
    public int frozen;
    public String oauthId = "";
    public String oauthPart = "";
}
