/*
 * Shows a dialog that cannot be dismissed by the user, fills its web view with agreement HTML
 * fetched from the server, and reports the user's choice to a caller-supplied listener. onCreate
 * binds the views and starts the fetch, and the NetManager callback later writes the response into
 * the web view. The cancel and confirm buttons read the listener at click time, so
 * setOnClickListener should be called before the user can tap.
 */
package com.example.jogging.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.example.jogging.R;
import com.example.jogging.bean.WebViewBean;
import com.example.jogging.net.NetConstants;
import com.example.jogging.net.NetManager;
import com.example.jogging.userTerminal.activity.ProtocolActivity;
import com.google.gson.Gson;

public class ConfirmAgreementDialog extends Dialog implements View.OnClickListener {
    WebView webView_content;
    private View dialog_cancel;
    private View dialog_sure;
    private View tv_privacy_agreement_details;
    private View tv_service_agreement_details;
    /**
     * Caller's handler. When it is null, cancel falls back to dismiss and confirm does nothing.
     */
    DialogInterface.OnClickListener listener;

    public ConfirmAgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_agreement);
        // Together with the next call, this leaves the two buttons as the only way to close the
        // dialog; Back and outside touches do nothing.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        webView_content = findViewById(R.id.webView_content);
        dialog_cancel = findViewById(R.id.dialog_cancel);
        dialog_sure = findViewById(R.id.dialog_sure);
        tv_privacy_agreement_details = findViewById(R.id.tv_privacy_agreement_details);
        tv_service_agreement_details = findViewById(R.id.tv_service_agreement_details);

        dialog_cancel.setOnClickListener(this);
        dialog_sure.setOnClickListener(this);
        tv_privacy_agreement_details.setOnClickListener(this);
        tv_service_agreement_details.setOnClickListener(this);
        // Requests type "3", the same code the privacy link passes to ProtocolActivity.
        loadAgreement("3");
    }


    /**
     * Gson parses result.toString() into WebViewBean. The web view is filled only when the request
     * succeeds and the body's code is 200; otherwise it stays blank with no message.
     */
    private void loadAgreement(String type) {
        NetManager.getInstance().agree(type, new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode code, Object result, String... others) {
                if (code == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    WebViewBean webViewBean = new Gson().fromJson(result.toString(), WebViewBean.class);
                    if (webViewBean.getCode() == 200) {
                        // With null base and history URLs, the HTML string is loaded directly as
                        // UTF-8.
                        webView_content.loadDataWithBaseURL(null, webViewBean.getData(), "text/html", "utf-8", null);
                    }
                }
            }
        });
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Without a listener, cancel just dismisses. With one, the listener receives
            // BUTTON_NEGATIVE and decides whether to dismiss.
            case R.id.dialog_cancel:
                if (listener == null) {
                    dismiss();
                } else {
                    listener.onClick(ConfirmAgreementDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                break;
            // Confirm never dismisses by itself, so the listener must close the dialog.
            case R.id.dialog_sure:
                if (listener != null) {
                    listener.onClick(ConfirmAgreementDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                break;
            // Opens ProtocolActivity with type "3" while this dialog stays open underneath. The
            // string is stored through putSerializable under "type", so the receiver must read
            // that key.
            case R.id.tv_privacy_agreement_details:
                Intent agreement_intent = new Intent(getContext(), ProtocolActivity.class);
                Bundle agreement_bundle = new Bundle();
                agreement_bundle.putSerializable("type", "3");
                agreement_intent.putExtras(agreement_bundle);
                getContext().startActivity(agreement_intent);
                break;
            case R.id.tv_service_agreement_details:
                Intent service_intent = new Intent(getContext(), ProtocolActivity.class);
                Bundle service_bundle = new Bundle();
                service_bundle.putSerializable("type", "2");
                service_intent.putExtras(service_bundle);
                getContext().startActivity(service_intent);
                break;
        }
    }
}
