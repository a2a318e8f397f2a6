/*
 * Exposes a login reply read-only: the status code, the message and the numeric identity inside
 * the nested data object. Nothing here sets the fields, so they keep Java defaults unless
 * deserialisation fills them.
 */
package com.example.jogging.bean;

/**
 * Reply {code, msg, data} whose data carries the identity.
 */
public class LoginSuccess {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int identity;

        public int getIdentity() {
            return identity;
        }
    }
}
