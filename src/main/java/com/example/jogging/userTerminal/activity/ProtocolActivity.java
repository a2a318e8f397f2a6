/*
 * Shows a WebView, asks NetManager for the agreement named by the type extra, and loads the
 * reply's data as HTML when the parsed reply has code 200.
 */
package com.example.jogging.userTerminal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.example.jogging.bean.WebViewBean;
import com.example.jogging.net.NetConstants;
import com.example.jogging.net.NetManager;
import com.google.gson.Gson;

/**
 * Shows the agreement that the "type" extra names ("2" service, "3" privacy) from the server.
 */
public class ProtocolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The callback runs on the main thread, so it may touch the WebView. A network error, or
        // any code other than 200, leaves the page blank.
        NetManager.getInstance().agree(getIntent().getStringExtra("type"), (code, result, others) -> {
            if (code == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                WebViewBean bean = new Gson().fromJson(result.toString(), WebViewBean.class);
                if (bean.getCode() == 200) {
                    webView.loadDataWithBaseURL(null, bean.getData(), "text/html", "utf-8", null);
                }
            }
        });
    }
}
