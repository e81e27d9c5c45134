/*
 * Login result holding only a token string.
 */
package com.obvoza.cntraveltv.model.entity;

public class LoginModel {

    public String token;
}
