/*
 * Gives read-only access to a profile reply: a status code, plus a data object with the id,
 * nickname, avatar and money.
 */
package com.example.jogging.bean;

/**
 * Reply {code, data} of the user's profile.
 */
public class UserMsg {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String nickname;
        private String avatar;
        /**
         * money is a String, so the balance reaches callers exactly as the reply spelled it, with
         * no numeric conversion here.
         */
        private String money;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMoney() {
            return money;
        }
    }
}
