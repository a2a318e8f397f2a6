/*
 * Splash screen that picks the first screen at launch. On a first run it shows an agreement dialog
 * and routes once the user accepts; otherwise the handler waits one second and then calls start().
 * start() reads the stored token and identity through ConfigUtils and opens login, the client home
 * or the rider home. For identities "0" and "2" it first clears the stored session.
 */
package com.example.jogging.userTerminal.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.jogging.LoginActivity;
import com.example.jogging.R;
import com.example.jogging.activity.BaseActivity;
import com.example.jogging.dialog.ConfirmAgreementDialog;
import com.example.jogging.riderEnd.activity.RiderEndHomeActivity;
import com.example.jogging.utils.ConfigUtils;

public  class StartPageActivity extends BaseActivity{
    /**
     * Ticks left before routing. With 1 and a 1000 ms delay, the first message brings it to 0, so
     * start() runs after about one second.
     */
    private int time=1;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            time--;
            if (time==0){
                start();
                handler.removeMessages(0);
                return;
            }

            // Reached only while ticks remain; it re-queues the same what=0 message that onDestroy
            // removes.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.start_page_activity;
    }

    @Override
    protected void initView() {

    }


    /**
     * A null or empty token always leads to login. Otherwise identity is compared as text, so a
     * value saved through setIdentity(context, 3) matches "3". A null identity, or any value other
     * than "0" to "3", matches no branch and leaves this activity open.
     */
    private void start() {
        if (TextUtils.isEmpty(ConfigUtils.getUserToken(getApplicationContext()))) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
            return;
        }
        String identity=ConfigUtils.getIdentity(getApplicationContext());

        if (!TextUtils.isEmpty(identity) && identity.equals("0")){
            ConfigUtils.removeUserPhone(getContext());
            ConfigUtils.removeIdentity(getContext());
            ConfigUtils.removeUserToken(getContext());
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }
        if (!TextUtils.isEmpty(identity) && identity.equals("1")){
            startActivity(new Intent(getApplicationContext(), ClientHomepageActivity.class));
            finish();
        }
        if (!TextUtils.isEmpty(identity) && identity.equals("2")){
            ConfigUtils.removeUserPhone(getContext());
            ConfigUtils.removeIdentity(getContext());
            ConfigUtils.removeUserToken(getContext());
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }
        if (!TextUtils.isEmpty(identity) && identity.equals("3")){
            startActivity(new Intent(getApplicationContext(), RiderEndHomeActivity.class));
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        // Cancels a queued tick so start() is not called on a destroyed activity.
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void initData() {
        // getOther returns null on a fresh install, so the dialog shows until the accept button
        // stores "false".
        if (!"false".equals(ConfigUtils.getOther(this,ConfigUtils.FIRST_START))){
            final ConfirmAgreementDialog dialog = new ConfirmAgreementDialog(this);
            dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            dialog.dismiss();
                            ConfigUtils.setOther(StartPageActivity.this,ConfigUtils.
                                    FIRST_START,"false");
                            // Accepting routes at once, without the one-second wait used on later
                            // launches.
                            start();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            // Declining closes the splash without storing anything, so the dialog
                            // appears again on the next launch.
                            finish();
                            break;
                    }

                }
            });
            dialog.show();
        }else {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
