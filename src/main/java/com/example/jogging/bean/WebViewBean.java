package com.example.jogging.bean;

/**
 * Reply {code, data} whose data is an agreement's HTML.
 */
public class WebViewBean {
    /**
     * Data is the HTML that ProtocolActivity loads only when code is 200.
     */
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
