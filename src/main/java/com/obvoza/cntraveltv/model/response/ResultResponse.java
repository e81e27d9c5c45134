package com.obvoza.cntraveltv.model.response;

/**
 * Envelope of the old ApiService: success is status "ok" or success "true".
 */
public class ResultResponse<T> {
    public String status;
    public String success;
    public String msg;
    public T result;
}
